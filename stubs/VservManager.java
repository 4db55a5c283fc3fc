import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the Vserv ad service's VservManager, an ad service that is not rebuilt here: it
 * shows no ad, and showAtEnd ends the MIDlet as the real one does once its end ad is closed.
 */
public class VservManager {

	MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
