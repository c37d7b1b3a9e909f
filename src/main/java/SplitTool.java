/*
 * Widens the photo by n-1 gaps and copies n vertical strips into it row by row, each shifted right
 * by its index times the gap. The gap columns are never written, so they stay 0, which is fully
 * transparent.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Gauge;

/**
 * Cuts the photo into vertical strips with a transparent gap of canvas.gridSize pixels between
 * them; the photo grows by the gaps. The menu has one mode, 1 (Linear).
 */
class SplitTool extends ToolForm {

	final Gauge parts;

	SplitTool(Mobil_Photoshop midlet,PhotoCanvas canvas,Display display,int mode) {
		super("Belah",midlet,canvas,display);
		parts=addGauge("Bagian (2-8)",8,2);
	}

	boolean apply() {
		// The gauge can be moved below its start, so n is raised to at least 2.
		int n=Math.max(2,parts.getValue()),gap=canvas.gridSize;
		int w=canvas.photo.getWidth(),h=canvas.photo.getHeight(),strip=w/n,nw=w+(n-1)*gap;
		int[] rgb=pixels();
		int[] out=new int[nw*h];
		//Strip i starts at x0 and moves right by i gaps; the last strip takes the rest.
		for(int i=0;i<n;i++) {
			// Worked example: w 7, n 3, gap 1 gives strip 2 and width 9, and the strips land at
			// columns 0-1, 3-4 and 6-8.
			int x0=i*strip,len=i==n-1?w-x0:strip;
			for(int y=0;y<h;y++) System.arraycopy(rgb,y*w+x0,out,y*nw+x0+i*gap,len);
		}
		setPhoto(out,nw,h);
		return true;
	}
}
