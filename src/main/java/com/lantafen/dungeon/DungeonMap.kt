/*
 * Holds a dungeon floor as a char grid indexed [y][x] and derives pathfinding, field of view and
 * fog or wall masks from it, while subclasses supply generation, light and spawn rules. '■' is
 * solid, ' ' and '_' are floor, and '@' is passable but blocks sight. When spreadTrail turns
 * neighbouring '@' tiles into '_', onTilesChanged rebuilds blockMap, recasts the view and notifies
 * onTilesRevealed. initFov must run before the view exists, and until then fogTiles reports every
 * tile as fog.
 */
package com.lantafen.dungeon

import com.lantafen.dcore.fov.FieldOfView
import com.lantafen.dcore.generator.Point
import com.lantafen.dcore.pathfinding.TilePathFinder
import geometry.PointF
import geometry.RectF2

abstract class DungeonMap(val floor: Int, val width: Int, val height: Int) {

    val tiles = Array<CharArray>(height) { CharArray(width) }

    /**
     * Last light level seen for each player object, so updateForPlayer only reacts to changes.
     */
    private val cache = HashMap<Any, Int>()

    var blockMap: TilePathFinder? = null
        private set
    var fov: FieldOfView? = null
        private set

    var originX = 0f
    var originY = 0f

    var tileScale = 1f

    val origin
        get() = PointF(originX, originY)

    val bounds: RectF2
        get() = RectF2(
                originX, originY,
                originX + pixelWidth,
                originY + pixelHeight
        )

    /**
     * Both pixel sizes scale by GameRegistry.cameraY, so 40 tiles at 16 gives 640.
     */
    val pixelWidth: Float
        get() = width * GameRegistry.cameraY

    val pixelHeight: Float
        get() = height * GameRegistry.cameraY

    /**
     * Tiles the field of view has not shown yet, rows first.
     */
    val fogTiles: Array<BooleanArray>
        get() = Array(height) { y -> BooleanArray(width) { x -> fov?.seen?.get(y)?.get(x) != true } }

    /**
     * Solid tiles, rows first.
     */
    val wallTiles: Array<BooleanArray>
        get() = Array(height) { y -> BooleanArray(width) { x -> isSolid(x, y) } }

    abstract fun initialize()

    abstract fun update()

    abstract fun resolvePosition(position: PointF): PointF?

    abstract fun computeLightLevel(position: PointF): Int

    abstract fun getPlayerPosition(player: Any): PointF

    /**
     * There is no bounds check here, so callers must keep x in 0 until width and y in 0 until
     * height.
     */
    fun getTile(x: Int, y: Int): Char {
        return tiles[y][x]
    }

    fun setTile(x: Int, y: Int, c: Char) {
        tiles[y][x] = c
    }

    fun isOccupied(x: Int, y: Int) = getTile(x, y) == '@'

    fun isSolid(x: Int, y: Int) = getTile(x, y) == '■'

    fun isPassable(x: Int, y: Int): Boolean {
        val c = getTile(x, y)
        // Unlike isFloorTile, '@' counts here, so occupied tiles are walkable.
        return c == ' ' || c == '_' || c == '@'
    }

    /**
     * 특정 위치의 타일이 Floor 타일이면 true
     *
     * 맵 범위를 벗어나면 false
     */
    fun isFloorTile(x: Int, y: Int): Boolean {
        if (x < 0 || x > width - 1 || y < 0 || y > height - 1) return false
        val c = tiles[y][x]
        return c == ' ' || c == '_'
    }

    protected open fun onPlayerMoved(player: Any) {}

    protected open fun onTilesChanged(updatedTiles: List<Point>) {
        blockMap = TilePathFinder(tiles, true, true)

        fov?.castFrom(GameRegistry.tileCountsProvider.get())

        onTilesRevealed?.invoke(updatedTiles)
    }

    /**
     * 새로 업데이트 된 타일들
     */
    var onTilesRevealed: ((updatedTiles: List<Point>) -> Unit)? = null

    fun markExplored(x: Int, y: Int) {
        setTile(x, y, '_')
    }

    protected fun initFov() {
        blockMap = TilePathFinder(tiles, true, true)

        // Sight is blocked by any tile that is not ' ' or '_'.
        fov = FieldOfView(width, height) { x, y ->
            val c = tiles[y][x]
            c != ' ' && c != '_'
        }
    }

    /**
     * 상하좌우 네 칸 중 '@' 타일을 '_' 타일로 바꾼다.
     *
     * @return 바뀐 타일이 있으면 true
     */
    fun spreadTrail(tp: PointF): Boolean {
        // Neighbour coordinates are truncated with toInt, so tp (3,5) checks (2,5), (3,4), (4,5)
        // and (3,6).
        val ranges = arrayOf(
            PointF(tp.x - 1, tp.y),
            PointF(tp.x, tp.y - 1),
            PointF(tp.x + 1, tp.y),
            PointF(tp.x, tp.y + 1)
        )

        val updatedTiles = ArrayList<Point>()
        for (r in ranges) {
            val x = r.x.toInt()
            val y = r.y.toInt()

            if (x >= 0 && x <= width - 1 && y >= 0 && y <= height - 1) {
                if (isOccupied(x, y)) {
                    // 길 연결
                    markExplored(x, y)

                    updatedTiles.add(Point(x, y))
                }
            }
        }

        // The pathfinder and view are rebuilt only when at least one tile changed.
        if (updatedTiles.isNotEmpty()) {
            onTilesChanged(updatedTiles)

            return true
        } else {
            return false
        }
    }

    open fun updateForPlayer(player: Any) {
        fov?.castFrom(GameRegistry.tileCountsProvider.get())

        // The first call always fires onPlayerMoved because the cache has no entry yet; after that
        // it fires only when the level differs, for example going from 2 to 3.
        val c = computeLightLevel(getPlayerPosition(player))
        if (cache[player] != c) {
            cache[player] = c
            onPlayerMoved(player)
        }
    }

    abstract fun findSpawnPosition(position: PointF, range: Int, isFree: Boolean): PointF?
}
