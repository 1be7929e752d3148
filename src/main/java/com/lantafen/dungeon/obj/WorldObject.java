/*
 * Models an object placed in the world by a centre position and a facing angle in radians. Its
 * bounds form a square with GameRegistry.cameraY as the edge length, also used as tile size.
 * getRadius and the circle hit test derive from those bounds. Static helpers convert between world
 * positions and integer tile coordinates. position must be set before the bounds, radius, head
 * point or hit test are used.
 */
package com.lantafen.dungeon.obj;

import com.lantafen.dungeon.GameRegistry;
import geometry.MathUtils;
import geometry.PointF;
import geometry.RectF2;

import java.util.ArrayList;
import java.util.List;

public class WorldObject {
    private double radian;
    private PointF position;

    public static PointF bounds2position(RectF2 bounds) {
        return new PointF(bounds.centerX(), bounds.centerY());
    }

    public static PointF calcuratePositionFromTile(PointF tile) {
        // Returns the tile's centre. With cameraY 32, tile (2, 3) maps to (80, 112).
        return new PointF(tile.x * GameRegistry.cameraY + GameRegistry.cameraY / 2, tile.y * GameRegistry.cameraY + GameRegistry.cameraY / 2);
    }

    public static PointF calcurateTileFromPosition(float x, float y) {
        // negative fractional values are shifted so that truncation lands on the lower tile
        float xv = x / GameRegistry.cameraY;
        // With cameraY 32, x = -10 gives -0.3125, which shifts to -1.3125 and truncates to -1. x =
        // -32 gives exactly -1 and is left alone.
        if (xv < 0 && xv != (int) xv) xv -= 1;
        float yv = y / GameRegistry.cameraY;
        if (yv < 0 && yv != (int) yv) yv -= 1;
        return new PointF((int) xv, (int) yv);
    }

    public static PointF calcurateTileFromPosition(PointF point) {
        return calcurateTileFromPosition(point.x, point.y);
    }

    public static List<PointF> calcurateTilesFromBounds(RectF2 bounds) {
        List<PointF> result = new ArrayList<>();

        // Only the four corners are sampled. For a box no larger than one tile, as getBounds
        // produces, those corners cover every tile it overlaps. A new tile is added only if
        // contains reports it absent.
        float[] xv = new float[]{bounds.left, bounds.right};
        float[] yv = new float[]{bounds.top, bounds.bottom};

        for (int i1 = 0; i1 < xv.length; i1++) {
            for (int i2 = 0; i2 < yv.length; i2++) {
                PointF tile = calcurateTileFromPosition(xv[i1], yv[i2]);
                if (!result.contains(tile)) result.add(tile);
            }
        }

        return result;
    }

    public RectF2 getBounds() {
        PointF position = getPosition();
        // A square of side cameraY centred on the position, so getRadius always comes out as
        // cameraY / 2 here.
        return new RectF2(
                position.x - GameRegistry.cameraY / 2,
                position.y - GameRegistry.cameraY / 2,
                position.x + GameRegistry.cameraY / 2,
                position.y + GameRegistry.cameraY / 2
        );
    }

    public PointF getHeadPoint() {
        // The point on the bounding circle in the facing direction.
        float radius = getRadius();
        PointF p = getPosition();
        return new PointF(
                (float) (p.x + radius * MathUtils.fastCos(radian)),
                (float) (p.y + radius * MathUtils.fastSin(radian))
        );
    }

    public PointF getPosition() {
        return position;
    }

    public PointF getPosition(float multiplier) {
        PointF position = getPosition();
        return new PointF(position.x * multiplier, position.y * multiplier);
    }

    public double getRadian() {
        return radian;
    }

    public float getRadius() {
        return getBounds().width() / 2;
    }

    public double getRotateNeededCCW(double angleRadian) {
        // Example: radian 1.0 and target 0.5 need 0.5. Radian 0.5 and target 1.0 need 2π - 0.5,
        // about 5.78. Equal angles return a full 2π.
        if (radian > angleRadian) {
            return radian - angleRadian;
        }
        return Math.PI * 2 - (angleRadian - radian);
    }

    public double getRotateNeededCW(double angleRadian) {
        // Mirrors the counter-clockwise case; equal angles also return 2π.
        if (radian < angleRadian) {
            return angleRadian - radian;
        }
        return Math.PI * 2 - (radian - angleRadian);
    }

    public PointF getTileFromPosition() {
        return calcurateTileFromPosition(getPosition());
    }

    public boolean hitTest(WorldObject other) {
        float radius = getRadius();
        float otherRadius = other.getRadius();
        // A zero radius never hits. The comparison is strict, so two radius-16 objects exactly 32
        // apart do not hit.
        if (radius == 0 || otherRadius == 0) return false;
        return MathUtils.distance(getPosition(), other.getPosition()) < getRadius() + other.getRadius();
    }

    public void onAction() {

    }

    public void rotateDegreeCCW(double angle) {
        setRadian(MathUtils.subtractAngle(radian, angle));
    }

    public void rotateDegreeCW(double angle) {
        setRadian(MathUtils.normalizeSum(radian, angle));
    }

    public void setPosition(PointF position) {
        this.position = position;
    }

    public void setPositionFromTile(PointF tile) {
        setPosition(calcuratePositionFromTile(tile));
    }

    public void setRadian(double radian) {
        // Java's % keeps the sign, so the stored value stays strictly between -2π and 2π and a
        // facing of π (due west) stays π. For example, 7.0 becomes about 0.717.
        this.radian = radian % (2 * Math.PI);
    }
}
