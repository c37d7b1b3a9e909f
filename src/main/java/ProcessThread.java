/*
 * Shows a TextBox prefilled with the canvas's file path, up to 256 characters, and acts as its
 * CommandListener. run builds and shows the box, and commandAction either starts a
 * FileLoaderThread with the typed path and this object's mode or returns to the canvas. The file
 * work itself happens in the FileLoaderThread.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Buka File and Tambah: asks for an image's path in a TextBox. OK hands the path to a
 * FileLoaderThread, which reads it into the photo (mode 0) or the overlay (mode 2); Kembali goes
 * back to the canvas with nothing changed.
 */
class ProcessThread extends Thread implements CommandListener {

	private final Mobil_Photoshop midlet;
	private final int mode;
	final Command okCommand=new Command("OK",Command.OK,1);
	final Command backCommand=new Command("Kembali",Command.BACK,2);

	ProcessThread(Mobil_Photoshop midlet,int mode) {
		this.midlet=midlet;
		this.mode=mode;
	}

	public void run() {
		TextBox box=new TextBox(mode==0?"Buka File":"Tambah",midlet.canvas.filePath,256,TextField.ANY);
		box.addCommand(okCommand);
		box.addCommand(backCommand);
		box.setCommandListener(this);
		Mobil_Photoshop.getDisplay(midlet).setCurrent(box);
	}

	public void commandAction(Command c,Displayable d) {
		// The path goes through startOverCanvas so the canvas is current before the loader can
		// show an Alert; the loader gets the same mode, 0 or 2.
		if(c==okCommand) new FileLoaderThread(midlet,((TextBox)d).getString(),mode).startOverCanvas();
		else Mobil_Photoshop.getDisplay(midlet).setCurrent(midlet.canvas);
	}
}
