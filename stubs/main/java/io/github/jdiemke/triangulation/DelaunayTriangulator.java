/*
 * Stand-in for the Delaunay triangulator library io.github.jdiemke.triangulation (see Vector2D):
 * every triangle of three given points whose circumcircle holds no other point and that crosses
 * no triangle already kept. That is cubic in the points (quartic with the check), which
 * suits the few room centres of a floor, and it needs no outer triangle, so no hull edge is lost
 * to rounding.
 */
package io.github.jdiemke.triangulation;

import java.util.ArrayList;
import java.util.List;

/** Delaunay triangulation of a point set. */
public class DelaunayTriangulator {
    private final List<Vector2D> points;
    private final List<Triangle2D> triangles = new ArrayList<>();

    public DelaunayTriangulator(List<Vector2D> points) {
        this.points = points;
    }

    public void triangulate() throws NotEnoughPointsException {
        triangles.clear();
        if (points == null || points.size() < 3)
            throw new NotEnoughPointsException("Less than three points in point set.");

        int n = points.size();
        for (int i = 0; i < n; i++)
            for (int j = i + 1; j < n; j++)
                for (int k = j + 1; k < n; k++) {
                    Triangle2D t = new Triangle2D(points.get(i), points.get(j), points.get(k));
                    if (t.isDegenerate())
                        continue;
                    boolean empty = true;
                    for (int m = 0; m < n && empty; m++)
                        if (m != i && m != j && m != k && t.circumcircleContains(points.get(m)))
                            empty = false;
                    if (empty && !crossesKept(t))
                        triangles.add(t);
                }
    }

    /**
     * Four or more points on one circle make empty triangles over the same area (both diagonals of
     * a square): the first one kept stands for them.
     */
    private boolean crossesKept(Triangle2D t) {
        for (Triangle2D kept : triangles)
            if (t.crosses(kept))
                return true;
        return false;
    }

    public List<Triangle2D> getTriangles() {
        return triangles;
    }
}
