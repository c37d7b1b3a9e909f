/*
 * Asks for a file path, stores it as the canvas's file path and starts a FileLoaderThread in write
 * mode to save the photo there.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextField;

/**
 * Simpan Sebagai: saves the photo as a PNG under the path typed in, which becomes the file's
 * path (the writing is FileLoaderThread's mode 1).
 */
class CropTool extends ToolForm {

	private final TextField pathField;

	CropTool(Mobil_Photoshop midlet,PhotoCanvas canvas,Display display) {
		super("Simpan Sebagai",midlet,canvas,display);
		pathField=addField("File",canvas.filePath,TextField.ANY);
	}

	boolean apply() {
		String path=pathField.getString();
		if(path.length()==0) return fail("Nama file kosong");
		// The path is stored before the write starts, so it stays even if saving fails; the
		// outcome arrives later as the loader's Alert, and apply returns false.
		canvas.filePath=path;
		new FileLoaderThread(midlet,path,1).startOverCanvas();
		return false;
	}
}
