/*
 * Path that exposes each node's grid coordinates as a vector for smoothing.
 */
package com.lantafen.dcore.pathfinding;

import com.badlogic.gdx.ai.pfa.DefaultGraphPath;
import com.badlogic.gdx.ai.pfa.SmoothableGraphPath;
import com.badlogic.gdx.math.Vector2;

public class SmoothPath<N extends Node2<N>> extends DefaultGraphPath<N>
    implements SmoothableGraphPath<N, Vector2> {

  private Vector2 position = new Vector2();

  /**
   * Returns one shared Vector2 that every call overwrites, so callers must copy it before asking
   * for another index.
   */
  @Override
  public Vector2 getNodePosition(int index) {
    N node = nodes.get(index);
    return position.set(node.x, node.y);
  }

  @Override
  public void swapNodes(int index1, int index2) {
    nodes.set(index1, nodes.get(index2));
  }

  @Override
  public void truncatePath(int newLength) {
    nodes.truncate(newLength);
  }
}
