import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.util.ResourceUtil;

/**
 * A creature for the frog to catch, standing on its map tile. Frog.update zeroes the tile when it
 * reaches it, and the Enemy then leaves FrogCanvas.sprites.
 */
public final class Enemy extends Actor {
    static Image image;

    public Enemy(int col, int row) {
        if (image == null) {
            image = ResourceUtil.loadImage("/enemy.png");
        }
        this.posX = col << 2;
        this.posY = row << 2;
    }

    protected final void paint(Graphics graphics) {
        graphics.drawImage(image, this.posX + 2 - FrogCanvas.world.cameraX, FrogCanvas.world.offsetY + this.posY + 2 - FrogCanvas.world.cameraY, Graphics.HCENTER | Graphics.VCENTER);
    }

    protected final void update() {
        if (FrogCanvas.world.tiles[this.posY >> 2][this.posX >> 2] == 0) {
            FrogCanvas.sprites.removeElement(this);
        }
    }
}
