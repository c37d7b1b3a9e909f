// The camera stand-in: a plain stand-in for the phone's camera, not the real MMAPI. It shadows
// MicroEmulator's Manager (whose createPlayer gives null) and offers only what SnapshotTool calls.
package javax.microedition.media;

import java.io.IOException;

/**
 * Has only createPlayer, unlike MMAPI's Manager, which offers more.
 */
public final class Manager {

	//"capture://video" gives the camera; there is no other player.
	public static Player createPlayer(String locator) throws IOException,MediaException {
		if(!"capture://video".equals(locator)) throw new MediaException("Tidak ada pemutar untuk "+locator);
		return new CameraPlayer();
	}
}
