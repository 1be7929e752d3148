package geometry;

/**
 * Mutable float rectangle held as its four edges, used by MathUtils for placement and zoom. It
 * offers intersection, half-open containment, offset and size-preserving moves.
 */
public class RectF2 {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public RectF2() {
    }
    public RectF2(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
    /**
     * A null source gives a rectangle with all four edges at zero instead of throwing.
     */
    public RectF2(RectF2 r) {
        if (r == null) {
            bottom = right = top = left = 0;
        } else {
            left = r.left;
            top = r.top;
            right = r.right;
            bottom = r.bottom;
        }
    }
    /**
     * Uses strict comparisons, so rectangles that only touch along an edge do not count as
     * intersecting.
     */
    public static boolean intersects(RectF2 a, RectF2 b) {
        return a.left < b.right && b.left < a.right &&
                a.top < b.bottom && b.top < a.bottom;
    }
    public final float centerX() {
        return (left + right) * 0.5f;
    }
    /**
     * Same half-open rule as Rect2: the right and bottom edges are outside, and an empty or
     * inverted rect contains nothing.
     */
    public boolean contains(float x, float y) {
        return left < right && top < bottom  // check for empty first
                && x >= left && x < right && y >= top && y < bottom;
    }
    public final float centerY() {
        return (top + bottom) * 0.5f;
    }
    public void offset(float dx, float dy) {
        left += dx;
        top += dy;
        right += dx;
        bottom += dy;
    }
    public final float height() {
        return bottom - top;
    }
    /**
     * Right and bottom are shifted using the old left and top, so this order keeps the size.
     */
    public void moveTo(float x, float y) {
        right += x - left;
        bottom += y - top;
        left = x;
        top = y;
    }
    /**
     * Negative when right lies left of left; height behaves the same way for top and bottom.
     */
    public final float width() {
        return right - left;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || RectF2.class != o.getClass()) {
            return false;
        } else {
            RectF2 rect2 = (RectF2) o;
            // Uses == on the edges, so 0.0 equals -0.0, and a NaN edge makes two distinct objects
            // unequal.
            return left == rect2.left && top == rect2.top && right == rect2.right && bottom == rect2.bottom;
        }
    }
    @Override
    public int hashCode() {
        // Mapping both zero signs to 0 keeps the hash consistent with the == comparison in equals.
        int result = (left != 0.0f ? Float.floatToIntBits(left) : 0);
        result = 31 * result + (top != 0.0f ? Float.floatToIntBits(top) : 0);
        result = 31 * result + (right != 0.0f ? Float.floatToIntBits(right) : 0);
        result = 31 * result + (bottom != 0.0f ? Float.floatToIntBits(bottom) : 0);
        return result;
    }
    @Override
    public String toString() {
        return "RectF(" + left + ", " + top + ", " + right + ", " + bottom + ")";
    }
}
