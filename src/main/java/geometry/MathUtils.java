/*
 * Static helpers for 2D geometry and angles. They cover angle addition and subtraction with a
 * single 2*PI wrap around the -PI to PI range, midpoints and distances between PointF values, and
 * placement and zoom transforms for RectF2. fastCos and fastSin read shared lookup tables. Each
 * table is built lazily on first use or supplied through its setter, and the has methods report
 * whether a table is present yet.
 */
package geometry;

public class MathUtils {

    public static double TWO_PI = Math.PI * 2d;
    /** Lazily built lookup tables of 131072 samples over one full period. */
    private static volatile double[] cosTable;
    private static volatile double[] sinTable;

    /**
     * A positive value2 goes to normalizeSum; anything else goes to subtractAngle with value2
     * negated. Both compute value1 + value2 but wrap on opposite sides, so inputs already inside
     * -PI..PI stay inside. Example: addAngle(3, 1) gives 4, which is at least PI, so the result is
     * 4 - 2*PI, about -2.283.
     */
    public static double addAngle(double value1, double value2) {
        if (value2 > 0d)
            return normalizeSum(value1, value2);
        return subtractAngle(value1, negate(value2));
    }

    public static PointF midpoint(PointF point1, PointF point2) {
        return midpoint(point1.x, point1.y, point2.x, point2.y);
    }

    public static PointF midpoint(float x1, float y1, float x2, float y2) {
        float x = x1 + (x2 - x1) / 2;
        float y = y1 + (y2 - y1) / 2;
        return new PointF(x, y);
    }

    /**
     * Returns the left/top position for rect on each axis independently. A rect that fits is
     * centered; a larger one is clamped so no gap shows at either edge. Example with width 100: a
     * rect 40 wide gives x 30. A rect 200 wide with left 20 gives 0. With left -150, its right
     * edge would sit at 50, so x becomes -100.
     */
    public static PointF centerRect(RectF2 rect, float width, float height) {
        PointF point = new PointF();
        if (rect.width() <= width) {
            point.x = width / 2f - rect.width() / 2f;
        } else {
            if (rect.left > 0)
                point.x = 0f;
            else if (rect.left + rect.width() < width)
                point.x = width - rect.width();
            else
                point.x = rect.left;
        }
        if (rect.height() <= height) {
            point.y = height / 2f - rect.height() / 2f;
        } else {
            if (rect.top > 0)
                point.y = 0f;
            else if (rect.top + rect.height() < height)
                point.y = height - rect.height();
            else
                point.y = rect.top;
        }
        return point;
    }

    public static RectF2 inflateRect(RectF2 rect, float value) {
        return new RectF2(rect.left - value, rect.top - value, rect.right + value,
                rect.bottom + value);
    }

    /**
     * Scales rect by newZoom / oldZoom and places it so the point at oldPoint, kept at the same
     * fraction across the rect, lands on newPoint. Example: rect (0,0,100,100), both points
     * (50,50), zoom 1 to 2: the fractions are 0.5 and the size is 200, so x = 50 - 100 and the
     * result is (-50,-50,150,150).
     */
    public static RectF2 transformRect(RectF2 rect, PointF oldPoint, PointF newPoint, float oldZoom, float newZoom) {
        float zoomRatio = newZoom / oldZoom;

        float srcWidth = rect.right - rect.left;
        float srcHeight = rect.bottom - rect.top;
        float percentX = (oldPoint.x - rect.left) / srcWidth;
        float percentY = (oldPoint.y - rect.top) / srcHeight;
        float width = srcWidth * zoomRatio;
        float height = srcHeight * zoomRatio;
        float x = newPoint.x - width * percentX;
        float y = newPoint.y - height * percentY;
        return new RectF2(x, y, x + width, y + height);
    }

    /**
     * fastCos uses the given array as is and reads indices 0 to 131071, so a supplied table needs
     * at least 131072 entries; passing null makes the next fastCos call rebuild it.
     */
    public static void setCosTable(double[] table) {
        cosTable = table;
    }

