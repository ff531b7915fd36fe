import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.app.Headless;

public class FrogCanvasTest {
    /**
     * Starts the real MIDlet through MicroEmulator's headless launcher, then stops its loop so that
     * the test steps the game itself with FrogCanvas.tick.
     */
    static FrogCanvas start() throws InterruptedException {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "FrogMIDlet"});
        FrogCanvas canvas = FrogCanvas.instance;
        canvas.running = false;
        canvas.midlet.loop.join();
        return canvas;
    }

    /** Steps the game until the level has scrolled in. */
    static void scrollIn(FrogCanvas canvas) {
        for (int i = 0; canvas.scrollIn && i < 100; ++i) {
            canvas.tick();
        }
        assertFalse(canvas.scrollIn);
    }

    @Test
    public void startsOnLevelOneWithItsEnemiesAndTheFrogAtItsStart() throws Exception {
        FrogCanvas canvas = start();
        assertEquals(1, canvas.level);
        assertEquals(72, FrogCanvas.world.cols);
        assertEquals(44, FrogCanvas.world.rows);
        assertEquals(4, FrogCanvas.sprites.size());
        for (int i = 0; i < 3; ++i) {
            assertTrue(FrogCanvas.sprites.elementAt(i) instanceof Enemy);
        }
        assertSame(FrogCanvas.player, FrogCanvas.sprites.lastElement());
        assertEquals(28, FrogCanvas.player.posX);
        assertEquals(164, FrogCanvas.player.posY);
        assertEquals(37, FrogCanvas.player.frame);
        assertEquals(20, FrogCanvas.player.hopsLeft);
        // While the level scrolls in, the frog waits.
        assertTrue(canvas.scrollIn);
        canvas.keyPressed(canvas.getKeyCode(FrogCanvas.UP));
        canvas.tick();
        assertFalse(FrogCanvas.player.charging);
        scrollIn(canvas);
    }
}
