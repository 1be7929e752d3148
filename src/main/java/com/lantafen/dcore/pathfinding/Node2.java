/*
 * Immutable grid cell holding coordinates and a map symbol, plus a connection list passed in by
 * the constructor and returned as is. Only ' ', '_' and '@' count as walkable, so '#' blocks.
 */
package com.lantafen.dcore.pathfinding;

import com.badlogic.gdx.ai.pfa.Connection;
import com.badlogic.gdx.utils.Array;

public abstract class Node2<N extends Node2<N>> {

  public final int x;
  public final int y;
  public final char symbol;
  protected Array<Connection<N>> connections;

  public Node2(int x, int y, char symbol, Array<Connection<N>> connections) {
    this.x = x;
    this.y = y;
    this.symbol = symbol;
    this.connections = connections;
  }

  public static boolean isWalkable(Node2 node) {
    return node.symbol == ' '
        || node.symbol == '_'
        || node.symbol == '@';
  }

  public Array<Connection<N>> getConnections() {
    return connections;
  }
}
