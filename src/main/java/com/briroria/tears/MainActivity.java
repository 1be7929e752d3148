/*
 * Runs a game session: it builds a GameContext, loads or starts a game, and serves as the engine's
 * event, messenger and dialog listener. The layout is a fixed 29dp action list above a
 * RelativeLayout container. The container's first child is always the GameView, and every later
 * child is an overlay. showView replaces all overlays with one view and deactivates the
 * controller; clearOverlays removes them and reactivates it. Engine callbacks that touch the UI
 * are wrapped in task objects and passed to runOnUiThread. onPause saves global state, and saves
 * the game unless it is over.
 */
package com.briroria.tears;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.android.helper.TaskRunner;
import com.lantafen.android.helper.TimeUtil;
import com.lantafen.tool.CollectionUtil;
import com.lantafen.tool.RandomUtil;
import com.briroria.android.util.Callback;
import com.briroria.tears.base.AppTheme;
import com.briroria.tears.engine.ActionHandler;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.DebugFlags;
import com.briroria.tears.engine.Feedback;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.GameEventListener;
import com.briroria.tears.engine.GameOverData.GameOverType;
import com.briroria.tears.engine.DialogListener;
import com.briroria.tears.engine.MenuChoice;
import com.briroria.tears.engine.object.npc.resident.Artist;
import com.briroria.tears.engine.object.npc.resident.Engineer;
import com.briroria.tears.engine.object.npc.resident.Girl;
import com.briroria.tears.engine.object.npc.resident.Merchant;
import com.briroria.tears.engine.object.npc.resident.Resident;
import com.briroria.tears.engine.object.player.skill.ActiveSkill;
import com.briroria.tears.view.ActionListView;
import com.briroria.tears.view.FinishOnBackView;
import com.briroria.tears.view.GameView;
import com.briroria.tears.view.StartDialog;

import java.util.List;

public class MainActivity extends TearsBaseActivity implements GameEventListener, DialogListener {
    /**
     * Child 0 is the GameView; hasOverlay, getTopOverlay and clearOverlays all rely on that.
     */
    private RelativeLayout container;
    private GameView gameView;
    /**
     * Top strip of messages. showText appends each message here.
     */
    ActionListView actionList;

    GameContext session;
    GameController controller;

    long startTime;

