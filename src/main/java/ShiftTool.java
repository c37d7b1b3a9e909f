/*
 * Rebuilds the photo with every row moved down by n rows modulo the height, with n taken from the
 * Baris gauge, so one copy loop serves both directions.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Gauge;

/**
 * Moves the photo's rows up (mode 1) or down (mode 2), the rows pushed out coming back on the
 * other side.
 */
class ShiftTool extends ToolForm {

	final int mode;
	final Gauge rows;

	ShiftTool(Mobil_Photoshop midlet,PhotoCanvas canvas,Display display,int mode) {
		super("Geser",midlet,canvas,display);
		this.mode=mode;
		rows=addGauge("Baris",canvas.photo.getHeight(),0);
	}

	boolean apply() {
		int w=canvas.photo.getWidth(),h=canvas.photo.getHeight();
		//Moving up by n is moving down by h-n.
		int n=(mode==1?h-rows.getValue():rows.getValue())%h;
		int[] rgb=pixels();
		int[] out=new int[rgb.length];
		// Row y lands at row (y+n)%h. In mode 1 with h 3 and the gauge at 1, n is 2, so rows 0, 1
		// and 2 go to 2, 0 and 1. Because n is reduced mod h, a full-height gauge value gives 0.
		for(int y=0;y<h;y++) System.arraycopy(rgb,y*w,out,(y+n)%h*w,w);
		setPhoto(out,w,h);
		return true;
	}
}
