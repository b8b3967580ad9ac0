/*
 * Draws a splash screen: a yellow background, a black circle lowered on a line from the top, and a
 * text and bar for the media loading count read from GameCanvas statics. showNotify starts one
 * timer, on first show only. The timer advances logoFrame every 150 ms up to LOGO_FRAMES, then
 * sets animEnd and logoAniDone, cancels itself, and repaints on every tick.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Splash canvas shown while GameCanvas loads its media. Each repaint draws the loading progress,
 * GameCanvas.loadedMedia of GameCanvas.totalMedia, under a short logo animation that this canvas
 * runs itself, since nothing repaints it once loading is done.
 */
class LogoCanvas extends FullCanvas {
    /**
     * Set once the canvas has been shown.
     */
    public boolean flag = false;
    /**
     * animEnd and logoAniDone turn true together, on the tick after the last frame. logoAniDone is
     * static, so it can be read without this instance.
     */
    public boolean animEnd = false;
    public static boolean logoAniDone = false;
    /**
     * Frames of the logo animation, one per 150 ms tick as in GameCanvas.
     */
    static final int LOGO_FRAMES = 12;
    int logoFrame = 0;
    private Timer timer;

    protected void showNotify() {
        flag = true;
        // The null check stops a second showNotify from starting another timer.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    if (logoFrame < LOGO_FRAMES) {
                        logoFrame++;
                    } else {
                        animEnd = true;
                        logoAniDone = true;
                        timer.cancel();
                    }
                    repaint();
                }
            }, 0L, 150L);
        }
    }

    public void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        g.setColor(255, 204, 51);
        g.fillRect(0, 0, w, h);

        // The logo: a spider drops on its thread to the middle of the screen.
        int y = (h / 2 - 30) * logoFrame / LOGO_FRAMES;
        g.setColor(0, 0, 0);
        g.drawLine(w / 2, 0, w / 2, y);
        g.fillArc(w / 2 - 10, y, 20, 20, 0, 360);

        g.setColor(198, 93, 0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("Loading " + GameCanvas.loadedMedia + " of " + GameCanvas.totalMedia, w / 2,
                h - 50, Graphics.TOP | Graphics.HCENTER);
        g.drawRect(20, h - 30, w - 41, 10);
        // The bar's width is loaded over total; on a screen 176 wide, 3 of 6 gives 136 * 3 / 6 =
        // 68. totalMedia must be non-zero here.
        g.fillRect(20, h - 30, (w - 40) * GameCanvas.loadedMedia / GameCanvas.totalMedia, 10);
    }
}
