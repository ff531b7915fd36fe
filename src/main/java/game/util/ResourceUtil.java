package game.util;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shared helpers: resource loading, strings in data files, 10-bit fixed-point trigonometry (1024
 * is 1.0) and copying a region of an image.
 */
public final class ResourceUtil {
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException ex) {
            throw new RuntimeException("Cannot load " + path);
        }
    }

    public static String readString(DataInputStream stream) throws IOException {
        return stream.readUTF();
    }

    public static int cos(int degrees) {
        return (int)Math.floor(Math.cos(Math.toRadians(degrees)) * 1024 + 0.5);
    }

    public static int sin(int degrees) {
        return cos(90 - degrees);
    }

    /** Copies the w×h region at (srcX, srcY) of src to (x, y). */
    public static void drawRegion(Graphics g, Image src, int x, int y, int srcX, int srcY, int w, int h, int transform) {
        g.drawRegion(src, srcX, srcY, w, h, transform, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
