import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;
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

    /** Holds a key for the given number of loop steps, then lets it go. */
    static void hold(FrogCanvas canvas, int gameAction, int ticks) {
        canvas.keyPressed(canvas.getKeyCode(gameAction));
        for (int i = 0; i < ticks; ++i) {
            canvas.tick();
        }
        canvas.keyReleased(canvas.getKeyCode(gameAction));
    }

    /** Steps the game while the frog is in the air. */
    static void fly(FrogCanvas canvas) {
        canvas.tick();
        for (int i = 0; FrogCanvas.player.state == 1 && i < 200; ++i) {
            canvas.tick();
        }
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

    @Test
    public void aHopAimsChargesJumpsAndLandsOnAPlatform() throws Exception {
        FrogCanvas canvas = start();
        scrollIn(canvas);
        Frog frog = FrogCanvas.player;
        FrogCanvas.tipStage = 0;
        hold(canvas, FrogCanvas.RIGHT, 3);
        assertTrue(frog.charging);
        assertEquals(60, frog.heading);
        assertEquals(1, FrogCanvas.tipStage);
        hold(canvas, FrogCanvas.FIRE, 25);
        assertEquals(3, frog.charge);
        assertEquals(2, FrogCanvas.tipStage);
        fly(canvas);
        assertEquals(3, FrogCanvas.tipStage);
        // On the first platform's top (row 35), snapped to the grid, resting on its floor frame.
        assertEquals(0, frog.state);
        assertEquals(37, frog.frame);
        assertEquals(140, frog.posY);
        assertEquals(84, frog.posX);
        assertEquals(19, frog.hopsLeft);
        // Drawing the screen moves the view after the frog.
        canvas.paint(Image.createImage(240, 320).getGraphics());
        assertTrue(FrogCanvas.world.cameraX > 0);
    }

    @Test
    public void aimStaysOffTheSurfaceAndAJumpIntoTheFloorIsCancelled() throws Exception {
        FrogCanvas canvas = start();
        scrollIn(canvas);
        Frog frog = FrogCanvas.player;
        // On the floor the aim turns no further than 15 and 165.
        hold(canvas, FrogCanvas.UP, 20);
        assertEquals(165, frog.heading);
        hold(canvas, FrogCanvas.DOWN, 20);
        assertEquals(15, frog.heading);
        // Aimed into the floor with a weak charge, the jump is called off and costs no hop.
        frog.heading = 270;
        hold(canvas, FrogCanvas.FIRE, 3);
        canvas.tick();
        assertEquals(0, frog.state);
        assertFalse(frog.charging);
        assertEquals(20, frog.hopsLeft);
        // On the left wall the aim keeps within -75 and 75, and a jump leaves the wall.
        frog.posX = 8;
        frog.posY = 140;
        frog.frame = 39;
        hold(canvas, FrogCanvas.DOWN, 20);
        assertEquals(285, frog.heading);
        hold(canvas, FrogCanvas.UP, 20);
        assertEquals(75, frog.heading);
        hold(canvas, FrogCanvas.FIRE, 5);
        for (int i = 0; i < 3; ++i) {
            canvas.tick();
        }
        assertEquals(1, frog.state);
    }

    @Test
    public void catchingEveryEnemyLoadsTheNextLevelAndTheLastEndsTheGame() throws Exception {
        FrogCanvas canvas = start();
        scrollIn(canvas);
        Frog frog = FrogCanvas.player;
        // Hops up the three steps catch level 1's three Enemies.
        for (int i = 0; i < 3; ++i) {
            hold(canvas, FrogCanvas.RIGHT, 3);
            hold(canvas, FrogCanvas.FIRE, 25);
            fly(canvas);
            canvas.tick();
        }
        assertEquals(2, canvas.level);
        assertTrue(canvas.scrollIn);
        assertEquals(4, FrogCanvas.sprites.size());
        assertEquals(28, frog.posX);
        assertEquals(164, frog.posY);
        assertEquals(15, frog.hopsLeft);
        assertEquals(60, frog.timeLeft);
        // Level 1's first step, at tile (20, 35), is gone from the map's picture.
        int[] pixel = new int[1];
        FrogCanvas.world.buffer.getRGB(pixel, 0, 1, 80, 142, 1, 1);
        assertEquals(16777215, pixel[0] & 16777215);
        // Catching level 2's Enemies where they stand clears the last level.
        scrollIn(canvas);
        while (FrogCanvas.sprites.size() > 1) {
            Actor enemy = (Actor)FrogCanvas.sprites.elementAt(0);
            frog.posX = enemy.posX;
            frog.posY = enemy.posY;
            canvas.tick();
        }
        assertEquals("All levels cleared", canvas.endText);
    }

    /** Puts the frog on level 1's hazard and steps the game through the dying animation. */
    static void touchHazard(FrogCanvas canvas) {
        FrogCanvas.player.posX = 184;
        FrogCanvas.player.posY = 164;
        canvas.tick();
        assertEquals(2, FrogCanvas.player.state);
        for (int i = 0; FrogCanvas.player.state == 2 && canvas.endText == null && i < 100; ++i) {
            canvas.tick();
        }
    }

    @Test
    public void theHazardCostsALifeAndTheLastLifeEndsTheGame() throws Exception {
        FrogCanvas canvas = start();
        scrollIn(canvas);
        Frog frog = FrogCanvas.player;
        touchHazard(canvas);
        assertEquals(2, frog.lives);
        assertEquals(0, frog.state);
        assertEquals(28, frog.posX);
        assertEquals(164, frog.posY);
        assertNull(canvas.endText);
        frog.lives = 1;
        touchHazard(canvas);
        assertEquals("Game over", canvas.endText);
        // FIRE on the end screen starts a new game.
        hold(canvas, FrogCanvas.FIRE, 1);
        assertNull(canvas.endText);
        assertEquals(1, canvas.level);
        assertEquals(3, frog.lives);
        assertEquals(0, frog.state);
    }

    @Test
    public void pauseStopsTheGameUntilAKeyIsPressed() throws Exception {
        FrogCanvas canvas = start();
        scrollIn(canvas);
        Frog frog = FrogCanvas.player;
        canvas.keyPressed(-6);
        canvas.tick();
        canvas.keyReleased(-6);
        assertTrue(canvas.paused);
        // A timer tick is due, but nothing moves while paused.
        frog.lastTick = 0;
        canvas.tick();
        assertEquals(120, frog.timeLeft);
        // The key that resumes does nothing else, and the paused time is not counted.
        hold(canvas, FrogCanvas.UP, 1);
        assertFalse(canvas.paused);
        canvas.tick();
        assertFalse(frog.charging);
        assertEquals(120, frog.timeLeft);
        canvas.midlet.pauseApp();
        assertTrue(canvas.paused);
    }

    @Test
    public void theQuitKeyEndsTheMidlet() throws Exception {
        FrogCanvas canvas = start();
        scrollIn(canvas);
        canvas.running = true;
        canvas.keyPressed(-7);
        canvas.tick();
        assertFalse(canvas.running);
        assertNotSame(canvas.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
