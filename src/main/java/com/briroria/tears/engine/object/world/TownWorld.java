/*
 * Runs the overworld around the player's town: it holds world objects, player-built buildings,
 * NPCs and town attackers, updates them and draws them inside a circular view around the player.
 * onEnter builds the world once through loadWorld and puts the player back on the last tile;
 * onExit records that tile and clears the grid and effects. isInside regrows town defence and
 * spawns attackers each time attackTerm elapses, while onPress moves those attackers, resolves
 * their hits on the town and lets buildings react. Camera state in offsetX, offsetY and scale is
 * set by setFlags, tileAt and moveCamera and read by onDrag and getBounds.
 */
package com.briroria.tears.engine.object.world;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;

import state.StateOwner;
import com.lantafen.serialization.SaveData;
import geometry.MathUtils;
import geometry.PointF;
import geometry.RectF2;
import com.lantafen.android.tool.DebugLog;
import com.lantafen.android.tool.RectFUtils;
import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.InputState;
import com.lantafen.dungeon.effects.Effect2;
import com.lantafen.dungeon.effects.Vanish;
import com.lantafen.dungeon.obj.AlphaSource;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.monster.Monster;
import com.lantafen.dungeon.obj.trap.Buff;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.lantafen.tool.RandomUtils;
import com.badlogic.gdx.utils.Array;
import com.briroria.tears.core.Config;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;
import com.briroria.tears.engine.object.dungeon.LastShrinePortal;
import com.briroria.tears.engine.object.npc.monster.TownAttacker;
import com.briroria.tears.engine.object.npc.resident.Idun;
import com.briroria.tears.engine.object.npc.resident.Jiyoung;
import com.briroria.tears.engine.object.town.Building;
import com.briroria.tears.engine.object.town.BuildingSpec;
import com.briroria.tears.engine.object.town.Town;
import com.briroria.tears.engine.object.town.TownState;
import com.briroria.tears.engine.object.town.UserBuilding;
import com.briroria.tears.stage.GameConfig;
import com.briroria.tears.place.ObjectProvider;
import com.briroria.tears.player.StartingHero;
import com.briroria.tears.render.DungeonRenderer;
import com.briroria.tears.render.HudRenderer;
import com.briroria.tears.render.PositionedRenderer;
import com.briroria.tears.render.Renderable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 마을 월드
 *
 */
public class TownWorld extends ObjectProvider implements StateOwner, PositionedRenderer {

    /**
     * World objects that getDungeonObjects and getTownObjects filter by type, isWalkable hit-tests
     * and render draws; loadWorld creates it empty.
     */
    List<WorldObject> objects;
    /**
     * Player-built buildings; attaching and tearing down lock on the array itself, while onPress,
     * render and drawMinimap walk it from the end.
     */
    private Array<Building> buildings;
    /**
     * Guarded by its own monitor in addNpc, addNpcs and onNpcDefeated.
     */
    List<NpcBase> npcs;
    /**
     * Filled by isInside, advanced and pruned of dead entries by onPress, drawn on every render.
     */
    private List<TownAttacker> townAttackers;
    /**
     * Set at the very start of loadWorld, so onEnter builds the world at most once even if loading
     * throws.
     */
    private boolean initialized;
    protected CurrentState state2;
    /**
     * Screen point where the world's origin is drawn; onDrag subtracts it before dividing by the
     * scale.
     */
    private float offsetX, offsetY;
    private StartingHero player3;
    LastShrinePortal dungeonState;
    DungeonPortal dungeon;
    Town town;
    PointF focusTile;
    /**
     * Player tile kept by onExit and restored by onEnter.
     */
    private PointF pendingTile;
    /**
     * Reused 7x14 bitmap for drawMinimap, one pixel per tile.
     */
    private Bitmap minimap;
    private AttackerSpawner attackSpawner;
    /**
     * Starts at construction time, so the first wave waits a full term.
     */
    private long lastAttackTime;
    /**
     * Milliseconds between waves, two minutes at start; extendAttackTerm adds a minute and
     * reduceAttackTerm removes one down to a 20-second floor.
     */
    private long attackTerm = 120000;
    private float scale = 1;

    /**
     * Answers walkability and map size and draws the ground; loadWorld installs its listener.
     */
    private TileGrid tiles;

