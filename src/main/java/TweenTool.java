/*
 * Maps the gauge's 0..15 to an opacity of 0..255 in steps of 17 and hands both values to the
 * canvas. The constructor turns the current opacity back into a step, so 51 becomes 3.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Gauge;

/**
 * Trasparans: sets the photo's transparency in 16 steps (alpha = step * 17).
 */
class TweenTool extends ToolForm {

	private final Gauge level;

	TweenTool(Mobil_Photoshop midlet,PhotoCanvas canvas,int opacity,Display display) {
		super("Trasparans",midlet,canvas,display);
		level=addGauge("Tingkat",15,opacity/17);
	}

	boolean apply() {
		int v=level.getValue();
		PhotoCanvas.setOpacity(canvas,v*17);
		canvas.setAlphaLevel(v);
		return true;
	}
}
