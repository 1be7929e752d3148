/*
 * Hosts the running game: it builds the CurrentState, the SurfaceRenderer touch controller and a
 * root RelativeLayout whose first child is the game container, and it implements the listener,
 * dialog and overlay callbacks the game calls. Overlays are extra children of rootLayout above
 * index 0. uiSetOverlay swaps one in while hiding the message menu and deactivating touch, and
 * clearing the overlays reactivates touch. Game start runs through the callback given to
 * gameState.start, which loads or clears the save, applies debug settings and sets the starting
 * place. Pausing stops input and rendering and saves through saveGameIfNeeded.
 */
package com.briroria.tears;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.InputState;
import com.lantafen.dungeon.dataholder.Talking;
import com.lantafen.dungeon.obj.skill2.Skill;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.briroria.tears.androidplatform.AppEnvironment;
import com.briroria.tears.androidplatform.AppWorker;
import com.briroria.tears.androidplatform.ui.AppUI;
import com.briroria.tears.androidplatform.ui.Overlayable;
import com.briroria.tears.battle.BattlePlace;
import com.briroria.tears.battle.RenderSurface;
import com.briroria.tears.battle.SurfaceRenderer;
import com.briroria.tears.battle.TileAssetLoader;
import com.briroria.tears.game.view.DialogHost;
import com.briroria.tears.common.ui.view.MessageListView;
import com.briroria.tears.common.ui.view.OverLayerContainerView;
import com.briroria.tears.core.Config;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.core.ValueHolder;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;
import com.briroria.tears.engine.object.town.Town;
import com.briroria.tears.engine.object.world.TownWorld;
import com.briroria.tears.stage.GameConfig;
import com.briroria.tears.stage.StageListener;
import com.briroria.tears.player.StartingHero;

import lib.common.util.Observable;
import geometry.PointF;

