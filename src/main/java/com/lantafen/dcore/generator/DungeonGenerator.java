/*
 * Base for generators that carve a character grid indexed grid[y][x], where '#' is solid rock.
 * Subclasses supply generate and getRooms; fill resets every cell to rock, isSolid and getExits
 * let carving code probe it, and outlineWalls can run afterwards to remark rock bordering ' '
 * cells. outlineWalls returns the generator so calls chain.
 */
package com.lantafen.dcore.generator;

import java.util.ArrayList;
import java.util.List;

public abstract class DungeonGenerator {

  protected char[][] grid;
  protected int width;
  protected int height;

  public DungeonGenerator(int width, int height) {
    this.width = width;
    this.height = height;

    grid = new char[height][width];
  }

  public abstract DungeonGenerator generate();

  /**
   * Example: at point (1,5) Left needs x=0 and x=-1 solid, but off-grid cells are never solid, so
   * Left is not offered near an edge.
   */
  protected List<Direction> getExits(Point point) {

    List<Direction> exits = new ArrayList<>();
    // A direction counts only if the next two cells that way are solid wall
    if (isSolid(point.x - 1, point.y) && isSolid(point.x - 2, point.y)) exits.add(Direction.Left);
    if (isSolid(point.x + 1, point.y) && isSolid(point.x + 2, point.y)) exits.add(Direction.Right);
    if (isSolid(point.x, point.y - 1) && isSolid(point.x, point.y - 2)) exits.add(Direction.Top);
    if (isSolid(point.x, point.y + 1) && isSolid(point.x, point.y + 2)) exits.add(Direction.Bottom);

    return exits;
  }

  protected boolean isSolid(int x, int y) {
    // Off-grid coordinates count as not solid, so getExits never points outside the grid.
    if (x < 0 || x > width - 1 || y < 0 || y > height - 1) return false;
    return grid[y][x] == '#';
  }

  protected void fill() {
    for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) grid[y][x] = '#';
  }

  public char[][] getGrid() {
    return grid;
  }

  public abstract List<Room> getRooms();

  /**
   * All eight neighbours are checked; editing in place is harmless because the test looks only for
   * ' ' neighbours and replaced cells never become ' '. Replaced cells are no longer '#', so
   * isSolid reports them as not solid.
   */
  public DungeonGenerator outlineWalls() {
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        if (grid[y][x] == '#'
            && (y > 0 && grid[y - 1][x] == ' '
                || y < height - 1 && grid[y + 1][x] == ' '
                || x > 0 && grid[y][x - 1] == ' '
                || x < width - 1 && grid[y][x + 1] == ' '
                || y > 0 && x > 0 && grid[y - 1][x - 1] == ' '
                || y > 0 && x < width - 1 && grid[y - 1][x + 1] == ' '
                || y < height - 1 && x > 0 && grid[y + 1][x - 1] == ' '
                || y < height - 1 && x < width - 1 && grid[y + 1][x + 1] == ' ')) {
          grid[y][x] = '\u25a0';
        }
      }
    }

    return this;
  }

  protected enum Direction {
    Left,
    Top,
    Right,
    Bottom,
  }
}
