/*
 * Loads a level's tile grid from a map resource, pre-renders its drawable tiles and cell images
 * into one off-screen image, and scrolls that image horizontally after the frog. load reads the
 * data, adds an Enemy for each spawn tile, and sets tileBase and markerTile, which Frog uses for
 * its marker and jump tests. render eases the camera toward the side the frog faces on each call
 * and then draws the image. Tiles are 4 px squares; Frog treats zero as empty and negative values
 * as solid.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.util.ResourceUtil;

public final class TileMap {
    Image mapImage;

    int cameraX;

    int cameraY;

    int mapWidth;

    int mapHeight;

    int rows;

    int cols;

    /**
     * Tile values by [row][col]. The absolute value minus one is the sheet index, and the sign is
     * left for Frog's solidity tests.
     */
    short[][] tiles;

    /**
     * Pixels kept between the frog and the screen edge it faces.
     */
    int cameraLead = 40;

    int currentMap;

    /**
     * First tile id not drawn from the sheet: 480, 64 or 192 depending on the map number.
     */
    int tileBase;

    /**
     * Fixed 288x176 px image holding the whole rendered map, reused across loads; drawing beyond
     * 72x44 tiles falls outside it.
     */
    Image buffer;

    Graphics bufferGraphics;

    int viewWidth;

    int viewHeight;

    /**
     * Top margin that centres the map vertically in the view.
     */
    int offsetY;

    /**
     * Set to tileBase + 3 when the map holds a spawn tile; otherwise it keeps the previous map's
     * value.
     */
    int markerTile;

    /**
     * Sheet tiles per row, the image width / 4.
     */
    int tilesPerRow;

    /**
     * Resets the camera and derives pixel sizes from the current grid. load calls it before
     * reading, so the buffer exists, and again afterwards, when cols and rows belong to the new
     * map.
     */
    private final void initBuffer() {
        this.cameraX = 0;
        this.cameraY = 0;
        this.mapWidth = this.cols << 2;
        this.mapHeight = this.rows << 2;
        this.viewWidth = 240;
        this.viewHeight = 304;
        if (this.buffer == null) {
            this.buffer = Image.createImage(288, 176);
            this.bufferGraphics = this.buffer.getGraphics();
        }
        this.clampCamera();
    }

    protected final void load(int mapId) {
        this.initBuffer();
        // Each map is drawn on an empty buffer, with nothing left of the one before.
        this.bufferGraphics.setColor(16777215);
        this.bufferGraphics.fillRect(0, 0, 288, 176);
        this.currentMap = mapId;
        try {
            // Stream layout: a string naming the tile sheet, cols and rows as shorts, two ignored
            // shorts, rows*cols tile shorts, then a byte count of cells, each an x short, a y
            // short and a type byte.
            DataInputStream stream = new DataInputStream(this.getClass().getResourceAsStream("/map/" + mapId + ".map"));
            String mapFile = ResourceUtil.readString(stream);
            this.mapImage = ResourceUtil.loadImage("/map/" + mapFile);
            this.tilesPerRow = this.mapImage.getWidth() >> 2;
            this.cols = stream.readShort();
            this.rows = stream.readShort();
            stream.readShort();
            stream.readShort();
            this.tiles = new short[this.rows][this.cols];
            for (int row = 0; row < this.rows; ++row) {
                for (int col = 0; col < this.cols; ++col) {
                    this.tiles[row][col] = stream.readShort();
                }
            }

            // The count is a signed byte, so any value above 127 reads as negative and no cells
            // are drawn.
            byte cellCount = stream.readByte();
            for (int cell = 0; cell < cellCount; ++cell) {
                short cellX = stream.readShort();
                short cellY = stream.readShort();
                byte cellType = stream.readByte();
                Image cellImage = ResourceUtil.loadImage("/map/cell/" + cellType);
                this.bufferGraphics.drawImage(cellImage, cellX, cellY, 0);
            }

            stream.close();
            for (int row = 0; row < this.rows; ++row) {
                for (int col = 0; col < this.cols; ++col) {
                    // Example on a map numbered below 4: a stored -71 gives id 70; with 32 tiles
                    // per row it is copied from sheet pixel (24, 8) to (col*4, row*4). An id of
                    // tileBase + 2 adds an Enemy at that tile instead of being drawn.
                    int tileId = this.tiles[row][col];
                    if (tileId != 0) {
                        if (tileId < 0) {
                            tileId = -tileId;
                        }

                        --tileId;
                        if (this.currentMap < 4) {
                            this.tileBase = 480;
                            if (tileId < 480) {
                                ResourceUtil.drawRegion(this.bufferGraphics, this.mapImage, col << 2, row << 2, tileId % this.tilesPerRow << 2, tileId / this.tilesPerRow << 2, 4, 4, 0);
                            } else if (tileId == 482) {
                                FrogCanvas.sprites.addElement(new Enemy(col, row));
                                this.markerTile = 483;
                            }
                        } else if (this.currentMap < 8) {
                            this.tileBase = 64;
                            if (tileId < 64) {
                                ResourceUtil.drawRegion(this.bufferGraphics, this.mapImage, col << 2, row << 2, tileId % this.tilesPerRow << 2, tileId / this.tilesPerRow << 2, 4, 4, 0);
                            } else if (tileId == 66) {
                                FrogCanvas.sprites.addElement(new Enemy(col, row));
                                this.markerTile = 67;
                            }
                        } else {
                            this.tileBase = 192;
                            if (tileId < 192) {
                                ResourceUtil.drawRegion(this.bufferGraphics, this.mapImage, col << 2, row << 2, tileId % this.tilesPerRow << 2, tileId / this.tilesPerRow << 2, 4, 4, 0);
                            } else if (tileId == 194) {
                                FrogCanvas.sprites.addElement(new Enemy(col, row));
                                this.markerTile = 195;
                            }
                        }
                    }
                }
            }

            // The sheet is needed only for drawing, so it is dropped and a collection is
            // requested.
            this.mapImage = null;
            System.gc();
        } catch (Exception ex) {
            // A failure is only logged; the lines below still run on whatever was read.
            ex.printStackTrace();
        }

        // Subtraction binds before the shift, so 44 rows give (304 - 176) >> 1 = 64 px.
        this.offsetY = this.viewHeight - (this.rows << 2) >> 1;
        this.initBuffer();
    }

    /**
     * Moves the camera one easing step, then draws the buffer shifted left by cameraX and down by
     * offsetY.
     */
    public final synchronized void render(Graphics graphics) {
        this.followFrog();
        graphics.drawImage(this.buffer, -this.cameraX, this.offsetY, 0);
    }

    /**
     * Moves the camera a quarter of the remaining gap per call, and only toward the facing side.
     * Facing left (heading 90 to 270) pulls the frog toward cameraLead px from the right edge;
     * otherwise toward cameraLead px from the left. Example facing right: cameraX 0 and posX 120
     * give target 80 and a step to 20.
     */
    private void followFrog() {
        if (FrogCanvas.player.heading >= 90 && FrogCanvas.player.heading <= 270) {
            if (this.cameraX > FrogCanvas.player.posX - (this.viewWidth - this.cameraLead)) {
                this.cameraX -= this.cameraX - (FrogCanvas.player.posX - (this.viewWidth - this.cameraLead)) >> 2;
            }
        } else if (this.cameraX < FrogCanvas.player.posX - this.cameraLead) {
            this.cameraX += FrogCanvas.player.posX - this.cameraLead - this.cameraX >> 2;
        }

        this.clampCamera();
    }

    /**
     * Keeps the camera inside the map. The right bound is applied after the zero bound, so it wins
     * when the map is narrower than the view. cameraY gets an upper bound only when the map is
     * taller than the view.
     */
    private void clampCamera() {
        if (this.cameraX < 0) {
            this.cameraX = 0;
        }

        if (this.cameraY < 0) {
            this.cameraY = 0;
        }

        if (this.cameraX > this.mapWidth - this.viewWidth) {
            this.cameraX = this.mapWidth - this.viewWidth;
        }

        if (this.mapHeight > this.viewHeight && this.cameraY > this.mapHeight - this.viewHeight) {
            this.cameraY = this.mapHeight - this.viewHeight;
        }
    }
}