public class TearsMainActivity extends TearsBaseActivity
	implements StageListener, DialogHost, Overlayable, AndroidFragmentApplication.Callbacks {
	/**
	 * Child 0 of rootLayout; it is assigned only after its constructor returns, so the overlay
	 * supplier in onCreate checks it for null.
	 */
	OverLayerContainerView gameContainer;

	/**
	 * Index 0 holds gameContainer; every child above it counts as an overlay for isOverlayed and
	 * getOverlayed.
	 */
	private RelativeLayout rootLayout;
	/**
	 * Hidden while an overlay is set and shown again only through uiClearOverlay.
	 */
	private MessageListView menuView;

	// game objects
	CurrentState gameState;
	/**
	 * Turned inactive while an overlay or the exit prompt is up, and active again when they are
	 * cleared or cancelled.
	 */
	RenderSurface touchController;
	private SaveManager saveManager;

	/**
	 * The list's item clicks go to a MessageItemClickListener holding this activity, the renderer
	 * and the line padding.
	 */
	private MessageListView createMenuView(Context context, final RenderSurface game, final int padding) {
		MessageListView menu = new MessageListView(this, null);
		menu.setOnItemClickListener(new MessageItemClickListener(this, context, menu, padding, game));
		return menu;
	}

	private void clearOverlays(boolean activate) {
		// Removes every child after index 0, leaving only gameContainer; for example, with two
		// overlays (count 3) one pass removes both.
		while (rootLayout.getChildCount() > 1) {
			rootLayout.removeViews(1, rootLayout.getChildCount() - 1);
		}

		if (activate) {
			menuView.setVisibility(View.VISIBLE);
		}
		// Touch is reactivated even when activate is false; uiSetOverlay turns it off again right
		// after.
		touchController.setActive(true);
	}

	private void saveGameIfNeeded() {
		boolean doSave;

		// A missing gameOver flag counts as not over.
		Boolean gameOver = GameRegistry.flagsProvider.get().get("gameOver");
		doSave = gameOver == null || !gameOver;

		if (doSave) {
			// Saving is also skipped while the place returned by weaponAttackMultiplier is the
			// small cave portal.
			ActionPlace place = gameState.getPlayer().weaponAttackMultiplier();
			doSave = !(
					place instanceof DungeonPortal &&
							Config.smallCaveId.equals(place.getName2())
			);
		}

		if (doSave) {
			saveManager.saveGame(this, gameState);
		}

		// Runs whether or not the game was saved.
		AppEnvironment.syncToLocalConfiguration(this);
	}

	/**
	 * Shows t as the only overlay, above a right-aligned button row; a button is added only when
	 * its label has text, so with both labels empty there are no buttons.
	 */
	public void showOverlayDialog(
			View t, String positiveButtonLabel, Runnable positiveButtonTask,
			String negativeButtonLabel, Runnable negativeButtonTask)
	{
		LinearLayout superContainer = new LinearLayout(this);

		superContainer.setBackgroundColor(AppEnvironment.ARGB_OVERLAY_BACKGROUND);
		superContainer.setOrientation(LinearLayout.VERTICAL);
		superContainer.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		// A bottom padding of 150 scaled units keeps the content and the buttons off the bottom
		// edge.
		superContainer.setPadding(
				0, 0, 0,
				(int) Config.scaled(150.0f)
		);

		LinearLayout contentContainer = new LinearLayout(this);
		contentContainer.setOrientation(LinearLayout.VERTICAL);
		contentContainer.setGravity(Gravity.BOTTOM);

		LinearLayout.LayoutParams containerLayout = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
		);
		// Weight 1 gives the content container all spare height; its BOTTOM gravity places t just
		// above the footer.
		containerLayout.weight = 1.0f;
		superContainer.addView(contentContainer, containerLayout);

		LinearLayout.LayoutParams childLayout = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
		);
		childLayout.weight = 0.0f;
		contentContainer.addView(t, childLayout);

		LinearLayout footer = new LinearLayout(this);
		footer.setOrientation(LinearLayout.HORIZONTAL);
		footer.setGravity(Gravity.RIGHT);

		LinearLayout.LayoutParams footerLayout = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
		);
		footerLayout.weight = 0.0f;
		superContainer.addView(footer, footerLayout);

		// buttons
		if (ObjectChecks.hasText(positiveButtonLabel)) {
			Button button = new Button(this);
			AppUI.setStyleTextSizeNormal(button);
			button.setText(positiveButtonLabel);
			button.setOnClickListener(new RunnableClickListener(this, positiveButtonTask));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
			);
			params.weight = 0.0f;
			footer.addView(button, params);
		}
		if (ObjectChecks.hasText(negativeButtonLabel)) {
			Button button = new Button(this);
			AppUI.setStyleTextSizeNormal(button);
			button.setText(negativeButtonLabel);
			button.setOnClickListener(new ActionClickListener(this, negativeButtonTask));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
			);
			params.weight = 0.0f;
			footer.addView(button, params);
		}

		uiSetOverlay(superContainer);
	}

	@Override
	public void onPlaceEntered(BattlePlace world, boolean startsEvent) {
	}

	@Override
	public void onStateLoaded(CurrentState state) {
		AppWorker.getInstance().showMonsterListOnWebView(this, state);
	}

	@Override
	public void onFloorChanged(DungeonPortal place, int newFloor) {
	}

	@Override
	public void showDialog(PointF target) {
		// Builds and installs the build overlay on the UI thread through BuildViewRunnable.
		runOnUiThread(new BuildViewRunnable(this, this, target));
	}

	@Override
	public void showMessage(CharSequence message) {
		// Messages that arrive before menuView exists are dropped.
		if (menuView == null) { return; }
		menuView.addMessage(message);
	}

	@Override
	public void runOnUi(Runnable task) {
		// Shows an item picker over the inventory entries built from the player's skills; choosing
		// one calls placeOnFloor with its id, then runs task when it is not null.
		final CurrentState state = gameState;
		state.getScreen().showItemPicker(
				state.getInventory().buildEntries(state.getPlayer().getSkills()),
				(e) -> {
					state.getPlayer().placeOnFloor(e.getId(), state);
					if (task != null) { task.run(); }
				}
		);
	}

	@Override
	public void showConfirm(String caption, String message, Runnable onOkButtonClick) {
		// Wraps caption and message into a one-speech Talking shown with showShop; onOkButtonClick
		// may be null, as onBackPressed passes.
		Talking dialog = new Talking();
		dialog.addSpeaking(new Talking.Speaking(caption, null, message));

		CurrentState gameState = this.gameState;
		gameState.getScreen().showShop(dialog, onOkButtonClick);
	}

	@Override
	public void showChoice(
			String caption, String messageText, Runnable choiceOne, Runnable choiceTwo)
	{
		// Builds the two-choice dialog on the UI thread.
		runOnUiThread(new InfoDialogRunnable(
				this, this, caption, messageText, choiceOne, choiceTwo
		));
	}

	@Override
	public void dismiss() {
		runOnUiThread(new MessageOverlayBuilder(this, this));
	}

	@Override
	public void dismissThen(Runnable task) {
		// Shows a slot picker over inventory defaults built with a supplier returning null; the
		// chosen id goes to setSpecies, then task runs when it is not null.
		final CurrentState state = gameState;
		state.getScreen().showSlotPicker(
				state.getInventory().buildDefaults(() -> null),
				(e) -> {
					state.getPlayer().setSpecies(e.getId());
					if (task != null) { task.run(); }
				}
		);
	}

	@Override
	public void onReset() {
		AppUI.uiGotoPlayStore(this);
	}

	@Override
	public void exit() {}

	@Override
	public View getOverlayed() {
		// Returns the topmost overlay, or null when only gameContainer is present.
		return isOverlayed() ? rootLayout.getChildAt(rootLayout.getChildCount() - 1) : null;
	}

	@Override
	public boolean isOverlayed() {
		return rootLayout.getChildCount() > 1;
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while any overlay is shown.
		if (isOverlayed()) { return; }

		Runnable runnable = () -> {
			CurrentState state = gameState;

			// Touch stays off while the exit prompt is up; the negative button and cancelling turn
			// it back on.
			touchController.setActive(false);

			// Inside the small cave, exit skips the prompt; if that place is a DungeonPortal,
			// saveGameIfNeeded skips the save and only syncs configuration.
			if (Config.smallCaveId.equals(state.getPlayer().weaponAttackMultiplier().getName2())) {
				saveGameIfNeeded();

				finish();
				// The process ends right after finish, so saving has to come before it.
				System.exit(0);
			} else {
				new AlertDialog.Builder(this)
						.setTitle(Messages.translate("알림"))
						.setMessage(Html.fromHtml(Messages.translate("게임을종료하시겠습니까")))
						.setPositiveButton(
								Messages.translate("예"), (dialog, which) -> {
									saveGameIfNeeded();

									finish();
									System.exit(0);
								}
						)
						.setNegativeButton(
								Messages.translate("취소"), (dialog, which) -> touchController.setActive(true)
						)
						.setOnCancelListener(dialog -> touchController.setActive(true))
						.create().show();
			}
		};

		// Outside debug mode, back only shows a notice while the town has attackers; the notice
		// has no OK action, so nothing exits.
		if (GameConfig.debugMode || !gameState.getWorld().hasTownAttackers()) {
			runnable.run();
		} else {
			showConfirm(
					Messages.translate("알림"),
					Messages.translate("마을이공격받고있는동안에는게임을중단할수없습니다"),
					null
			);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		AppEnvironment.init(this);

		final TearsMainActivity self = this;
		// Line spacing truncated to whole pixels for the menu's click listener.
		final int padding = (int) Config.lineSpacing;
		// Starts true and becomes false only when a continued save loads; it is read by the start
		// callback and handed to OverlayWaitThread.
		final Observable<Boolean> startNewGame = new Observable<>(true);
		final Observable<Boolean> startComplete = new Observable<>(false);

		AppEnvironment.getSystemId(this);

		// Stays 0 when the package info cannot be read.
		int appVersion = 0;
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			appVersion = info.versionCode;
		} catch (Exception e) {
			DebugLog.exception(e);
		}

		this.saveManager = SaveManager.getInstance();

		TileAssetLoader assetLoader = TileAssetLoader.getInstance();
		assetLoader.setAssetManager(getAssets());

		this.gameState = new CurrentState(
				appVersion, assetLoader,
				new ValueHolder(new SoundEffects(this))
		);
		this.touchController = new SurfaceRenderer(gameState);

		rootLayout = new RelativeLayout(this);
		// menuView has to exist before gameContainer, which receives it.
		menuView = createMenuView(this, touchController, padding);

		gameContainer = new OverLayerContainerView(
				this, new GameGestureView(this, gameState), menuView, touchController,
				() -> gameState.start(
						() -> gameContainer == null ? null : gameContainer.getOverLayer(),
						() -> {
							gameState.setListener(self);
							gameState.getMessageBox().setScene(this);

							// Continue is honoured only outside debug mode; a failed load leaves
							// startNewGame true, and any other start clears the old save.
							if (!GameConfig.debugMode
									&& getIntent().getBooleanExtra("exkey_continue", false)) {
								startNewGame.value = !saveManager.loadGame(self, gameState);
							} else {
								saveManager.clearGame(self);
							}

							Town town = gameState.getTown();
							// A new game starts with at least one resident girl.
							if (startNewGame.value) {
								if (town.getTownState().getResidentGirlCount() < 1) {
									town.getTownState().setResidentGirlCount(1);
								}
							}

							// Debug setup: each optional count runs that many resident increments;
							// for example, maxMp of 3 calls increaseResidentSpinebasher three
							// times.
							if (GameConfig.debugMode) {
								if (GameConfig.startGold != null) {
									gameState.setRemaining(GameConfig.startGold);
								}
								if (GameConfig.goldCap != null) {
									gameState.getPlayer().setAether(GameConfig.goldCap);
								}

								if (GameConfig.maxMp != null) {
									for (int i = 0; i < GameConfig.maxMp; ++i) {
										town.getTownState().increaseResidentSpinebasher();
									}
								}

								if (GameConfig.maxAttack != null) {
									for (int i = 0; i < GameConfig.maxAttack; ++i) {
										town.getTownState().increaseResidentArtist();
									}
								}

								if (GameConfig.maxSpeed != null) {
									for (int i = 0; i < GameConfig.maxSpeed; ++i) {
										town.getTownState().increaseResidentEngineer();
									}
								}

								if (GameConfig.maxDefense != null) {
									for (int i = 0; i < GameConfig.maxDefense; ++i) {
										town.getTownState().increaseResidentMerchant();
									}
								}

								if (GameConfig.maxLuck != null) {
									for (int i = 0; i < GameConfig.maxLuck; ++i) {
										town.getTownState().increaseResidentGirl();
									}
								}
							}

							StartingHero hero = gameState.getPlayer();
							TownWorld world = gameState.getWorld();
							if (GameConfig.debugMode) {
								gameState.getPlayer().placeOnFloor(GameConfig.startingHeroCount, gameState);

								Skill skill = gameState.getPlayer().getSkills().getActiveSkill();
								if (skill != null) {
									// Both the active skill's level and its maxLevel are set to
									// startingFloor.
									skill.maxLevel = skill.level = GameConfig.startingFloor;
								}

								// With soundEnabled the hero starts in the dungeon named by
								// GameConfig.dungeonName; otherwise it starts in the world at its
								// focus tile.
								if (GameConfig.soundEnabled) {
									DungeonPortal place = world.findDungeonById(GameConfig.dungeonName);
									hero.setPositionFromTile(place.getTileFromPosition());
									hero.enterPlace(place);

									if (GameConfig.partyLimit != null) {
										place.setPartyLimit(GameConfig.partyLimit);
									}
								} else {
									hero.enterPlace(world);
									hero.setPositionFromTile(world.getFocusTile());
								}
							} else if (startNewGame.value) {
								// New game: the small cave portal is placed two tiles left of the
								// town and set to floor 1 (index 0); the story steps that need May
								// as a hero start on the second floor.
								DungeonPortal place = new DungeonPortal(Config.smallCaveId, gameState);

								// pos is shifted in place; a town tile of (10, 5) puts the portal
								// at (8, 5).
								PointF pos = world.getTown().getTileFromPosition();
								pos.offset(-2.0f, 0.0f);
								place.setPositionFromTile(pos);
								place.selectFloor(0);
							}

							// Runs last in the callback and receives both startup flags.
							OverlayWaitThread thread = new OverlayWaitThread(self, startComplete, startNewGame);
							thread.start();
						}
				)
		);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
		);
		rootLayout.addView(gameContainer, layoutParams);

		// assign container view
		setContentView(rootLayout);

		// Set last, after the content view is in place; OverlayWaitThread gets this same
		// Observable.
		startComplete.value = true;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		// Order on pause: the overlay fragment, then the shared input flags and the renderer, then
		// saving, all before super.onPause.
		gameContainer.getOverLayerFragment().pause();

		// Resets the static input flags shared with the game code.
		InputState.isActive = false;
		InputState.hasTarget = false;
		touchController.stop();

		saveGameIfNeeded();

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Restarts the renderer that onPause stopped.
		touchController.start2(this);
	}

	@Override
	public void uiClearOverlay() {
		clearOverlays(true);
	}

	@Override
	public void uiSetOverlay(View child) {
		// Clearing first keeps at most one overlay above gameContainer.
		clearOverlays(false);

		menuView.setVisibility(View.GONE);
		touchController.setActive(false);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
		);
		rootLayout.addView(child, params);
	}
}