    public TownWorld(CurrentState gameState) {
        super(gameState, "world");
        this.state2 = gameState;
        this.player3 = this.state2.getPlayer();
        minimap = Bitmap.createBitmap(7, 14, Bitmap.Config.ARGB_8888);
        lastAttackTime = gameState.now();
        attackSpawner = new AttackerSpawner(gameState, this);
        tiles = new WorldMap(this);
    }

    /**
     * 인던 정보 목록을 구합니다.
     *
     * @return 인던 정보 목록
     */
    public List<DungeonPortal> getDungeonObjects() {
        // Keeps DungeonPortal instances in list order; objects must exist, so loadWorld has to
        // have run.
        List<DungeonPortal> ret = new ArrayList<>();
        for (WorldObject o : objects) {
            if (o instanceof DungeonPortal) {
                ret.add((DungeonPortal) o);
            }
        }
        return ret;
    }

    /**
     * 마을 정보 목록을 구합니다.
     *
     * @return 마을 정보 목록
     */
    public List<Town> getTownObjects() {
        // Same scan for Town instances; saveState and loadState key town data by these.
        List<Town> ret = new ArrayList<>();
        for (WorldObject o : objects) {
            if (o instanceof Town) {
                ret.add((Town) o);
            }
        }
        return ret;
    }

    public LastShrinePortal getDungeonState() {
        return dungeonState;
    }

    public DungeonPortal getDungeon() {
        return dungeon;
    }

    /**
     * @return town
     */
    public Town getTown() {
        return town;
    }

    public PointF getFocusTile() {
        return focusTile;
    }

    /**
     * 적 공격 주기를 1분 연장합니다.
     */
    public void extendAttackTerm() {
        attackTerm += 1000 * 60;
    }

    public void resetAttackTime() {
        // With zero, the next isInside call sees elapsed time above attackTerm, so a wave can
        // spawn at once.
        lastAttackTime = 0;
    }

    public boolean hasTownAttackers() {
        return townAttackers != null && ! townAttackers.isEmpty();
    }

    /**
     * 월드를 생성합니다.
     */
    public void loadWorld() {
        initialized = true;
        try {
            DebugLog.debug("LOOKUP WORLD..");
            objects = new ArrayList<WorldObject>();
            buildings = new Array<>();
            npcs = new ArrayList<NpcBase>();
            townAttackers = new ArrayList<TownAttacker>();
            // Special tiles the grid reports go to an ObjectSpawner bound to this world.
            tiles.setListener(new ObjectSpawner(this));
            Idun idun = new Idun();
            idun.init(1);
            // Idun goes one tile left of the dungeon portal's tile and Jiyoung one tile above it;
            // any exception here is logged and skips the rest of the setup.
            PointF pos = dungeon.getTileFromPosition();
            idun.setPositionFromTile(new PointF(pos.x - 1, pos.y));
            addNpc(idun);
            Jiyoung jiyoung = new Jiyoung();
            jiyoung.init(1);
            jiyoung.setPositionFromTile(new PointF(pos.x, pos.y - 1));
            addNpc(jiyoung);
        } catch (Exception e) {
            DebugLog.exception(e);
        }
    }

    @Override
    public void addObject(Creature creature) {
        // none
    }

    @Override
    public void addSkill(Buff mine) {
        // none
    }

    /**
     * NPC를 추가합니다.
     *
     * @param npc Npc
     */
    @Override
    public void addNpc(NpcBase npc) {
        // Locks so adds don't interleave with onNpcDefeated removals or addNpcs batches.
        synchronized (npcs) {
            npcs.add(npc);
        }
    }

    /**
     * 빌딩을 제거합니다.
     *
     * @param building 건축물
     */
    @Override
    public void addBuilding(Building building) {
        // Tears the building down: notifies it through onDestructed, then removes it from
        // buildings, matched with equals because the identity flag is false.
        building.onDestructed(state2, this);
        synchronized (buildings) {
            buildings.removeValue(building, false);
        }
    }

