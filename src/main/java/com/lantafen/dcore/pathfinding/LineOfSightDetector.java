/*
 * Answers line-of-sight queries with Bresenham's line algorithm: collides walks each cell between
 * the ray's truncated endpoints, both ends included, and returns true at the first cell that
 * Node2.isWalkable rejects.
 */
package com.lantafen.dcore.pathfinding;

import com.badlogic.gdx.ai.utils.Collision;
import com.badlogic.gdx.ai.utils.Ray;
import com.badlogic.gdx.ai.utils.RaycastCollisionDetector;
import com.badlogic.gdx.math.Vector2;

public class LineOfSightDetector<N extends Node2<N>> implements RaycastCollisionDetector<Vector2> {

  Grid<N> grid;

  public LineOfSightDetector(Grid<N> grid) {
    this.grid = grid;
  }

  @Override
  public boolean collides(Ray<Vector2> ray) {
    int x0 = (int) ray.start.x;
    int y0 = (int) ray.start.y;
    int x1 = (int) ray.end.x;
    int y1 = (int) ray.end.y;
    // Steep lines are transposed so x is the axis stepped once per cell; getNode(y, x) below
    // undoes the swap.
    boolean isSteep = Math.abs(y1 - y0) > Math.abs(x1 - x0);
    if (isSteep) {
      int t1 = x0;
      int t0 = y0;

      y0 = t1;
      x0 = t0;

      int t2 = x1;
      int t3 = y1;
      y1 = t2;
      x1 = t3;
    }
    // Swapping the endpoints lets the loop always step x upward.
    if (x0 > x1) {
      int t1 = x0;
      int t2 = x1;

      x0 = t2;
      x1 = t1;

      int t3 = y0;
      int t4 = y1;
      y0 = t4;
      y1 = t3;
    }
    int deltaX = x1 - x0;
    int deltaY = Math.abs(y1 - y0);
    int error = 0;
    int deltaError = deltaY;
    int yStep;
    int y = y0;
    if (y0 < y1) {
      yStep = 1;
    } else {
      yStep = -1;
    }
    int x = x0;
    while (x <= x1) {
      Node2 tile;
      if (isSteep) {
        tile = grid.getNode(y, x);
      } else {
        tile = grid.getNode(x, y);
      }
      if (!Node2.isWalkable(tile)) {
        return true;
      }
      // Example from (0,0) to (4,2): deltaX 4, deltaY 2, so y steps whenever twice the error
      // reaches 4, checking (0,0), (1,1), (2,1), (3,2), (4,2).
      error += deltaError;
      if (2 * error >= deltaX) {
        y += yStep;
        error -= deltaX;
      }
      x++;
    }
    return false;
  }

  @Override
  public boolean findCollision(Collision<Vector2> outputCollision, Ray<Vector2> inputRay) {
    throw new UnsupportedOperationException();
  }
}