    public static boolean hasCosTable() {
        return cosTable != null;
    }

    /**
     * Mirrors the angle across the vertical axis while keeping its sign, giving sign(angle) * (PI
     * - |angle|), and zero maps to PI. Example: PI/4 has factor (PI/2 - PI/4) * 2 = PI/2 and
     * becomes 3*PI/4; 3*PI/4 gets the same factor subtracted and becomes PI/4.
     */
    public static double foldAngle(double angle) {
        double absAngle = Math.abs(angle);
        boolean top = absAngle < Math.PI / 2;
        double factor = Math.abs(absAngle - Math.PI / 2) * 2;

        if (top)
            return angle < 0d ? angle - factor : angle + factor;
        return angle < 0d ? angle + factor : angle - factor;
    }

    /**
     * Only a difference at or below -PI is wrapped, by adding 2*PI; a difference above PI is
     * returned unchanged.
     */
    public static double subtractAngle(double value1, double value2) {
        double valueN = value1 - value2;
        if (valueN > -Math.PI)
            return valueN;
        return valueN + Math.PI * 2;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float tx = x2 - x1;
        float ty = y2 - y1;
        return (float) Math.sqrt(tx * tx + ty * ty);
    }

    public static float distance(PointF point1, PointF point2) {
        return distance(point1.x, point1.y, point2.x, point2.y);
    }

    public static void setSinTable(double[] table) {
        sinTable = table;
    }

    public static boolean hasSinTable() {
        return sinTable != null;
    }

    public static double negate(double value) {
        return value * -1d;
    }

    /**
     * Counterpart of subtractAngle: only a sum at or above PI is wrapped, by subtracting PI twice.
     */
    public static double normalizeSum(double value1, double value2) {
        double valueN = value1 + value2;
        if (valueN < Math.PI)
            return valueN;
        return valueN - Math.PI + -Math.PI;
    }

    /**
     * Double-checked locking: the volatile field is tested without the lock and again inside it,
     * so only one thread builds the table. The table is filled in a local array and published only
     * when complete, so readers never see a partly filled table.
     */
    public static final double fastCos(double value) {
        if (cosTable == null) {
            synchronized (MathUtils.class) {
                if (cosTable == null) {
                    double[] table = new double[131072];
                    for (int i = 0; i < 131072; i++) {
                        table[i] = Math.cos(i / 131072.0 * Math.PI * 2d);
                    }
                    cosTable = table;
                }
            }
        }

        // 20860.756700940907 = 131072 / (2 * PI): maps radians to a table index
        int index = ((int) (value * 20860.756700940907)) % 131072;
        // The cast truncates toward zero and % keeps the sign, so negative angles give indices
        // from -131071 to -1, which are shifted up by one period. Example: -PI/2 maps to about
        // -32768 and reads entry 98304, the cos(3*PI/2) = 0 sample.
        return index < 0 ? cosTable[index + 131072] : cosTable[index];
    }

    /**
     * Same lazy build as fastCos, over its own table with its own null checks.
     */
    public static final double fastSin(double value) {
        if (sinTable == null) {
            synchronized (MathUtils.class) {
                if (sinTable == null) {
                    double[] table = new double[131072];
                    for (int i = 0; i < 131072; i++) {
                        table[i] = Math.sin(i / 131072.0 * Math.PI * 2d);
                    }
                    sinTable = table;
                }
            }
        }

        // Samples are picked by truncation, not interpolated, so results can be off by up to one
        // step of 2*PI / 131072, about 0.000048 radians.
        int index = ((int) (value * 20860.756700940907)) % 131072;
        return index < 0 ? sinTable[index + 131072] : sinTable[index];
    }

    public static double radToDeg(double value) {
        return value * 180d / Math.PI;
    }

    public static double degToRad(double value) {
        return value * Math.PI / 180d;
    }
}
