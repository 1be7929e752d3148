/*
 * Binds the buildings available at the current place into rows, each with a name, an HTML
 * requirements line and a build button. The list of specs is fetched once in the constructor. Each
 * getView call re-reads the built counts and the canBuild check, so redrawing after a build
 * updates them. A button click builds the spec on the given tile, redraws the rows and then runs
 * the caller's callback.
 */
package com.briroria.tears.androidplatform.ui.view.info;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.lantafen.gdx.Messages;
import com.briroria.tears.battle.BattlePlace;
import com.briroria.tears.place.PlaceHelper;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.core.Config;
import com.briroria.tears.engine.object.town.BuildingSpec;

import geometry.PointF;

import java.util.List;

class BuildingListAdapter extends BaseAdapter {
	
	/**
	 * A static counter hands out ids in declaration order: title 777, desc 778, button 779. They
	 * only need to be distinct within one row, because each lookup runs on the row view.
	 */
	private static int VIEW_ID_START = 777;
	private static final int VIEW_ID_TITLE = VIEW_ID_START++;
	private static final int VIEW_ID_DESC = VIEW_ID_START++;
	private static final int VIEW_ID_BTN = VIEW_ID_START++;
	
	private CurrentState cs;
	private PointF tile;
	private List<BuildingSpec> buildables;
	private Runnable onBuilded;
	
	public BuildingListAdapter(CurrentState cs, PointF tile, Runnable onBuilded) {
		this.cs = cs;
		this.tile = tile;
		// A snapshot of the buildable specs for the current place, which is never fetched again.
		buildables = PlaceHelper.INSTANCE.getBuildings(cs.getCurrentPlace(), cs);
		this.onBuilded = onBuilded;
	}

	@Override
	public int getCount() {
		return buildables.size();
	}
	
	@Override
	public BuildingSpec getItem(int position) {
		return buildables.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		// The row structure is built only for a fresh view; recycled rows skip this and are
		// rebound below.
		if(convertView == null) {
			LinearLayout ll = new LinearLayout(context);
			convertView = ll;
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setGravity(Gravity.CENTER_VERTICAL);
			
			LinearLayout llWeightLabel = new LinearLayout(context);
			llWeightLabel.setOrientation(LinearLayout.VERTICAL);
			LayoutParams lpWeightLabel = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Weight 1 lets the label column take the spare width, while the button, at weight 0,
			// keeps its natural size.
			lpWeightLabel.weight = 1F;
			ll.addView(llWeightLabel, lpWeightLabel);
			
			TextView tvTitle = new TextView(context);
			tvTitle.setId(VIEW_ID_TITLE);
			tvTitle.setTextColor(Color.WHITE);
			llWeightLabel.addView(tvTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			
			TextView tvDesc = new TextView(context);
			tvDesc.setId(VIEW_ID_DESC);
			tvDesc.setTextColor(Color.WHITE);
			tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.iconScale);
			llWeightLabel.addView(tvDesc, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			
			Button btn = new Button(context);
			btn.setId(VIEW_ID_BTN);
			btn.setText(Messages.translate("건설"));
			LayoutParams lpBtn = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lpBtn.weight = 0F;
			ll.addView(btn, lpBtn);
		}
		final BuildingSpec bs = getItem(position);
		final BattlePlace bp = cs.getCurrentPlace();
		
		((TextView)convertView.findViewById(VIEW_ID_TITLE)).setText(bs.getName());

		StringBuffer desc = new StringBuffer();
		desc.append(bs.getDescription() + "<br>");

		// A limit of 0 or less hides the built count; with a limit of 3 and one already built,
		// this adds "1/3 ".
		if(bs.getLimit() > 0) {
			desc.append(PlaceHelper.INSTANCE.getBuildingCount(bp, bs.getBuildingClass()) + "/" + bs.getLimit() + " ");
		}
		desc.append("(");
		// Each resident requirement appears only when it is above zero. Gold always appears, and
		// the town level only when it is above 1. A spec needing 2 artists and 50 gold therefore
		// lists just those two entries inside the brackets.
		if(bs.getRequiredSpinebasherCount() > 0) {
			desc.append(" " + Messages.translate("건달") + " - <font color='yellow'>" + bs.getRequiredSpinebasherCount() + "</font> "); 
		}
		if(bs.getRequiredArtistCount() > 0) {
			desc.append(" " + Messages.translate("예술가") + " - <font color='yellow'>" + bs.getRequiredArtistCount() + "</font> "); 
		}
		if(bs.getRequiredEngineerCount() > 0) {
			desc.append(" " + Messages.translate("기술자") + " - <font color='yellow'>" + bs.getRequiredEngineerCount() + "</font> "); 
		}
		if(bs.getRequiredMerchantCount() > 0) {
			desc.append(" " + Messages.translate("상인") + " - <font color='yellow'>" + bs.getRequiredMerchantCount() + "</font> "); 
		}
		if(bs.getRequiredGirlCount() > 0) {
			desc.append(" " + Messages.translate("아가씨") + " - <font color='yellow'>" + bs.getRequiredGirlCount() + "</font> ");
		}
		desc.append(" " + Messages.translate("골드") + " - <font color='yellow'>" + bs.getCost() + "</font> ");
		if(bs.getRequiredLevel() > 1) {
			desc.append(" " + Messages.translate("마을레벨") + " - <font color='yellow'>" + bs.getRequiredLevel() + "</font> ");
		}
		desc.append(")");
		((TextView)convertView.findViewById(VIEW_ID_DESC)).setText(Html.fromHtml(desc.toString()));
		
		Button btn = (Button)convertView.findViewById(VIEW_ID_BTN);
		btn.setEnabled(bs.canBuild(bp, cs.getTown().getTownState(), cs.getPlayer()));
		// A new listener is set on every bind, which ties a recycled button to this row's spec.
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Building comes first, so that notifyDataSetChanged redraws the counts and
				// enabled states from the new state; the callback runs after that.
				PlaceHelper.INSTANCE.buildAt(bp, bs, tile);
				notifyDataSetChanged();
				onBuilded.run();
			}
		});
		return convertView;
	}

}
