/*
 * Computes which tiles are visible from one or more sources by shadowcasting, and remembers every
 * tile ever seen. castFrom builds a separate grid for each source through computeVisibility, which
 * scans all eight octants with scanOctant. Each octant cell is mapped to a grid offset by
 * transformOctant and turned into a slope span by spanForCell. A fresh ShadowList then decides
 * whether that span is already covered. visible is rewritten on every castFrom, while seen is only
 * ever set to true. tileBlocked alone decides which tiles stop sight.
 */
package com.lantafen.dcore.fov

import com.lantafen.dcore.generator.Point
import com.lantafen.dcore.generator.Rect2

class FieldOfView(private val width: Int, private val height: Int, private val tileBlocked: (x: Int, y: Int) -> Boolean) {
    val visible = Array(height) { BooleanArray(width) }
    val seen = Array(height) { BooleanArray(width) }

    fun castFrom(from: List<Pair<Point, Int>>) {
        // One full width-by-height grid per source, where each Pair holds the origin and the
        // radius; memory grows with the number of sources.
        val visibility = Array(from.size) { computeVisibility(from[it].first, from[it].second) }

        for (y in 0 until height) {
            for (x in 0 until width) {
                // A tile is visible when any source sees it.
                visible[y][x] = visibility.any { it[y][x] }
                if(visible[y][x]) {
                    seen[y][x] = true
                }
            }
        }
    }

    private fun computeVisibility(origin: Point, radius: Int): Array<BooleanArray> {
        val visibility = Array(height) { BooleanArray(width) }
        for (octant in 0..7) {
            scanOctant(origin, octant, radius, visibility)
        }

        // The octant scan starts at row 1, so the origin is set here; the origin must lie inside
        // the grid or this index throws.
        visibility[origin.y][origin.x] = true
        return visibility
    }

    // shadowcasting over one octant, row by row outward from the origin
    private fun scanOctant(origin: Point, octant: Int, radius: Int, visibility: Array<BooleanArray>): List<ShadowSpan> {
        val shadows = ShadowList()
        // Once the octant's shadows merge into the single span 0..1, the remaining cells are
        // marked dark without projecting them.
        var fullShadow = false
        val bounds = Rect2(0, 0, width, height)
        // Rows count steps along the octant's main axis, so the radius limits that axis distance
        // rather than a circular one; a radius of 0 or less scans nothing.
        for(row in 1..radius) {
            val firstTile = transformOctant(row, 0, octant)
            // The col 0 tile is the straight-axis one; if it is outside the grid, every later row
            // is outside too, so the octant stops.
            if(!bounds.containsPoint(origin.x + firstTile.x, origin.y + firstTile.y)) {
                break
            }
            for(col in 0..row) {
                val abs = transformOctant(row, col, octant)
                val absPoint = Point(origin.x + abs.x, origin.y + abs.y)
                // Columns move outward along the minor axis, so once one is outside the grid the
                // rest of the row is as well.
                if(!bounds.containsPoint(absPoint.x, absPoint.y)) {
                    break
                }

                if(fullShadow) {
                    visibility[absPoint.y][absPoint.x] = false
                }else {
                    val projection = spanForCell(row, col)
                    val visible = !shadows.isCovered(projection)
                    visibility[absPoint.y][absPoint.x] = visible

                    // Only visible blocking tiles add shadow, because a hidden blocker already
                    // lies inside an existing span.
                    if (visible && tileBlocked(absPoint.x, absPoint.y))  {
                        shadows.addShadow(projection)
                        fullShadow = shadows.isFullyShadowed
                    }
                }
            }
        }

        // computeVisibility ignores this returned list; only the filled grid is used.
        return shadows.shadows
    }

    /**
     * Start slope is col/(row+2) and end slope is (col+1)/(row+1), and the points keep each
     * fraction as (numerator, denominator); for example row 1, col 0 gives 0..0.5, and row 2, col
     * 2 gives 0.5..1.
     */
    fun spanForCell(i: Int, j: Int): ShadowSpan {
        return ShadowSpan((j.toFloat() / (i + 2).toFloat()), ((j + 1).toFloat() / (i + 1).toFloat()), Point(j, i + 2), Point(j + 1, i + 1))
    }

    /**
     * Maps octant-local (row, col) to an offset from the origin, so one scan routine covers all
     * directions; octant 0 goes toward negative y spreading to positive x, and any octant outside
     * 0..7 throws Error.
     */
    fun transformOctant(row: Int, col: Int, octant: Int): Point {
        return when (octant) {
            0 -> Point(col, -row)
            1 -> Point(row, -col)
            2 -> Point(row, col)
            3 -> Point(col, row)
            4 -> Point(-col, row)
            5 -> Point(-row, col)
            6 -> Point(-row, -col)
            7 -> Point(-col, -row)
            else -> throw Error()
        }
    }

}
