/*
 * A slope interval with each end also stored as a point; covers is inclusive at both ends.
 */
package com.lantafen.dcore.fov

import com.lantafen.dcore.generator.Point

class ShadowSpan(var startSlope: Float, var endSlope: Float, var startPos: Point, var endPos: Point) {
    fun covers(other: ShadowSpan): Boolean {
        return startSlope <= other.startSlope && endSlope >= other.endSlope
    }
}
