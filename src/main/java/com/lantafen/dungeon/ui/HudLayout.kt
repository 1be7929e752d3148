/*
 * Computes and caches screen rectangles for the dungeon HUD: the direction pad, the action and
 * skill buttons, item slots, a row of extra buttons, and status bars. Sizes scale with
 * GameRegistry.cameraX and are read again on every access. Several rectangles are built from
 * others. In landscape the action button comes from the direction pad, the skill button comes from
 * the action button, and the status bars come from a container built off extra button 3. Each
 * method rebuilds only when its string key changes, and later calls get the same cached RectF2
 * object.
 */
package com.lantafen.dungeon.ui

import com.lantafen.dungeon.GameRegistry
import geometry.RectF2

internal object HudLayout {
  @JvmField
  var PORTRAIT = 1
  const val LANDSCAPE = 2
  /**
   * Part of the three controller cache keys, so changing it makes them rebuild on their next call;
   * the slot, status-bar and extra-button keys leave it out.
   */
  @JvmField
  var orientation = PORTRAIT

  /**
   * With cameraX 2, unitSize is 100, wideSize 200, iconSize 80 and spacing 20; the examples below
   * use these numbers.
   */
  private val unitSize: Int
    get() = (50F * GameRegistry.cameraX).toInt()
  private val wideSize: Int
    get() = (100F * GameRegistry.cameraX).toInt()
  private val iconSize: Int
    get() = (0.8F * unitSize).toInt()

  private val spacing: Int
    get() = (10F * GameRegistry.cameraX).toInt()

  // Each layout is cached together with the key it was computed for
  private var actionButtonCache: Pair<String, RectF2>? = null
  @JvmStatic
  fun actionButton(screenWidth: Int, screenHeight: Int): RectF2 {
    val cacheKey = "$screenWidth-$screenHeight-$orientation"
    if (actionButtonCache?.first != cacheKey) {
      GameRegistry.logDebug.accept("Initialize layout of action-button..")
      when(orientation) {
        PORTRAIT -> {
          // Portrait sets the left edge one unit plus spacing in from the right, above a wideSize
          // band: on 1080x1920 it spans x 960..1060, y 1600..1700, sharing its bottom with the
          // portrait direction pad.
          val right = screenWidth.toFloat() - unitSize - spacing
          val bottom = screenHeight.toFloat() - unitSize - spacing - wideSize
          actionButtonCache = cacheKey to RectF2(right, bottom, unitSize + right, unitSize + bottom)
        }
        else -> {
          // Landscape copies the direction pad and passes moveTo its right edge plus spacing and
          // its vertical centre, then sets right and bottom so the copy is a unitSize square.
          actionButtonCache = RectF2(directionMoveController(screenWidth, screenHeight)).let {
            it.moveTo(it.right + spacing, it.centerY())
            it.right = it.left + unitSize
            it.bottom = it.top + unitSize
            cacheKey to it
          }
        }
      }
    }
    return actionButtonCache!!.second
  }

  private var skillButtonCache: Pair<String, RectF2>? = null
  @JvmStatic
  fun skillButton(screenWidth: Int, screenHeight: Int): RectF2 {
    val cacheKey = "$screenWidth-$screenHeight-$orientation"
    if (skillButtonCache?.first != cacheKey) {
      GameRegistry.logDebug.accept("Initialize layout of skill-button..")
      when(orientation) {
        PORTRAIT -> {
          skillButtonCache = RectF2(actionButton(screenWidth, screenHeight)).let {
            // Shifted left by its own width plus spacing and up a third of its height: 960..1060,
            // 1600..1700 becomes 840..940, about 1566.7..1666.7.
            it.offset(0F - it.width() - spacing, 0F - it.height() / 3)
            cacheKey to it
          }
        }
        else -> {
          skillButtonCache = cacheKey to RectF2(actionButton(screenWidth, screenHeight)).let {
            // Keeps the left edge and passes moveTo a top one unit plus spacing higher.
            it.moveTo(it.left, it.top - unitSize - spacing)
            it
          }
        }
      }
    }
    return skillButtonCache!!.second
  }

