/*
 * Turns a character map indexed tiles[y][x] into a pathfinding graph: one Tile per cell, stored
 * column by column, each linked to those of its up to four orthogonal neighbours that are
 * walkable. The public orthogonal and origin fields are read by every GridConnection whenever its
 * cost is asked for.
 */
package com.lantafen.dcore.pathfinding;

import com.badlogic.gdx.ai.pfa.Connection;
import com.badlogic.gdx.utils.Array;

public class TileGraph implements Grid<Tile> {

  protected Array<Tile> nodes;
  private char[][] tiles;
  private int width;
  private int height;
  public boolean orthogonal;
  public Tile origin;

  /**
   * tiles needs at least one row, and every row is taken to have the first row's length.
   */
  public TileGraph(char[][] tiles) {
    this.tiles = tiles;
    width = tiles[0].length;
    height = tiles.length;
    nodes = new Array<>(width * height);

    orthogonal = false;
    origin = null;

    for (int x = 0; x < width; x++) {
      for (int y = 0; y < height; y++) {
        nodes.add(new Tile(width, height, x, y, tiles[y][x], 4));
      }
    }

    // Runs only after all tiles exist, because connect finds neighbours through getNode.
    for (int x = 0; x < width; x++) {
      int column = height * x;
      for (int y = 0; y < height; y++) {
        Tile node = nodes.get(column + y);
        if (x > 0) connect(node, -1, 0);
        if (y > 0) connect(node, 0, -1);
        if (x < width - 1) connect(node, 1, 0);
        if (y < height - 1) connect(node, 0, 1);
      }
    }
  }

  private void connect(Tile node, int dx, int dy) {
    Tile neighbor = getNode(node.x + dx, node.y + dy);
    if (!Node2.isWalkable(neighbor)) return;
    node.getConnections().add(new GridConnection(this, node, neighbor));
  }

  @Override
  public Tile getNode(int x, int y) {
    return nodes.get(x * height + y);
  }

  @Override
  public Array<Connection<Tile>> getConnections(Tile fromNode) {
    return fromNode.getConnections();
  }

  @Override
  public int getIndex(Tile node) {
    return node.getIndex();
  }

  @Override
  public int getNodeCount() {
    return nodes.size;
  }
}
