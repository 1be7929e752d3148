/*
 * Feeds an expandable list of the player's item categories, with one group per non-empty category
 * and one row per item. Rows mark worn gear, colour names by kind and describe identified
 * wearables. Tapping a row opens an inline action bar whose entries depend on the item type: use,
 * enhance, equip or unequip, discard and cancel. Actions change the player's state through
 * CurrentState and then call uiUpdateData to reload the categories. The exception is use when the
 * pane has a close callback, which runs that callback instead. uiUpdateData must run before the
 * adapter is attached, because list starts null.
 */
package com.briroria.tears.androidplatform.ui.view.info;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lantafen.android.tool.DisplayUtils;
import com.lantafen.android.ui.ActionMenus;
import com.lantafen.dungeon.obj.effect.Effect;
import com.lantafen.dungeon.obj.item.ConsumableItem;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.dungeon.obj.item.WearableItem;
import com.lantafen.dungeon.obj.item.ItemList;
import com.lantafen.dungeon.obj.item.protector.Protector;
import com.lantafen.dungeon.obj.item.weapon.Weapon;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.briroria.tears.R;
import com.briroria.tears.TearsMainActivity;
import com.briroria.tears.androidplatform.ui.AppUI;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.core.Config;

import lib.common.util.ActionItem;

import java.util.ArrayList;
import java.util.List;

class ItemListAdapter extends BaseExpandableListAdapter {
	
	private List<ItemList<? extends Item>> list;
	
	private TearsMainActivity ma;
	private ItemView iv;
	private CurrentState cs;

	public ItemListAdapter(TearsMainActivity ma, CurrentState cs, ItemView iv) {
		this.ma = ma;
		this.iv = iv;
		this.cs = cs;
	}
	
