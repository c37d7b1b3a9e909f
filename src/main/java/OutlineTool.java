/*
 * Brushes every pixel within t pixels of any edge of the photo, then writes the pixels back.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Gauge;

/**
 * Draws a frame of the chosen thickness along the photo's edges with the brush.
 */
class OutlineTool extends ToolForm {

	private final Gauge gauge=addGauge("Tebal",10,1);

	OutlineTool(Mobil_Photoshop midlet,PhotoCanvas canvas,Display display) {
		super("Bingkai",midlet,canvas,display);
	}

	boolean apply() {
		int t=Math.max(1,gauge.getValue());
		int w=canvas.photo.getWidth(),h=canvas.photo.getHeight();
		int[] rgb=pixels();
		// With w=10 and t=2, columns 0, 1, 8 and 9 are brushed; a gauge of 0 still gives a
		// thickness of 1.
		for(int y=0;y<h;y++) for(int x=0;x<w;x++)
			if(x<t||y<t||x>=w-t||y>=h-t) rgb[y*w+x]=brush(canvas,rgb[y*w+x]);
		setPhoto(rgb,w,h);
		return true;
	}
}
