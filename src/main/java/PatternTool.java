/*
 * Brushes evenly spaced rows, columns or both across the photo, with the kind taken from a choice
 * group and the spacing from a gauge raised to at least 2.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Gauge;

/**
 * Draws lines with the brush across the photo every spacing pixels: horizontal, vertical or both
 * (a grid).
 */
class PatternTool extends ToolForm {

	final ChoiceGroup kind=new ChoiceGroup("Pola",ChoiceGroup.EXCLUSIVE,new String[]{"Garis mendatar","Garis tegak","Kotak"},null);
	final Gauge spacing;

	PatternTool(Mobil_Photoshop midlet,PhotoCanvas canvas,Display display) {
		super("Pola",midlet,canvas,display);
		append(kind);
		spacing=addGauge("Jarak (2-20)",20,5);
	}

	boolean apply() {
		int s=Math.max(2,spacing.getValue()),k=kind.getSelectedIndex();
		int w=canvas.photo.getWidth(),h=canvas.photo.getHeight();
		// In the test below && binds before ||, so a pixel is brushed when it lies on a chosen row
		// or a chosen column; with s=5 these are rows 0, 5, 10 and so on, from the top edge.
		int[] rgb=pixels();
		//Kind 0 draws the rows, 1 the columns, 2 (Kotak) both.
		for(int y=0;y<h;y++) for(int x=0;x<w;x++)
			if(k!=1&&y%s==0||k!=0&&x%s==0) rgb[y*w+x]=brush(canvas,rgb[y*w+x]);
		setPhoto(rgb,w,h);
		return true;
	}
}
