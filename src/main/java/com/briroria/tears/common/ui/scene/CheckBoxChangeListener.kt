/*
 * Copies a checkbox's state into its MultiSelectScene's selections at the entry's index whenever
 * the box changes.
 */
package com.briroria.tears.common.ui.scene

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
import com.kotcrab.vis.ui.widget.VisCheckBox

class CheckBoxChangeListener(
    private val checkBox: VisCheckBox,
    private val index: Int,
    private val owner: SelectionListAdapter,
    private val value: Any
) : ChangeListener() {
    override fun changed(event: ChangeEvent, actor: Actor) {
        // The index comes from the adapter's indexOf over items, and selections holds one entry
        // per item.
        owner.owner.selections[index] = checkBox.isChecked
    }
}
