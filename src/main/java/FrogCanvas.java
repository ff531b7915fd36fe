import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen and its loop. Keys are kept as masks: UP 2048, DOWN 4096, LEFT 8192, RIGHT
 * 16384, FIRE 32768, quit 262144 (right soft key) and pause 524288 (left soft key).
 */
public final class FrogCanvas extends Canvas implements Runnable {
    static FrogCanvas instance;
    static TileMap world;
    static Frog player;
    /** The actors on the level: its Enemies, which TileMap.load adds, and the frog, painted last. */
    static Vector sprites;
    /** First-play tips: 0 aim, 1 charge, 2 let go, 3 done. Frog moves it on. */
    static int tipStage;
    static final String[] TIPS = {"Arrows: aim", "Hold FIRE: charge", "Let go of FIRE: jump"};
    static int keysDown;
    /** Pressed since the keys were last cleared. */
    static int keysHit;
    /** Let go since the keys were last cleared, after being held. */
    static int keysReleased;

    FrogMIDlet midlet;
    volatile boolean running = true;
    int level;
    /** Hops allowed on each level, one entry for each map shipped. */
    int[] levelHops = {20, 15};
    boolean scrollIn;
    /** How far right of its place the level is drawn while it scrolls in. */
    int scrollX;
    boolean paused;
    /** The end screen's line; null while a game is on. */
    String endText;

    FrogCanvas(FrogMIDlet midlet) {
        this.midlet = midlet;
        this.setFullScreenMode(true);
        instance = this;
        world = new TileMap();
        sprites = new Vector();
        player = new Frog();
        this.endGame(false);
    }

    static boolean isHit(int mask) {
        return (keysHit & mask) != 0;
    }

    static boolean isDown(int mask) {
        return (keysDown & mask) != 0;
    }

    static boolean isReleased(int mask) {
        return (keysReleased & mask) != 0;
    }

    static void clearKeys() {
        keysHit = 0;
        keysReleased = 0;
    }

    private int maskOf(int keyCode) {
        if (keyCode == -6) {
            return 524288;
        } else if (keyCode == -7) {
            return 262144;
        }
        switch (this.getGameAction(keyCode)) {
            case UP:
                return 2048;
            case DOWN:
                return 4096;
            case LEFT:
                return 8192;
            case RIGHT:
                return 16384;
            case FIRE:
                return 32768;
            default:
                return 0;
        }
    }

    protected void keyPressed(int keyCode) {
        int mask = this.maskOf(keyCode);
        keysDown |= mask;
        keysHit |= mask;
    }

    protected void keyReleased(int keyCode) {
        int mask = this.maskOf(keyCode);
        keysReleased |= keysDown & mask;
        keysDown &= ~mask;
    }

    /** With quit true, leaves the application through the MIDlet; otherwise starts a new game at level 1. */
    void endGame(boolean quit) {
        if (quit) {
            this.midlet.destroyApp(true);
            this.midlet.notifyDestroyed();
            return;
        }
        this.endText = null;
        this.paused = false;
        this.level = 1;
        player.lives = 3;
        this.startLevel();
    }

    void showGameOver() {
        this.endText = "Game over";
    }

    /** Loads map level − 1 with its Enemies, puts the frog at its start and scrolls the level in. */
    private void startLevel() {
        sprites.removeAllElements();
        world.load(this.level - 1);
        sprites.addElement(player);
        player.reset();
        this.scrollX = 240;
        this.scrollIn = true;
    }

    /** One step of the game. */
    void tick() {
        if (this.endText != null) {
            if (isHit(32768)) {
                this.endGame(false);
            } else if (isHit(262144)) {
                this.endGame(true);
            }
        } else if (this.paused) {
            if (keysHit != 0) {
                this.paused = false;
                player.lastTick = System.currentTimeMillis();
            }
        } else {
            if (this.scrollIn) {
                this.scrollX -= 16;
                this.scrollIn = this.scrollX > 0;
            }
            for (int i = sprites.size() - 1; i >= 0; --i) {
                ((Actor)sprites.elementAt(i)).update();
            }
            // Only the frog is left: the level is cleared.
            if (sprites.size() == 1 && this.endText == null) {
                if (this.level < this.levelHops.length) {
                    ++this.level;
                    this.startLevel();
                } else {
                    this.endText = "All levels cleared";
                }
            }
        }
        clearKeys();
    }

    public void run() {
        while (this.running) {
            this.tick();
            this.repaint();
            this.serviceRepaints();
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {}
        }
    }

    protected void paint(Graphics g) {
        g.setClip(0, 0, 240, 320);
        g.setColor(16777215);
        g.fillRect(0, 0, 240, 320);
        g.setColor(0);
        if (this.endText != null) {
            g.drawString(this.endText, 120, 140, Graphics.HCENTER | Graphics.BASELINE);
            g.drawString("FIRE: new game   F2: quit", 120, 170, Graphics.HCENTER | Graphics.BASELINE);
            return;
        }
        g.translate(this.scrollX, 0);
        world.render(g);
        for (int i = 0; i < sprites.size(); ++i) {
            ((Actor)sprites.elementAt(i)).paint(g);
        }
        g.translate(-this.scrollX, 0);
        g.setClip(0, 0, 240, 320);
        g.setColor(0);
        g.drawString("Lives " + player.lives + "   Time " + player.timeLeft + "   Hops " + player.hopsLeft, 4, 318, Graphics.LEFT | Graphics.BOTTOM);
        if (tipStage < 3) {
            g.drawString(TIPS[tipStage], 120, 20, Graphics.HCENTER | Graphics.TOP);
        }
        if (this.paused) {
            g.drawString("Paused: press a key", 120, 44, Graphics.HCENTER | Graphics.TOP);
        }
    }
}
