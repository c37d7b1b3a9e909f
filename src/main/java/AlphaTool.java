/*
 * Lets the user pick the brush alpha on a 0 to 255 gauge that starts at the canvas's current
 * value, and stores it on the canvas when applied.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Gauge;

/**
 * Sikat: sets the brush's alpha (strokeAlpha).
 */
class AlphaTool extends ToolForm {

	private final Gauge alpha;

	AlphaTool(Mobil_Photoshop midlet,PhotoCanvas canvas,int strokeAlpha,Display display) {
		super("Sikat",midlet,canvas,display);
		alpha=addGauge("Alpha",255,strokeAlpha);
	}

	boolean apply() {
		canvas.strokeAlpha=alpha.getValue();
		return true;
	}
}