    private void showView(View view) {
        // clearOverlays turns the controller on, and the next line turns it off again. The net
        // effect is one overlay on screen and the game inactive while it shows.
        clearOverlays();
        controller.setActive(false);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT);
        // Added last, so it becomes the top overlay that getTopOverlay and onBackPressed look at.
        container.addView(view, params);
    }

    /**
     * 가끔은 상주인이 들러서 거드는 상황을 연출합니다.
     */
    final void showResidentEvent() {
        // 특정 시간 이상으로 진행되지 않았다면 이 함수를 실행하지 않습니다.
        int progressValue = TimeUtil.diff(session.getStatistics().getStartTime(), System.currentTimeMillis());
        if (progressValue <= 0) {
            return;
        }

        // One instance of each resident type is built on every call.
        Resident[] residents = new Resident[] {
            new Artist(session),
            new Engineer(session),
            new Girl(session),
            new Merchant(session) };

        // The upper bound passed is residents.length - 1, which is 3.
        Resident resident = residents[RandomUtil.between(0, residents.length - 1)];

        String message = getString(R.string.will_come_on_tears);
        // The visit action is passed as the alert's onOk runnable.
        showAlert(resident.getName(), message, new ResidentVisitAction(this, resident));
    }

    final boolean hasOverlay() {
        // More than one child means something sits above the GameView.
        return container.getChildCount() > 1;
    }

    /**
     * 오버레이 뷰 중 가장 위에 있는 뷰를 반환합니다.
     * 
     * @return
     */
    private View getTopOverlay() {
        return hasOverlay() ? container.getChildAt(container.getChildCount() - 1) : null;
    }

    final void clearOverlays() {
        while (container.getChildCount() > 1) {
            // Removes every child from index 1 upward in one call. The loop repeats only if
            // children remain afterwards.
            container.removeViews(1, container.getChildCount() - 1);
        }

        // Reactivates the game even when there was no overlay to remove.
        controller.setActive(true);
    }

    public void showMessageRes(int messageResId) {
        showText(getString(messageResId));
    }

    @Override
    public void showFormattedMessage(int formatResId, Object... arguments) {
        String message = getString(formatResId, arguments);
        showText(message);
    }

    public void showChoiceLayout(View view, String positiveText, final Runnable positiveAction, String negativeText, final Runnable negativeAction) {
        // This local container shadows the field. The vertical layout built here is what showView
        // later adds to the field container.
        LinearLayout container = new LinearLayout(this);
        container.setBackgroundColor(AppTheme.backgroundColor);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

        // Padding of 150dp lifts the message and buttons off the bottom edge.
        int bottomMargin = (int) Configuration.dipToPixel(150);
        container.setPadding(0, 0, 0, bottomMargin);

        // 메세지
        LinearLayout messageLayout = new LinearLayout(this);
        messageLayout.setOrientation(LinearLayout.VERTICAL);
        messageLayout.setGravity(Gravity.BOTTOM);

        LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 gives the message area the spare height. Its bottom gravity keeps the supplied
        // view just above the buttons.
        messageLayoutParams.weight = 1.0f;
        container.addView(messageLayout, messageLayoutParams);

        // text
        messageLayoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        messageLayoutParams.weight = 0.0f;
        messageLayout.addView(view, messageLayoutParams);

        // 버튼 레이아웃.
        LinearLayout buttonLayout = new LinearLayout(this);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.RIGHT);

        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.weight = 0.0f;

        container.addView(buttonLayout, buttonLayoutParams);

        // 버튼.
        if (CollectionUtil.isNotEmpty(positiveText)) {
            Button positiveButton = new Button(this);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(new PositiveButtonListener(this, positiveAction));
            buttonLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.weight = 0.0f;

            buttonLayout.addView(positiveButton, buttonLayoutParams);
        }

        if (CollectionUtil.isNotEmpty(negativeText)) {
            Button negativeButton = new Button(this);
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(new NegativeButtonListener(this, negativeAction));
            buttonLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.weight = 0.0f;

            buttonLayout.addView(negativeButton, buttonLayoutParams);
        }

        // Shown as the single overlay, which keeps the controller inactive until the overlays are
        // cleared.
        showView(container);
    }

    @Override
    public void showGameOver(GameOverType type) {
        runOnUiThread(new GameOverTask(this, type));
    }

    @Override
    public void showText(CharSequence text) {
        // The message goes into the action list on the calling thread before ShowTextTask is
        // handed to TaskRunner.
        actionList.addMessage(text);

        TaskRunner.execute(new ShowTextTask(this, text));
    }

    @Override
    public void runLater(Runnable runnable) {
        // runOnUiThread runs the task at once if already on the UI thread; otherwise it queues it.
        runOnUiThread(new RunLaterTask(this, this, runnable));
    }

    @Override
    public void runWithPrompt(String promptText, Runnable runnable) {
        runOnUiThread(new PromptTask(this, this, runnable));
    }

    /**
     * 경고 상자를 표시합니다.
     * 
     * @param title
     * @param content
     * @param onOk
     */
    @Override
    public void showAlert(String title, String content, final Runnable onOk) {
        runOnUiThread(new AlertTask(this, this, title, content, onOk));
    }

    /**
     * 확인 대화 상자를 표시합니다.
     * 
     * @param title
     * @param content
     * @param onOk
     * @param onCancel
     */
    @Override
    public void showConfirm(String title, String content, final Runnable onOk, final Runnable onCancel) {
        runOnUiThread(new ConfirmTask(this, this, title, content, onOk, onCancel));
    }

    /**
     * Show the system notices to player.
     * 
     * @param title
     * @param choices
     */
    @Override
    public void showNotices(String title, java.util.List<MenuChoice> choices) {
        runOnUiThread(new NoticesTask(this, choices, this, title));
    }

    @Override
    public void showResults(Object[] resultObjects, boolean resultsAllowFastOpen, Callback<Object, Object> resultSelectRunner) {
        runOnUiThread(new ResultsTask(this, resultObjects, resultsAllowFastOpen, this, resultSelectRunner));
    }

    @Override
    public void handleInput(String input) {
        // Input is echoed as a message only while isActive() reports true.
        if (isActive()) {
            showMessage(input);
        }
    }

    @Override
    public void onGameReady() {
        runOnUiThread(new GameReadyTask(this));
    }

    @Override
    public void onGameEnd() {
        runOnUiThread(new GameEndTask(this, this));
    }

    @Override
    int getSaveResult() {
        // Both results are read from SaveManager under this activity's preference id.
        return SaveManager.getInstance().getSaveResult(this, getPreferenceId());
    }

    @Override
    int getLoadResult() {
        return SaveManager.getInstance().getLoadResult(this, getPreferenceId());
    }

    @Override
    public void onBackPressed() {
        if (hasOverlay()) {
            View top = getTopOverlay();
            // Back finishes the activity only when the top overlay is a FinishOnBackView; any
            // other overlay ignores the back press.
            if (top instanceof FinishOnBackView) {
                finish();
            }
        } else {
            // During a town attack, back only shows a refusal alert with no follow-up action.
            if (session.getTown().isNowTownAttack()) {
                showAlert(getString(R.string.title_do_what), getString(R.string.you_cannot_now), null);
            } else {
                // Stops the game before the exit dialog opens. The yes, no and cancel listeners
                // are responsible for what happens next.
                controller.setActive(false);

                AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.title_do_what)
                .setMessage(Html.fromHtml(getString(R.string.do_what)))
                .setPositiveButton(R.string.yes, new ExitConfirmListener(this))
                .setNegativeButton(R.string.no, new ExitCancelListener(this))
                .setOnCancelListener(new ExitDialogCancelListener(this))
                .create();

                alertDialog.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTheme.apply(this);

        // The cast truncates Configuration.PIXEL_FOR_PADDING to a whole number for the action-list
        // click listener.
        int scaleOfPixelsForPixelSize = (int) Configuration.PIXEL_FOR_PADDING;
        String preferenceId = getPreferenceId();

        // Stays 0 when the package lookup throws; the exception is logged.
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            DebugLog.exception(e);
        }

        session = new GameContext(
            AppTheme.getEngineResources(this),
            preferenceId,
            versionCode,
            new EngineCallback(this),
            new ActionHandler(new ActionCallback(this)));
        // Global state is loaded before the check below, so the minimum applies to loaded values
        // as well.
        SaveManager.getInstance().loadGlobalState(this, session);

        boolean gameStart = false;
        // A resident girl count below 1, including 0 or a negative value, is raised to 1.
        if (session.getWorld().getState().getResidentGirlCount() < 1) {
            session.getWorld().getState().setResidentGirlCount(1);
        }

        // The "exkey_continue" extra selects continue. A failed load falls back to a new game; a
        // new game first deletes any saved game.
        if (getIntent().getBooleanExtra("exkey_continue", false)) {
            if (!SaveManager.getInstance().loadGame(this, session, preferenceId)) {
                gameStart = true;
            }
        } else {
            SaveManager.getInstance().deleteSavedGame(this);
            gameStart = true;
        }

        // 오브젝트와 GUI 리스너를 연결함.
        session.setEventListener(this);
        session.getMessenger().setListener(this);
        // Created after the listeners are attached. It must exist before showView or clearOverlays
        // run, since both call setActive.
        controller = new GameController(session);

        // A loaded game becomes active at once; a new game stays inactive until the debug path or
        // the start dialog.
        if (gameStart == false) {
            controller.setActive(true);
        }

        // Display view.
        container = new RelativeLayout(this);

        gameView = new GameView(this, controller);
        // Added first, which makes the GameView child 0 of the container.
        container.addView(gameView, new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT));

        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // execute action list view.
        actionList = new ActionListView(this, null);
        actionList.setOnItemClickListener(new ActionItemClickListener(this, this, scaleOfPixelsForPixelSize));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (int) Configuration.dipToPixel(29));
        layoutParams.weight = 0.0f;
        contentLayout.addView(actionList, layoutParams);

        layoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        contentLayout.addView(container, layoutParams);

        setContentView(contentLayout);

        // With DebugFlags enabled, the start dialog is skipped: the player's disposition and
        // primary skill level come from DebugFlags.
        if (gameStart) {
            if (DebugFlags.enabled) {
                session.getPlayer().setDisposition(DebugFlags.disposition, session);
                ActiveSkill skill = session.getPlayer().getPrimarySkill();
                if (skill != null) {
                    skill.currentLevel = DebugFlags.level;
                    skill.maxLevel = DebugFlags.level;
                }
                controller.setActive(true);
            } else {
                // Runs after the container exists, so the dialog can be added as an overlay.
                showView(new StartDialog(this, session, new StartDialogCallback(this)));
            }
        } else {
            // A resumed game continues on a separate thread created here.
            new ResumeGameThread(this).start();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Resets the static Feedback flags before the controller pauses.
        Feedback.active = false;
        Feedback.paused = false;
        controller.pause();

        SaveManager.getInstance().saveGlobalState(this, session);

        // After game over, saveGame is skipped; global state is still saved above.
        if (!session.getStatus().getFlags().gameOver) {
            SaveManager.getInstance().saveGame(this, session, getPreferenceId());
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The controller receives this activity when it resumes.
        controller.resume(this);
    }

}
