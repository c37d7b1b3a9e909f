/*
 * Averages blocks of the photo in place and writes the pixels back; the block width comes from a
 * gauge raised to at least 2.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Gauge;

/**
 * Pixelates: each size x size block (mode 1), or each bar size wide and the photo's height (mode 2),
 * takes the average of its pixels, alpha included. Blocks at the edges are smaller.
 */
class PixelateTool extends ToolForm {

	private final int mode;
	private final Gauge gauge=addGauge("Ukuran",20,2);

	PixelateTool(Mobil_Photoshop midlet,PhotoCanvas canvas,Display display,int mode) {
		super("Pixelate",midlet,canvas,display);
		this.mode=mode;
	}

	boolean apply() {
		int size=Math.max(2,gauge.getValue());
		// Mode 1 uses square blocks; any other mode makes each block the photo's full height.
		int w=canvas.photo.getWidth(),h=canvas.photo.getHeight(),bh=mode==1?size:h;
		int[] rgb=pixels();
		// With w=10 and size 4 the columns split into 0-3, 4-7 and 8-9; every pixel of a block
		// gets the one averaged value.
		for(int by=0;by<h;by+=bh) for(int bx=0;bx<w;bx+=size) {
			int ex=Math.min(w,bx+size),ey=Math.min(h,by+bh),p=average(rgb,w,bx,by,ex,ey);
			for(int y=by;y<ey;y++) for(int x=bx;x<ex;x++) rgb[y*w+x]=p;
		}
		setPhoto(rgb,w,h);
		return true;
	}
}
