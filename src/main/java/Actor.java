import javax.microedition.lcdui.Graphics;

/** Something on the map. FrogCanvas updates and paints every actor in FrogCanvas.sprites. */
public abstract class Actor {
    int posX;
    int posY;
    int state;

    protected abstract void paint(Graphics graphics);

    protected abstract void update();
}
