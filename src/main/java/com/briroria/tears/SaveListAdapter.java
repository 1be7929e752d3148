/*
 * Feeds the launcher's game list into a RecyclerView: the first row starts a new game and every
 * later row shows one saved game. Rows read the launcher's games list, date format and save
 * manager directly, so that state must be filled before binding. Tapping any row points the save
 * manager at that entry's directory and launches TearsMainActivity, marked as a continuation when
 * save data exists; each saved row's menu button offers deletion through DeleteSaveRunnable.
 */
package com.briroria.tears;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantafen.android.ui.ActionMenus;
import com.lantafen.dungeon.obj.catalog.SkillCatalog;
import com.lantafen.gdx.Messages;
import com.briroria.tears.androidplatform.ui.AppUI;
import lib.common.util.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 게임 데이터 표시를 위한 어댑터
 */
class SaveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	final TearsLauncherActivity activity;
	final Context context;
	
	SaveListAdapter(TearsLauncherActivity _activity, Context _context) {
		super();
		
		activity = _activity;
		context = _context;
	}
	
	@Override
	public int getItemCount() {
		// The row count equals the games list size, so an empty list shows no rows at all, not
		// even the new-game row.
		return activity.games.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		// The layout resource id doubles as the view type, so onCreateViewHolder inflates viewType
		// directly and rows of the two kinds are never recycled into each other.
		return position == 0 ? R.layout.view_new_game : R.layout.view_saved_game;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// attachToRoot is false because RecyclerView attaches the item itself; the parent is still
		// passed so the layout params are built for it.
		View layout = inflater.inflate(viewType, parent, false);
		
		return new SaveListViewHolder(this, layout);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// 데이터 바인딩
		GamePlayMetadata metadata = activity.games.get(position);
		View view = holder.itemView;
		
		// 텍스트
		if(position == 0) {
			// 신규 게임에 대한 추가 처리
			TextView text = view.findViewById(R.id.info_text);
			text.setText(Messages.translate("새로운모험시작"));
			AppUI.setStyleTextSizeNormal(text);
		} else {
			// 저장 데이터에 대한 텍스트 처리
			if(metadata.isValidMetadata()){
				// 메타데이터가 문제 없는 경우 - 일반 텍스트 표시
				String infoText = SkillCatalog.labelOf(metadata.getPlayerDisposition())
						+ '\n' + SkillCatalog.nameOf(metadata.getPlayerSpecies());
				
				TextView text = view.findViewById(R.id.info_text_large);
				AppUI.setStyleTextSizeNormal(text);
				text.setText(infoText);
			} else {
				((TextView) view.findViewById(R.id.info_text_large)).setText("");
			}
			TextView smallText = view.findViewById(R.id.info_text_small);
			AppUI.setStyleTextSizeSmall(smallText);
			// The last-played time comes from the save manager for this entry's directory and is
			// formatted with the launcher's date format.
			smallText.setText(activity.dateFormat.format(activity.saveManager.getLastPlayed(context, metadata.getSaveDirectory())));
			// 보조버튼
			view.findViewById(R.id.game_data_menu).setOnClickListener((View menuView) -> {
				List<ActionItem> actions = new ArrayList<>();
				actions.add(new ActionItem(
						Messages.translate("게임데이터삭제"),
						new DeleteSaveRunnable(SaveListAdapter.this, context, metadata)));
				ActionMenus.showActionMenu(menuView, actions, Gravity.RIGHT);
				
			});
		}
		
		// Click action
		view.setOnClickListener((View savedGameView) -> {
			// 게임 실행/이어하기
			activity.saveManager.setSaveDirectory(metadata.getSaveDirectory());
			// Asked after setSaveDirectory. isSaveDataExists gets no directory of its own.
			boolean hasSaveData = activity.saveManager.isSaveDataExists(context);
			Intent fooIntent = new Intent(context, TearsMainActivity.class);
			// Without save data the extra is left out entirely rather than set to false.
			if(hasSaveData) {
				fooIntent.putExtra("exkey_continue", true);
			}
			activity.startActivity(fooIntent);
			// Finishing the launcher after starting the game means pressing back in the game does
			// not return to this list.
			activity.finish();
		});
	}
}
