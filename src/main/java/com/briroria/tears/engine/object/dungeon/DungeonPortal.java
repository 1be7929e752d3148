/*
 * Runs a dungeon as a scene that also sits in the town as an entrance. In the town it draws its
 * icon and, on action, offers a floor picker. When the player enters, it restores them, picks the
 * hero class names, and moves to a remembered floor or the first one. lastFloorIndex and
 * pendingMove are set by activatePortal, selectFloor or the picker, and are used up by onEnter;
 * that call passes a PlayerPositionTask to moveToFloor. mapId, lastFloorIndex and the hero class
 * list in messages are persisted through saveState and loadState under matching keys. renderScene
 * draws one frame through nested clip layers, and checkDeath decides between revival, a game-over
 * dialogue or a plain return to the world.
 */
package com.briroria.tears.engine.object.dungeon;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Region;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.android.tool.RectFUtils;
import com.lantafen.dungeon.ActionPlaceBase;
import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.InputState;
import com.lantafen.dungeon.dataholder.Talking;
import com.lantafen.dungeon.dataholder.FloorData;
import com.lantafen.dungeon.effects.Effect2;
import com.lantafen.dungeon.effects.DelayedFade;
import com.lantafen.dungeon.obj.AlphaSource;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.FloorGate;
import com.lantafen.dungeon.obj.Keyed;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.item.protector.Trinket;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.hero.Hero;
import com.lantafen.dungeon.obj.npc.hero.grade1.Archer;
import com.lantafen.dungeon.obj.npc.hero.grade1.Healer;
import com.lantafen.dungeon.obj.npc.hero.grade1.Knight;
import com.lantafen.dungeon.obj.npc.hero.grade1.MartialArtist;
import com.lantafen.dungeon.obj.npc.hero.grade1.Witch;
import com.lantafen.dungeon.obj.npc.monster.Monster;
import com.lantafen.dungeon.obj.trap.Buff;
import com.lantafen.dungeon.obj.trap.PassiveBuff;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.lantafen.tool.RandomUtils;
import com.lantafen.tool.XmlReader;
import com.badlogic.gdx.utils.Array;
import com.briroria.tears.battle.FrameController;
import com.briroria.tears.render.DungeonRenderer;
import com.briroria.tears.render.HudRenderer;
import com.briroria.tears.render.PositionedRenderer;
import com.briroria.tears.render.Renderable;
import com.briroria.tears.render.TileCache;
import com.briroria.tears.battle.scene.DungeonScene;
import com.briroria.tears.core.Config;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.world.TownWorld;
import com.briroria.tears.stage.GameConfig;

