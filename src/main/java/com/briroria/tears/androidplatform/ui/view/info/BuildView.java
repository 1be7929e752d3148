/*
 * A "Build" tab that lists what can be built on one tile. The list is headed by a summary of the
 * town's residents by type and the player's remaining gold. The header is HTML with each count in
 * yellow. The rows come from BuildingListAdapter, which receives the state, the tile and the
 * callback to run after each build.
 */
package com.briroria.tears.androidplatform.ui.view.info;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.TextView;

import com.lantafen.gdx.Messages;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.core.Config;
import com.briroria.tears.engine.object.town.TownState;

import geometry.PointF;

public class BuildView extends InfoView {

	public BuildView(
			Context context,
			final CurrentState cs,
			final PointF tile,
			final Runnable onBuilded) {
		super(context);
		
		int padding = (int) Config.scaled(5);
		setPadding(padding, padding, padding, padding);
		

		TextView tvState = new TextView(context);
		tvState.setPadding(0, padding, 0, padding);
		// The size is in raw pixels taken from Config.iconScale, not in scaled points.
		tvState.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.iconScale);
		TownState rs = cs.getTown().getTownState();
		// The counts and the gold are read once, when the view is constructed.
		StringBuffer sb = new StringBuffer();
		sb.append(Messages.translate("주민") + " : ");
		sb.append(Messages.translate("건달")
				+ " - <font color='yellow'>"
				+ rs.getResidentSpinebasherCount()
				+ "</font>, ");
		sb.append(Messages.translate("예술가")
				+ " - <font color='yellow'>"
				+ rs.getResidentArtistCount()
				+ "</font>, ");
		sb.append(Messages.translate("상인")
				+ " - <font color='yellow'>"
				+ rs.getResidentMerchantCount()
				+ "</font>, ");
		sb.append(Messages.translate("기술자")
				+ " - <font color='yellow'>"
				+ rs.getResidentEngineerCount()
				+ "</font>, ");
		sb.append(Messages.translate("아가씨")
				+ " - <font color='yellow'>"
				+ rs.getResidentGirlCount()
				+ "</font><br>");
		sb.append(Messages.translate("골드") + " : <font color='yellow'>"
				+ cs.getRemaining() + "</font>");
		tvState.setText(Html.fromHtml(sb.toString()));
		
		ListView lv = new ListView(context);
		// The header is added before setAdapter, the order that older ListView versions require
		// for header views.
		lv.addHeaderView(tvState);
		lv.setAdapter(new BuildingListAdapter(cs, tile, onBuilded));
		
		addView(lv);
	}
	
	@Override
	public String getTitle() {
		return "Build";
	}

}
