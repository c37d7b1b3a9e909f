/*
 * Replaces the photo with a solid image sized from two number fields seeded with the given size,
 * passing 255 with the background colour, and updates the canvas's stored size.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextField;

/**
 * Buat Baru: the photo becomes a new opaque image of the width and height typed in, in the
 * background colour.
 */
class RectangleTool extends ToolForm {

	private final TextField widthField,heightField;

	RectangleTool(Mobil_Photoshop midlet,PhotoCanvas canvas,int width,int height,Display display) {
		super("Buat Baru",midlet,canvas,display);
		widthField=addField("Lebar",""+width,TextField.NUMERIC);
		heightField=addField("Tinggi",""+height,TextField.NUMERIC);
	}

	boolean apply() {
		int w=number(widthField),h=number(heightField);
		// Zero or negative sizes are refused through fail before the photo is touched.
		if(w<=0||h<=0) return fail("Lebar dan tinggi harus lebih dari 0");
		canvas.photo=PhotoCanvas.createSolidImage(w,h,255,canvas.backgroundRed,canvas.backgroundGreen,canvas.backgroundBlue);
		PhotoCanvas.setImageWidth(canvas,w);
		PhotoCanvas.setImageHeight(canvas,h);
		return true;
	}
}
