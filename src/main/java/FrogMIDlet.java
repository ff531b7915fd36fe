/*
 * Builds the canvas and its loop thread once, then shows the canvas; pauseApp and destroyApp only
 * set flags that the canvas and its loop read.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** Starts the game: shows FrogCanvas and sets its loop going. */
public final class FrogMIDlet extends MIDlet {
    FrogCanvas canvas;
    Thread loop;

    protected void startApp() {
        // startApp also runs on resume, so resuming shows the same canvas and starts no second
        // thread.
        if (this.canvas == null) {
            this.canvas = new FrogCanvas(this);
            this.loop = new Thread(this.canvas);
            this.loop.start();
        }
        Display.getDisplay(this).setCurrent(this.canvas);
    }

    protected void pauseApp() {
        this.canvas.paused = true;
    }

    protected void destroyApp(boolean unconditional) {
        this.canvas.running = false;
    }
}
