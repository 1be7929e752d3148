/*
 * Indexed graph whose nodes can also be fetched by coordinates.
 */
package com.lantafen.dcore.pathfinding;

import com.badlogic.gdx.ai.pfa.indexed.IndexedGraph;

public interface Grid<N extends Node2<N>> extends IndexedGraph<N> {

    public N getNode(int x, int y);
}
