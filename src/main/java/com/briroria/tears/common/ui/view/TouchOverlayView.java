/*
 * Turns raw touches into game input by writing flags and coordinates into the static InputState.
 * handleTouch hit-tests each event against HUD controls and CurrentState areas. Releasing on a
 * control sets one flag. A press on the direction controller claims a pointer whose moves supply
 * an angle, and a plain tap sets a target in world coordinates. Pinches go to a
 * ScaleGestureDetector whose ScaleListener shares the scaling and lastScaleTime fields; other
 * gestures go to the supplied GestureDetector.
 */
package com.briroria.tears.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.InputState;
import com.lantafen.dungeon.ui.HudLayout;
import com.briroria.tears.battle.BattlePlace;
import com.briroria.tears.core.Config;
import com.briroria.tears.core.CurrentState;
import geometry.PointF;
import geometry.RectF2;

public class TouchOverlayView extends View {

    public TouchOverlayView(final Context context, final CurrentState state, final GestureDetector gestureDetector) {
        super(context);
        this.state = state;
        this.gestureDetector = gestureDetector;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        activePointerId = -1;
    }

    public boolean handleTouch(MotionEvent event) {
        final int width = getWidth();
        final int height = getHeight();
        // This is the index of the pointer the event concerns; for ACTION_DOWN, ACTION_UP and
        // ACTION_MOVE the index bits are zero, which gives 0.
        final int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = event.getPointerId(index);
        // The down, up, nearby, far and around areas may be null, and a null area counts as not
        // hit.
        final RectF2 down = state.getDownArea(width, height);
        final RectF2 up = state.getUpArea(width, height);
        final RectF2 left = state.findNearby(width, height);
        final RectF2 right = state.findFar(width, height);
        final RectF2 center = state.findAround(width, height);
        final float x = event.getX(index);
        final float y = event.getY(index);
        final boolean directionMoveSkip = HudLayout.directionMoveController(width, height).contains(x, y);
        final boolean actionSkip = HudLayout.actionButton(width, height).contains(x, y);
        final boolean skillSkip = HudLayout.skillButton(width, height).contains(x, y);
        final boolean bottomSkip = down != null && down.contains(x, y);
        final boolean topSkip = up != null && up.contains(x, y);
        final boolean sideSkip = state.findAtSpot(width, height).contains(x, y);
        final boolean extraSkip = state.findAtSpotAlt(width, height).contains(x, y);
        final boolean leftSkip = left != null && left.contains(x, y);
        final boolean rightSkip = right != null && right.contains(x, y);
        final boolean centerSkip = center != null && center.contains(x, y);
        // skip leaves out directionMoveSkip, so a press on the direction controller alone does not
        // count as a control hit.
        final boolean skip = actionSkip || skillSkip || bottomSkip || topSkip
                || sideSkip || extraSkip || leftSkip || rightSkip || centerSkip;

        final int code = event.getAction() & MotionEvent.ACTION_MASK;

        // A press on the message strip along the top that lands on no HUD control is left to the
        // strip under this view.
        if (code == MotionEvent.ACTION_DOWN && y < Config.buttonSize && !skip && !directionMoveSkip) {
            return false;
        }

        // On release only the first matching region acts, in this order: action, skill (only while
        // the player is alive), far, down, up, spot, alternate spot, nearby, around.
        if (code == MotionEvent.ACTION_UP || code == MotionEvent.ACTION_POINTER_UP) {
            if (actionSkip) {
                InputState.isCharging = true;
            } else if (skillSkip && !state.getPlayer().isDead()) {
                InputState.isStunned = true;
            } else if (rightSkip) {
                InputState.isShielded = true;
            } else if (bottomSkip) {
                InputState.isSilenced = true;
            } else if (topSkip) {
                InputState.isHidden = true;
            } else if (sideSkip) {
                // Switches between orientations 1 and 2; any other value becomes 1.
                HudLayout.orientation = HudLayout.orientation == 1 ? 2 : 1;
            } else if (extraSkip) {
                InputState.isFrozen = true;
            } else if (leftSkip) {
                InputState.isInvincible = true;
            } else if (centerSkip) {
                InputState.isRunning = true;
            }
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
            // 댕기기 컨트롤러를 눌렀을 때
            if (activePointerId == -1 && directionMoveSkip && !skip) {
                activePointerId = pointerId;
            }
            if (skillSkip) {
                InputState.lastTimestamp = GameRegistry.timeProvider.get();
            }

            // A press on a control sets scaling, which makes ScaleListener ignore a pinch started
            // there; any release clears it.
            scaling = skip;
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
            if (activePointerId == pointerId) {
                activePointerId = -1;
                InputState.isActive = false;
            } else {
                final BattlePlace battle = state.getCurrentPlace();
                final float progress = battle.getProgress();

                // A tap clear of the controls sets a target only when no pinch step has been
                // recorded in the last second, so fingers lifting after a pinch are not read as
                // taps.
                if (!skip && System.currentTimeMillis() - lastScaleTime > 1000) {
                    final PointF center2 = battle.getCenter();
                    // Converts screen coordinates to world coordinates: for example, x = 500 with
                    // a battle centre x of 300 and progress 2 gives 100.
                    InputState.setTarget(new PointF(
                            (event.getX(index) - center2.x) / progress,
                            (event.getY(index) - center2.y) / progress
                    ));
                }
            }

            scaling = false;
            break;

        case MotionEvent.ACTION_MOVE:
            // findPointerIndex returns -1 once the claimed pointer is missing from the event, and
            // then nothing is updated.
            final int activeIndex = activePointerId == -1 ? -1 : event.findPointerIndex(activePointerId);
            if (activeIndex != -1) {
                final float moveX = event.getX(activeIndex);
                final float moveY = event.getY(activeIndex);
                final RectF2 area = HudLayout.directionMoveController(width, height);
                final double offsetX = moveX - area.centerX();
                final double offsetY = moveY - area.centerY();
                // The angle from the controller centre is in radians, with screen y pointing down:
                // a touch straight to the right gives 0, and one straight below gives π/2.
                final double degree = Math.atan2(offsetY, offsetX);
                // Direction input cancels any tap target, and the raw touch coordinates are stored
                // in speedX and speedY.
                InputState.hasTarget = false;
                InputState.isActive = true;
                InputState.speedX = moveX;
                InputState.speedY = moveY;
                InputState.radian = degree;
            }

            break;
        }
        return true;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // EMPTY METHOD
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A false result lets the touch fall through to the views below, such as the message
        // strip, without reaching either detector.
        if (!handleTouch(event)) {
            return false;
        }
        boolean scaleDispatched = scaleDetector.onTouchEvent(event);

        // The gesture detector gets events only while no pinch is in progress, so taps and flings
        // are not reported in the middle of a pinch.
        if (!scaleDetector.isInProgress()) {
            return gestureDetector.onTouchEvent(event);
        }

        return scaleDispatched;
    }

    private CurrentState state;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private int activePointerId;

    /**
     * ScaleListener sets this on each scale step that scaling does not block; the tap check reads
     * it.
     */
    long lastScaleTime;
    boolean scaling;
}
