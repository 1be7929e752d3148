/*
 * Launcher screen: it sets up libGDX file access and the app environment, shows a dismissible
 * splash, wires the about and journal buttons, and lists save slots in a RecyclerView.
 * createNewSave always puts one fresh, empty slot directory first in games. Each later call tries
 * to delete the previous empty slot, so only one unused directory remains at a time. onCreate
 * makes the first slot without redrawing, and onResume makes a new one and redraws the list.
 */
package com.briroria.tears;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.tool.RandomUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.briroria.tears.androidplatform.AppEnvironment;
import com.briroria.tears.androidplatform.AppWorker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class TearsLauncherActivity extends TearsBaseActivity {
	List<GamePlayMetadata> games;
	SaveManager saveManager;
	/**
	 * Four-digit year and a 24-hour clock.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	private RecyclerView gameListView;
	/**
	 * Directory made by the latest createNewSave call; the next call tries to delete it.
	 */
	private File emptySaveDirectory;

	void createNewSave(final Context context, boolean rerender) {
		// File.delete removes a directory only while it is still empty, so a used slot is kept.
		if (emptySaveDirectory != null) {
			emptySaveDirectory.delete();
		}
		List<GamePlayMetadata> metadata = saveManager.listSaveStates(context);
		File directory = saveManager.getGamesDirectory(context);
		File newSavePath;

		// Random 32-character names are drawn until one is found that does not exist yet; that
		// directory is created and remembered as the empty slot.
		for (;;) {
			newSavePath = new File(
					directory.getAbsolutePath()
					+ File.separator + RandomUtils.randomString(32));
			if (newSavePath.exists()) {
				continue;
			}

			newSavePath.mkdirs();
			emptySaveDirectory = newSavePath;
			break;
		}

		GamePlayMetadata newSave = new GamePlayMetadata();
		newSave.setSaveDirectory(newSavePath);

		// Index 0 puts the fresh empty slot ahead of the saves returned by listSaveStates.
		metadata.add(0, newSave);
		games = metadata;

		if (rerender) {
			gameListView.getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Sets libGDX's global file access from this activity's assets, with external storage off
		// (false).
		Gdx.files = new DefaultAndroidFiles(getAssets(), this, false);

		AppEnvironment.init(this);

		this.saveManager = SaveManager.getInstance();

		ViewGroup rootView = (ViewGroup) View.inflate(this, R.layout.activity_launcher, null);

		// If building the splash view fails, the error is logged and the launcher goes on without
		// it; tapping the splash hides it.
		try {
			final SplashView splashView = new SplashView(this, this);
			splashView.setOnClickListener(v -> v.setVisibility(View.GONE));
			rootView.addView(
					splashView, new CoordinatorLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT
					)
			);
		} catch (Throwable e) {
			DebugLog.exception(e);
		}

		TearsLauncherActivity self = this;
		setContentView(rootView);
		findViewById(R.id.btnSystem).setOnClickListener(v -> {
			startActivity(new Intent(self, NewAppAboutActivity.class));
		});
		findViewById(R.id.btnJournal).setOnClickListener(v -> {
			AppWorker.getInstance().showMonsterListOnWebView(this, null);
		});

		// rerender must stay false here because gameListView is assigned only below, together with
		// its adapter.
		createNewSave(this, false);

		gameListView = findViewById(R.id.gameList);
		gameListView.setHasFixedSize(true);

		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
		gameListView.setLayoutManager(layoutManager);

		RecyclerView.Adapter adapter = new SaveListAdapter(this, this);
		gameListView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// onResume also runs right after onCreate; the slot made there is removed again if still
		// empty.
		createNewSave(this, true);
		AppWorker.getInstance().initialize(this);
	}
}
