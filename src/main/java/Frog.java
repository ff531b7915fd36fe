/*
 * Player frog that rests stuck to a floor, ceiling or wall, aims and charges a hop, flies on a
 * fixed-point ballistic arc, and sticks to whatever solid tile it strikes. update runs a
 * three-value state machine (0 resting and aiming, 1 airborne, 2 dying) using the shared
 * FrogCanvas input, level data and TileMap world. paint draws the aim ring from the same fields,
 * then the sprite frame. Landing calls canMove, which also leaves the blocking tile in
 * tileX/tileY, and then samples a 5x5 neighbourhood to pick the new resting frame. reset must run
 * at the start of each life, because it sets the timer, the hop budget and the position.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.action.Animation;
import game.action.Frame;
import game.util.ResourceUtil;

public final class Frog extends Actor {
    /**
     * Launch velocity components: the fixed-point cosine and sine of heading multiplied by charge.
     * They are set when a hop starts and read by the arc formula on each airborne tick.
     */
    int dx;
    int dy;
    /**
     * Hop strength from 1 to 3, derived as chargeAngle / 120 + 1, so a sweep of 0 to 119 degrees
     * gives 1 and 240 to 359 gives 3.
     */
    int charge;
    /**
     * Aim direction in degrees, counter-clockwise from the positive x axis as drawn on screen.
     * TileMap also reads it to decide which way the camera leads.
     */
    volatile int heading;
    Animation sprite;
    /**
     * True while resting and aiming. A direction key press sets it; a cancelled hop or a landing
     * clears it.
     */
    boolean charging = false;
    /**
     * Swept angle of the charge meter in degrees. It grows by 12 per tick while the charge key is
     * held and wraps from 348 back to 0, so the strength cycles rather than saturating.
     */
    int chargeAngle;
    int lives;
    Image aimMarker;
    int startX;
    int startY;
    /**
     * Hops remaining this life. The hop that brings it to zero sends the frog straight into the
     * dying state.
     */
    int hopsLeft;
    /**
     * Countdown lowered once per 2000 ms of wall time; when it drops below zero the frog dies.
     */
    int timeLeft = 60;
    long lastTick = 0;
    /**
     * Sprite frame, which also encodes orientation: 37 floor, 38 ceiling, 39 left wall and 40
     * right wall at rest; 0 to 35 while airborne; 61 while dying. The landing remap produces
     * further resting values from 41 upward.
     */
    int frame = 0;
    /**
     * Twenty-five (dx, dy) tile offsets covering a 5x5 block in row-major order from (-2,-2) to
     * (2,2). Pair k sits at indices 2k and 2k+1, so entry 12 is the centre, 11 and 13 are left and
     * right of it, and 7 and 17 are above and below.
     */
    public static final int[] neighborOffsets = {-2, -2, -1, -2, 0, -2, 1, -2, 2, -2, -2, -1, -1, -1, 0, -1, 1, -1, 2, -1, -2, 0, -1, 0, 0, 0, 1, 0, 2, 0, -2, 1, -1, 1, 0, 1, 1, 1, 2, 1, -2, 2, -1, 2, 0, 2, 1, 2, 2, 2};
    /**
     * One sampled tile per offset pair around the landing tile. Off-map cells are stored as -1, so
     * they count as solid.
     */
    public static final int[] neighborTiles = new int[Frog.neighborOffsets.length >> 1];
    /**
     * Airborne time t, advanced by 3 per update and used in the arc formula.
     */
    int jumpTicks;
    /**
     * heading / 15, the base airborne frame, from 0 to 24.
     */
    int jumpDir = 0;
    /**
     * Becomes true once charge has built at least once, so releasing the charge key without first
     * holding it does nothing.
     */
    boolean jumpReady = false;
    /**
     * Tile under the point canMove tested last. After a blocked test it is the tile that stopped
     * the hop: landing snaps the frog to it, and the next launch reads it for the strong-hop
     * override.
     */
    int tileX;
    int tileY;
    /**
     * posY from the previous airborne tick; posY greater than lastY means the frog is falling.
     */
    int lastY;
    /**
     * Collision box of the current frame, refreshed on every resting or airborne tick. canMove
     * uses it, and paint uses it to centre the aim ring.
     */
    Frame hitbox;

    public Frog() {
        this.sprite = new Animation("/frog.bin");
        ResourceUtil.loadImage("/crl.png");
        this.aimMarker = ResourceUtil.loadImage("/dec.png");
    }

    /**
     * Start of each life. Pixel (28,164) is tile (7,41), the bottom row of the floor clamp, hence
     * frame 37. Level 1 gets 120 ticks and other levels get 60. levelHops is indexed with the
     * 1-based level minus one.
     */
    public final void reset() {
        // Restarting the 2-second clock here makes the first decrement come a full period after
        // the respawn.
        this.lastTick = System.currentTimeMillis();
        if (FrogCanvas.instance.level == 1) {
            this.timeLeft = 120;
        } else {
            this.timeLeft = 60;
        }
        this.hopsLeft = FrogCanvas.instance.levelHops[FrogCanvas.instance.level - 1];
        this.state = 0;
        this.frame = 37;
        this.heading = 0;
        this.jumpReady = false;
        this.chargeAngle = 0;
        this.charging = false;
        this.posX = 28;
        this.posY = 164;
        // The camera returns to the map's left edge, because the frog starts at x 28.
        FrogCanvas.world.cameraX = 0;
    }

    protected final void paint(Graphics graphics) {
        // World pixels to screen: subtract the camera, and add offsetY, the vertical margin that
        // centres a map shorter than the view.
        int screenX = this.posX - FrogCanvas.world.cameraX;
        int screenY = FrogCanvas.world.offsetY + this.posY - FrogCanvas.world.cameraY;
        // The aim ring is drawn only while resting and aiming; airborne and dying frames show just
        // the sprite.
        if (this.state == 0) {
            boolean useHitbox = false;
            if (this.charging) {
                int offX = 0;
                int offY = 0;
                // For the four resting frames the ring's top-left sits a fixed distance back from
                // the sprite origin. For other frames the ring is centred on the hitbox centre,
                // minus the 16 px ring radius.
                if (this.frame == 37) {
                    offX = 16;
                    offY = 24;
                } else if (this.frame == 38) {
                    offX = 16;
                    offY = 6;
                } else if (this.frame == 39) {
                    offX = 6;
                    offY = 15;
                } else if (this.frame == 40) {
                    offX = 26;
                    offY = 16;
                } else if (this.hitbox != null) {
                    // bounds are packed as four 16-bit values: x, y, width, height
                    long packed = hitbox.getBounds();
                    short hx = (short)((packed & 0xffff000000000000L) >> 48);
                    short hy = (short)((packed & 0xffff00000000L) >> 32);
                    short hw = (short)((packed & 0xffff0000L) >> 16);
                    short hh = (short)(packed & 0xffffL);
                  
                    // Hitbox centre. Example: box x 4 and width 24 give offX 16, so the ring's
                    // left edge lands at screenX + 16 - 16 = screenX.
                    offX = hx + (hw >> 1);
                    offY = hy + (hh >> 1);
                    useHitbox = true;
                }

                int drawX;
                int drawY;
                if (!useHitbox) {
                    drawX = screenX - offX;
                    drawY = screenY - offY;
                } else {
                    drawX = screenX + offX - 16;
                    drawY = screenY + offY - 16;
                }

                // The clip is set to the whole view so the ring is bounded only by the view.
                graphics.setClip(0, 0, FrogCanvas.world.viewWidth, FrogCanvas.world.viewHeight);
                graphics.setColor(0);
                graphics.drawArc(drawX, drawY, 32, 32, 0, 360);
                // The >> 10 undoes 10-bit fixed point, and y is subtracted because screen y grows
                // downward. The marker is centred on a point 20 px from the ring centre.
                int imgX = drawX + 16 + (ResourceUtil.cos(this.heading) * 20 >> 10);
                int imgY = drawY + 16 - (ResourceUtil.sin(this.heading) * 20 >> 10);
                graphics.drawImage(this.aimMarker, imgX, imgY, Graphics.HCENTER | Graphics.VCENTER);
                // The charge is drawn as up to four overlapping arcs starting at 0, 90, 180 and
                // 270 degrees, each in its own colour. Example: chargeAngle 200 paints 0-200, then
                // 90-200, then 180-200, so the visible colours show which quarters have been
                // reached.
                graphics.setColor(16711680);
                graphics.fillArc(drawX, drawY, 31, 31, 0, this.chargeAngle);
                if (this.chargeAngle > 90) {
                    graphics.setColor(65280);
                    graphics.fillArc(drawX, drawY, 31, 31, 90, this.chargeAngle - 90);
                }

                if (this.chargeAngle > 180) {
                    graphics.setColor(255);
                    graphics.fillArc(drawX, drawY, 31, 31, 180, this.chargeAngle - 180);
                }

                if (this.chargeAngle > 270) {
                    graphics.setColor(8947848);
                    graphics.fillArc(drawX, drawY, 31, 31, 270, this.chargeAngle - 270);
                }
            }
        }

        // The sprite is drawn last so it sits on top of the ring.
        this.sprite.draw(this.frame, graphics, screenX, screenY);
    }

    protected final void update() {
        // While the level scrolls in nothing advances, not even the clock.
        if (FrogCanvas.instance.scrollIn) {
            return;
        }
        // At most one decrement happens per call, so a long stall loses time rather than catching
        // up.
        if (System.currentTimeMillis() - this.lastTick >= 2000) {
            this.lastTick = System.currentTimeMillis();
            --this.timeLeft;
            // A heap of 6291456 bytes (6 MiB) or more also sends the frog into the dying state.
            if (this.timeLeft < 0 || Runtime.getRuntime().totalMemory() >= 6291456) {
                this.state = 2;
                return;
            }
        }
        
        if (this.state == 0) {
            // The scan covers the tiles of a 32x32 px square whose top-left is 16 px up and left
            // of the position. Indices outside the grid throw and are skipped by the empty catch.
            int tileCol = (this.posX - 16) >> 2;
            int tileRow = (this.posY - 16) >> 2;
            for (int row = 0; row < 8; ++row) {
                for (int col = 0; col < 8; ++col) {
                    try {
                        short tile = FrogCanvas.world.tiles[tileRow + row][tileCol + col];
                        // A tile equal to markerTile is erased on contact, and the value one below
                        // it starts the death sequence; the scan carries on either way.
                        if (tile == FrogCanvas.world.markerTile) {
                            FrogCanvas.world.tiles[tileRow + row][tileCol + col] = 0;
                        } else if (tile == FrogCanvas.world.markerTile - 1) {
                            this.state = 2;
                        }
                    } catch (Exception ex) {}
                }
            }

            // Each action below returns, so only one of ending the game, pausing or starting to
            // aim happens per tick.
            if (FrogCanvas.isHit(262144)) {
                FrogCanvas.instance.endGame(true);
                return;
            } else if (FrogCanvas.isHit(524288)) {
                FrogCanvas.instance.paused = true;
                return;
            } else if (!this.charging && (FrogCanvas.isHit(2048) || FrogCanvas.isHit(8192) || FrogCanvas.isHit(4096) || FrogCanvas.isHit(16384))) {
                if (FrogCanvas.tipStage == 0) {
                    FrogCanvas.tipStage = 1;
                }
                // Aiming starts pointing straight away from the resting surface.
                alignToDirection();
                this.charging = true;
                FrogCanvas.clearKeys();
                return;
            } else if (this.charging) {
                // Holding 2048 or 8192 turns the aim counter-clockwise by 15 degrees, and holding
                // 4096 or 16384 turns it clockwise. turn undoes a step that leaves the surface's
                // allowed range.
                if (!FrogCanvas.isDown(2048) && !FrogCanvas.isDown(8192)) {
                    if (FrogCanvas.isDown(4096) || FrogCanvas.isDown(16384)) {
                        this.heading -= 15;
                        this.turn(2);
                    }
                } else {
                    this.heading += 15;
                    this.turn(1);
                }

                // Wraps the heading into 0..360. The charge branch is chained after the wrap, so
                // on a tick where the heading wraps the charge does not advance.
                if (this.heading < 0) {
                    this.heading += 360;
                } else if (this.heading > 360) {
                    this.heading %= 360;
                } else if (FrogCanvas.isDown(32768)) {
                    if (FrogCanvas.tipStage == 1) {
                        FrogCanvas.tipStage = 2;
                    }
                    // Example: 11 held ticks give chargeAngle 132 and charge 2; the 30th tick
                    // wraps it back to 0, which gives charge 1.
                    this.chargeAngle += 12;
                    this.chargeAngle %= 360;
                    this.charge = this.chargeAngle / 120 + 1;
                    this.jumpReady = true;
                }

                // Releasing the charge key fires the hop. Each frame clause in the test passes
                // when the heading points away from that surface: floor needs 0 < heading < 180,
                // ceiling needs above 180, left wall needs below 90 or above 270, right wall needs
                // between 90 and 270. The override compares the last canMove tile against
                // tileBase.
                if (this.jumpReady && FrogCanvas.isReleased(32768)) {
                    if (FrogCanvas.tipStage == 2) {
                        FrogCanvas.tipStage = 3;
                    }
                    // a jump pointing into the ground is cancelled unless the charge is strong and the tile allows it
                    if ((this.frame != 38 || this.heading > 180) && (this.frame != 37 || (this.heading < 180 && this.heading != 0)) && (this.frame != 39 || this.heading < 90 || this.heading > 270) && (this.frame != 40 || (this.heading > 90 && this.heading < 270)) || this.charge >= 2 && Math.abs(FrogCanvas.world.tiles[this.tileY][this.tileX]) >= FrogCanvas.world.tileBase) {
                        // The velocity is the unit vector scaled by charge, so a charge-3 hop
                        // covers three times the distance per tick.
                        this.dx = ResourceUtil.cos(this.heading) * this.charge;
                        this.dy = ResourceUtil.sin(this.heading) * this.charge;
                        this.state = 1;
                        this.startX = this.posX;
                        this.startY = this.posY;
                        // One airborne frame per 15 degrees; for example, heading 135 gives 9.
                        this.jumpDir = this.heading / 15;
                        this.jumpTicks = 0;
                        this.lastY = this.posY;
                        // The hop is used up before take-off. If it was the last one, the frog
                        // dies instead of jumping.
                        --this.hopsLeft;
                        if (this.hopsLeft <= 0) {
                            this.state = 2;
                            return;
                        }
                    } else {
                        this.jumpReady = false;
                        this.charging = false;
                        this.chargeAngle = 0;
                        return;
                    }
                }
            }

            this.sprite.animate(this.frame, -1);
            this.hitbox = this.sprite.getFrame(this.frame);
        } else if (this.state == 1) {
            // Same marker scan as at rest, but over a 16x16 px square starting 8 px up and left of
            // the position.
            int tileCol = (this.posX - 8) >> 2;
            int tileRow = (this.posY - 8) >> 2;
            for (int row = 0; row < 4; ++row) {
                for (int col = 0; col < 4; ++col) {
                    try {
                        short tile = FrogCanvas.world.tiles[tileRow + row][tileCol + col];
                        if (tile == FrogCanvas.world.markerTile) {
                            FrogCanvas.world.tiles[tileRow + row][tileCol + col] = 0;
                        } else if (tile == FrogCanvas.world.markerTile - 1) {
                            this.state = 2;
                        }
                    } catch (Exception ex) {}
                }
            }

            // ballistic arc in 10-bit fixed point
            int offsetX = this.dx * this.jumpTicks >> 10;
            // Height is dy*t minus 64*t*t, scaled down by 1024. Example with dy 1024 (straight up
            // at charge 1) and t 3: (3072 - 576) >> 10 = 2, so the frog is 2 px above startY. It
            // stops rising near t 8, where 128*t reaches dy.
            int offsetY = this.dy * this.jumpTicks - (this.jumpTicks * this.jumpTicks << 6) >> 10;
            this.posX = this.startX + offsetX;
            this.posY = this.startY - offsetY;
            // Falling hops with a heading below 180 use the second frame set, 24..35; every other
            // case uses jumpDir directly.
            if (this.lastY < this.posY) {
                if (this.heading < 180) {
                    this.frame = this.jumpDir + 24;
                } else {
                    this.frame = this.jumpDir;
                }
            } else if (this.heading < 180) {
                this.frame = this.jumpDir;
            } else {
                this.frame = this.jumpDir;
            }

            this.jumpTicks += 3;
            // The collision test is skipped on the first airborne tick, when t has only reached 3,
            // so the hop can leave its own surface. A failed canMove leaves tileX/tileY on the
            // blocking tile.
            if (this.jumpTicks > 3 && !this.canMove()) {
                int count = Frog.neighborOffsets.length >> 1;
                for (int idx = 0; idx < count; ++idx) {
                    // Off-map reads throw and keep -1, so the map edge behaves as solid.
                    short tile = -1;
                    try {
                        tile = FrogCanvas.world.tiles[this.tileY + Frog.neighborOffsets[1 + (idx << 1)]][this.tileX + Frog.neighborOffsets[idx << 1]];
                    } catch (Exception ex) {}
                    Frog.neighborTiles[idx] = tile;
                }

                this.state = 0;
                this.jumpTicks = 0;
                this.charging = false;
                // Near the map border, the edge that was hit decides the orientation, and the tile
                // coordinate is pinned to that edge's row or column.
                if (this.tileY <= 2) {
                    this.tileY = 2;
                    this.frame = 38;
                } else if (this.tileY >= 41) {
                    this.tileY = 41;
                    this.frame = 37;
                } else if (this.tileX <= 2) {
                    this.frame = 39;
                    this.tileX = 2;
                } else if (this.tileX >= 68) {
                    this.frame = 40;
                    this.tileX = 69;
                } else {
                    // Positive when the frog moved left during the hop.
                    int startDelta = this.startX - this.posX;
                    // A solid centre with a solid tile beside it means a horizontal surface: floor
                    // (37) when falling onto it, ceiling (38) when rising into it.
                    if (Frog.neighborTiles[12] < 0 && (Frog.neighborTiles[13] < 0 || Frog.neighborTiles[11] < 0)) {
                        if (this.lastY < this.posY) {
                            this.frame = 37;
                        } else {
                            this.frame = 38;
                        }
                    }

                    // Solid tiles above, at and below the centre mean a vertical wall, which
                    // overrides the choice above: 39 if the hop moved left, else 40. Otherwise an
                    // airborne frame maps to a resting one, e.g. 3 to 43, 6 to 38, 30 to 38.
                    // Frames 37 and 38 match no branch and stay as they are.
                    if (Frog.neighborTiles[7] < 0 && Frog.neighborTiles[12] < 0 && Frog.neighborTiles[17] < 0) {
                        if (startDelta > 0) {
                            this.frame = 39;
                        } else {
                            this.frame = 40;
                        }
                    } else if (this.frame == 0) {
                        this.frame = 40;
                    } else if (this.frame > 0 && this.frame < 6) {
                        this.frame += 40;
                    } else if (this.frame == 6) {
                        this.frame = 38;
                    } else if (this.frame > 6 && this.frame < 12) {
                        this.frame += 39;
                    } else if (this.frame == 12) {
                        this.frame = 39;
                    } else if (this.frame == 24) {
                        this.frame = 40;
                    } else if (this.frame > 24 && this.frame < 30) {
                        this.frame += 17;
                    } else if (this.frame == 30) {
                        this.frame = 38;
                    } else if (this.frame > 30 && this.frame < 36) {
                        this.frame += 16;
                    } else if (this.frame == 36) {
                        this.frame = 39;
                    } else if (this.frame > 12 && this.frame < 18) {
                        this.frame += 38;
                    } else if (this.frame == 18) {
                        this.frame = 37;
                    } else if (this.frame > 18 && this.frame < 24) {
                        this.frame += 37;
                    }

                    // This step runs when the tile below is empty or a drawn tile (absolute value
                    // minus one below tileBase). Frame 37 moves up a row if the tile above is
                    // solid, and 38 moves down if the tile below is. Then 37 becomes 38 if the row
                    // above is solid, and 38 becomes 37 if the row below is.
                    if (Math.abs(Frog.neighborTiles[17]) - 1 < FrogCanvas.world.tileBase) {
                        if (this.frame == 37 && Frog.neighborTiles[7] < 0 && this.tileY < 41) {
                            --this.tileY;
                        } else if (this.frame == 38 && Frog.neighborTiles[17] < 0 && this.tileY > 3) {
                            ++this.tileY;
                        }

                        if (this.frame == 37 && FrogCanvas.world.tiles[this.tileY - 1][this.tileX] < 0) {
                            this.frame = 38;
                        } else if (this.frame == 38 && FrogCanvas.world.tiles[this.tileY + 1][this.tileX] < 0) {
                            this.frame = 37;
                        }
                    }
                }

                // The frog snaps to the tile's pixel corner (4 px per tile), and the charge is
                // cleared so the next aim starts from zero.
                this.posX = this.tileX << 2;
                this.posY = this.tileY << 2;
                this.jumpReady = false;
                this.chargeAngle = 0;
            }

            // Stored for the falling test on the next tick.
            this.lastY = this.posY;
            this.sprite.animate(this.frame, -1);
            this.hitbox = this.sprite.getFrame(this.frame);
        } else if (this.state == 2) {
            // animate(61, 1) plays the death animation once; loseLife runs when it finishes.
            this.frame = 61;
            this.sprite.animate(61, 1);
            if (this.sprite.isFinished(61)) {
                this.loseLife();
            }
        }
    }

    /**
     * Keeps the aim pointing away from the resting surface by undoing a 15-degree step that
     * reaches a limit. The allowed ranges are floor 15..165, ceiling 195..345, left wall -75..75
     * (285..75 once wrapped) and right wall 105..255; frames other than 37 to 40 are not limited.
     * direction 1 follows an increase and 2 a decrease.
     */
    private void turn(int direction) {
        int effectiveHeading;
        // Headings above 90 are shifted down by 360 so the left-wall range around 0 compares as
        // one interval; for example, 300 becomes -60.
        if (this.heading > 90) {
            effectiveHeading = this.heading - 360;
        } else {
            effectiveHeading = this.heading;
        }

        switch (direction) {
            case 1:
                if (this.frame == 38 && this.heading >= 360 || this.frame == 37 && this.heading >= 180 || this.frame == 39 && effectiveHeading >= 90 || this.frame == 40 && this.heading >= 270) {
                    this.heading -= 15;
                    return;
                }
                break;
            case 2:
                if (this.frame == 38 && this.heading <= 180 || this.frame == 37 && this.heading <= 0 || this.frame == 39 && effectiveHeading <= -90 || this.frame == 40 && this.heading <= 90) {
                    this.heading += 15;
                }
                break;
        }
    }

    /**
     * Points the aim straight away from a resting surface: up from the floor, down from the
     * ceiling, right from the left wall, left from the right wall. Any other frame keeps its
     * heading.
     */
    private void alignToDirection() {
        switch (this.frame) {
            case 37:
                this.heading = 90;
                return;
            case 38:
                this.heading = 270;
                return;
            case 39:
                this.heading = 0;
                return;
            case 40:
                this.heading = 180;
            default:
        }
    }

    /**
     * Runs once the death animation ends. If lives remain the frog restarts through reset;
     * otherwise the canvas shows game over.
     */
    private void loseLife() {
        --this.lives;
        if (this.lives <= 0) {
            FrogCanvas.instance.showGameOver();
        } else {
            this.reset();
        }
    }

    /**
     * Tests eight hitbox points in world pixels against the tile grid: the four edge midpoints
     * (indices 0-3) first, then the four corners (4-7). The first point that is off the map or on
     * a negative tile returns false and leaves tileX/tileY on it. If all points pass, tileX/tileY
     * end on the bottom-left corner. With no hitbox yet, it returns true.
     */
    private boolean canMove() {
        if (this.hitbox != null) {
            long packed = hitbox.getBounds();
            short hx = (short)((packed & 0xffff000000000000L) >> 48);
            short hy = (short)((packed & 0xffff00000000L) >> 32);
            short hw = (short)((packed & 0xffff0000L) >> 16);
            short hh = (short)(packed & 0xffffL);
            // The frame's box offset plus the frog's position gives world pixels, and >> 2 in the
            // loop turns them into tiles.
            short boxX = (short)(hx + this.posX);
            short boxY = (short)(hy + this.posY);
            int[][] corners = new int[8][2];
            corners[4][0] = boxX;
            corners[4][1] = boxY;
            corners[0][0] = boxX + hw / 2;
            corners[0][1] = boxY;
            corners[5][0] = boxX + hw;
            corners[5][1] = boxY;
            corners[1][0] = boxX + hw;
            corners[1][1] = boxY + hh / 2;
            corners[6][0] = boxX + hw;
            corners[6][1] = boxY + hh;
            corners[2][0] = boxX + hw / 2;
            corners[2][1] = boxY + hh;
            corners[7][0] = boxX;
            corners[7][1] = boxY + hh;
            corners[3][0] = boxX;
            corners[3][1] = boxY + hh / 2;

            for (int corner = 0; corner < 8; ++corner) {
                this.tileX = corners[corner][0] >> 2;
                this.tileY = corners[corner][1] >> 2;
                if (this.tileX < 0 || this.tileY < 0 || this.tileX >= FrogCanvas.world.cols || this.tileY >= FrogCanvas.world.rows) {
                    return false;
                }

                if (FrogCanvas.world.tiles[this.tileY][this.tileX] < 0) {
                    return false;
                }
            }
        }

        return true;
    }
}
