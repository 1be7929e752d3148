/*
 * Estimates distance as |dx| + |dy|; (1,2) to (4,0) gives 5.
 */
package com.lantafen.dcore.pathfinding;

import com.badlogic.gdx.ai.pfa.Heuristic;

public class ManhattanHeuristic<N extends Node2<N>> implements Heuristic<N> {
  @Override
  public float estimate(N node, N endNode) {
    return Math.abs(endNode.x - node.x) + Math.abs(endNode.y - node.y);
  }
}
