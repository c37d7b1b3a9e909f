/*
 * Edits one of three colour sets on the canvas with four 0 to 255 gauges seeded from the values
 * passed in; target picks which set apply overwrites.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Gauge;

/**
 * Sets a colour and its alpha: target 1 the background (alpha: the opacity), 2 the foreground
 * (alpha: the brush's strokeAlpha), 3 the menu.
 */
class ColorFillTool extends ToolForm {

	private final Gauge red,green,blue,alpha;
	private final int target;

	ColorFillTool(Mobil_Photoshop midlet,PhotoCanvas canvas,int r,int g,int b,int a,Display display,int target) {
		super("Warna",midlet,canvas,display);
		this.target=target;
		red=addGauge("Merah",255,r);
		green=addGauge("Hijau",255,g);
		blue=addGauge("Biru",255,b);
		alpha=addGauge("Alpha",255,a);
	}

	boolean apply() {
		int r=red.getValue(),g=green.getValue(),b=blue.getValue(),a=alpha.getValue();
		if(target==1) {
			canvas.backgroundRed=r;canvas.backgroundGreen=g;canvas.backgroundBlue=b;
			// The background alpha goes through setOpacity rather than a plain field.
			PhotoCanvas.setOpacity(canvas,a);
		} else if(target==2) {
			canvas.foregroundRed=r;canvas.foregroundGreen=g;canvas.foregroundBlue=b;
			canvas.strokeAlpha=a;
		} else {
			// Any target other than 1 or 2 writes the menu colour.
			canvas.menuRed=r;canvas.menuGreen=g;canvas.menuBlue=b;
			canvas.menuAlpha=a;
		}
		return true;
	}
}
