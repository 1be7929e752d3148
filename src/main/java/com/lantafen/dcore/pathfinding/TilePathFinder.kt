/*
 * Runs gdx-ai indexed A* over a TileGraph built from the tile characters. The constructor makes
 * the graph orthogonal when diagonals are off, and builds the finder and a line-of-sight
 * PathSmoother. findPath looks up both nodes, stores the start as graph.origin and searches with a
 * Manhattan heuristic. It smooths the result only if smoothPaths is set. Each call uses a new
 * SmoothPath.
 */
package com.lantafen.dcore.pathfinding

import com.lantafen.dcore.generator.Point
import com.badlogic.gdx.ai.pfa.PathSmoother
import com.badlogic.gdx.ai.pfa.indexed.IndexedAStarPathFinder
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.Array as GdxArray

class TilePathFinder(private val tiles: Array<CharArray>, private val allowDiagonal: Boolean, private val smoothPaths: Boolean) {

    private val graph = TileGraph(tiles)
    private val pathFinder: IndexedAStarPathFinder<Tile>
    private val smoother: PathSmoother<Tile, Vector2>
    private val heuristic = ManhattanHeuristic<Tile>()

    init {
        graph.orthogonal = !allowDiagonal
        // false turns off gdx-ai's collection of search metrics.
        pathFinder = IndexedAStarPathFinder(graph, false)
        smoother = PathSmoother<Tile, Vector2>(LineOfSightDetector<Tile>(graph))
    }

    fun findPath(fromTile: Point, toTile: Point): GdxArray<Tile> {

        val path: SmoothPath<Tile> = SmoothPath<Tile>().apply { clear() }

        val startNode = graph.getNode(fromTile.x, fromTile.y)
        val endNode = graph.getNode(toTile.x, toTile.y)

        graph.origin = startNode
        pathFinder.searchNodePath(startNode, endNode, heuristic, path)

        // Smoothing changes the path in place, removing in-between nodes that the line-of-sight
        // detector lets it skip.
        if (smoothPaths) smoother.smoothPath(path)

        return path.nodes
    }
}
