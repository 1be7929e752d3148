/*
 * Stand-in for the Delaunay triangulator library io.github.jdiemke.triangulation (see Vector2D).
 */
package io.github.jdiemke.triangulation;

/** A triangle of three of the given points. */
public class Triangle2D {
    public final Vector2D a;
    public final Vector2D b;
    public final Vector2D c;

    public Triangle2D(Vector2D a, Vector2D b, Vector2D c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /** True when the three points lie on one line. */
    boolean isDegenerate() {
        return orientation(a, b, c) == 0;
    }

    /** Twice the signed area of p, q, r: positive when they turn left. */
    private static double orientation(Vector2D p, Vector2D q, Vector2D r) {
        return (q.x - p.x) * (r.y - p.y) - (q.y - p.y) * (r.x - p.x);
    }

    /** True when an edge of this triangle and an edge of other cross inside both. */
    boolean crosses(Triangle2D other) {
        Vector2D[] mine = {a, b, c, a}, theirs = {other.a, other.b, other.c, other.a};
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                if (orientation(mine[i], mine[i + 1], theirs[j]) * orientation(mine[i], mine[i + 1], theirs[j + 1]) < 0
                        && orientation(theirs[j], theirs[j + 1], mine[i]) * orientation(theirs[j], theirs[j + 1], mine[i + 1]) < 0)
                    return true;
        return false;
    }

    /** True when p lies strictly inside the circle through a, b and c. */
    boolean circumcircleContains(Vector2D p) {
        double ax = a.x - p.x, ay = a.y - p.y;
        double bx = b.x - p.x, by = b.y - p.y;
        double cx = c.x - p.x, cy = c.y - p.y;
        double det = (ax * ax + ay * ay) * (bx * cy - cx * by)
                - (bx * bx + by * by) * (ax * cy - cx * ay)
                + (cx * cx + cy * cy) * (ax * by - bx * ay);
        return orientation(a, b, c) > 0 ? det > 0 : det < 0;
    }
}
