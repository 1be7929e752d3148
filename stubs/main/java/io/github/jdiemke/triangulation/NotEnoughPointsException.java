/*
 * Stand-in for the Delaunay triangulator library io.github.jdiemke.triangulation (see Vector2D).
 */
package io.github.jdiemke.triangulation;

/** Thrown when fewer than three points are given to triangulate. */
public class NotEnoughPointsException extends Exception {
    public NotEnoughPointsException(String message) {
        super(message);
    }
}
