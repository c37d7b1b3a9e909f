/*
 * Quantises each colour channel of the photo to a gauge-chosen number of levels, at least 2, and
 * writes the pixels back.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Gauge;

/**
 * Posterizes: each colour channel is cut to the chosen number of evenly spaced levels, alpha kept.
 */
class PosterizeTool extends ToolForm {

	private final Gauge gauge=addGauge("Level",8,2);

	PosterizeTool(Mobil_Photoshop midlet,PhotoCanvas canvas,Display display) {
		super("Posterisasi",midlet,canvas,display);
	}

	boolean apply() {
		int levels=Math.max(2,gauge.getValue());
		int[] rgb=pixels();
		for(int i=0;i<rgb.length;i++) {
			int p=rgb[i]&0xff000000;
			// A channel first maps to a level index c*levels/256, then back to 0-255: with 4
			// levels, 100 becomes 1 and then 85, and 200 becomes 3 and then 255.
			for(int s=0;s<24;s+=8) p|=(((rgb[i]>>s)&0xff)*levels/256)*255/(levels-1)<<s;
			rgb[i]=p;
		}
		setPhoto(rgb,canvas.photo.getWidth(),canvas.photo.getHeight());
		return true;
	}
}
