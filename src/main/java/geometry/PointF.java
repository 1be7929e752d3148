/*
 * Mutable pair of float coordinates with value-based equality, used as the point type by
 * MathUtils.
 */
package geometry;

public class PointF {
    public float x;
    public float y;
    public PointF() {}
    public PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
    public final void offset(float dx, float dy) {
        x += dx;
        y += dy;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || PointF.class != o.getClass()) {
            return false;
        } else {
            PointF pointF = (PointF) o;
            // Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, and the exact
            // class check keeps subclasses unequal to a plain PointF.
            return Float.compare(pointF.x, x) == 0 && Float.compare(pointF.y, y) == 0;
        }
    }

    @Override
    public int hashCode() {
        // Both zero signs hash to 0, so points that are equal under equals share a hash.
        int result = (x != 0.0f ? Float.floatToIntBits(x) : 0);
        result = 31 * result + (y != 0.0f ? Float.floatToIntBits(y) : 0);
        return result;
    }
    @Override
    public String toString() {
        return "PointF(" + x + ", " + y + ")";
    }
}
