package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the Nokia UI API's DirectGraphics, which no registry serves: only the mirrored
 * image drawing the game canvas calls. DirectUtils gives the working instance.
 */
public interface DirectGraphics {

	/**
	 * Nokia's own constant is 8192, not 1.
	 */
	int FLIP_HORIZONTAL = 1;

	void drawImage(Image image, int x, int y, int anchor, int manipulation);
}