import geometry.MathUtils;
import geometry.PointF;
import lib.common.util.ActionItem;
import lib.core.model.Named;
import com.lantafen.serialization.SaveData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DungeonPortal extends DungeonScene implements Named, PositionedRenderer {

    /**
     * Captured once at construction; isInside hands it to FrameController on every call.
     */
    private TownWorld world;

    public DungeonPortal(final String name, final CurrentState cs) {
        super(name, cs);
        this.world = cs.getWorld();
    }

    /**
     * 포탈 활성화.
     */
    public void activatePortal() {
        // Remembers the floor index and the player's tile so the next onEnter returns here. mapId
        // takes the current time, saved under "portalActivateTime", and then the player is sent to
        // the world.
        lastFloorIndex = floor.getFloor();
        pendingMove = player2.getTileFromPosition();
        mapId = currentState.now();
        currentState.getPlayer().enterPlace(currentState.getWorld());
    }

    /**
     * 포탈 입장.
     */
    public void enterPortal() {
        // On floor index 0 the player goes straight to the world through placeSource; deeper
        // floors go back one floor.
        if (floor.getFloor() == 0) {
            GameRegistry.placeSource.accept(currentState.getWorld());
        } else {
            goToPreviousFloor();
        }
    }

    @Override
    protected ActionPlaceBase createMapData(final XmlReader reader) {
        return new DungeonFactory(reader, this);
    }

    @Override
    public Creature findApproachTarget(final Monster monster, final List<Creature> targetCandidates) {
        // Candidates are used only for approach type 2 and only when the list is non-empty; a null
        // or empty list falls back to every creature in the current state.
        if (monster.getApproachType() == 2
                && ObjectChecks.isNotEmpty(targetCandidates)) {
            return monster.getApproachIntent(floor, targetCandidates);
        } else {
            return monster.getApproachIntent(floor, currentState.getCreatures());
        }
    }

    @Override
    protected TileCache createOverlay(final DungeonFloor map) {
        return new TileCache(
                new DungeonTileRenderer(this, map), getWidth(), getHeight()
        );
    }

    @Override
    protected void moveToFloor(final int floorNum, final Runnable fog) {
        // switchFloor must run first, because every later use of floor here reads the new floor.
        switchFloor(floorNum);

        if (!isOver()) {
            // The alert flags are set only when isOver() is false. A paused floor whose boss is
            // not cleared is first set alerted. If that floor also has no NPCs and is not solved,
            // the next branch sets it back to false.
            if (floor.isPaused() && !currentState.getEvents().isBossCleared(getName2(), floorNum)) {
                floor.setAlerted(true);
            }

            if (floor.isSolved()) {
                floor.setAlerted(true);
            } else if (ObjectChecks.isEmpty(floor.getNpcs())
                    && (!floor.isPaused() || !currentState.getEvents().isBossCleared(getName2(), floorNum))) {
                floor.setAlerted(false);
            }
        }

        floor.applyExitTag();
        floor.applyEntranceTag();

        // The floor number is shown 1-based, so index 2 reads as floor 3. The second message key
        // is chosen by floor.isActive().
        currentState.getMessageBox().showMessage(Messages.translate("{0}던전{1}층",
                getName(), floor.getFloor() + 1)
                + ". " + Messages.translate((floor.isActive() ? "어둡습니다" : "환합니다")));
        // isInside clears escapable once Config.durationMillis has passed since this timestamp.
        timestamp = currentState.now();
        escapable = true;
        Integer explored = currentState.getEvents().getExplored(this);
        // Computed before registExplored, so it compares against the previous record. Example:
        // explored 5 with floorNum 6 gives true, while floorNum 5 gives false, and no record at
        // all gives true. renderScene clears the flag after the first frame.
        paused = explored == null || explored < floorNum;
        currentState.getEvents().registExplored(currentState, this, floorNum);
        currentState.notifyEnter(this, floorNum);
        // The position task runs after the floor switch and the bookkeeping, so it places the
        // player on the new floor.
        fog.run();

        // Only when isOver() is true: each living hero is placed at the floor position resolved
        // from the player's tile, or at a spawn position searched near it, and added to the scene.
        if (isOver() && ObjectChecks.isNotEmpty(currentState.getHeroes())) {
            for (final Hero hero : currentState.getHeroes()) {
                if (hero.isDead()) {
                    continue;
                }

                PointF np = floor.resolvePosition(player2.getTileFromPosition());
                if (np == null) {
                    np = floor.findSpawnPosition(player2.getTileFromPosition(), 10, true);
                }

                hero.setPositionFromTile(np);
                addObject(hero);
            }
        }

        // A non-blank floor name text is run as a named event step.
        String text = floor.getNameText();
        if (ObjectChecks.hasText(text)) {
            currentState.getEventDirector().runNamedStep(text);
        }
    }

    @Override
    public void render(final Canvas canvas, final float inWidth, final float inHeight,
                       final PointF position, final float zoom) {
        renderScene(canvas, inWidth, inHeight, position, zoom);
    }

    /**
     * Does nothing unless enabled and the player is dead. If isGameOverOnDeath is false, the
     * player is left with 1 HP and sent to the world. Otherwise a trinket with the matching name
     * key revives the player, and without one the game-over dialogue opens.
     */
    public void checkDeath(final boolean enabled) {
        if (enabled && player2.isDead()) {
            if (isGameOverOnDeath()) {
                Trinket trinket = player2.getItems().getTrinket();
                // The revival consumes the trinket: it is taken off and discarded below, so it
                // works once.
                if (trinket != null && "천사의목걸이".equals(trinket.getNameKey().getValue())) {
                    player2.cureHitPointAll();
                    player2.setCoreAction(null);
                    if (trinket.isBlessed()) {
                        // A 30000 ms attack adjustment with factor 3.0 when blessed or 0.5 when
                        // cursed; a plain trinket gives none.
                        player2.getTemporaryStateAdjs().applyAttackPoint(30000L, 3.0F);
                    } else if (trinket.isCursed()) {
                        player2.getTemporaryStateAdjs().applyAttackPoint(30000L, 0.5F);
                    }
                    if (currentState.getPlayer().weaponAttackMultiplier() != currentState.getWorld()) {
                        currentState.getPlayer().enterPlace(currentState.getWorld());
                    }
                    currentState.getMessageBox().showMessage(Messages.translate("어떤의지가당신을위기에서구했습니다"));
                    player2.getItems().takeOff(trinket, true);
                    player2.getItems().discard(trinket);
                } else {
                    // The shared running flag is tested and set under its own lock, so repeated
                    // calls while the player stays dead open only one dialogue. onClose sets it
                    // back to false as its last step.
                    synchronized (FrameController.INSTANCE.getRunningState()) {
                        if (!(Boolean) FrameController.INSTANCE.getRunningState().value) {
                            FrameController.INSTANCE.getRunningState().value = true;
                            Talking dialogue = new Talking();
                            // Five lines, with keys suffixed 1 to 5.
                            for (int i = 1; i <= 5; i++) {
                                dialogue.addSpeaking(new Talking.Speaking("???", null,
                                        Messages.translate("게임오버_" + i)));
                            }
                            Runnable onClose = () -> {
                                player2.cureHitPointAll();
                                // The cures sit in a try, so a failure among them is logged and
                                // the rest of the reset still runs.
                                try {
                                    player2.cureMagicPointAll();
                                    player2.curePoison();
                                    player2.cureEnergy();
                                    player2.getTemporaryStateAdjs().clearAttackPoint();
                                    player2.getTemporaryStateAdjs().clearDefence();
                                    player2.getTemporaryStateAdjs().clearSpeed();
                                    player2.getTemporaryStateAdjs().clearSize();
                                    player2.getTemporaryStateAdjs().clearHiding();
                                    player2.getTemporaryStateAdjs().clearBleeding();
                                    player2.getTemporaryStateAdjs().clearDark();
                                } catch (final Exception e) {
                                    DebugLog.exception(e);
                                }
                                InputState.reset();
                                player2.setCoreAction(null);
                                // The game-over reset clears the explored depth of every dungeon
                                // in the world and the score, and resets all of the player's
                                // items.
                                for (final DungeonPortal portal : currentState.getWorld().getDungeonObjects()) {
                                    currentState.getEvents().resetExplored(currentState, portal);
                                }
                                currentState.getEvents().resetScore();
                                if (currentState.getPlayer().weaponAttackMultiplier() != currentState.getWorld()) {
                                    currentState.getPlayer().enterPlace(currentState.getWorld());
                                }
                                player2.resetAllItems();
                                currentState.refreshScreen();
                                currentState.getMessageBox()
                                        .showMessage(Messages.translate("모든아이템이파괴되었습니다"));
                                FrameController.INSTANCE.getRunningState().value = false;
                            };
                            currentState.getScreen().showShop(dialogue, onClose);
                        }
                    }
                }
            } else {
                // Without game over, the player keeps 1 HP instead of staying dead.
                player2.setHitPoint(1.0F);
                currentState.getPlayer().enterPlace(currentState.getWorld());
            }
        }
    }

    @Override
    public void setFlags(final boolean up, final boolean pause) {
        // 공백
    }

    @Override
    public void updateFlags(final boolean up, final boolean pause) {
        // 미구현
    }

    /**
     * 지정한 층으로 이동합니다.
     *
     * @param floorIndex 층 인덱스
     */
    public void selectFloor(final int floorIndex) {
        // Clearing pendingMove makes PlayerPositionTask fall back to the floor entrance; onEnter
        // uses the stored index.
        lastFloorIndex = floorIndex;
        pendingMove = null;
        currentState.getPlayer().enterPlace(this);
    }

    @Override
    public void draw(final Canvas canvas) {
        // Draws the town icon with its own key and a fixed colour value.
        HudRenderer.drawInsetIcon(currentState, canvas, getPosition(), "dungeon_entrance", -13629424);
    }

    @Override
    public boolean isInside(final float x, final float y) {
        // Runs frame logic on every call as a side effect. Returns true only while no floor is
        // loaded, otherwise false, and on the way it expires escapable after
        // Config.durationMillis.
        FrameController.INSTANCE.updateLogic(currentState, player2, world, x, y);
        if (floor == null) {
            return true;
        }

        if (escapable && GameRegistry.timeProvider.get() - timestamp > Config.durationMillis) {
            escapable = false;
        }
        return false;
    }

    /**
     * Reads back the keys that saveState writes, cast to Long, Integer and Array.
     */
    public void loadState(final SaveData saved) {
        mapId = (Long) saved.get("portalActivateTime");
        lastFloorIndex = (Integer) saved.get("portalFloorIndex");
        messages = (Array) saved.get("heroClassNames");
    }

    @Override
    public void onAction() {
        // Builds the choices: floor 1, then every tenth floor below the explored depth, then
        // explored+1. With exp 25 the list is floors 1, 11, 21 and 26, using indices -1, 10, 20
        // and 25. A magic-portal entry is added when a floor is remembered.
        List<ActionItem> list = new ArrayList<>();

        list.add(new ActionItem(Messages.translate("{0}층", 1), () -> {
            // Index -1 makes onEnter take the goToFirstFloor branch.
            lastFloorIndex = -1;
            pendingMove = null;
            currentState.getPlayer().enterPlace(this);
        }));

        Integer exp = currentState.getEvents().getExplored(this);
        if (exp != null && exp > 0) {
            for (int i = 10; i < exp; i += 10) {
                final int lv = i;
                list.add(new ActionItem(Messages.translate("{0}층", i + 1), () -> {
                    lastFloorIndex = lv;
                    pendingMove = null;
                    currentState.getPlayer().enterPlace(this);
                }));
            }

            // The explored value itself is used as the next floor's index.
            list.add(new ActionItem(Messages.translate("{0}층", exp + 1), () -> {
                lastFloorIndex = exp;
                pendingMove = null;
                currentState.getPlayer().enterPlace(this);
            }));
        }

        if (lastFloorIndex > -1) {
            list.add(new ActionItem(Messages.translate("{0}층", lastFloorIndex + 1)
                    + " - " + Messages.translate("매직포탈"), () -> {
                // Keeps lastFloorIndex and pendingMove, so onEnter returns to the remembered floor
                // and tile.
                currentState.getPlayer().enterPlace(this);
            }));
        }

        // The map is loaded before FloorData is built from enemyStartLevel.
        loadMap();

        FloorData fd = new FloorData(getName(), enemyStartLevel, list);
        // A different index replaces the stored one and drops pendingMove. Picking the same index
        // keeps the remembered tile. Cancelling does nothing.
        currentState.getScreen().showIntPicker(fd, (i) -> {
            if (i != lastFloorIndex) {
                lastFloorIndex = i;
                pendingMove = null;
            }
            currentState.getPlayer().enterPlace(this);
        }, () -> { });
    }

    /**
     * Keeps at most limit of the hero classes that join the party in this dungeon.
     */
    public void setPartyLimit(int limit) {
        // libGDX Array.truncate does nothing when limit is not below the current size.
        messages.truncate(limit);
    }

    /**
     * These keys must stay the same as the ones loadState reads.
     */
    public SaveData saveState() {
        SaveData hash = new SaveData();
        hash.put("portalActivateTime", mapId);
        hash.put("portalFloorIndex", lastFloorIndex);
        hash.put("heroClassNames", messages);
        return hash;
    }

    @Override
    public void onEnter() {
        // The map is loaded lazily, on the first entry only.
        if (!initialized) {
            loadMap();
        }

        if (isOver()) {
            // In debug mode, when every configured hero class name is present, that fixed list
            // replaces the random one.
            if (GameConfig.debugMode && ObjectChecks.allElementsPresent(GameConfig.heroClassNames)) {
                currentState.showMessages(GameConfig.heroClassNames);
            } else {
                // When the check on messages fails, one class name is appended, chosen by the
                // random switch with one case per class.
                if (ObjectChecks.isNotAllPresent(messages)) {
                    switch (RandomUtils.randomIntInRange(0, 4)) {
                        case 0:
                            messages.add(MartialArtist.class.getName());
                            break;
                        case 1:
                            messages.add(Archer.class.getName());
                            break;
                        case 2:
                            messages.add(Healer.class.getName());
                            break;
                        case 3:
                            messages.add(Knight.class.getName());
                            break;
                        case 4:
                            messages.add(Witch.class.getName());
                            break;
                    }
                }

                currentState.showMessages(messages);
            }

            // Magical shops are refreshed only when isOver() is true; otherwise the hero list is
            // cleared to null.
            currentState.getTown().refreshMagicalShops(currentState);
        } else {
            currentState.showMessages((Array<String>) null);
        }
        // The player enters with full energy, HP and MP.
        player2.cureEnergy();
        player2.cureHitPointAll();
        player2.cureMagicPointAll();

        if (lastFloorIndex > -1) {
            // A black fade with zero delay covers the jump to the remembered floor.
            addEffect(new DelayedFade(Color.BLACK, 0L));
            // PlayerPositionTask runs inside moveToFloor while pendingMove is still set. Both
            // fields are reset only afterwards, so later entries start from floor 1.
            moveToFloor(lastFloorIndex, new PlayerPositionTask(this));
            lastFloorIndex = -1;
            pendingMove = null;
        } else {
            goToFirstFloor();
        }
    }

    @Override
    public void onExit() {
        // Unloads the floor with index -1, restores the player and puts them back at the portal's
        // town position. Effects and the hero class list are cleared, so the next entry picks
        // fresh names.
        super.onExit();
        if (floor != null) {
            switchFloor(-1);
        }
        player2.cureEnergy();
        player2.cureHitPointAll();
        player2.cureMagicPointAll();
        player2.setCoreAction(null);
        player2.setPosition(getPosition());
        clearEffects();
        messages.clear();
    }

    public void renderScene(final Canvas canvas, final float inWidth, final float inHeight,
                            final PointF position, final float zoom) {
        // Without a loaded floor nothing is drawn.
        if (floor == null) {
            return;
        }

        final DungeonRenderer ren = currentState.getCache();
        final float centerX = inWidth / 2;
        final float centerY = inHeight / 2;
        float size = (int) Math.max(centerX, centerY);
        // The radius is whole tiles over half the larger screen side, plus four tiles. Example: a
        // 1080x1920 view with offsetY 48 gives size 960, then 960/48 = 20, then (20+4)*48 = 1152.
        float playableRadius = (
                ((int) size / (int) Config.offsetY) + 4) * Config.offsetY;

        boolean dungeonBlackout = floor.isActive() || player2.isDark();

        // This outer save is matched by the restore after the world layers. The blackout, tile,
        // fog and alpha saves nest inside it and are restored in reverse order.
        canvas.save();

        // World drawing is offset by position and then scaled, so all world coordinates below are
        // in floor pixels.
        canvas.translate(position.x, position.y);
        if (zoom != 1) {
            canvas.scale(zoom, zoom);
        }

        // 플레이어를 기준으로 시야를 설정한다
        PointF playerPos = player2.getPosition();
        Path viewPath = new Path();
        // Everything in the world layer is clipped to a circle of playableRadius around the
        // player.
        viewPath.addCircle(playerPos.x, playerPos.y, playableRadius, Path.Direction.CW);
        canvas.clipPath(viewPath);

        final float pl = (float) MathUtils.radToDeg(player2.getRadian());
        if (dungeonBlackout) {
            // 던전 마스크
            Path blackoutPath = new Path();
            blackoutPath.addRect(RectFUtils.toRectF(
                    player2.getSwingBounds()), Path.Direction.CW);

            canvas.save();
            // The swing-bounds rectangle is clipped in the player's facing angle. The canvas is
            // then rotated back, so later drawing is unrotated but stays inside the rotated clip
            // until the restore after the fog layer.
            canvas.rotate(pl, playerPos.x, playerPos.y);
            canvas.clipPath(blackoutPath);
            canvas.rotate(-pl, playerPos.x, playerPos.y);
        }

        canvas.save();
        // The wall path clips only the tile cache; the restore after drawTiles lifts it before
        // objects are drawn.
        Path ev = getWallPath();
        if (ev != null) {
            canvas.clipPath(ev);
        }

        // 캐시 렌더링
        tileCache.drawTiles(canvas,
                playerPos.x - playableRadius, playerPos.y - playableRadius,
                playableRadius * 2, playableRadius * 2, zoom);
        canvas.restore();

        // With fog, the visible area is darkened with a translucent black. Objects, traps and NPCs
        // are then clipped to the fog path until the matching restore.
        final boolean fog = (getFogPath() != null);
        if (fog) {
            canvas.save();
            canvas.clipPath(getVisiblePath());
            canvas.drawColor(0x44000000);
            canvas.restore();

            canvas.save();
            canvas.clipPath(getFogPath());
        }

        // The deferred lists exist only when invisibleDetect is above 0. Without them, alpha
        // sources and unapplied passive buffs are not drawn at all.
        LinkedList<AlphaSource> lazyAlphaSources = null;
        if (player2.getSkills().invisibleDetect.level > 0) {
            lazyAlphaSources = new LinkedList<>();
        }

        LinkedList<PassiveBuff> lazyPassiveBuffs = null;
        if (player2.getSkills().invisibleDetect.level > 0) {
            lazyPassiveBuffs = new LinkedList<>();
        }

        List<WorldObject> objects = floor.getExistences();
        WorldObject o;
        // Walks from the last object to the first and skips null slots. Objects that are none of
        // the three handled types are not drawn.
        for (int i = objects.size() - 1; i > -1; i--) {
            o = objects.get(i);
            if (o == null) {
                continue;
            }

            if (o instanceof Renderable) {
                ((Renderable) o).draw(canvas);
            } else if (o instanceof FloorGate) {
                ren.drawFloorGate((FloorGate) o, canvas);
            } else if (o instanceof Keyed) {
                ren.drawTile(((Keyed) o).getSaveKey(), o.getPosition(), canvas);
            }
        }

        List<Buff> traps = floor.getTraps();
        for (int i = traps.size() - 1; i > -1; i--) {
            final Buff t = traps.get(i);
            // Unapplied passive buffs are deferred; every other trap is drawn now.
            if (!t.isApplied() && (t instanceof PassiveBuff)) {
                if (lazyPassiveBuffs != null) {
                    lazyPassiveBuffs.add((PassiveBuff) t);
                }
            } else {
                ren.drawTrap(t, canvas);
            }
        }
        final int level = player2.getSkills().keenInsight.level;
        List<NpcBase> npcs = floor.getNpcs();
        for (int i = 0; i < npcs.size(); i++) {
            try {
                final NpcBase npc = npcs.get(i);
                ren.drawNpc(canvas, npc);

                if (npc instanceof AlphaSource) {
                    if (lazyAlphaSources != null) {
                        lazyAlphaSources.add((AlphaSource) npc);
                    }
                } else if (npc instanceof Monster) {
                    HudRenderer.drawStatusEffects(canvas, npc, npc.getPosition(), npc.getRadius());

                    // keenInsight 1 shows HP only; 2 or more adds the level. Example: level 7 with
                    // 35.6 HP gives "Lv7 35".
                    if (level > 0) { // 히트포인트 라벨
                        HudRenderer.drawLabel(canvas, npc.getBounds(),
                                (level > 1
                                        ? "Lv" + npc.getLevel() + " " + (int) npc.getHitPoint()
                                        : (int) npc.getHitPoint() + ""));
                    }
                }
            } catch (final Throwable e) {
                // A failure while drawing one NPC is logged and the loop goes on to the next.
                DebugLog.exception(e);
            }
        }

        // 투명도를 적용하는 유닛들이나 버프들은 나중에 처리한다
        if (ObjectChecks.isNotEmpty(lazyAlphaSources) || ObjectChecks.isNotEmpty(lazyPassiveBuffs)) {
            canvas.save();
            Path ring = new Path();
            ring.addOval(RectFUtils.toRectF(
                    player2.getAreaBounds()), Path.Direction.CW);
            // Deferred units and buffs are drawn only inside the oval of the player's area bounds.
            canvas.clipPath(ring, Region.Op.INTERSECT);

            if (ObjectChecks.isNotEmpty(lazyAlphaSources)) {
                while (lazyAlphaSources.size() > 0) {
                    final AlphaSource as = lazyAlphaSources.removeFirst();
                    ren.drawAlphaSource(canvas, as);
                }
            }
            if (ObjectChecks.isNotEmpty(lazyPassiveBuffs)) {
                while (lazyPassiveBuffs.size() > 0) {
                    final Buff t = lazyPassiveBuffs.removeFirst();
                    ren.drawTrap((PassiveBuff) t, canvas);
                }
            }

            canvas.restore();
        }

        // 안개
        if (fog) {
            canvas.restore();
        }

        // 조명 해제
        if (dungeonBlackout) {
            canvas.restore(); // 회전시켰던거 원상복구
        }

        canvas.restore(); // 던전 전체맵을 원상복구

        // 플레이어 렌더링 & 타겟 지정 표시
        canvas.save();
        canvas.translate(centerX, centerY); // 중앙을 기준으로 처리한다
        if (zoom != 1) {
            canvas.scale(zoom, zoom);
        }
        // The player is drawn at the screen centre under its own transform, outside the world
        // clips.
        ren.drawPlayerCharacter(player2, canvas, new PointF(0, 0));
        canvas.restore();

        canvas.save();
        // A fresh world transform without clips for the exit arrow, the target indicator and
        // effects.
        canvas.translate(position.x, position.y);
        if (zoom != 1) {
            canvas.scale(zoom, zoom);
        }

        // Species 6 gets an arrow toward the floor exit when one exists.
        if (player2.getSpecies() == 6) {
            final WorldObject dt = floor.getExit();
            if (dt != null) {
                HudRenderer.drawAimArrow(canvas, player2, dt.getPosition());
            }
        }

        HudRenderer.drawTargetIndicator(canvas, player2);

        List<Effect2> effects = getEffects();
        int ei = 0;
        try {
            for (; ei < effects.size(); ei++) {
                final Effect2 ef = effects.get(ei);
                // An effect whose act() returns true is removed, and the index steps back so the
                // next effect is not skipped.
                if (ef.act()) {
                    effects.remove(ef);
                    ei--;
                } else if (ef instanceof Renderable) {
                    ((Renderable) ef).draw(canvas);
                } else {
                    ren.drawAnimation(ef, canvas);
                }
            }
        } catch (final Exception e) {
            // Any failure drops every remaining effect.
            DebugLog.exception(e);
            effects.clear();
        }

        // paused lasts for a single rendered frame after moveToFloor.
        if (paused) {
            paused = false;
        }

        canvas.restore();
    }

}
