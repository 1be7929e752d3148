/*
 * Feeds the player's status to a list as label/value pairs. initData builds one string per stat,
 * joining a translated label and its value with TOKKEN. getItem splits an entry back into its two
 * parts, and getView shows them in a PropertyView, creating one only when no recycled view is
 * given. initData runs in the constructor and must be called again, followed by a notify, to show
 * changed stats.
 */
package com.briroria.tears.androidplatform.ui.view.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lantafen.dungeon.Tuning;
import com.lantafen.gdx.Messages;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.player.StartingHero;

import java.util.ArrayList;
import java.util.List;

class StatusAdapter extends BaseAdapter {

    /**
     * Separator between label and value. split reads it as a regular expression, but these
     * characters have no special meaning there, so it matches literally.
     */
    private static final String TOKKEN = "@#H@";
    private StartingHero player;
    private List<String> data;

    public StatusAdapter(StartingHero player) {
        this.player = player;
        initData();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String[] getItem(int position) {
        return data.get(position).split(TOKKEN);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ui = convertView;

        // This adapter creates only PropertyView rows, so a recycled view passes the cast below.
        if (ui == null) {
            ui = new PropertyView(parent.getContext());
        }

        String[] item = getItem(position);

        ((PropertyView) ui).uiSetData(item[0], item[1]);
        return ui;
    }

    public void initData() {
        // A new list is made on each call, so repeated calls never pile up duplicate rows.
        data = new ArrayList<String>();

        // Gold comes from the CurrentState singleton, not from the player passed in.
        data.add(Messages.translate("골드") + TOKKEN + CurrentState.getInstance().getRemaining());
        data.add(Messages.translate("레벨") + TOKKEN + player.getLevel());
        // Below Tuning.getMaxCount(), shows current exp against Tuning.timeBonus(level + 1). At
        // level 3, for example, it reads "exp / timeBonus(4) (Next Level)"; at the limit or above
        // it reads "Max Level".
        data.add(Messages.translate("경험포인트") + TOKKEN +
                        player.getExp() + " / " +
                        (player.getLevel() < Tuning.getMaxCount() ?
                                Tuning.timeBonus(player.getLevel() + 1) + " (Next Level)" :
                                "Max Level")
        );
        // The (int) casts drop any fractional part, so 12.9 shows as 12.
        data.add(Messages.translate("히트포인트") + TOKKEN +
                        (int) player.getHitPoint() + " / " +
                        (int) player.getMaxHitPoint()
        );
        data.add(Messages.translate("매직포인트") + TOKKEN +
                        (int) player.getMagicPoint() + " / " +
                        (int) player.getMaxMagicPoint()
        );
        data.add(Messages.translate("공격포인트") + TOKKEN + (int) player.getAttackPoint());
        data.add(Messages.translate("방어포인트") + TOKKEN + (int) player.getDefencePoint());
        data.add(Messages.translate("힘") + TOKKEN + player.getStrength());
        data.add(Messages.translate("체력") + TOKKEN + player.getStamina());
        data.add(Messages.translate("민첩") + TOKKEN + player.getAgility());
        data.add(Messages.translate("회피") + TOKKEN + player.getDodge());
        data.add(Messages.translate("지능") + TOKKEN + player.getIntelligence());
        data.add(Messages.translate("스피드") + TOKKEN + (int) player.getSpeed());
        data.add(Messages.translate("행운") + TOKKEN + player.getLuck());
    }
}
