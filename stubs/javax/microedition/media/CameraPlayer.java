// The camera stand-in: a plain stand-in for the phone's camera, not the real MMAPI. The camera
// "sees" the image file named by the system property camera.image (read on the desktop).
package javax.microedition.media;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.microedition.lcdui.StringItem;
import javax.microedition.media.control.VideoControl;

/**
 * Serves as both the player and its only control, so getControl and getControls hand back this
 * same object.
 */
class CameraPlayer implements Player,VideoControl {

	private int state=UNREALIZED;

	//The bytes of the file camera.image names; none: MediaException.
	public byte[] getSnapshot(String type) throws MediaException {
		// The type argument is ignored and the file's bytes come back unchanged, unlike MMAPI,
		// which encodes the snapshot in the format type asks for.
		String path=System.getProperty("camera.image");
		if(path==null||path.length()==0) throw new MediaException("camera.image tidak diisi");
		File file=new File(path);
		try {
			DataInputStream in=new DataInputStream(new FileInputStream(file));
			try {
				byte[] bytes=new byte[(int)file.length()];
				in.readFully(bytes);
				return bytes;
			} finally {
				in.close();
			}
		} catch(IOException e) {
			throw new MediaException(path+": "+e.getMessage());
		}
	}

	//The viewfinder: a line of text stands for the picture.
	public Object initDisplayMode(int mode,Object arg) {
		return new StringItem(null,"Kamera");
	}

	public Control getControl(String type) {
		return "VideoControl".equals(type)?this:null;
	}

	public Control[] getControls() {
		return new Control[]{this};
	}

	public void realize() {state=REALIZED;}
	public void prefetch() {state=PREFETCHED;}
	public void start() {state=STARTED;}
	public void stop() {state=PREFETCHED;}
	public void deallocate() {state=REALIZED;}
	public void close() {state=CLOSED;}
	public int getState() {return state;}
	public long setMediaTime(long time) {return 0;}
	public long getMediaTime() {return TIME_UNKNOWN;}
	public long getDuration() {return TIME_UNKNOWN;}
	public String getContentType() {return "image/png";}
	public void setLoopCount(int count) {}
	public void addPlayerListener(PlayerListener listener) {}
	public void removePlayerListener(PlayerListener listener) {}
}