    /**
     * 건축물을 마을/던전에 놓습니다.
     *
     * @param spec 설계도
     * @param pos  위치
     */
    @Override
    public void attachBuilding(BuildingSpec spec, PointF pos) {
        // Residents of each role and the time cost are deducted before the building exists, so
        // they are spent even if onConstructed declines.
        TownState town = getTown().getTownState();
        town.decreaseResidentSpinebasher(spec.getRequiredSpinebasherCount());
        town.decreaseResidentArtist(spec.getRequiredArtistCount());
        town.decreaseResidentMerchant(spec.getRequiredMerchantCount());
        town.decreaseResidentEngineer(spec.getRequiredEngineerCount());
        town.decreaseResidentGirl(spec.getRequiredGirlCount());
        state2.reduceTime(spec.getCost());
        UserBuilding building = null;
        try {
            // Built through the spec class's no-argument constructor; the class has to be a
            // UserBuilding.
            building = (UserBuilding) spec.getBuildingClass().newInstance();
        } catch (Exception e) {
            DebugLog.exception(e);
        }

        // Only a building that accepts construction is placed; pos is truncated to a tile, e.g.
        // (4.7, 2.2) becomes (4, 2).
        if (building.onConstructed(state2, this)) {
            building.setBuildTileAndPosition((int) pos.x, (int) pos.y);
            synchronized (buildings) {
                buildings.add(building);
            }
        }
    }

    /**
     * NPC들을 추가합니다.
     *
     * @param npcs Npc들
     */
    @Override
    public void addNpcs(List<NpcBase> npcs) {
        // Holds the lock for the whole batch; addNpc takes the same monitor again, which Java
        // monitors allow because they are reentrant.
        synchronized (this.npcs) {
            for (NpcBase npc : npcs) {
                addNpc(npc);
            }
        }
    }

    @Override
    public boolean canSpawn(int rand) {
        return false;
    }

    @Override
    public boolean isWalkable(PointF position) {
        // Walkable exactly when the truncated coordinates lie inside the tile grid.
        return isTileFree(position.x, position.y);
    }

    @Override
    public Buff findTrigger(WorldObject space) {
        return null;
    }

    /**
     * 지정된 좌표로 카메라를 옮깁니다.
     *
     * @param x 좌표
     * @param y 좌표
     */
    @Override
    public void moveCamera(float x, float y) {
        PointF position = MathUtils.centerRect(getBounds(), x, y);
        this.offsetX = position.x;
        this.offsetY = position.y;
    }

    @Override
    public void onNpcDefeated(NpcBase npc) {
        synchronized (npcs) {
            npcs.remove(npc);
        }

    }

    @Override
    protected void onMonsterDefeated(Monster creature) {
        // none
    }

    @Override
    public void setFlags(boolean bossBattle, boolean settingChange) {
        // The multiplier is reset on every call; getProgress then serves as the zoom for offsets
        // and scale.
        setRewardMultiplier(1.0f);
        if (! settingChange) {
            RectF2 viewport = state2.getViewport();
            float scale = getProgress();
            // With no town the whole scaled map is centered in the viewport, else the town's
            // scaled position: an 800-wide viewport and a 1000-wide map at 0.5 give offsetX 400 -
            // 250 = 150.
            if (town == null) {
                offsetX = viewport.width() / 2 - (getWidth() * scale) / 2;
                offsetY = viewport.height() / 2 - (getHeight() * scale) / 2;
            }
            else {
                PointF position = town.getPosition(scale);
                offsetX = viewport.width() / 2 - position.x;
                offsetY = viewport.height() / 2 - position.y;
            }
            this.scale = scale;
        }
    }

    @Override
    public boolean isOver() {
        return false;
    }

    @Override
    public void onDrag(float mx, float my) {
        // Screen to unscaled world space: mx 300, offsetX 100 and scale 2 give world x 100, which
        // is then mapped to a tile.
        float offsetX = mx - this.offsetX;
        float offsetY = my - this.offsetY;
        float s = getProgress();
        offsetX /= s;
        offsetY /= s;
        PointF tile = WorldObject.calcurateTileFromPosition(offsetX, offsetY);
        // A probe at that tile checks objects and buildings; only an empty tile inside the grid
        // gets a Vanish effect whose callback shows the tile in the message box.
        WorldObject world = new WorldObject();
        world.setPositionFromTile(tile);
        WorldObject hit = isWalkable(world);
        if (hit == null && isWalkable(tile)) {
            addEffect(new Vanish(tile, () -> state2.getMessageBox().showTile(tile)));
        }
    }

    @Override
    public void updateFlags(boolean bossBattle, boolean settingChange) {
    }

    @Override
    protected void onStart() {
        // none
    }

