/*
 * Stand-in for the Delaunay triangulator library io.github.jdiemke.triangulation (see Vector2D):
 * the Bowyer-Watson algorithm.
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

        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (Vector2D p : points) {
            minX = Math.min(minX, p.x);
            minY = Math.min(minY, p.y);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
        }
        double span = Math.max(Math.max(maxX - minX, maxY - minY), 1) * 20;
        double midX = (minX + maxX) / 2, midY = (minY + maxY) / 2;
        Vector2D s1 = new Vector2D(midX - span, midY - span);
        Vector2D s2 = new Vector2D(midX + span, midY - span);
        Vector2D s3 = new Vector2D(midX, midY + span);
        triangles.add(new Triangle2D(s1, s2, s3));

        for (Vector2D p : points) {
            List<Triangle2D> bad = new ArrayList<>();
            for (Triangle2D t : triangles)
                if (t.circumcircleContains(p))
                    bad.add(t);
            List<Vector2D[]> boundary = new ArrayList<>();
            for (Triangle2D t : bad) {
                for (Vector2D[] edge : new Vector2D[][] {{t.a, t.b}, {t.b, t.c}, {t.c, t.a}}) {
                    boolean shared = false;
                    for (Triangle2D other : bad)
                        if (other != t && other.hasVertex(edge[0]) && other.hasVertex(edge[1]))
                            shared = true;
                    if (!shared)
                        boundary.add(edge);
                }
            }
            triangles.removeAll(bad);
            for (Vector2D[] edge : boundary)
                triangles.add(new Triangle2D(edge[0], edge[1], p));
        }
        triangles.removeIf(t -> t.hasVertex(s1) || t.hasVertex(s2) || t.hasVertex(s3));
    }

    public List<Triangle2D> getTriangles() {
        return triangles;
    }
}
