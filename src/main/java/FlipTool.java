/*
 * Mirrors the photo along the axis chosen in an exclusive choice group, building a new pixel array
 * and writing it back as the photo.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Display;

/**
 * Flips the photo left to right (Horizontal) or upside down (Vertikal).
 */
class FlipTool extends ToolForm {

	private final ChoiceGroup way=new ChoiceGroup("Arah",ChoiceGroup.EXCLUSIVE,new String[]{"Horizontal","Vertikal"},null);

	FlipTool(Mobil_Photoshop midlet,PhotoCanvas canvas,Display display) {
		super("Flip",midlet,canvas,display);
		append(way);
	}

	boolean apply() {
		int w=canvas.photo.getWidth(),h=canvas.photo.getHeight();
		int[] rgb=pixels(),out=new int[w*h];
		boolean horizontal=way.getSelectedIndex()==0;
		// Each output pixel reads its mirror: with w=4, x=0 reads x=3 of the same row, or for
		// Vertikal it reads row h-1-y.
		for(int y=0;y<h;y++) for(int x=0;x<w;x++) out[y*w+x]=horizontal?rgb[y*w+w-1-x]:rgb[(h-1-y)*w+x];
		setPhoto(out,w,h);
		return true;
	}
}
