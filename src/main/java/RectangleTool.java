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
		if(w<=0||h<=0) return fail("Lebar dan tinggi harus lebih dari 0");
		int[] rgb=new int[w*h];
		int colour=0xff000000|(canvas.backgroundRed<<16)|(canvas.backgroundGreen<<8)|canvas.backgroundBlue;
		for(int i=0;i<rgb.length;i++) rgb[i]=colour;
		setPhoto(rgb,w,h);
		return true;
	}
}