    @Override
    public void onPress(float rawX, float rawY) {
        // 마을 근처에 도달한 적들을 검색
        for (int i = townAttackers.size() - 1; i > -1; i--) {
            TownAttacker each = townAttackers.get(i);
            // 죽은 객체 제거
            if (each.isDead()) {
                townAttackers.remove(each);
            }
            else {
                // 마을에 도달한 적 처리
                if (MathUtils.distance(each.getPosition(), town.getPosition()) < Config.offsetY) {
                    int factor = town.getDivinePoint();
                    // A roll above the divine factor, capped at 50, lets the hit land: with factor
                    // 30, rolls of 31 and up land, about 70 percent.
                    if (factor > 50) {
                        factor = 50;
                    }
                    // 신성성(최대 50)만큼의 확률로 공격을 무효화
                    if (RandomUtils.randomIntInRange(1, 100) > factor) {
                        // A landed hit costs 30 percent of the attacker's hit points, so 40 hit
                        // points take 12 defence.
                        town.setDefencePoint(town.getDefencePoint() - (each.getHitPoint() * 0.3f));
                        // 마을 함락
                        if (town.getDefencePoint() <= 0) {
                            state2.getMessageBox().showMessage(Messages.translate("마을이파괴되었습니다"));
                            // At zero defence the town shrinks and loses a level; defence itself
                            // is not reset here.
                            town.shrinkTown();
                            town.levelDown();
                        }
                        else {
                            state2.getMessageBox().showMessage(Messages.translate("마을이공격받고있습니다_방어력이{0}로낮아졌습니다", (int) town.getDefencePoint()));
                        }
                    }
                    else {
                        state2.getMessageBox().showMessage(Messages.translate("신성한힘이마을에대한적의공격을무효화시켰습니다"));
                    }
                    each.setLastAttackedFrom(null);
                    each.setHitPoint(0);
                }
                // 적이 멀리 있으면 근접
                else {
                    // Farther attackers move, and any NPCs the move returns join the world.
                    List<NpcBase> created = each.onMove(null);
                    if (created != null) {
                        addNpcs(created);
                    }
                }
            }
        }
        // 건물들을 검색
        int numOfBuilding = buildings.size;
        int numOfEnemies = townAttackers.size();
        if (numOfBuilding > 0 && numOfEnemies > 0) {
            // Buildings are cast to WorldBuilding; any exception ends the remaining buildings for
            // this call and is only logged.
            try {
                for (int i = numOfBuilding - 1; i > -1; i--) {
                    WorldBuilding b = (WorldBuilding) buildings.get(i);
                    for (int j = 0; j < numOfEnemies; j++) {
                        if (b.responseToEnemy(state2, town, townAttackers.get(j))) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                DebugLog.exception(e);
            }
        }
    }

    @Override
    public void draw(Canvas cv) {

    }

    @Override
    public boolean isInside(float x, float y) {
        // 신전 수복포인트만큼이 관할 구역의 방어력 회복
        if (town.getDefencePoint() < town.getDefencePointMax()) {
            float increase = town.getDefencePoint() + town.getReconstructionPoint();
            if (increase > town.getDefencePointMax()) {
                increase = town.getDefencePointMax();
            }
            town.setDefencePoint(increase);
        }
        // 공격 타이밍이 되면 신전에서 어둠이 외부 침공
        if (state2.now() - lastAttackTime > attackTerm) {
            lastAttackTime = state2.now();
            // Waves spawn outside debug mode, or in it only with cheats on, and only for towns
            // above level 1.
            if (! GameConfig.debugMode || GameConfig.cheatsEnabled) {
                if (town.getLevel() > 1) {
                    townAttackers.addAll(attackSpawner.spawnAttackers());
                    state2.getMessageBox().showMessage(Messages.translate("신전에서적이출현했습니다"));
                }
            }
        }
        return false;
    }

    public boolean isTileFree(float x, float y) {
        return tiles.contains((int) x, (int) y);
    }

    @Override
    public int getStage() {
        return Color.BLACK;
    }

    @Override
    public ActionPlace.ProgressType getProgressType() {
        return null;
    }

    @Override
    public List<Creature> getObjects() {
        return null;
    }

    @Override
    public DungeonFloor getPathfinder() {
        return null;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public float getWidth() {
        return tiles.getWidth();
    }

    @Override
    public float getHeight() {
        return tiles.getHeight();
    }

    @Override
    protected boolean isFinished() {
        return false;
    }

    @Override
    protected boolean isSpawning() {
        return false;
    }

    @Override
    public List<NpcBase> getNpcs() {
        return npcs;
    }

    @Override
    public RectF2 getBounds() {
        // The camera offset is the origin; width and height are the unscaled map size.
        return new RectF2(offsetX, offsetY, offsetX + getWidth(), offsetY + getHeight());
    }

    /**
     * 카메라 오프셋을 구합니다.
     *
     * @return 좌표
     */
    @Override
    public PointF getCenter() {
        return new PointF(offsetX, offsetY);
    }

    @Override
    public void render(Canvas cv, float width, float height, PointF position, float scale) {
        DungeonRenderer cache = state2.getCache();
        cv.save();
        // The clip radius is half the larger view side rounded to Config.offsetY blocks plus four
        // more: with 32 and an 800x480 view, 400/32 = 12, so 16 blocks and radius 512.
        float w = width / 2;
        float h = height / 2;
        int max = (int) Math.max(w, h);
        int blocks = max / (int) Config.offsetY + 4;
        float radius = blocks * Config.offsetY;

        // Pan, then zoom; the clip circle is centered on the player, and the grid draws only the
        // square that bounds it.
        cv.translate(position.x, position.y);
        if (scale != 1) {
            cv.scale(scale, scale);
        }
        PointF center = player3.getPosition();
        Path p = new Path();
        p.addCircle(center.x, center.y, radius, Path.Direction.CW);
        cv.clipPath(p);
        tiles.draw(cv, center.x - radius, center.y - radius, radius * 2, radius * 2, scale);
        for (WorldObject o : objects) {
            if (o instanceof Renderable) {
                ((Renderable) o).draw(cv);
            }
            if (o instanceof Town) {
                HudRenderer.drawLabel(cv, o.getBounds(), "" + (int) ((Town) o).getDefencePoint());
            }
        }
        // Drawn newest first, so earlier buildings paint over later ones.
        for (int i = buildings.size - 1; i > -1; i--) {
            buildings.get(i).draw(cv, state2);
        }
        if (state2.isInPlace()) {
            // NPCs that are alpha sources are collected for a second pass only when
            // invisibleDetect has a level.
            LinkedList<AlphaSource> clips = null;
            int detectLevel = player3.getSkills().invisibleDetect.level;
            if (detectLevel > 0) {
                clips = new LinkedList<>();
            }
            int monsterInfoLevel = player3.getSkills().keenInsight.level;
            for (int i = 0; i < npcs.size(); i++) {
                try {
                    NpcBase npc = npcs.get(i);
                    cache.drawNpc(cv, npc);
                    if (npc instanceof AlphaSource) {
                        if (clips != null) {
                            clips.add((AlphaSource) npc);
                        }
                    }
                    else if (npc instanceof Monster) {
                        HudRenderer.drawStatusEffects(cv, npc, npc.getPosition(), npc.getRadius());
                        // keenInsight level 1 labels monsters with hit points; level 2 and up also
                        // prefixes the level, e.g. Lv3 45.
                        if (monsterInfoLevel > 0) {
                            String message = "";
                            if (monsterInfoLevel > 1) {
                                message += "Lv" + npc.getLevel() + " ";
                            }
                            message += (int) npc.getHitPoint();
                            HudRenderer.drawLabel(cv, npc.getBounds(), message);
                        }
                    }
                } catch (Throwable e) {
                    // A failing NPC is logged and skipped so the rest still draw.
                    DebugLog.exception(e);
                }
            }
            if (ObjectChecks.isNotEmpty(clips)) {
                cv.save();
                Path path = new Path();
                // Collected alpha sources are redrawn only inside the oval of the player's area
                // bounds, emptying the list.
                path.addOval(RectFUtils.toRectF(player3.getAreaBounds()), Path.Direction.CW);
                cv.clipPath(path, Region.Op.INTERSECT);
                if (ObjectChecks.isNotEmpty(clips)) {
                    while (clips.size() > 0) {
                        cache.drawAlphaSource(cv, clips.removeFirst());
                    }
                }
                cv.restore();
            }
            // Drops the world transform to draw the player at the view center at the same zoom,
            // then reapplies it for attackers and effects; the final restore matches the first
            // save.
            cv.restore();
            cv.save();
            cv.translate(w, h);
            if (scale != 1) {
                cv.scale(scale, scale);
            }
            cache.drawPlayerCharacter(player3, cv, new PointF(0, 0));
            cv.restore();
            cv.save();
            cv.translate(position.x, position.y);
            if (scale != 1) {
                cv.scale(scale, scale);
            }
        }
        // 적 출력
        for (int i = townAttackers.size() - 1; i > -1; i--) {
            townAttackers.get(i).draw(cv);
        }

        // 이펙트 출력
        List<Effect2> effects = getEffects();
        try {
            for (int i = 0; i < effects.size(); i++) {
                Effect2 each = effects.get(i);
                // act() returning true means the effect is done: it is removed and the index
                // stepped back so the next one isn't skipped. Any exception clears all effects.
                if (each.act()) {
                    effects.remove(each);
                    i--;
                }
                else {
                    if (each instanceof Renderable) {
                        ((Renderable) each).draw(cv);
                    }
                    else {
                        cache.drawAnimation(each, cv);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.exception(e);
            effects.clear();
        }

        HudRenderer.drawTargetIndicator(cv, player3);
        cv.restore();
    }

    public void drawMinimap(Canvas c, int w, int h) {
        // Shown only inside the place and while attackers exist.
        if (! state2.isInPlace() || ObjectChecks.isEmpty(townAttackers)) {
            return;
        }
        PointF center = town.getTileFromPosition();
        // The town's tile maps to column 3 of row 0, so the window spans three tiles either side
        // of the town and 13 rows along y; a building five tiles right of it lands at column 8 and
        // is dropped.
        int startX = (int) center.x - 3;
        int startY = (int) center.y;

        // The background and two fixed markers are repainted on each call before buildings, player
        // and attackers are plotted.
        new Canvas(minimap).drawColor(-2194888);
        minimap.setPixel(3, 0, -6820097);
        minimap.setPixel(3, 13, -7864320);

        int numOfBuilding = buildings.size;
        for (int i = numOfBuilding - 1; i > -1; i--) {
            PointF b = ((WorldBuilding) buildings.get(i)).getTileFromPosition();
            b.offset(-startX, -startY);
            if (b.x > -1 && b.x < minimap.getWidth() && b.y > -1 && b.y < minimap.getHeight()) {
                minimap.setPixel((int) b.x, (int) b.y, -13535550);
            }
        }
        // The player pixel is set only when weaponAttackMultiplier() returns this world.
        if (player3.weaponAttackMultiplier() == this) {
            PointF t = player3.getTileFromPosition();
            t.offset(-startX, -startY);
            if (t.x > -1 && t.x < minimap.getWidth() && t.y > -1 && t.y < minimap.getHeight()) {
                minimap.setPixel((int) t.x, (int) t.y, -15124410);
            }
        }

        for (int i = 0; i < townAttackers.size(); i++) {
            NpcBase r = townAttackers.get(i);
            if (r instanceof Monster) {
                PointF t = r.getTileFromPosition();
                t.offset(-startX, -startY);
                if (t.x > -1 && t.x < minimap.getWidth() && t.y > -1 && t.y < minimap.getHeight()) {
                    minimap.setPixel((int) t.x, (int) t.y, 0xFFFF0000);
                }
            }
        }
        // The 7x14 bitmap is stretched over the whole w by h target.
        c.drawBitmap(minimap, new Rect(0, 0, minimap.getWidth(), minimap.getHeight()), new Rect(0, 0, w, h), null);
    }

    @Override
    public WorldObject isWalkable(WorldObject object) {
        // Returns the first world object, then the newest building, that hitTest reports touching;
        // null when nothing is hit.
        for (WorldObject each : objects) {
            if (object.hitTest(each)) {
                return each;
            }
        }
        for (int i = buildings.size - 1; i > -1; i--) {
            Building b = buildings.get(i);
            if (object.hitTest(b)) {
                return b;
            }
        }
        return null;
    }

    public DungeonPortal findDungeonById(String tile) {
        for (WorldObject each : objects) {
            // Matched on getName2; null when no portal has that name.
            if (each instanceof DungeonPortal && ((DungeonPortal) each).getName2().equals(tile)) {
                return (DungeonPortal) each;
            }
        }
        return null;
    }

    @Override
    public Creature findApproachTarget(Monster partner, List<Creature> ignores) {
        return null;
    }

    @Override
    public PointF findSpawnPoint(int count, boolean b) {
        return null;
    }

    @Override
    public void onExit() {
        player3.setCoreAction(null);
        // The tile is kept so onEnter can put the player back after the grid and effects are
        // cleared.
        pendingTile = player3.getTileFromPosition();
        tiles.clear();
        clearEffects();
    }

    @Override
    public void onEnter() {
        if (! initialized) {
            loadWorld();
        }
        if (pendingTile != null) {
            player3.setPositionFromTile(pendingTile);
        }
    }

    @Override
    public PointF tileAt(float mx, float my) {
        // The last gesture velocity and position are consumed and reset to null, so each is
        // applied only once.
        InputState.Vector32 velocity = InputState.lastVelocity;
        InputState.lastVelocity = null;
        InputState.Vector22 lastPosition = InputState.lastPosition;
        InputState.lastPosition = null;

        // s1 is read before and s2 after velocity.z * s1 reaches setRewardMultiplier; the zoom
        // below goes from s1 to s2.
        float s1 = getProgress();
        if (velocity != null) {
            setRewardMultiplier(velocity.z * s1);
        }
        float s2 = getProgress();
        // Inside the place the camera follows the player: mx and my act as view width and height,
        // and the player's scaled position is centered.
        if (state2.isInPlace()) {
            PointF center = player3.getPosition(s2);
            offsetX = mx / 2 - center.x;
            offsetY = my / 2 - center.y;
            scale = s2;
        }
        else {
            // Outside it, the camera pans by the last drag delta, then zooms the scaled map
            // rectangle about the gesture point from s1 to s2.
            if (lastPosition != null) {
                offsetX -= lastPosition.x;
                offsetY -= lastPosition.y;
            }
            if (velocity != null) {
                RectF2 rect = new RectF2(0, 0, getWidth() * s1, getHeight() * s1);
                rect.moveTo(offsetX, offsetY);
                PointF pivot = new PointF(velocity.x, velocity.y);
                rect = MathUtils.transformRect(rect, pivot, pivot, s1, s2);
                offsetX = rect.left;
                offsetY = rect.top;
                scale = s2;
            }
        }
        return new PointF(offsetX, offsetY);
    }

    @Override
    public List<BuildingSpec> listTowns(CurrentState info) {
        List<BuildingSpec> ret = new ArrayList<>();
        ret.add(Garrison.BUILDABLE(info));
        ret.add(Turret.BUILDABLE(info));
        ret.add(Bunker.BUILDABLE(info));
        ret.add(Bouncer.BUILDABLE(info));
        return ret;
    }

    @Override
    public int countBuildings(Class<? extends Building> class1) {
        int count = 0;
        for (Building building : buildings) {
            // Exact class match, so subclasses of class1 are not counted.
            if (building.getClass().equals(class1)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The world's tally of obedient rabbit statues: each statue adds itself when built and removes
     * itself when torn down.
     */
    private int rabbitStatues;

    public void addRabbitStatue() {
        rabbitStatues++;
    }

    public void removeRabbitStatue() {
        rabbitStatues--;
    }

    /**
     * 적 생성 주기를 1분 단축
     */
    public void reduceAttackTerm() {
        attackTerm -= 1000 * 60;
        // Floor of 20 seconds: from 60000 one reduction gives 0, raised to 20000.
        if (attackTerm < 1000 * 20) {
            attackTerm = 1000 * 20;
        }
    }

    public void loadState(SaveData state) {
        // objects must already be filled, since the portal and town loops read it; entries with no
        // saved data keep their state, and buildings is replaced by the saved array.
        attackTerm = (Long) state.get("townAttackTerm");
        for (DungeonPortal d : getDungeonObjects()) {
            SaveData saved = (SaveData) state.get("dungeon." + d.getName2());
            if (saved != null) {
                d.loadState(saved);
            }
        }
        for (Town town : getTownObjects()) {
            SaveData saved = (SaveData) state.get("town." + town.getName2());
            if (saved != null) {
                town.loadState(saved);
            }
        }
        buildings = (Array<Building>) state.get("buildings");
    }

    public SaveData saveState() {
        SaveData state = new SaveData();
        // Keys match loadState: the term, dungeon. or town. plus each getName2, and buildings.
        state.put("townAttackTerm", attackTerm);
        for (DungeonPortal d : getDungeonObjects()) {
            state.put("dungeon." + d.getName2(), d.saveState());
        }
        for (Town town : getTownObjects()) {
            state.put("town." + town.getName2(), town.saveState());
        }
        state.put("buildings", buildings);
        return state;
    }
    
}
