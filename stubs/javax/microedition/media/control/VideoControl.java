// The camera stand-in: a plain stand-in for the phone's camera, not the real MMAPI. Only the
// members SnapshotTool calls.
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * Extends Control with just display setup and snapshot capture.
 */
public interface VideoControl extends Control {

	int USE_GUI_PRIMITIVE=0;

	Object initDisplayMode(int mode,Object arg);

	byte[] getSnapshot(String type) throws MediaException;
}
