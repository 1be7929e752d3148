package com.lantafen.dungeon.gdxui.widget

import com.lantafen.dungeon.dataholder.EquippableItem
import com.lantafen.dungeon.dataholder.UsableItem
import com.lantafen.gdx.widget.DetailToggleItem
import ktx.scene2d.vis.KVisTable

/**
 * An item's row in its view, which the row's buttons act on: the view, the item and its toggle item.
 */
class ConsumableItemRow(
    val outer: ConsumableItemInventoryView,
    val itemData: UsableItem,
    val toggleItem: DetailToggleItem<KVisTable, KVisTable>
)

class ConsumableItemUseHolder(val outer: ConsumableItemRow)

class ConsumableItemToggleHolder(val outer: ConsumableItemRow)

class WearableItemRow(
    val outer: WearableItemInventoryView,
    val itemData: EquippableItem,
    val toggleItem: WearableItemInventoryView.DetailToggleItemForWearableItem
)

class WearableItemEquipHolder(val outer: WearableItemRow)

class WearableItemGroupToggleHolder(val outer: WearableItemRow)

class WearableItemToggleHolder(val outer: WearableItemRow)
