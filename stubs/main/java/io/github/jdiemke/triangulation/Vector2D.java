/*
 * Stand-in for the Delaunay triangulator library io.github.jdiemke.triangulation, which no registry
 * serves: a small replacement written from its one caller (TriangulatedDungeonGenerator).
 */
package io.github.jdiemke.triangulation;

/** A point of the plane. */
public class Vector2D {
    public final double x;
    public final double y;

    public Vector2D(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
