/*
 * Edge whose cost reads the graph's orthogonal and origin fields: 1 if orthogonal or the target
 * shares origin's row or column, else √2.
 */
package com.lantafen.dcore.pathfinding;

import com.badlogic.gdx.ai.pfa.DefaultConnection;

public class GridConnection extends DefaultConnection<Tile> {

  static final float diagonalCost = (float) Math.sqrt(2);
  TileGraph graph;

  public GridConnection(TileGraph graph, Tile fromNode, Tile toNode) {
    super(fromNode, toNode);
    this.graph = graph;
  }

  @Override
  public float getCost() {
    if (graph.orthogonal) return 1;
    return getToNode().x == graph.origin.x || getToNode().y == graph.origin.y ? 1 : diagonalCost;
  }
}
