package game.action;

/**
 * One frame of an Animation: the region of the sprite sheet it draws at (srcX, srcY), and its
 * box relative to the actor's position, which is both where it is drawn and its hitbox.
 */
public final class Frame {
    final int srcX;
    final int srcY;
    final int x;
    final int y;
    final int width;
    final int height;

    Frame(int srcX, int srcY, int x, int y, int width, int height) {
        this.srcX = srcX;
        this.srcY = srcY;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** The box as four 16-bit values from the top bits down: x, y, width, height. */
    public long getBounds() {
        return (long)(this.x & 0xffff) << 48 | (long)(this.y & 0xffff) << 32 | (long)(this.width & 0xffff) << 16 | (long)(this.height & 0xffff);
    }
}
