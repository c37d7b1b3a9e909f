/*
 * Runs the file work of the open, add and save commands on its own thread. A caller builds it with
 * a path and a mode and calls startOverCanvas, which shows the canvas and then starts the thread;
 * run then reads or writes through a FileConnection and reports through alert. encode and chunk
 * build the whole PNG in memory before any file is opened.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

/**
 * Reads or writes an image file through JSR-75 off the event thread. mode 0 reads a PNG or JPEG
 * into the photo (a new file: the overlay goes, the canvas back to IMAGE_MODE), mode 2 into the
 * overlay; mode 1 writes the photo as a PNG. A failure is shown in an Alert and changes nothing.
 */
class FileLoaderThread extends Thread {

	private final Mobil_Photoshop midlet;
	private final String path;
	private final int mode;

	FileLoaderThread(Mobil_Photoshop midlet,String path,int mode) {
		this.midlet=midlet;
		this.path=path;
		this.mode=mode;
	}

	public void run() {
		PhotoCanvas canvas=midlet.canvas;
		Display display=Mobil_Photoshop.getDisplay(midlet);
		FileConnection file=null;
		try {
			if(mode==1) {
				// Encoding first means a failure while building the PNG throws before the file is
				// opened or truncated.
				byte[] png=encode(canvas.photo);
				file=(FileConnection)Connector.open(path,Connector.READ_WRITE);
				// An existing file is cut to zero length so a shorter PNG leaves no old bytes
				// behind.
				if(file.exists()) file.truncate(0); else file.create();
				OutputStream out=file.openOutputStream();
				try {out.write(png);} finally {out.close();}
				canvas.fileSize=png.length;
				alert(display,"Simpan","Tersimpan: "+path,AlertType.CONFIRMATION);
				// The return still runs the finally block, which closes the connection.
				return;
			}
			file=(FileConnection)Connector.open(path,Connector.READ);
			DataInputStream in=file.openDataInputStream();
			byte[] data;
			try {
				// The whole file is read into one array sized from fileSize before decoding.
				data=new byte[(int)file.fileSize()];
				in.readFully(data);
			} finally {in.close();}
			// A file the platform cannot decode throws here, before any canvas field is touched,
			// so the catch leaves the photo and overlay as they were.
			Image image=Image.createImage(data,0,data.length);
			if(mode==2) canvas.overlay=image;
			else {
				canvas.photo=image;
				canvas.filePath=path;
				canvas.fileSize=data.length;
				PhotoCanvas.setImageWidth(canvas,image.getWidth());
				PhotoCanvas.setImageHeight(canvas,image.getHeight());
				canvas.overlay=null;
				PhotoCanvas.resetMode(canvas,0);
			}
			display.setCurrent(canvas);
			canvas.repaint();
		} catch(Exception e) {
			alert(display,mode==1?"Simpan":"Buka File",(mode==1?"Gagal menyimpan: ":"Gagal membuka: ")+e.getMessage(),AlertType.ERROR);
		} finally {
			// Close errors are ignored so they cannot replace the result already shown.
			if(file!=null) try {file.close();} catch(IOException e) {}
		}
	}

	/**
	 * Shows the canvas, then starts: an Alert of the thread comes over the canvas, not over the
	 * screen that asked for the path, whose text field MicroEmulator would leave holding the keys.
	 */
	void startOverCanvas() {
		Display display=Mobil_Photoshop.getDisplay(midlet);
		display.setCurrent(midlet.canvas);
		// start is queued through callSerially instead of called directly, so the thread begins
		// from the event thread after the canvas has been made current.
		display.callSerially(new Runnable() {
			public void run() {
				start();
			}
		});
	}

	private void alert(Display display,String title,String text,AlertType type) {
		Alert alert=new Alert(title,text,null,type);
		// FOREVER keeps the Alert up until the user dismisses it; the canvas is shown after that.
		alert.setTimeout(Alert.FOREVER);
		display.setCurrent(alert,midlet.canvas);
	}

