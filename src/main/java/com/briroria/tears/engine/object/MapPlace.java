/*
 * Base class for a playable map. It runs one game frame and draws it to a SurfaceHolder, and it
 * also provides the tile-collision and movement helpers that both of those paths use.
 * processFrameInner handles, in order, the player's input or running action, regeneration, trap
 * triggering, NPC deaths with rewards and NPC movement, collision between all actors, and player
 * death. processFrameRender eases the zoom scale, draws the stage at the origin the subclass
 * supplies, then draws the start place's minimap, the HUD and the post animations. Input arrives
 * through static Feedback fields, and this class consumes or clears them. Hit and damage effects
 * are appended to the shared animation lists.
 */
package com.briroria.tears.engine.object;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.SurfaceHolder;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.tool.CollectionUtil;
import com.lantafen.tool.RandomUtil;
import com.briroria.android.util.GeometryUtil;
import com.briroria.tears.app.AppTheme;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.Feedback;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.GameOverData;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.action.Action;
import com.briroria.tears.engine.action.ActionFactory;
import com.briroria.tears.engine.action.MoveAction;
import com.briroria.tears.engine.animation.Animation;
import com.briroria.tears.engine.animation.DamageAnimation;
import com.briroria.tears.engine.animation.DrawHelper;
import com.briroria.tears.engine.animation.HealAnimation;
import com.briroria.tears.engine.animation.HitEffect;
import com.briroria.tears.engine.animation.SkillButtonEffect;
import com.briroria.tears.engine.object.dungeon.trap.TeleportTrap;
import com.briroria.tears.engine.object.dungeon.trap.Trap;
import com.briroria.tears.engine.object.item.protector.Trinket;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.npc.bullet.Bullet;
import com.briroria.tears.engine.object.npc.bullet.Hazard;
import com.briroria.tears.engine.object.npc.bullet.WeaponImpact;
import com.briroria.tears.engine.object.npc.monster.Monster;
import com.briroria.tears.engine.object.player.Player;
import com.briroria.tears.engine.object.player.skill.ActiveSkill;
import com.briroria.tears.engine.object.player.skill.Skills;
import com.briroria.tears.engine.object.town.Buildable;
import com.briroria.tears.engine.object.town.Building;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class MapPlace extends Existence implements BuildingHost {

    // look
    private Paint paintForController;
    /**
     * Both controller paints are created only when ADVANCED_CONTROLLER_DRAWING is set, and are
     * null otherwise. drawAdvancedController is called only under the same flag.
     */
    private Paint paintForControllerDirectionMove;
    
    // 카메라부분 처리를 위한 값들
    private float scale = 1;

    // animation
    private List<Animation> animations = new ArrayList<Animation>();
    /**
     * Post animations are drawn after the HUD in drawOverLayer, so they appear above it. Finished
     * entries are removed from this list while it is being drawn.
     */
    private List<Animation> postAnimations = new ArrayList<Animation>();

    // core
    GameContext gameSession;
    Player player;
    /**
     * Makes a trap fire once each time the player steps onto it, rather than on every frame the
     * player stands on it. The flag is cleared on the first frame with no trap under the player.
     */
    private boolean prevTraped; // 현재 플레이어가 트랩을 밟은 상태인지 여부를 나타내는 플래그

    /**
     * Caches the session's player once. Any later change of player object in the session is not
     * seen here.
     */
    public MapPlace(GameContext session) {
        this.gameSession = session;
        this.player = session.getPlayer();

        // controller 를 그리기 위한 조작감 조절용 페인트
        if (Configuration.ADVANCED_CONTROLLER_DRAWING) {
            this.paintForController = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paintForController.setColor(0x66ffffff);
            this.paintForControllerDirectionMove = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paintForControllerDirectionMove.setColor(Color.WHITE);
            // The gradient is centred at (0,0) with a radius of half the move-control size. The
            // circle is drawn after translating the canvas to the stick position, so the gradient
            // follows the stick.
            this.paintForControllerDirectionMove.setShader(new RadialGradient(0, 0, Configuration.PIXEL_FOR_CONTROL_MOVE / 2.0f, new int[] {0xffffff, 0xffffff, 0xffffff, 0x88ffffff, 0xffffff}, null, Shader.TileMode.CLAMP));
        }
    }
    
    /** 이동 후 영역이 막힌 타일에 걸리면 한 축으로만 이동을 시도하고, 그래도 안되면 원래 영역을 반환한다. */
    public RectF adjustMove(RectF bounds, float xMove, float yMove) {
        // The move is tried on a copy. The caller's rectangle is never mutated, and on failure
        // that same object is handed back, which the identity checks below rely on.
        RectF moved = new RectF(bounds);
        moved.offset(xMove, yMove);
        
        // Only the four corner tiles of the moved box are tested. Each pixel coordinate is divided
        // by the tile size and truncated toward zero, so, for example, a tile size of 32 and a
        // left edge of 70 gives column 2, and a coordinate of -10 gives column 0.
        for (PointF tile : new PointF[] {
                new PointF((int) (moved.left / Configuration.PIXEL_FOR_TILE), (int) (moved.top / Configuration.PIXEL_FOR_TILE)),
                new PointF((int) (moved.right / Configuration.PIXEL_FOR_TILE), (int) (moved.top / Configuration.PIXEL_FOR_TILE)),
                new PointF((int) (moved.left / Configuration.PIXEL_FOR_TILE), (int) (moved.bottom / Configuration.PIXEL_FOR_TILE)),
                new PointF((int) (moved.right / Configuration.PIXEL_FOR_TILE), (int) (moved.bottom / Configuration.PIXEL_FOR_TILE)) }) {
            if (!movableTile(tile)) {
                // Sliding for a blocked move: when |y| is the larger component, vertical-only is
                // tried first, then horizontal-only. For example, a move of (1, 3) that is blocked
                // tries (0, 3) and then (1, 0). Each recursive call has one component at zero,
                // which ends the recursion. Pure single-axis moves and exact diagonals (|x| ==
                // |y|) fall through to returning the original bounds.
                if (xMove != 0 && Math.abs(xMove) < Math.abs(yMove)) {
                    RectF adjusted = adjustMove(bounds, 0, yMove);
                    // Reference comparison works because a failed adjustMove returns the exact
                    // bounds object it was given.
                    if (adjusted == bounds)
                        adjusted = adjustMove(bounds, xMove, 0);
                    return adjusted;
                } else if (yMove != 0 && Math.abs(xMove) > Math.abs(yMove)) {
                    RectF adjusted = adjustMove(bounds, xMove, 0);
                    if (adjusted == bounds)
                        adjusted = adjustMove(bounds, 0, yMove);
                    return adjusted;
                } else {
                    // Returns the caller's own object rather than a copy, which is how callers
                    // detect that nothing moved.
                    return bounds;
                }
            }
        }
        
        return moved;
    }
    
    /** 이동 후 영역이 막힌 타일에 걸리면 null 을 반환한다. */
    public RectF crushMove(RectF bounds, float xMove, float yMove) {
        // Same corner-tile test as adjustMove but with no sliding. A null result means any corner
        // landed on a blocked tile.
        RectF moved = new RectF(bounds);
        moved.offset(xMove, yMove);
        
        for (PointF tile : new PointF[] {
                new PointF((int) (moved.left / Configuration.PIXEL_FOR_TILE), (int) (moved.top / Configuration.PIXEL_FOR_TILE)),
                new PointF((int) (moved.right / Configuration.PIXEL_FOR_TILE), (int) (moved.top / Configuration.PIXEL_FOR_TILE)),
                new PointF((int) (moved.left / Configuration.PIXEL_FOR_TILE), (int) (moved.bottom / Configuration.PIXEL_FOR_TILE)),
                new PointF((int) (moved.right / Configuration.PIXEL_FOR_TILE), (int) (moved.bottom / Configuration.PIXEL_FOR_TILE)) })
            if (!movableTile(tile))
                return null;
        return moved;
    }
    
    /** 입력받은 좌표의 절대좌표가 현재 보여지고 있는 타일범위 안에 속하는지 검사하는 함수 */
    public boolean isNowShowingTileInScreen(PointF tilePosition, float width, float height) {
        PointF currentPosition = getOrigin();
        // The visible area is taken as a width by height rectangle starting at getOrigin(). It is
        // tested against the tile's pixel bounds from Configuration.tileBounds.
        return RectF.intersects(new RectF(currentPosition.x, currentPosition.y, currentPosition.x + width, currentPosition.y + height), Configuration.tileBounds(tilePosition.x, tilePosition.y));
    }

    public abstract int getBackgroundColor();
    
    /** 맵의 이름을 반환한다. */
    public abstract String getName();
    
    public abstract List<Buildable> getBuildables(GameContext gameContext);
    
    public abstract void constructBuilding(Buildable data, PointF position);
    
    public abstract void destructBuilding(Building building);
    
    /** 현재의 상태를 기준으로 화면에 전체화면 배경을 제외한 모든 발생한 상태가 포함된 레이어를 그린다. */
    public void drawOverLayer(Canvas canvas, int viewWidth, int viewHeight, GameContext gameContext) {
        // Draw order sets the stacking: HUD first, then the enlarged controller, then post
        // animations on top.
        DrawHelper.drawHud(canvas, gameContext, viewWidth, viewHeight);
        
        // draw advanced controller (방향 컨트롤러 확대)
        if (Configuration.ADVANCED_CONTROLLER_DRAWING)
            drawAdvancedController(canvas, gameContext, viewWidth, viewHeight);

        // draw post animations
        for (int i = 0; i < postAnimations.size(); i++) {
            Animation animation = postAnimations.get(i);
            // Decrementing i after a removal makes the next iteration read the element that
            // shifted into this index.
            if (animation.isFinished())
                postAnimations.remove(i--);
            else
                animation.draw(canvas);
        }        
    }
    
    /** 방향 이동 컨트롤러를 누르고 있을 때 스틱 위치에 원을 그린다. */
    public void drawAdvancedController(Canvas canvas, GameContext gameContext, int viewWidth, int viewHeight) {
        float centerX;
        float centerY;
        float controllRadius;
        // With the on-screen controller disabled, the centre and radius stay zero. The circle
        // below is also skipped in that case, so these values go unused.
        if (AppTheme.controllerEnabled) {
            RectF rect = Configuration.getDirectionMoveControllerBounds(viewWidth, viewHeight);
            centerX = rect.centerX();
            centerY = rect.centerY();
            controllRadius = rect.width() / 2.0f;
        } else {
            controllRadius = 0;
            centerY = 0;
            centerX = 0;
        }
        
        // 방향 컨트롤러 확대
        if (AppTheme.controllerEnabled && Feedback.directionPressed) {
            float stickX = Feedback.stickX;
            float stickY = Feedback.stickY;
            // The drawn stick is held to the controller rim. For example, with the centre at (100,
            // 100), a radius of 50, a touch at (200, 100) and a direction of 0, the circle is
            // drawn at (150, 100).
            if (controllRadius < GeometryUtil.distance(centerX, centerY, stickX, stickY)) {
                stickX = (float) (centerX + GeometryUtil.cos(Feedback.direction) * controllRadius);
                stickY = (float) (centerY + GeometryUtil.sin(Feedback.direction) * controllRadius);
            }
                
            canvas.save();
            canvas.translate(stickX, stickY);
            canvas.drawCircle(0, 0, controllRadius, paintForControllerDirectionMove);
            canvas.restore();
        }
    }
    
    /**
     * 목표 지점을 향해 객체를 자신의 속도만큼(목표가 더 가까우면 목표까지) 이동시킨다.
     * @param actor 대상이 되는 이동 객체
     * @param target 목표 지점 좌표
     * @param alwaysMove true 이면 타일 충돌을 고려해 이동량을 조정하고, false 이면 그대로 이동한다
     * @return 이동을 처리한 여부
     */
    public boolean positionMove(Actor actor, PointF target, boolean alwaysMove) {
        // The returned flag says whether the actor was away from the target. Tap-walking stops
        // once this returns false.
        RectF bounds = actor.getBounds();
        float xDistance = target.x - bounds.centerX(); 
        float yDistance = target.y - bounds.centerY(); 
        
        // Already at the target: no facing change and no movement.
        if (xDistance == 0 && yDistance == 0) return false;
        
        double degree = Math.atan2(target.y - bounds.centerY(), target.x - bounds.centerX());
        actor.setDegree(degree);

        // A step of length getSpeed() is split along the angle to the target.
        float xMove = (float) GeometryUtil.cos(degree) * actor.getSpeed();
        float yMove = (float) GeometryUtil.sin(degree) * actor.getSpeed();
        // Each component is capped at the remaining distance so the actor does not overshoot. For
        // example, with speed 5 straight along x, xDistance 3 gives a move of 3. With xDistance -2
        // the move is -5, and because -2 > -5 it becomes -2.
        xMove = (xDistance > 0 && xDistance < xMove) || (xDistance < 0 && xDistance > xMove) ? xDistance : xMove;
        yMove = (yDistance > 0 && yDistance < yMove) || (yDistance < 0 && yDistance > yMove) ? yDistance : yMove;
        
        // The result is true even when adjustMove blocks the step entirely, because only reaching
        // the target makes this method return false.
        if (alwaysMove) {
            actor.setPosition(bounds2position(adjustMove(bounds, xMove, yMove)));
        } else {
            RectF moved = new RectF(bounds);
            moved.offset(xMove, yMove);
            actor.setPosition(bounds2position(moved));
        }
        
        return true;
    }
    
    /** 해당 맵의 배경이미지를 그릴 때 화면 조작과 상황에 따른 조정값을 반영하여 실제 원점을 알려준다. */
    public abstract PointF adjustOrigin(float width, float height, float scale);
    protected abstract boolean isCoolTime();
    public abstract boolean hasMoveState(NonPlayerCharacter npc);
    
    public void processFrameRender(SurfaceHolder holder, int viewWidth, int viewHeight, GameContext gameContext) {
        // set zooming process
        if (Feedback.zooming) scale = 0.2f;
        if (scale != 1.0f && !Feedback.zooming) {
            float d = Math.abs(1.0f - scale);
            // Above 1 the step is negated, so scales set larger than 1 shrink back toward 1 the
            // same way.
            if (scale > 1.0f) d *= -1;
            scale += d * 0.05f;
            if (Math.abs(1.0f - scale) < 0.01f) scale = 1;
        }

        // get origin
        PointF origin = adjustOrigin(viewWidth, viewHeight, scale);

        // background painting
        Canvas canvas = null;
        try {
            if (holder != null) {
                // lockCanvas may return null. In that case drawColor throws, the catch logs the
                // error, and the finally block skips unlocking because canvas is still null.
                canvas = holder.lockCanvas();
                canvas.drawColor(getBackgroundColor());
                
                // render body
                canvas.save();
                // The canvas is translated first and then scaled, so the zoom pivots on the origin
                // point and drawStage draws in unscaled map coordinates.
                canvas.translate(origin.x, origin.y);
                if (scale != 1.0f) canvas.scale(scale, scale);
                drawStage(canvas);
                canvas.restore();
                
                // The minimap always comes from the start place, not this place. It is drawn at a
                // small margin, with a width of one sixth of the shorter view side and twice that
                // value as its other dimension.
                int mapWidth = Math.min(viewWidth, viewHeight) / 6;
                int margin = (int) (Configuration.PIXEL_FOR_TILE_HARF * 0.3f);
                
                canvas.save();
                canvas.translate(margin, margin);
                gameContext.getStartPlace().drawMinimap(canvas, mapWidth, mapWidth * 2);
                canvas.restore();
                
                drawOverLayer(canvas, viewWidth, viewHeight, gameContext);
            }
        } catch (Throwable th) {
            DebugLog.exception(th);
        } finally {
            // Posting in finally releases the surface even when drawing throws part-way through.
            if (holder != null && canvas != null) holder.unlockCanvasAndPost(canvas);
        }
    }
    
    /** 현재 선택된 배경 중 보여지고 있어야 하는 부분을 그린다. */
    public abstract void drawStage(Canvas canvas);

    public float getScale() {
        return this.scale;
    }

    public void setScale(float scale) {
        // Scale is clamped to the range 0.1 to 10.
        if (scale < 0.1f) scale = 0.1f;
        else if (scale > 10f) scale = 10f;
        this.scale = scale;
    }

    public List<Animation> getAnimations() {
        // Returns the live list, not a copy.
        return animations;
    }

    public void registerAnimation(Animation animation) {
        this.animations.add(animation);
    }

    public void clearAnimations() {
        this.animations.clear();
    }

    public void registerPostAnimation(Animation animation) {
        this.postAnimations.add(animation);
    }

    public void clearPostAnimations() {
        this.postAnimations.clear();
    }

    public void registerPostAnimationForSkillButton(int displayWidth, int displayHeight) {
        RectF rect = Configuration.getButtonSkillBounds(displayWidth, displayHeight);
        // The effect is centred on the skill button, with a radius of half the button width, so it
        // outlines the button that was pressed.
        postAnimations.add(new SkillButtonEffect(rect.centerX(), rect.centerY(), rect.width() / 2.0f, Color.YELLOW, 10));
    }
    

    protected abstract void disposeAllEnemyBullet();

    public abstract List<NonPlayerCharacter> getNpcs();

    public abstract void addManagedNpc(NonPlayerCharacter npc);

    public abstract void addManagedNpcs(List<NonPlayerCharacter> monsters);

    protected abstract boolean isRewardAcquirable();
    protected abstract boolean isGameOverWithDead();
    
    protected abstract void onLastMonsterDefeated(Monster npc);
    protected abstract boolean onUserControlAction();

    public abstract void removeNpc(NonPlayerCharacter npc);
    
    public void processFrameInner(float drawAreaWidth, float drawAreaHeight) {
        // Places that do not hold the player still update their NPCs and run collisions, but they
        // skip input, traps, regeneration and death handling.
        boolean isPlayerPlace = player.getCurrentPlace() == this;

        // aciton processing
        if (isPlayerPlace) {
            // New input is read only when the player has no running action. While an action runs,
            // the skill and menu flags stay set and are handled after the action finishes. The
            // action key is the exception, because it is cleared every frame below.
            if (player.getAction() == null || player.getAction().isFinished()) {
                player.setAction(null);
                boolean controlReceived = false;
                // Stick movement takes precedence over an unfinished tap-walk in the same frame.
                if (Feedback.directionPressed) {
                    if (Configuration.MOVE_AS_ACTION) {
                        PointF p = Feedback.getStickPoint();
                        // In action mode, a MoveAction is created only if movable() allows the
                        // target, and it is updated once immediately so movement starts this
                        // frame.
                        if (movable(player, p)) {
                            Action action = new MoveAction(player, p);
                            player.setAction(action);
                            action.update();
                        }
                    } else {
                        // In direct mode, the player steps getSpeed() pixels along the stick
                        // direction, with tile sliding applied by adjustMove.
                        RectF bounds = adjustMove(player.getBounds(), (float) GeometryUtil.cos(Feedback.direction) * player.getSpeed(), (float) GeometryUtil.sin(Feedback.direction) * player.getSpeed());
                        player.setDegree(Feedback.direction);
                        player.setPosition(bounds2position(bounds));
                    }
                    controlReceived = true;
                } else if (Feedback.tapMoving) {
                    // tapMoving stays true while positionMove reports movement. On arrival,
                    // whatever existence overlaps the player is activated, with Feedback cleared
                    // first.
                    Feedback.tapMoving = positionMove(player, Feedback.tapTarget, true);
                    if (!Feedback.tapMoving) {
                        Existence ex = hitTestExistence(player);
                        if (ex != null) {
                            Feedback.clear();
                            ex.onAction(gameSession);
                        }
                    }
                    controlReceived = true;
                }

                // 액션키 처리
                if (Feedback.actionPressed) {
                    Feedback.actionPressed = false;
                    Existence ex = hitTestExistence(player);
                    if (ex != null) {
                        Feedback.clear();
                        ex.onAction(gameSession);
                    } else if (!onUserControlAction()) {
                        String playerName = gameSession.getPlayerName();
                        gameSession.getMessageLog().add("[" + playerName + "] " + Message.instance().getString(2131099945));
                    }
                    controlReceived = true;
                } else if (Feedback.skillPressed) {
                    Feedback.skillPressed = false;
                    ActiveSkill skills = player.getSkills().getEquiped();
                    if (skills != null && skills.currentLevel > 0) {
                        // The comparison is strict, so magic points equal to the cost are not
                        // enough. With a cost of 10 and 10 MP, the failure message is logged and
                        // no MP is spent.
                        if (player.getMagicPoint() > skills.getNeedMagicPoint()) {
                            player.setMagicPoint(player.getMagicPoint() - skills.getNeedMagicPoint());
                            skills.getExecute(gameSession).run();
                            registerPostAnimationForSkillButton((int) drawAreaWidth, (int) drawAreaHeight);
                        } else {
                            gameSession.getMessageLog().add(Message.instance().getString(2131099847));
                        }
                    }
                    controlReceived = true;
                } else if (Feedback.menuPressed) {
                    Feedback.menuPressed = false;
                    Feedback.clear();
                    gameSession.openMenu();
                    controlReceived = true;
                }


                // 회복 처리
                if (!controlReceived) {
                    // Idle frames regenerate at a rate of 1.0. Frames with input regenerate at 0.2
                    // times the persistentRecovery level: level 0 gives nothing, and level 5
                    // matches the idle rate.
                    player.regenerate(1.0f);
                } else {
                    player.regenerate(0.2f * player.getSkills().persistentRecovery.currentLevel);
                }
            } else {
                player.getAction().update();
            }

            // 액션 키 입력은 한 프레임만 유지한다
            Feedback.actionPressed = false;

            // 트랩 처리
            Trap trap = hitTestTrap(player);
            // Each new step onto a trap makes up to two rolls, and teleport traps skip both rolls
            // and always trigger.
            if (trap != null) {
                // 해당 함정을 조건을 만족하여 밟고 있었음 별도의 처리를 할 필요가 없고...
                if (prevTraped) {
                    // 이미 함정을 밟고 있었음을 알린다.
                } else {
                    Skills skills = player.getSkills();
                    boolean called = false;
                    
                    // 함정을 해제할 수는 경우
                    if (!(trap instanceof TeleportTrap) && skills.trapDissolution.currentLevel > 0 && RandomUtil.randomInt(0, 9) < (skills.trapDissolution.currentLevel - trap.getDissolutionDifficulty())) {
                        removeTrap(trap);
                        called = true;
                        gameSession.getMessageLog().add(Message.instance().getString(2131100109));
                    }
                    
                    // 함정을 회피할 수는 경우
                    if (!called) {
                        // Evasion doubles the skill level before subtracting difficulty. For
                        // example, level 2 against difficulty 1 needs a draw below 3. Evasion
                        // leaves the trap in place.
                        if (!(trap instanceof TeleportTrap) && skills.trapEvation.currentLevel > 0 && RandomUtil.randomInt(0, 9) < ((skills.trapEvation.currentLevel) * 2) - trap.getEvasionDifficulty()) {
                            called = true;
                            gameSession.getMessageLog().add(Message.instance().getString(2131100110));
                        }
                    }
                    
                    if (!called) {
                        trap.onAction(gameSession);
                    }
                    // The flag is set whether the trap was dissolved, evaded or triggered, so
                    // standing still does not reroll.
                    prevTraped = true;
                }
            } else if (prevTraped) {
                prevTraped = false;
            }
            
        }
        
        // npc processing
        List<NonPlayerCharacter> npcs = getNpcs();
        // NPCs spawned during onMove are collected here and added after the loop, so the list
        // being iterated does not grow.
        List<NonPlayerCharacter> queue = new ArrayList<NonPlayerCharacter>();
        if (CollectionUtil.isNotEmpty(npcs)) {
            // npc processing
            for (int i = 0; i < npcs.size(); i++) {
                // The index-based loop with i-- assumes that removeNpc removes from the same list
                // that getNpcs returned.
                NonPlayerCharacter npc = npcs.get(i);
                if (npc.isDead()) {
                    // 다른 몬스터가 남아있지 않으면 마지막 몬스터를 쓰러뜨린 것으로 처리한다.
                    if (npc instanceof Monster) {
                        // Any other Monster still in the list counts as remaining, including one
                        // that is also dead but has not been reached yet in this loop.
                        boolean lastOne = true;
                        for (NonPlayerCharacter temp : npcs) {
                            if (temp instanceof Monster && temp != npc) {
                                lastOne = false;
                                break;
                            }
                        }
                        
                        if (lastOne) {
                            onLastMonsterDefeated((Monster) npc);
                        }
                    }
                    
                    // Rewards go only to kills credited to the player. Bullets credit their owner
                    // when they hit, so the player's projectiles count.
                    if (npc instanceof Monster && npc.getLastAttackedFrom() == player) {
                        long exp = 0;
                        long gold = 0;
                        // If the place grants no rewards, exp and gold stay 0, but the defeat
                        // message is still logged, without amounts.
                        if (isRewardAcquirable()) {
                            exp = npc.getExpForDead(player);
                            gold = npc.getGoldForDead();
                        }
                        String message = Message.instance().getString(2131099695, npc.getName());
                        if (exp > 0) message += " " + Message.instance().getString(2131099696, NumberFormat.getNumberInstance().format(exp));
                        if (gold > 0) message += " " + Message.instance().getString(2131099697, NumberFormat.getNumberInstance().format(gold));
                        gameSession.getMessageLog().add(message);
                        
                        // A true result from increaseExp is treated as a level-up. It disposes
                        // enemy bullets and logs the level message twice: once plainly, and once
                        // with a LevelUpCallback.
                        if (exp > 0 && player.increaseExp(exp, gameSession)) {
                            disposeAllEnemyBullet();
                            String msg = Message.instance().getString(2131099814, player.getLevel());
                            gameSession.getMessageLog().add(msg);
                            gameSession.getMessageLog().addWithCallback(msg, new LevelUpCallback(this));
                        }
                        
                        if (gold > 0) {
                            player.increaseGold(gold);
                        }

                        if (isRewardAcquirable()) {
                            gameSession.getDefeatedRegistry().registDefeated(npc, gameSession);
                        }
                    }
                    
                    // 제거될 객체를 처리
                    npc.onDefeated(this, gameSession);
                    
                    // 쓰러진 객체를 제거하고 같은 인덱스를 다시 검사한다
                    removeNpc(npc);
                    i--;
                    
                } else {
                    // action
                    if (npc.getAction() == null || npc.getAction().isFinished()) {
                        // Hazards move every idle frame. Monsters move only outside cool time,
                        // while the player is not hiding and while hasMoveState allows it. Other
                        // NPCs advance only through actions they already hold.
                        if (npc instanceof Hazard || (!isCoolTime() && !player.isHiding() && npc instanceof Monster && hasMoveState(npc))) {
                            // on move
                            List<NonPlayerCharacter> children = npc.onMove(this, gameSession);
                            if (children != null) queue.addAll(children);
                        }
                    } else {
                        npc.getAction().update();
                    }
                }
            }
        }
        
        if (CollectionUtil.isNotEmpty(queue))
            addManagedNpcs(queue);
        
        // 객체들이 부딪혔는지 판단할 모든 객체들을 다 모은다 (player)
        List<Actor> hittables = new ArrayList<Actor>();
        // The player is first in the list, so in hitTest it is paired against every NPC.
        if (isPlayerPlace) hittables.add(player);

        // 객체들이 부딪혔는지 판단할 모든 객체들을 다 모은다 (monster & bullets)
        npcs = getNpcs();
        if (CollectionUtil.isNotEmpty(npcs)) {
            hittables.addAll(npcs);
            
            // hit test
            hitTest(gameSession, hittables);
        }

        // 플레이어 사망 처리
        if (isPlayerPlace && player.getHitPoint() <= 0) {
            // Places that do not end the game on death just leave the player at 1 HP at the start
            // place.
            if (isGameOverWithDead()) {
                Trinket protector = player.getEquiped().getTrinket();
                if (protector != null 
                        && Message.instance().lookupMessage("천사의목걸이").equals(protector.getName())) {
                    player.cureHitPointAll();
                    player.setAction(null);
                    if (protector.isBlessed()) {
                        // 30 * 60 * 1000 gives 1,800,000. A blessed trinket adds a 3.0 adjustment
                        // and a cursed one a 0.5 adjustment. A plain trinket revives the player
                        // with neither.
                        player.getTemporaryStateAdjs().add(30 * 60 * 1000, 3.0f, true);
                    } else if (protector.isCursed()) {
                        player.getTemporaryStateAdjs().add(30 * 60 * 1000, 0.5f, true);
                    }
                    if (player.getCurrentPlace() != gameSession.getStartPlace()) {
                        player.setCurrentPlace(gameSession.getStartPlace());
                    }
                    gameSession.getMessageLog().add(2131099966);
                    // The trinket is unequipped before it is dropped from the inventory, so it is
                    // consumed by the revive.
                    player.getEquiped().takeOff(gameSession, player, protector, true);
                    player.getItems().remove(protector);
                } else {
                    gameSession.gameOver(GameOverData.GameOverType.playerDepeated);
                }
            } else {
                player.setHitPoint(1);
                player.setCurrentPlace(gameSession.getStartPlace());
            }
        }
    }
    
    public boolean teleportToBack(Actor actor, Actor subject) {
        PointF from = subject.getPosition();
        PointF orignalPos = actor.getPosition();
        
        // 두 반지름 중 작은 쪽을 두 배로 더한 거리만큼 대상의 등 뒤로 보낸다.
        float distance;
        // The distance adds twice the smaller radius to the larger one. For example, a subject
        // radius of 10 and an actor radius of 20 give 10 * 2 + 20 = 40.
        float rad1 = subject.getRadius();
        float rad2 = actor.getRadius();
        if (rad1 < rad2)
            distance = rad1 * 2 + rad2;
        else
            distance = rad1 + rad2 * 2;
        
        // Half a full circle added to the subject's facing points directly behind it.
        double degree = GeometryUtil.addAngle(subject.getDegree(), GeometryUtil.FULL_CIRCLE / 2);
        PointF to = new PointF((float) (from.x + GeometryUtil.cos(degree) * distance), (float) (GeometryUtil.sin(degree) * distance + from.y));
        boolean cantMove = false;
        try {
            // The target is checked by placing the actor there and testing the tiles its bounds
            // cover. A thrown exception is treated as blocked.
            actor.setPosition(to);
            RectF bounds = actor.getBounds();
            for (PointF tile : calcurateTilesFromBounds(bounds)) {
                if (!movableTile(tile)) {
                    cantMove = true;
                    break;
                }
            }
        } catch (Exception e) {
            cantMove = true;
        }
        
        // On failure the original position is restored. On success the actor is turned to face the
        // subject.
        if (cantMove) actor.setPosition(orignalPos);
        else actor.setDegree(Math.atan2(from.y - to.y, from.x - to.x));
        
        return !cantMove;
    }
    
    public void hitTest(GameContext gameContext, List<Actor> actors) {
        // Each unordered pair is checked once because j starts at i + 1, and the outer loop stops
        // one short because the last element has no later partner.
        for (int i = 0; i < actors.size() - 1; i++) {
            Actor actor = actors.get(i);
            // 맞을 수 없는 액터는 건너뛴다.
            if (!actor.isHittable()) continue;
            
            for (int j = i + 1; j < actors.size(); j++) {
                Actor actor2 = actors.get(j);
                
                // 맞을 수 없는 액터는 건너뛴다.
                if (!actor2.isHittable()) continue;
                
                if (actor != actor2 && actor.hitTest(actor2)) {
                    // An actor never collides with its owner or with what it owns, so shots do not
                    // hit their shooter.
                    if (actor.getOwner() == actor2) continue;
                    if (actor2.getOwner() == actor) continue;
                    
                    // Both directions of a hit are evaluated, so two actors can damage each other
                    // in the same collision.
                    float demage1 = threatHited(gameContext, actor, actor2);
                    float demage2 = threatHited(gameContext, actor2, actor);
                    
                    // A white spark appears at the midpoint when either side dealt positive
                    // damage, unless a WeaponImpact is involved.
                    if ((demage1 > 0 || demage2 > 0) && !(actor instanceof WeaponImpact) && !(actor2 instanceof WeaponImpact)) {
                        animations.add(new HitEffect(GeometryUtil.midpoint(actor.getPosition(), actor2.getPosition()), Color.WHITE, 1.0f));
                    }
                }
            }
        }
    }

    private float threatHited(GameContext gameContext, Actor aggressive, Actor subject) {
        float demage = 0;
        // A bullet with no intent toward the subject returns here, before any push and before
        // onHitted. Other non-hostile contacts fall through to the final else branch.
        if (aggressive instanceof Bullet && !aggressive.getAttackIntent(subject)) {
            return 0;
        } else if (aggressive.getAttackIntent(subject)) {
            demage = aggressive.getAttackDemage(subject);
            if (demage > 0) {
                float d = aggressive.getDirectionPoints(subject.getDegree(), subject.getPosition());
                int percent = aggressive.getCritialAttackPercent();

                // 방향 점수가 높으면 플레이어에게 매복 보너스를 적용한다.
                if (aggressive instanceof Player) {
                    Player p = (Player) aggressive;
                    // A direction score above 0.8 gives the player an ambush bonus. Damage is
                    // multiplied by (level + 2) * 0.5, so level 1 gives ×1.5 and level 2 gives ×2,
                    // and the ambush critical percent is added on top.
                    if (d > 0.8f) {
                        int lv = p.getSkills().ambush1.currentLevel;
                        if (lv > 0) {
                            demage *= (lv + 2) * 0.5f;
                        }
                        percent += aggressive.getAmbushCriticalAttackPercent();
                    }
                }
                
                // A critical hit doubles damage when randomInt(1, 100) falls below the combined
                // percent, and it shows a red, slightly larger spark.
                if (demage > 0 && RandomUtil.randomInt(1, 100) < percent) {
                    animations.add(new HitEffect(GeometryUtil.midpoint(aggressive.getPosition(), subject.getPosition()), Color.RED, 1.1f));
                    demage *= 2;
                }
                
                if (subject instanceof Player) {
                    Player playerTarget = (Player) subject;
                    // Complete evasion zeroes the damage when the skill level exceeds a draw from
                    // randomInt(0, 99). The attack hooks still run with 0 damage.
                    if (playerTarget.getSkills().completeEvasion.currentLevel > 0 && playerTarget.getSkills().completeEvasion.currentLevel > RandomUtil.randomInt(0, 99)) {
                        gameContext.getMessageLog().add(Message.instance().getString(2131100035));
                        demage = 0;
                    }
                } else if (aggressive instanceof Player && player.getSkills().vampireAttack.currentLevel > 0) {
                    float cure = 0.01f * demage * player.getSkills().vampireAttack.currentLevel;
                    player.cureHitPointBy(cure);
                    animations.add(new HealAnimation(player, cure));
                }
                
                aggressive.onAttack(subject, demage, gameContext);
                subject.onAttacked(aggressive, demage, gameContext);
                // Credit goes to the owner when there is one. This is what lets bullet kills earn
                // rewards in processFrameInner.
                subject.setLastAttackedFrom(aggressive.getOwner() != null ? aggressive.getOwner() : aggressive);
                // Bullets produce no screen shake and no damage number. Melee and other actors
                // produce both, and shake happens only when the player is the attacker.
                if (!(aggressive instanceof Bullet)) {
                    if (aggressive instanceof Player) gameContext.getScreenShaker().shake();
                    animations.add(new DamageAnimation(subject, demage, aggressive instanceof WeaponImpact, subject instanceof Player));
                }
            } else if (demage == -400000 && !(aggressive instanceof Bullet)) {
                // 특수 값 -400000 은 피해 수치 대신 메시지를 표시한다
                if (aggressive instanceof Player) gameContext.getScreenShaker().shake();
                animations.add(new DamageAnimation(subject, Message.instance().getString(2131100036), 0xff, 0xff, 0xff, true, false, subject instanceof Player));
            }

            if (!aggressive.isUnpushable(subject)) {
                float d = aggressive.getDirectionPoints(subject.getDegree(), subject.getPosition());
                // The push distance shrinks as the direction score rises. With a radius of 10, a
                // score of 0 gives 20 / 2 = 10 and a score of 1 gives about 6.67.
                float distance = (aggressive.getRadius() * 2) / (d + 2);
                // The push is applied to the aggressive actor, uses the subject's position, and
                // replaces any action that actor was running.
                aggressive.setAction(ActionFactory.createPush(aggressive, this, subject.getPosition(), distance, true, false, aggressive.onHittedAfterAnimation(gameContext, subject)));
            }
        } else {
            // Non-hostile contact clears the subject's attacker credit. The push distance is a
            // random whole number between the radius and three times the radius.
            subject.setLastAttackedFrom(null);
            if (!aggressive.isUnpushable(subject)) {
                float distance = aggressive.getRadius();
                distance = (float) RandomUtil.randomInt((int) distance, (int) distance * 3);
                aggressive.setAction(ActionFactory.createPush(aggressive, this, subject.getPosition(), distance, true, false, aggressive.onHittedAfterAnimation(gameContext, subject)));
            }
        }

        // Runs for every contact except the early bullet return above, whether or not damage was
        // dealt.
        aggressive.onHitted(gameContext, subject);
        return demage;
    }
}
