/*
 * Builds an XOR mask from the checked channels and applies it to every pixel of the photo; with
 * none checked apply refuses through fail.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Display;

/**
 * Inverts the checked colour channels of the photo (c becomes 255-c), alpha kept.
 */
class InvertTool extends ToolForm {

	final ChoiceGroup channels=new ChoiceGroup("Saluran",ChoiceGroup.MULTIPLE,new String[]{"Merah","Hijau","Biru"},null);

	InvertTool(Mobil_Photoshop midlet,PhotoCanvas canvas,Display display) {
		super("Invert",midlet,canvas,display);
		append(channels);
	}

	boolean apply() {
		//The mask holds 0xff in each checked channel's byte: XOR with it gives 255-c there.
		int mask=0;
		// Item i sets the byte at shift 16-8*i: Merah shift 16, Hijau 8, Biru 0, so Merah with
		// Biru gives 0xff00ff.
		for(int i=0;i<3;i++) if(channels.isSelected(i)) mask|=0xff<<(16-8*i);
		if(mask==0) return fail("Pilih satu warna atau lebih");
		int[] rgb=pixels();
		for(int i=0;i<rgb.length;i++) rgb[i]^=mask;
		setPhoto(rgb,canvas.photo.getWidth(),canvas.photo.getHeight());
		return true;
	}
}
