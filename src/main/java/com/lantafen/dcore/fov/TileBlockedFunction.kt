/*
 * Every maze character except space and underscore blocks sight, read as maze[y][x].
 */
package com.lantafen.dcore.fov

class TileBlockedFunction(private val maze: Array<CharArray>) : (Int, Int) -> Boolean {
    override fun invoke(x: Int, y: Int): Boolean {
        val tile = maze[y][x]
        return tile != ' ' && tile != '_'
    }

}
