/*
 * Node indexed column by column, graphHeight * x + y, matching TileGraph's node order; with height
 * 20, cell (3,5) gives 65.
 */
package com.lantafen.dcore.pathfinding;

import com.badlogic.gdx.utils.Array;

public class Tile extends Node2<Tile> {

  private int graphWidth;
  private int graphHeight;

  public Tile(int graphWidth, int graphHeight, int x, int y, char symbol, int capacity) {
    super(x, y, symbol, new Array<>(capacity));
    this.graphWidth = graphWidth;
    this.graphHeight = graphHeight;
  }

  public int getIndex() {
    return graphHeight * x + y;
  }
}
