/*
 * Mutable integer rectangle held as its four edges, with right and bottom exclusive, and value
 * equality over all four edges.
 */
package geometry;

public final class Rect2 {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public Rect2() {
    }

    public Rect2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Half-open test: a point on the right or bottom edge is outside, and an empty or inverted
     * rect contains nothing.
     */
    public boolean contains(int x, int y) {
        return left < right && top < bottom  // check for empty first
                && x >= left && x < right && y >= top && y < bottom;
    }

    /**
     * Keeps width and height because right and bottom shift by the move before left and top are
     * overwritten. Example: (10,10,30,40) moved to (0,5) becomes (0,5,20,35).
     */
    public void moveTo(int x, int y) {
        right += x - left;
        bottom += y - top;
        left = x;
        top = y;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            Rect2 rect2 = (Rect2) o;
            return left == rect2.left && top == rect2.top && right == rect2.right && bottom == rect2.bottom;
        }
    }

    @Override
    public int hashCode() {
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    /**
     * Formats as Rect(left, top - right, bottom), which differs from the RectF(...) form used by
     * RectF2.
     */
    @Override
    public String toString() {
        return new StringBuilder(32)
                .append("Rect(").append(left).append(", ").append(top)
                .append(" - ").append(right).append(", ").append(bottom).append(")")
                .toString();
    }
}
