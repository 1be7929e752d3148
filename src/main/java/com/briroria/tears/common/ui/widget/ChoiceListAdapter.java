/*
 * Supplies a SimpleListView with one row per PlayerNotice in the shared choices array, so getCount
 * and getItem follow that array's current contents. Each row is a bordered table holding the
 * title, a separator, the wrapped description and a button. The button's handler is an
 * ItemClickListener that keeps this adapter and later reads its context and onSelect to deliver
 * the chosen notice.
 */
package com.briroria.tears.common.ui.widget;

import com.lantafen.dungeon.obj.catalog.PlayerNotice;
import com.lantafen.gdx.Messages;
import com.lantafen.gdx.drawable.RectOutlineDrawable;
import com.lantafen.gdx.widget.SimpleListView;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.briroria.tears.battle.GameApplication;
import com.kotcrab.vis.ui.widget.Separator;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisTextButton;

import functional.Acceptor;

class ChoiceListAdapter extends SimpleListView.ListAdapter<PlayerNotice> {
    /**
     * Supplies the padding used for spacing inside the row and, tripled, for the button.
     */
    final SpeciesSettingView settingView;
    final Array<PlayerNotice> choices;
    final GameApplication context;
    final Acceptor<PlayerNotice> onSelect;

    ChoiceListAdapter(SpeciesSettingView view, Array<PlayerNotice> choices, GameApplication context,
                        Acceptor<PlayerNotice> onSelect) {
        settingView = view;
        this.choices = choices;
        this.context = context;
        this.onSelect = onSelect;
    }

    @Override
    public int getCount() {
        return choices.size;
    }

    @Override
    public PlayerNotice getItem(int i) {
        return choices.get(i);
    }

    @Override
    public Actor getView(PlayerNotice choice) {
        // A non-null action marks the notice as locked; the listener runs it instead of selecting
        // the notice.
        final Runnable action = choice.getAction();
        Table spare = new VisTable();
        spare.pad(settingView.padding);
        spare.setBackground(new RectOutlineDrawable(context.getShapeRenderer(), Color.WHITE));

        Table subspare = new VisTable();
        subspare.add(new VisLabel(choice.getTitle())).expandX().fill();
        subspare.row();
        subspare.add(new Separator()).padBottom(settingView.padding).expandX().fill();
        subspare.row();
        Label label;
        subspare.add(label = new VisLabel(choice.getDescription())).expandX().fill();
        // Wrapping lets a long description break across lines within the width that expandX gives
        // the column.
        label.setWrap(true);
        spare.add(subspare).expandX().fill();

        // Empty cell that acts as a fixed gap between the text column and the button.
        spare.add().width(settingView.padding);

        final TextButton btn;
        // The label key depends only on whether an action exists: null gives the first key,
        // non-null the second.
        spare.add(btn = new VisTextButton(
                Messages.translate(action == null ? "선택" : "잠김"))).align(Align.center);
        btn.addListener(new ItemClickListener(this, action, choice));
        btn.pad(settingView.padding * 3f);
        return spare;
    }
}
