/*
 * Copies each row into a new array shifted by a*sin(2*pi*y/h), truncated toward zero, with the
 * amplitude a taken from the gauge.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Gauge;

/**
 * A warp: each row of the photo moves sideways along one sine wave over the photo's height,
 * wrapping around.
 */
class WarpTool extends ToolForm {

	private final Gauge amplitude;

	WarpTool(Mobil_Photoshop midlet,PhotoCanvas canvas,Display display) {
		super("Warp",midlet,canvas,display);
		amplitude=addGauge("Amplitudo",20,0);
	}

	boolean apply() {
		int w=canvas.photo.getWidth(),h=canvas.photo.getHeight(),a=amplitude.getValue();
		int[] rgb=pixels();
		int[] out=new int[w*h];
		for(int y=0;y<h;y++) {
			// On an 8 x 4 photo with a 3, row 1 shifts by 3, row 3 by -3, and rows 0 and 2 by 0.
			int shift=(int)(a*Math.sin(2*Math.PI*y/h));
			// The pixel at x goes to x+shift, kept within the row (a negative shift wraps too).
			for(int x=0;x<w;x++) out[y*w+((x+shift)%w+w)%w]=rgb[y*w+x];
		}
		setPhoto(out,w,h);
		return true;
	}
}
