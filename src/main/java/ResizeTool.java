/*
 * Scales the photo with the MIDlet's nearest-neighbour resizeImage to the size typed into two
 * number fields, then updates the canvas's stored width and height.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextField;

/**
 * Reset Ukuran: scales the photo to the width and height typed in.
 */
class ResizeTool extends ToolForm {

	private final TextField width;
	private final TextField height;

	ResizeTool(Mobil_Photoshop midlet,PhotoCanvas canvas,int w,int h,Display display) {
		super("Reset Ukuran",midlet,canvas,display);
		width=addField("Lebar",""+w,TextField.NUMERIC);
		height=addField("Tinggi",""+h,TextField.NUMERIC);
	}

	boolean apply() {
		int w=number(width),h=number(height);
		// A zero or negative size is refused before any scaling.
		if(w<=0||h<=0) return fail("Isi lebar dan tinggi");
		canvas.photo=midlet.resizeImage(canvas.photo,w,h);
		PhotoCanvas.setImageWidth(canvas,w);
		PhotoCanvas.setImageHeight(canvas,h);
		return true;
	}
}
