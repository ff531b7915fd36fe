package game.action;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.util.ResourceUtil;

/**
 * A set of animations read from a resource: the sprite sheet's path (ResourceUtil.readString),
 * a byte count of animations, and for each a byte count of frames, each six shorts: srcX, srcY,
 * x, y, width, height (see Frame).
 */
public final class Animation {
    Image sheet;
    Frame[][] frames;
    int[] current;
    int[] loopsDone;

    public Animation(String resource) {
        try {
            DataInputStream stream = new DataInputStream(this.getClass().getResourceAsStream(resource));
            this.sheet = ResourceUtil.loadImage(ResourceUtil.readString(stream));
            this.frames = new Frame[stream.readUnsignedByte()][];
            for (int anim = 0; anim < this.frames.length; ++anim) {
                this.frames[anim] = new Frame[stream.readUnsignedByte()];
                for (int i = 0; i < this.frames[anim].length; ++i) {
                    this.frames[anim][i] = new Frame(stream.readShort(), stream.readShort(), stream.readShort(), stream.readShort(), stream.readShort(), stream.readShort());
                }
            }
            stream.close();
        } catch (IOException ex) {
            throw new RuntimeException("Cannot read " + resource);
        }
        this.current = new int[this.frames.length];
        this.loopsDone = new int[this.frames.length];
    }

    public void draw(int anim, Graphics g, int x, int y) {
        Frame frame = this.getFrame(anim);
        ResourceUtil.drawRegion(g, this.sheet, x + frame.x, y + frame.y, frame.srcX, frame.srcY, frame.width, frame.height, 0);
    }

    /**
     * Steps anim one frame. With loops -1 it repeats for ever; otherwise it stops on its last
     * frame once it has played that many times.
     */
    public void animate(int anim, int loops) {
        if (loops != -1 && this.loopsDone[anim] >= loops) {
            return;
        }
        if (++this.current[anim] >= this.frames[anim].length) {
            ++this.loopsDone[anim];
            this.current[anim] = loops != -1 && this.loopsDone[anim] >= loops ? this.frames[anim].length - 1 : 0;
        }
    }

    public Frame getFrame(int anim) {
        return this.frames[anim][this.current[anim]];
    }

    /** Tells once that anim has played out, and rewinds it so that it can play again. */
    public boolean isFinished(int anim) {
        if (this.loopsDone[anim] == 0) {
            return false;
        }
        this.loopsDone[anim] = 0;
        this.current[anim] = 0;
        return true;
    }
}
