/*
 * Stamps typed text onto the photo. apply refuses an empty text, draws the string at the typed
 * position into a mask the size of the photo, and hands the mask to paintMask, which does the
 * brushing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

/**
 * Writes a text on the photo with the brush: the foreground colour at strokeAlpha, its top left
 * corner at (x,y).
 */
class BrushTool extends ToolForm {

	private final TextField text=addField("Teks","",TextField.ANY);
	private final TextField x=addField("x","0",TextField.NUMERIC);
	private final TextField y=addField("y","0",TextField.NUMERIC);

	BrushTool(Mobil_Photoshop midlet,PhotoCanvas canvas,Display display) {
		super("Teks",midlet,canvas,display);
	}

	boolean apply() {
		if(text.getString().length()==0) return fail("Teks kosong");
		//The text is drawn in black on a white mask, which then says which pixels the brush paints.
		Image mask=Image.createImage(canvas.photo.getWidth(),canvas.photo.getHeight());
		Graphics g=mask.getGraphics();
		g.setColor(0);
		g.drawString(text.getString(),number(x),number(y),Graphics.TOP|Graphics.LEFT);
		paintMask(canvas,mask);
		return true;
	}
}
