/*
 * Builds a two-column, scrollable table of hero and town figures from the CurrentState passed in.
 * The constructor reads the hero and town once, so the table shows values as of construction and
 * is not refreshed later. Each section starts with a yellow header row from addMergedRow, followed
 * by label/value rows from addRow, and an empty row separates the two sections. Both helpers
 * append to the table in call order, so call order is screen order. addRow reads the padding
 * field, which must be set before the first row is added.
 */
package com.briroria.tears.androidplatform.ui.view.info;

import android.content.Context;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lantafen.dungeon.Tuning;
import com.lantafen.gdx.Messages;
import com.briroria.tears.androidplatform.ui.AppUI;
import com.briroria.tears.core.Config;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.town.Town;
import com.briroria.tears.player.StartingHero;

public class StatusExView extends InfoView {

    /**
     * Five scaled units converted to whole pixels, used for the outer padding and for each label
     * cell.
     */
    private int padding;

    public StatusExView(Context context, CurrentState currentState) {
        super(context);

        StartingHero hero = currentState.getPlayer();
        Town town = currentState.getTown();
        padding = (int) Config.scaled(5.0F);
        setPadding(padding, padding, padding, padding);

        TableLayout tableLayout = new TableLayout(context);
        // Column 1 is the value column. It takes any spare width, while the label column stays as
        // wide as its longest label.
        tableLayout.setColumnStretchable(1, true);

        // The font tag is HTML, which addMergedRow parses; addRow would show the tag as plain
        // text.
        addMergedRow(tableLayout, "<font color='yellow'>" + Messages.translate("영웅") + "</font>");
        addRow(tableLayout, Messages.translate("레벨"), hero.getLevel() + "");
        addRow(tableLayout, Messages.translate("에테르"), hero.getAether() + "");
        // Same rule as the status list: exp against Tuning.timeBonus(level + 1) until
        // Tuning.getMaxCount(), then "Max Level".
        addRow(tableLayout, Messages.translate("경험포인트"),
                hero.getExp() + " / " +
                        (hero.getLevel() < Tuning.getMaxCount() ?
                                Tuning.timeBonus(hero.getLevel() + 1) + " (Next Level)" :
                                "Max Level")
        );
        addRow(tableLayout, Messages.translate("힘"), hero.getStrength() + "");
        addRow(tableLayout, Messages.translate("체력"), hero.getStamina() + "");
        addRow(tableLayout, Messages.translate("민첩"), hero.getAgility() + "");
        addRow(tableLayout, Messages.translate("회피"), hero.getDodge() + "");
        addRow(tableLayout, Messages.translate("지능"), hero.getIntelligence() + "");
        addRow(tableLayout, Messages.translate("스피드"), (int) hero.getSpeed() + "");
        addRow(tableLayout, Messages.translate("행운"), hero.getLuck() + "");
        addRow(tableLayout, Messages.translate("히트포인트"),
                (int) hero.getHitPoint() + " / " +
                        (int) hero.getMaxHitPoint()
        );
        addRow(tableLayout, Messages.translate("매직포인트"),
                (int) hero.getMagicPoint() + " / " +
                        (int) hero.getMaxMagicPoint()
        );
        addRow(tableLayout, Messages.translate("마력회복"), (int) hero.getMagicPointRecovery() + "");
        addRow(tableLayout, Messages.translate("공격포인트"), (int) hero.getAttackPoint() + "");
        addRow(tableLayout, Messages.translate("방어포인트"), (int) hero.getDefencePoint() + "");
        // Blank spacer row between the hero and town sections.
        addRow(tableLayout, "", "");

        addMergedRow(tableLayout, "<font color='yellow'>" + Messages.translate("마을") + "</font>");
        addRow(tableLayout, Messages.translate("레벨"), town.getLevel() + "");
        // Tile counts are joined as width x height, so 12 and 8 give "12x8".
        addRow(tableLayout, Messages.translate("영역"), town.getTileWCount() + "x" + town.getTileHCount());
        // Gold is read from the currentState argument rather than from a singleton.
        addRow(tableLayout, Messages.translate("골드"), currentState.getRemaining() + "");
        addRow(tableLayout, Messages.translate("주민") + " - " + Messages.translate("건달"),
                town.getTownState().getResidentSpinebasherCount() + "");
        addRow(tableLayout, Messages.translate("주민") + " - " + Messages.translate("예술가"),
                town.getTownState().getResidentArtistCount() + "");
        addRow(tableLayout, Messages.translate("주민") + " - " + Messages.translate("상인"),
                town.getTownState().getResidentMerchantCount() + "");
        addRow(tableLayout, Messages.translate("주민") + " - " + Messages.translate("기술자"),
                town.getTownState().getResidentEngineerCount() + "");
        addRow(tableLayout, Messages.translate("주민") + " - " + Messages.translate("아가씨"),
                town.getTownState().getResidentGirlCount() + "");
        addRow(tableLayout, Messages.translate("주민") + " - " + Messages.translate("폐인"),
                town.getTownState().getResidentCrockCount() + "");

        // A ScrollView takes a single child, so the whole table goes inside it and long tables
        // scroll.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(tableLayout);
        addView(scrollView);
    }

    /**
     * Adds a header row whose single cell spans both columns (span = 2). The label is parsed as
     * HTML and gets no padding.
     */
    private void addMergedRow(TableLayout table, String label) {
        Context context = table.getContext();
        TableRow tableRow = new TableRow(context);
        TextView tvRow = new TextView(context);

        AppUI.setStyleTextSizeNormal(tvRow);
        tvRow.setText(Html.fromHtml(label));

        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT
        );

        layoutParams.span = 2;
        tableRow.addView(tvRow, layoutParams);

        table.addView(
                tableRow,
                new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT
                )
        );
    }

    /**
     * Adds one label/value row, with both texts shown as plain strings. Only the label cell gets
     * padding.
     */
    private void addRow(TableLayout table, String label, String value) {
        Context context = table.getContext();
        TableRow tableRow = new TableRow(context);
        TextView tvRow = new TextView(context);

        AppUI.setStyleTextSizeNormal(tvRow);
        tvRow.setPadding(padding, padding, padding, padding);
        tvRow.setText(label);
        tableRow.addView(tvRow,
                new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT
                )
        );

        tvRow = new TextView(context);
        AppUI.setStyleTextSizeNormal(tvRow);
        tvRow.setText(value);
        tableRow.addView(
                tvRow,
                new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT
                )
        );

        table.addView(tableRow,
                new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT
                )
        );
    }

    @Override
    public String getTitle() {
        // Title comes from the same translated key that StatusView uses.
        return Messages.translate("상태");
    }
}