	@Override
	public Item getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Packs both positions into one number: group 2, child 5 gives 2005.
		return groupPosition * 1000 + childPosition;
	}

	@Override
	public View getChildView(
			final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final Context context = parent.getContext();
		// Texts are inflated and sized only for a fresh row; recycled rows are fully rebound
		// below.
		if(convertView == null) {
			convertView = View.inflate(context, R.layout.item, null);
			AppUI.setStyleTextSizeNormal((TextView)convertView.findViewById(R.id.state));
			AppUI.setStyleTextSizeNormal((TextView)convertView.findViewById(R.id.title));
			AppUI.setStyleTextSizeSmall((TextView)convertView.findViewById(R.id.additionalDesc));
		}
		final Item item = getChild(groupPosition, childPosition);
		TextView tvState = (TextView)convertView.findViewById(R.id.state);
		final boolean isWearable = item instanceof WearableItem;
		if(isWearable && ((WearableItem)item).isWorn()) {
			tvState.setText(Html.fromHtml("<font color='yellow'>[E]</font> "));
			tvState.setVisibility(View.VISIBLE);
		} else {
			tvState.setText("");
			tvState.setVisibility(View.GONE);
		}
		
		TextView tvTitle = (TextView)convertView.findViewById(R.id.title);
		String title = item.getKnownName();
		// Named wearables take the first colour even when they also carry effects; the green
		// colour needs both effects and identification.
		if(isWearable && Item.TYPE_NAMED.equals(item.getType())) {
			title = String.format("<font color='#ffb36d'>%s</font>", title);
		} else if(isWearable && ObjectChecks.isNotEmpty(item.getEffects()) && item.isIdentified()) {
			title = String.format("<font color='green'>%s</font>", title);
		}
		tvTitle.setText(Html.fromHtml(title));
		
		TextView tvDesc = (TextView)convertView.findViewById(R.id.additionalDesc);
		// Only identified wearables get the stats line. Every other item hides it with GONE, so it
		// takes no space.
		if(isWearable && item.isIdentified()) {
			StringBuffer desc = new StringBuffer();
			desc.append("☆"+item.getRarity() + " ");
			if(item instanceof Weapon && item.getAttackAdj() != 0F) {
				// The cast truncates, so an adjustment of 0.256 shows as 25%.
				desc.append(Messages.translate("약_공격") + " " + (int)(item.getAttackAdj() * 100) + "% ");
			}
			if(item instanceof Protector && item.getDefenceAdj() != 0F) {
				desc.append(Messages.translate("약_방어") + " " + (int)(item.getDefenceAdj() * 100) + "% ");
			}
			desc.append(Messages.translate("약_견고") + " " + (int)(item.getSolidity() * 100) + "% ");
			// Shows remaining over total: a durability of 10 with 3 damage shows 7/10.
			desc.append(Messages.translate("약_내구") + " " + (item.getDurability() - item.getDamaged()) + "/" + item.getDurability() + " ");	
			List<Effect> effs = item.getEffects();
			if(ObjectChecks.isNotEmpty(effs)) {
				desc.append("<br>");
				for(int i = 0; i < effs.size(); i++) {
					desc.append("+ " + effs.get(i).describe(item));
					// The line break goes only between effects, so the text never ends with an
					// empty line.
					if(i < effs.size() - 1) {
						desc.append("<br>");	
					}
				}
			}
			tvDesc.setText(Html.fromHtml(desc.toString()));
			tvDesc.setVisibility(View.VISIBLE);
		} else {
			tvDesc.setText("");
			tvDesc.setVisibility(View.GONE);
		}
		ViewGroup vgMenu = (ViewGroup)convertView.findViewById(R.id.menu);
		// Returning true consumes every touch on the menu area, so neither the area's own handling
		// nor its parents' ever see it.
		vgMenu.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		final ViewGroup defaultMenu = vgMenu;
		final Runnable cancelMenu = new Runnable() {
			@Override
			public void run() {
				defaultMenu.setVisibility(View.GONE);
				defaultMenu.removeAllViews();
			}
		};
		// This runs on every bind, so a recycled row never keeps the previous item's open menu.
		cancelMenu.run();
		convertView.findViewById(R.id.btn);
		convertView.findViewById(R.id.ctnrInner).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The action list is rebuilt on each tap, so labels such as equip or unequip
				// reflect the item's state at that moment.
				List<ActionItem> list = new ArrayList<ActionItem>();
				if(item instanceof ConsumableItem) {
					list.add(new ActionItem(Messages.translate("사용"), new Runnable() {
						public void run() {
							cancelMenu.run();
							// With a close callback the window closes; without one the list is
							// reloaded in place.
							Runnable onClose = iv.getOnClose();
							if(onClose != null) {
								onClose.run();
							} else {
								uiUpdateData();
							}
							cs.getPlayer().consume((ConsumableItem)item);
						}
					}));
				} else if(item instanceof WearableItem) {
					final WearableItem wearableItem = (WearableItem)item;
					final int effectCount = wearableItem.getEffectCount();
					// Enhancement is offered only while the effect count is below both the item's
					// rarity and Config.maxItemCount.
					if(wearableItem.isIdentified()
							&& effectCount < wearableItem.getRarity()
							&& effectCount < Config.maxItemCount) {
						ActionItem strengthen = new ActionItem(Messages.translate("강화"), new Runnable() {
							@Override
							public void run() {
								// The price is recounted at click time as the number of effects
								// squared, so 3 effects cost 9 ether.
								int effCount = wearableItem.getEffectCount();
								long price = effCount * effCount;
								if(cs.getPlayer().getAether() >= price) {
									cs.getPlayer().consumeAether(price);
									// Adds one random effect, then reloads the list so the row
									// shows it.
									cs.getActions().addRandomEffects(wearableItem, 1);
									uiUpdateData();
								} else {
									// When ether is short nothing changes, and a dialog names the
									// price needed.
									cs.getMessageBox().showDialog(
											Messages.translate("알림"),
											Messages.translate("이장비를강화하기위해서{0}에테르가필요합니다", price), null);
								}
							}
						});
						// This only greys the entry; the click still runs. For example, 2 effects
						// greys it when ether is under 4.
						if(cs.getPlayer().getAether() < effectCount * effectCount) {
							strengthen.setColor(Color.GRAY);
						}
						list.add(strengthen);
					}
					list.add(new ActionItem(Messages.translate(wearableItem.isWorn() ? "장비해제" : "장비"), new Runnable() {
						@Override
						public void run() {
							// The same entry equips or unequips the item by flipping its worn
							// flag.
							cs.getPlayer().getItems().toggleWorn(wearableItem);
							cancelMenu.run();
							uiUpdateData();
						}
					}));
				}
				list.add(new ActionItem(Messages.translate("버리기"), new Runnable() {
					@Override
					public void run() {
						// A worn item is refused with a message, and the menu stays open.
						if(item instanceof WearableItem && ((WearableItem)item).isWorn()) {
							ma.showMessage(Messages.translate("장비하고있는아이템은버릴수없습니다"));
							return;
						}
						cs.getPlayer().getItems().discard(item);
						ma.showMessage(Messages.translate("{0}를버렸습니다", item.getKnownName()));
						cancelMenu.run();
						uiUpdateData();
					}
				}));
				list.add(new ActionItem(Messages.translate("취소"), cancelMenu));
				// The entries are joined into one TextView with this separator and right-aligned
				// over the row.
				final String delimeter = "  |  ";
				TextView box = ActionMenus.createActionTextView(context, list, delimeter);
				AppUI.setStyleTextSizeNormal(box);
				box.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				((ViewGroup)defaultMenu).addView(box, p);
				defaultMenu.setVisibility(View.VISIBLE);
			}
		});
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return getGroup(groupPosition).size();
	}

	@Override
	public ItemList<? extends Item> getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(
			int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final Context context = parent.getContext();
		if(convertView == null) {
			TextView tv = new TextView(context);
			convertView = tv;
			tv.setTextColor(Color.WHITE);
			AppUI.setStyleTextSizeNormal(tv);
			int pad = DisplayUtils.dpToPx(context, 10);
			// The left padding is four times the padding on the other sides.
			tv.setPadding(pad * 4, pad, pad, pad);
		}
		ItemList<? extends Item> itemList = getGroup(groupPosition);
		((TextView)convertView).setText(itemList.getName());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids come from positions, and those positions shift when uiUpdateData drops emptied
		// categories.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are not selectable; taps go through the inner container's click listener instead.
		return false;
	}
	
	public void uiUpdateData() {
		// Replaces the groups with a fresh list, so emptied categories disappear, then redraws the
		// list.
		list = cs.getPlayer().getItems().nonEmptyCategories();
		notifyDataSetChanged();
	}

}
