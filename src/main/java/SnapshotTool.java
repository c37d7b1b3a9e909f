/*
 * Builds the Take Pic screen around an MMAPI capture player. show() creates and realizes the
 * player and appends its viewfinder Item before showing the form. The Foto command runs through
 * ToolForm's OK path to apply(), which decodes a snapshot into canvas.photo and records its width
 * and height on the canvas. The player is closed after a snapshot, on Kembali and on any camera
 * error. Errors go to noCamera, which puts an Alert over the canvas so the form is left behind.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

/**
 * Take Pic: shows the camera's viewfinder (MMAPI); "Foto" takes a snapshot that becomes the photo.
 * Without a camera an Alert over the canvas says why.
 */
class SnapshotTool extends ToolForm {

	private final Command photoCommand=new Command("Foto",Command.OK,1);
	private Player player=null;
	private VideoControl video=null;

	SnapshotTool(Mobil_Photoshop midlet,PhotoCanvas canvas,Display display) {
		super("Take Pic",midlet,canvas,display);
		// OK is swapped for Foto so the screen offers one take command; commandAction still maps
		// Foto onto okCommand.
		removeCommand(okCommand);
		addCommand(photoCommand);
	}

	//Starts the camera and shows its viewfinder.
	public void show() {
		try {
			player=Manager.createPlayer("capture://video");
			player.realize();
			video=(VideoControl)player.getControl("VideoControl");
			// With USE_GUI_PRIMITIVE and null, initDisplayMode returns an LCDUI Item, which the
			// form can append like any other item.
			append((Item)video.initDisplayMode(VideoControl.USE_GUI_PRIMITIVE,null));
			super.show();
		} catch(Exception e) {
			noCamera(e);
		}
	}

	//Takes the picture: its bytes become the photo.
	boolean apply() {
		try {
			byte[] bytes=video.getSnapshot(null);
			canvas.photo=Image.createImage(bytes,0,bytes.length);
			PhotoCanvas.setImageWidth(canvas,canvas.photo.getWidth());
			PhotoCanvas.setImageHeight(canvas,canvas.photo.getHeight());
			player.close();
			return true;
		} catch(Exception e) {
			noCamera(e);
			return false;
		}
	}

	//Foto works as OK; Kembali also closes the camera.
	public void commandAction(Command c,Displayable d) {
		if(c==backCommand) player.close();
		else c=okCommand;
		super.commandAction(c,d);
	}

	//Closes the camera and shows the reason over the canvas.
	private void noCamera(Exception e) {
		if(player!=null) player.close();
		Alert alert=new Alert("Take Pic","Kamera tidak bisa dipakai: "+e.getMessage(),null,AlertType.ERROR);
		alert.setTimeout(Alert.FOREVER);
		display.setCurrent(alert,canvas);
	}
}