  private var directionMoveCache: Pair<String, RectF2>? = null
  @JvmStatic
  fun directionMoveController(screenWidth: Int, screenHeight: Int): RectF2 {
    val cacheKey = "$screenWidth-$screenHeight-$orientation"
    if (directionMoveCache?.first != cacheKey) {
      GameRegistry.logDebug.accept("Initialize layout of direction-move-controller..")
      directionMoveCache = when(orientation) {
        PORTRAIT -> {
          val left = spacing.toFloat()
          // Top is two wideSize bands plus spacing above the bottom: on a 1920-high screen that is
          // 1500, giving x 20..220, y 1500..1700.
          val top = (screenHeight - wideSize - spacing).toFloat() - wideSize
          cacheKey to RectF2(
            left, top,
            left + wideSize, top + wideSize
          )
        }
        else -> {
          // Centres the pad horizontally; integer division halves screenWidth and wideSize before
          // the subtraction.
          val left = (screenWidth / 2 - wideSize / 2).toFloat()
          val top = (screenHeight - wideSize - spacing).toFloat() - wideSize
          cacheKey to RectF2(
            left, top,
            left + wideSize, top + wideSize
          )
        }
      }
    }
    return directionMoveCache!!.second
  }

  @JvmStatic
  fun slot(screenWidth: Int, screenHeight: Int, slotIndex: Int): RectF2 {
    val cacheKey = "$screenWidth-$screenHeight"
    if (slotCache[slotIndex]?.first != cacheKey) {
      // Slots are unitSize squares laid left to right along the bottom edge: index 2 spans x
      // 200..300, y 1820..1920.
      val left = (slotIndex * unitSize).toFloat()
      val top = (screenHeight - unitSize).toFloat()
      slotCache[slotIndex] = cacheKey to RectF2(
        left, top,
        (unitSize * (slotIndex + 1)).toFloat(), screenHeight.toFloat()
      )
    }
    return slotCache[slotIndex]!!.second
  }
  private val slotCache = mutableMapOf<Int, Pair<String, RectF2>>()

  private var statusBarContainerCache: Pair<String, RectF2>? = null
  @JvmStatic
  fun statusBarContainer(screenWidth: Int, baseTop: Float): RectF2 {
    val cacheKey = "$screenWidth-$baseTop"
    if (statusBarContainerCache?.first != cacheKey) {
      GameRegistry.logDebug.accept("Initialize layout of status-bar-container..")
      // Keeps extra button 3's top and bottom, ends spacing left of it and starts spacing from the
      // screen's left edge.
      statusBarContainerCache = RectF2(exButton(screenWidth, baseTop, 3)).let {
        it.right = it.left - spacing
        it.left = spacing.toFloat()
        cacheKey to it
      }
    }
    return statusBarContainerCache!!.second
  }

  private val statusBarCache = mutableMapOf<Int, Pair<String, RectF2>>()
  @JvmStatic
  fun statusBar(screenWidth: Int, baseTop: Float, indexed1: Int, count: Int): RectF2 {
    val cacheKey = "$screenWidth-$baseTop"
    if (statusBarCache[indexed1]?.first != cacheKey) {
      GameRegistry.logDebug.accept("Initialize layout of status-bar ${indexed1}..")
      statusBarCache[indexed1] = cacheKey to statusBarContainer(screenWidth, baseTop).let {
        val margin = 6F * GameRegistry.cameraX
        // The count bars share the container height, with a margin above, between and below them.
        // With height 80, margin 12 and count 2, each bar is 22 high; indexed1 counts from zero,
        // so bar 0 starts at top+12 and bar 1 at top+46.
        val height = (it.height() - margin * (count + 1)) / count
        val width = it.width() - margin * 2

        val left = it.left + margin
        val top = it.top + margin + (margin + height) * indexed1
        RectF2(
          left, top,
          left + width, top + height
        )
      }
    }
    return statusBarCache[indexed1]!!.second
  }

  private val exButtonCache = mutableMapOf<Int, Pair<String, RectF2>>()

  @JvmStatic
  fun exButton(screenWidth: Int, baseTop: Float, indexed: Int): RectF2 {
    val cacheKey = "$screenWidth-$baseTop"
    if (exButtonCache[indexed]?.first != cacheKey) {
      GameRegistry.logDebug.accept("Initialize layout of ex-button ${indexed}..")
      // Buttons fill leftward from the right edge, each iconSize wide with spacing between them.
      // With width 1080, index 0 spans 980..1060 and index 1 spans 880..960; the top is spacing
      // below baseTop.
      val left = (screenWidth - spacing).toFloat()
      val top = baseTop + spacing
      val size = iconSize.toFloat()
      exButtonCache[indexed] = cacheKey to RectF2(
        left - size - (size + spacing) * indexed, top,
        left - (size + spacing) * indexed, top + size
      )
    }
    return exButtonCache[indexed]!!.second
  }
}
