/*
 * Drives the file items against the emulated memory card. Simpan writes a PNG that is read back
 * and parsed chunk by chunk. Buka File and Tambah load it through the path TextBox, and Simpan
 * Sebagai and Buat Baru check their path and size fields. Loads and saves finish off the event
 * thread, so each is waited for by polling a screen or field.
 */
import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.zip.*;

import javax.microedition.lcdui.*;

import org.junit.Test;

public class FileJobsTest extends MidletTest {

	//Saves the photo with Simpan and returns the bytes written to the card.
	byte[] save(String name) throws Exception {
		// The save runs on a worker thread, and the Tersimpan Alert shows the file is complete
		// before it is read.
		assertTrue(await(Alert.class).getString().startsWith("Tersimpan"));
		return Files.readAllBytes(new File(CARD,name).toPath());
	}


	//Simpan: 200 x 100 needs two stored blocks; every chunk's CRC and the zlib stream are checked.
	@Test
	public void simpanWritesPng() throws Exception {
		int[] rgb=new int[200*100];
		for(int i=0;i<rgb.length;i++) rgb[i]=0xff000000|i*97;
		// One half-transparent and one fully transparent pixel check that alpha survives the round
		// trip.
		rgb[5]=0x80123456;rgb[19999]=0;
		canvas.photo=Image.createRGBImage(rgb,200,100,true);
		mainMenu(0,2);
		byte[] png=save("photo.png");
		assertEquals(png.length,canvas.fileSize);
		assertArrayEquals(rgb,pixels(Image.createImage(png,0,png.length)));
		DataInputStream in=new DataInputStream(new ByteArrayInputStream(png,8,png.length-8));
		for(int n;in.available()>0;) {
			// Each chunk is a length, then its type and data, then a CRC over type and data; the
			// 8-byte signature was skipped above.
			byte[] chunk=new byte[4+(n=in.readInt())];
			in.readFully(chunk);
			CRC32 crc=new CRC32();crc.update(chunk);
			assertEquals((int)crc.getValue(),in.readInt());
			if(new String(chunk,0,4).equals("IDAT")) {
				Inflater inflater=new Inflater();
				inflater.setInput(chunk,4,n);
				// Each of the 100 rows inflates to a filter byte plus 200*4 RGBA bytes, 801 per
				// row; the 90000-byte buffer leaves room to spare.
				assertEquals(801*100,inflater.inflate(new byte[90000]));
				assertTrue(inflater.finished());
			}
		}
	}

	//Buka File loads a saved file (overlay dropped); a wrong path shows an Alert, photo kept.
	@Test
	public void bukaFile() throws Exception {
		photo(3,2,0x80ff0000);
		mainMenu(0,2);
		byte[] png=save("photo.png");
		photo(4,2,0xff204080);
		canvas.overlay=canvas.photo;
		canvas.filePath="file:///e:/x.png";
		mainMenu(0,0);
		choose("file:///e:/photo.png");
		for(int i=0;i<400&&canvas.overlay!=null;i++) sleep(); //the new photo drops the overlay
		assertEquals(3,canvas.photo.getWidth());
		assertEquals(0x80ff0000,pixel(2,1));
		assertEquals(png.length,canvas.fileSize);
		assertEquals("file:///e:/photo.png",canvas.filePath);
		assertNull(canvas.overlay);
		Image before=canvas.photo;
		mainMenu(0,0);
		choose("file:///e:/none.png");
		assertTrue(await(Alert.class).getString().startsWith("Gagal"));
		// A failed load leaves the very same Image object in place.
		assertSame(before,canvas.photo);
	}

	//Simpan Sebagai writes a second file and keeps its path; an empty path shows an Alert.
	@Test
	public void simpanSebagai() throws Exception {
		mainMenu(0,3);
		CropTool form=(CropTool)current();
		run(() -> ((TextField)form.get(0)).setString(""));
		ok(form);
		assertTrue(current() instanceof Alert);
		// The Alert returned to the form, so the form is shown again before its field is set.
		run(() -> {display().setCurrent(form);((TextField)form.get(0)).setString("file:///e:/b.png");});
		assertSame(form,current());
		ok(form);
		byte[] png=save("b.png");
		assertArrayEquals(pixels(canvas.photo),pixels(Image.createImage(png,0,png.length)));
		assertEquals("file:///e:/b.png",canvas.filePath);
	}

	//Buat Baru: 40 x 30 in the background colour; a zero field shows an Alert, photo kept.
	@Test
	public void buatBaru() throws Exception {
		canvas.backgroundRed=10;canvas.backgroundGreen=20;canvas.backgroundBlue=30;
		mainMenu(0,1);
		RectangleTool form=(RectangleTool)current();
		run(() -> ((TextField)form.get(0)).setString("0"));
		ok(form);
		assertTrue(current() instanceof Alert);
		assertEquals(4,canvas.photo.getWidth());
		run(() -> {((TextField)form.get(0)).setString("40");((TextField)form.get(1)).setString("30");});
		ok(form);
		assertEquals(40,canvas.photo.getWidth());
		assertEquals(30,canvas.photo.getHeight());
		// 0x0a141e is 10, 20, 30 with full alpha.
		assertEquals(0xff0a141e,pixel(39,29));
	}

	//Tambah reads the image into the overlay; the photo stays.
	@Test
	public void tambah() throws Exception {
		photo(3,2,0xff00ff00);
		mainMenu(0,2);
		save("photo.png");
		photo(4,2,0xff204080);
		Image before=canvas.photo;
		mainMenu(1,5);
		choose("file:///e:/photo.png");
		for(int i=0;i<400&&canvas.overlay==null;i++) sleep();
		assertEquals(0xff00ff00,pixels(canvas.overlay)[5]);
		// Tambah fills only the overlay, leaving the photo the same object.
		assertSame(before,canvas.photo);
	}
}
