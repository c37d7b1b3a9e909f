/*
 * Stretches or flattens each colour channel around 128 by the gauge value over 5, clamps it to 0
 * to 255, and writes the result back as the photo.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Gauge;

/**
 * Changes the contrast: each colour channel moves away from (above 5) or towards (below 5) the
 * middle grey 128; 5 leaves the photo as it is. Alpha is kept.
 */
class ContrastTool extends ToolForm {

	private final Gauge gauge=addGauge("Kontras",10,5);

	ContrastTool(Mobil_Photoshop midlet,PhotoCanvas canvas,Display display) {
		super("Kontras",midlet,canvas,display);
	}

	boolean apply() {
		int v=gauge.getValue();
		int[] rgb=pixels();
		for(int i=0;i<rgb.length;i++) {
			int p=rgb[i]&0xff000000;
			// With v=10 a channel of 200 gives 128+72*2=272, clamped to 255; with v=0 every
			// channel becomes 128.
			for(int s=0;s<24;s+=8) p|=Math.max(0,Math.min(255,128+(((rgb[i]>>s)&0xff)-128)*v/5))<<s;
			rgb[i]=p;
		}
		setPhoto(rgb,canvas.photo.getWidth(),canvas.photo.getHeight());
		return true;
	}
}
