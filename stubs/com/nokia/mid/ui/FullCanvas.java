package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for the Nokia UI API's FullCanvas, which no registry serves: a MIDP 2.0 Canvas that
 * covers the whole screen, so the game's canvases measure 240x320.
 */
public abstract class FullCanvas extends Canvas {

	/**
	 * Unlike Nokia's FullCanvas, addCommand does not throw here.
	 */
	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
