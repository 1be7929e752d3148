/*
 * Holds the shadow spans gathered during one octant scan. FieldOfView checks each new cell with
 * isCovered and adds visible blockers with addShadow. Spans stay sorted by start slope and are
 * merged by changing existing spans in place. isFullyShadowed reports when one span covers the
 * whole octant.
 */
package com.lantafen.dcore.fov

class ShadowList {
    val shadows = mutableListOf<ShadowSpan>()

    // keeps the list sorted by start slope, merging the new shadow with overlapping neighbours
    fun addShadow(shadow: ShadowSpan) {
        val count = shadows.size
        var index = 0
        // The insertion index is the first span whose start is not below the new start.
        while (index < count && shadows[index].startSlope < shadow.startSlope) {
            ++index
        }

        var overlappingPrevious: ShadowSpan? = null
        // Overlap uses strict comparisons, so spans that only touch are kept apart; for example
        // [0,0.5] and [0.5,0.75] stay two entries.
        if (index > 0 && shadows[index - 1].endSlope > shadow.startSlope) {
            overlappingPrevious = shadows[index - 1]
        }

        var overlappingNext: ShadowSpan? = null
        if (index < shadows.size && shadows[index].startSlope < shadow.endSlope) {
            overlappingNext = shadows[index]
        }

        when {
            overlappingNext != null -> {
                when {
                    overlappingPrevious != null -> {
                        // The new span bridges both neighbours: the previous span takes the next
                        // span's end and the next span is removed, so the new span's own end is
                        // not used.
                        overlappingPrevious.endSlope = overlappingNext.endSlope
                        overlappingPrevious.endPos = overlappingNext.endPos
                        shadows.removeAt(index)
                    }

                    else -> {
                        // Only the next span overlaps, so it is stretched back to the new start.
                        overlappingNext.startSlope = shadow.startSlope
                        overlappingNext.startPos = shadow.startPos
                    }
                }
            }

            overlappingPrevious != null -> {
                overlappingPrevious.endSlope = shadow.endSlope
                overlappingPrevious.endPos = shadow.endPos
            }

            else -> {
                shadows.add(index, shadow)
            }
        }
    }

    /**
     * Exact float checks: a start of 0 only comes from col 0 cells and an end of 1 only from cells
     * where col equals row.
     */
    val isFullyShadowed get() = shadows.size == 1 && shadows[0].startSlope == 0f && shadows[0].endSlope == 1f

    /**
     * A projection split across two separate adjacent spans counts as not covered, because each
     * span is tested alone.
     */
    fun isCovered(projection: ShadowSpan): Boolean {
        shadows.forEach {
            if(it.covers(projection)) return true
        }
        return false
    }
}