	/**
	 * The image as a PNG: 8-bit RGBA (colour type 6) in one IDAT, a zlib stream of stored
	 * (uncompressed) deflate blocks, as CLDC has no compressor.
	 */
	private static byte[] encode(Image image) throws IOException {
		int w=image.getWidth(),h=image.getHeight();
		int[] rgb=new int[w*h];
		image.getRGB(rgb,0,w,0,0,w,h);
		// Each row: filter byte 0 (none), then R, G, B, A of every pixel.
		byte[] raw=new byte[(w*4+1)*h];
		// Each row is 4 bytes per pixel plus one filter byte: w=2 and h=3 give (2*4+1)*3=27 bytes.
		for(int y=0,i=0;y<h;y++) {
			raw[i++]=0;
			for(int x=0,p;x<w;x++) {
				p=rgb[y*w+x];
				// The ARGB int is split into R, G and B, then alpha, taken with >>> as the last
				// byte.
				raw[i++]=(byte)(p>>16);raw[i++]=(byte)(p>>8);raw[i++]=(byte)p;raw[i++]=(byte)(p>>>24);
			}
		}
		// zlib: header, blocks of at most 65535 bytes (the last one flagged), Adler-32 of raw.
		ByteArrayOutputStream zbytes=new ByteArrayOutputStream();
		DataOutputStream z=new DataOutputStream(zbytes);
		// 0x78 names deflate with a 32K window, and 0x01 makes 0x7801 a multiple of 31 as the zlib
		// header check needs.
		z.write(0x78);z.write(0x01);
		for(int off=0,n;off<raw.length;off+=n) {
			n=Math.min(65535,raw.length-off);
			// The block header byte is 1 (final, stored type) for the last block and 0 for the
			// others.
			z.write(off+n==raw.length?1:0);
			// LEN and its ones' complement NLEN go low byte first; write keeps only the low 8 bits
			// of each int.
			z.write(n);z.write(n>>8);z.write(~n);z.write(~n>>8);
			z.write(raw,off,n);
		}
		int s1=1,s2=0;
		// Reducing mod 65521 on every byte keeps both sums small; s2 adds up each running s1.
		for(int i=0;i<raw.length;i++) {s1=(s1+(raw[i]&0xff))%65521;s2=(s2+s1)%65521;}
		z.writeInt(s2<<16|s1);
		ByteArrayOutputStream header=new ByteArrayOutputStream();
		DataOutputStream ihdr=new DataOutputStream(header);
		ihdr.writeInt(w);ihdr.writeInt(h);
		// Bit depth 8 and colour type 6 (RGBA), then the compression, filter and interlace
		// methods, all 0.
		ihdr.write(8);ihdr.write(6);ihdr.write(0);ihdr.write(0);ihdr.write(0);
		ByteArrayOutputStream pngBytes=new ByteArrayOutputStream();
		DataOutputStream png=new DataOutputStream(pngBytes);
		// The fixed eight-byte PNG signature.
		png.write(new byte[]{(byte)137,80,78,71,13,10,26,10});
		chunk(png,"IHDR",header.toByteArray());
		chunk(png,"IDAT",zbytes.toByteArray());
		chunk(png,"IEND",new byte[0]);
		return pngBytes.toByteArray();
	}

	//One chunk: length, type, data and the CRC-32 of type and data.
	private static void chunk(DataOutputStream png,String type,byte[] data) throws IOException {
		byte[] name=type.getBytes();
		png.writeInt(data.length);
		png.write(name);
		png.write(data);
		int crc=-1;
		for(int i=0;i<4+data.length;i++) {
			crc^=(i<4?name[i]:data[i-4])&0xff;
			// Bitwise CRC-32 with the reflected polynomial: -(crc&1) is all ones only when the low
			// bit is set, so the polynomial is XORed in just then; starting from -1 and writing
			// ~crc complete the standard CRC.
			for(int k=0;k<8;k++) crc=(crc>>>1)^(0xedb88320&-(crc&1));
		}
		png.writeInt(~crc);
	}
}
