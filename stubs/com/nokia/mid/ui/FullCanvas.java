/*
 * Stand-in for the Nokia UI API's full-screen canvas, which no package registry serves: an
 * abstract Canvas that puts itself in full-screen mode, and nothing else.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Unlike Nokia's FullCanvas, no soft-key constants, and addCommand isn't rejected.
 */
public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
