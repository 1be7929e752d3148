/*
 * Integer rectangle with half-open bounds: it covers x to x+width-1 and y to y+height-1, with
 * padded tests for containment and overlap.
 */
package com.lantafen.dcore.generator;

public class Rect2 {
    public int x;
    public int y;
    public int width;
    public int height;

    public Rect2(int pX, int pY, int pWidth, int pHeight) {
        this.x = pX;
        this.y = pY;
        this.width = pWidth;
        this.height = pHeight;
    }

    public boolean containsPoint(int pX, int pY) {
        return containsPointWithin(pX, pY, 0);
    }

    public boolean containsPointWithin(int pX, int pY, int pPadding) {
        return (pX >= x - pPadding) && (pX < x + width + pPadding) && (pY >= y - pPadding) && (pY < y + height + pPadding);
    }

    public boolean containsGridPoint(Point p, int padding) {
        return containsPointWithin(p.x, p.y, padding);
    }

    /**
     * Strict comparisons mean rectangles that only touch do not overlap at buffer 0: for [0,0,4,4]
     * and [4,0,4,4], 4 < 4 is false; with buffer 1 they overlap.
     */
    public boolean overlaps(Rect2 r, int pBuffer) {
        return (x < r.x + r.width + pBuffer) && (r.x < x + width + pBuffer) && (y < r.y + r.height + pBuffer) && (r.y < y + height + pBuffer);
    }

    public Point center() {
        return new Point(x + width / 2, y + height / 2);
    }

    @Override
    public String toString() {
        return "[" + x + "," + y + "," + width + "," + height + "]";
    }
}
