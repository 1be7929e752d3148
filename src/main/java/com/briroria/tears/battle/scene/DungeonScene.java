/*
 * Abstract scene for a multi-floor dungeon. loadMap reads the map's XML once, and a subclass's
 * createMapData builds the ActionPlaceBase that supplies each floor segment. goToNextFloor,
 * goToPreviousFloor, goToFirstFloor and changeFloor each add a fade effect, then call the
 * subclass's moveToFloor with a callback that repositions the player. switchFloor swaps the
 * current floor and its TileCache overlay. Most queries and object updates go straight to the
 * current floor, so a floor must be in place before they are called. updatePaths rebuilds the fog,
 * visible and wall paths when a creature is added or tiles are revealed.
 */
package com.briroria.tears.battle.scene;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.ActionPlaceBase;
import com.lantafen.dungeon.AmbushEvent;
import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.DungeonMap;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.InputState;
import com.lantafen.dungeon.effects.DelayedFade;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.monster.Monster;
import com.lantafen.dungeon.obj.trap.Buff;
import com.lantafen.android.tool.DebugLog;
import com.lantafen.android.tool.PathUtils;
import com.lantafen.dcore.generator.Point;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.lantafen.tool.XmlReader;
import com.badlogic.gdx.utils.Array;
import com.briroria.tears.battle.GameApplication;
import com.briroria.tears.render.TileCache;
import com.briroria.tears.core.BaseFlagTask;
import com.briroria.tears.core.Config;
import com.briroria.tears.core.CurrentState;
import geometry.MathUtils;
import geometry.PointF;

import java.util.List;

import org.w3c.dom.Element;

public abstract class DungeonScene extends BaseFlagTask
{
    public PointF pendingMove;
    public Player player2;
    // 맵 정보
    protected long timestamp;
    protected String mapName;
    protected boolean initialized;
    public DungeonFloor floor;
    protected ActionPlaceBase placeBase;
    protected TileCache tileCache;
    /**
     * Set to true here, then overwritten by loadMap. Boolean.parseBoolean turns anything but a
     * case-insensitive "true", including an absent attribute, into false.
     */
    protected boolean rewardAcquirable;
    /**
     * Read by loadMap from the gameOverWithDead attribute, with the same parsing rule.
     */
    protected boolean gameOverOnDeath;
    protected long mapId;
    protected boolean escapable;
    protected CurrentState currentState;
    protected int lastFloorIndex;
    protected boolean paused;
    /**
     * Stays 0 unless enemyLevelStartsFrom holds text that parses as an int.
     */
    protected int enemyStartLevel;
    // Cache
    private Bitmap fogBitmap;
    private Bitmap maskBitmap;
    /**
     * DST_IN keeps destination pixels only where the drawn source is opaque, scaled by the source
     * alpha.
     */
    protected Paint maskPaint;
    private Path fogPath;
    private Path wallPath;
    private Path visiblePath;
    protected Array<String> messages;

    public DungeonScene(String id, CurrentState state)
    {
        super(state, id);
        this.currentState = state;
        this.player2 = state.getPlayer();
        this.lastFloorIndex = -1;
        this.pendingMove = null;
        this.rewardAcquirable = true;
        this.gameOverOnDeath = true;
        this.messages = new Array<>();
        this.maskPaint = new Paint();
        // The xfermode is set once here, so every use of maskPaint masks rather than paints over.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    protected void goToNextFloor()
    {
        // 페이드 아웃 시작
        this.addEffect(new DelayedFade(-16777216, 0L));

        // Needs a current floor. The target is its number plus one, and the callback places the
        // player at the new floor's entrance.
        moveToFloor(floor.getFloor() + 1, new AdvanceFloorPosition(this));
    }

    protected void goToPreviousFloor()
    {
        // 페이드 아웃 시작
        this.addEffect(new DelayedFade(-16777216, 0L));

        // Arrival is at the previous floor's exit tile rather than its entrance.
        moveToFloor(floor.getFloor() - 1, new RetreatFloorPosition(this));
    }

    public Path getWallPath()
    {
        return wallPath;
    }

    public Path getFogPath()
    {
        return fogPath;
    }

    public Path getVisiblePath()
    {
        return visiblePath;
    }

    protected boolean isGameOverOnDeath()
    {
        return gameOverOnDeath;
    }

    /**
     * 맵 이름대로 XML 파일을 읽고, 맵 데이터를 세팅한다.
     */
    public void loadMap()
    {
        // The flag is set before the load runs and reset if the load fails, so a failed load is
        // retried on a later call.
        if(this.initialized) return;
        this.initialized = true;

        try
        {
            XmlReader doc = new XmlReader(this.currentState.getSettings().openXml(this.getName2()));
            Element map = doc.getDocument().getDocumentElement();

            // These attributes are set before createMapData runs, so they keep their parsed values
            // even if createMapData throws and initialized is reset.
            this.mapName = Messages.translate(map.getAttribute("name"));
            this.rewardAcquirable = Boolean.parseBoolean(map.getAttribute("rewardAcquirable"));
            this.gameOverOnDeath = Boolean.parseBoolean(map.getAttribute("gameOverWithDead"));

            // 맵 주요 데이터를 읽고, 작업 내용을 세팅한다.
            this.placeBase = createMapData(doc);

            // A bad enemyLevelStartsFrom value such as "ten" is logged here. It leaves
            // enemyStartLevel unchanged and does not fail the whole load.
            try
            {
                String levelStr = map.getAttribute("enemyLevelStartsFrom");
                if(ObjectChecks.hasText(levelStr))
                {
                    this.enemyStartLevel = Integer.parseInt(levelStr);
                }
            }
            catch(Exception ignore)
            {
                DebugLog.exception(ignore);
            }
        }
        catch (Exception ex)
        {
            DebugLog.exception(ex);
            this.initialized = false;
        }
    }

    /**
     * 층 작업이 완료됐으면, 다음 층으로 이동한다.
     */
    public void advanceIfFloorCleared()
    {
        // The same unlock check as canSpawn, keyed by the current floor number. Only an unlocked
        // floor starts the fade and the move to floor + 1.
        if(placeBase.isUnlocked(floor.getFloor()))
        {
            goToNextFloor();
        }
    }

    public void tryCamping()
    {
        Creature player = GameRegistry.playerProvider.get().getMainPlayer();

        // A reachable monster refuses camping before energy is even checked.
        if(floor.hasReachableMonster())
        {
            GameRegistry.logInfo.accept(Messages.translate("주변에적이있어서캠핑할수없습니다"));
            return;
        }

        // An energy lack level of 1 or more allows camping. A context that was active is switched
        // off for the fade to black.
        if(player.getCurrentEnergyLackLevel() >= 1)
        {
            GameApplication app = CurrentState.getInstance().getScreen();
            boolean active = app.getContext().isActive();
            if(active)
            {
                app.getContext().setActive(false);
            }
            app.getCurrentScene()
                    .fadeToBlack(() -> {
                        if(active)
                        {
                            app.getContext().setActive(true);
                        }
                        AmbushEvent.INSTANCE.triggerAmbush();
                        return null;
                    });
        }
        else
        {
            GameRegistry.logInfo.accept(Messages.translate("캠핑해야할정도로피곤하지는않습니다"));
        }
    }

    /**
     * Truncates the main player's tile position to ints, so (3.7, 2.2) becomes (3, 2). It then
     * rebuilds the fog path, the visible path (scene bounds minus fog) and the wall path.
     */
    public void updatePaths()
    {
        PointF tile =
                GameRegistry.playerProvider.get()
                        .getMainPlayer()
                        .getTileFromPosition();
        Point pt = new Point((int) tile.x, (int) tile.y);
        this.fogPath = buildFogPath(pt);
        Path vp = null;
        // An override of buildFogPath may return null, and then visiblePath is null as well.
        if(this.fogPath != null)
        {
            Path path = new Path();
            path.addRect(0f, 0f, getWidth(), getHeight(), Path.Direction.CW);
            vp = PathUtils.subtract(path, this.fogPath);
        }
        this.visiblePath = vp;
        this.wallPath = buildWallPath(pt);
    }

    /**
     * Adds one square per fogged cell, with row i as y and column j as x, each Config.offsetY
     * wide. Cell [2][5] with offsetY 32 becomes (160, 64)–(192, 96). The column count comes from
     * row 0, so rows are taken as equal length; an empty grid yields an empty path.
     */
    protected Path buildFogPath(Point position)
    {
        Path path = new Path();
        boolean[][] fog = this.floor.getFogTiles();
        for(int i = 0, cnt1 = fog.length; i < cnt1; i++)
        {
            for(int j = 0, cnt2 = fog[0].length; j < cnt2; j++)
            {
                if(fog[i][j])
                {
                    path.addRect(new RectF((float) j * Config.offsetY, (float) i * Config.offsetY, (float) j * Config.offsetY + Config.offsetY, (float) i * Config.offsetY + Config.offsetY), Path.Direction.CCW);
                }
            }
        }
        return path;
    }

    /**
     * Same cell-to-square mapping as buildFogPath, applied to the floor's wall grid.
     */
    protected Path buildWallPath(Point position)
    {
        Path path = new Path();
        boolean[][] walls = this.floor.getWallTiles();
        for(int i = 0, cnt1 = walls.length; i < cnt1; i++)
        {
            for(int j = 0, cnt2 = walls[0].length; j < cnt2; j++)
            {
                if(walls[i][j])
                {
                    path.addRect(new RectF((float) j * Config.offsetY, (float) i * Config.offsetY, (float) j * Config.offsetY + Config.offsetY, (float) i * Config.offsetY + Config.offsetY), Path.Direction.CCW);
                }
            }
        }
        return path;
    }

    protected abstract ActionPlaceBase createMapData(XmlReader mapDoc);

    protected abstract TileCache createOverlay(DungeonFloor floor);

    @Override
    public WorldObject isWalkable(WorldObject origin)
    {
        return floor.computeLightLevel(origin);
    }

    @Override
    public PointF tileAt(float mapX, float mapY)
    {
        // With no floor, this returns (0, 0) and leaves the pending input in InputState untouched.
        if(null == floor)
        {
            return new PointF(0, 0);
        }

        // Both static input slots are cleared on every call that has a floor, so each recorded
        // input is applied only once.
        InputState.Vector32 velo = InputState.lastVelocity;
        InputState.lastVelocity = null;
        InputState.Vector22 pos = InputState.lastPosition;
        InputState.lastPosition = null;

        // With a velocity, the multiplier becomes the current value times velo.z, e.g. 2.0 × 0.5 =
        // 1.0. The value is re-read after the set, so the tile scale and player position use the
        // stored result.
        float progress = getProgress();
        if(velo != null)
        {
            setRewardMultiplier(progress * velo.z);
        }

        progress = getProgress();
        PointF playerPos = player2.getPosition(progress);

        // Centres the player in a mapX by mapY area: origin = mapX / 2 − player.x, so width 800
        // with player x 300 gives 100.
        floor.setOriginX(mapX / 2f - playerPos.x);
        floor.setOriginY(mapY / 2f - playerPos.y);

        floor.setTileScale(progress);
        floor.setTileScale(progress);

        return floor.getOrigin();
    }

    @Override
    public PointF findSpawnPoint(int index, boolean premium)
    {
        return floor.findEmptyTile(index, premium);
    }

    protected abstract void moveToFloor(int destFloor, Runnable done);

    @Override
    public void addObject(Creature creature)
    {
        // Ignored when there is no floor. Otherwise every added creature triggers a full path
        // rebuild.
        if(null == floor)
            return;

        floor.addObject(creature);
        updatePaths();
    }

    @Override
    public void addSkill(Buff trap)
    {
        floor.removeTrap(trap);
    }

    @Override
    public void addNpc(NpcBase npc)
    {
        floor.addNpc(npc);
    }

    @Override
    public void addNpcs(List<NpcBase> npcs)
    {
        floor.addNpcs(npcs, false);
    }

    @Override
    public boolean canSpawn(int context)
    {
        // The context value goes to the same isUnlocked check that advanceIfFloorCleared uses with
        // a floor number.
        return placeBase.isUnlocked(context);
    }

    @Override
    protected void onStart()
    {
        floor.updateForPlayer(player2);
    }

    @Override
    public int getStage()
    {
        return -16777216;
    }

    public String getName()
    {
        return mapName;
    }

    @Override
    public float getWidth()
    {
        DungeonMap pathFinder = getPathfinder();
        // 0 with no floor; otherwise the floor's width times GameRegistry.cameraY, e.g. 40 × 32 =
        // 1280. getHeight follows the same rule.
        return (pathFinder == null) ? 0 : pathFinder.getWidth() * GameRegistry.cameraY;
    }

    @Override
    public float getHeight()
    {
        DungeonMap pathFinder = getPathfinder();
        return (pathFinder == null) ? 0 : pathFinder.getHeight() * GameRegistry.cameraY;
    }

    @Override
    public DungeonFloor getPathfinder()
    {
        return this.floor;
    }

    @Override
    public List<Creature> getObjects()
    {
        return currentState.getCreatures();
    }

    @Override
    public List<NpcBase> getNpcs()
    {
        return floor.getNpcs();
    }

    @Override
    public Buff findTrigger(WorldObject obj)
    {
        return floor.findTrapAt(obj);
    }

    @Override
    public PointF getCenter()
    {
        return floor.getOrigin();
    }

    @Override
    public boolean isWalkable(PointF pos)
    {
        return floor.isFloorTile(pos);
    }

    @Override
    public void onDrag(float mapX, float mapY)
    {
    }

    @Override
    public void moveCamera(float dx, float dy)
    {
        // The floor origin becomes the point MathUtils.centerRect computes from the floor bounds
        // and the offsets dx and dy.
        PointF mapsize = MathUtils.centerRect(floor.getBounds(), dx, dy);
        floor.setOriginX(mapsize.x);
        floor.setOriginY(mapsize.y);
    }

    @Override
    public ActionPlace.ProgressType getProgressType()
    {
        return placeBase.getProgressType();
    }

    @Override
    protected boolean isSpawning()
    {
        return escapable;
    }

    @Override
    protected boolean isFinished()
    {
        // True from the constructor until loadMap replaces it with the XML rewardAcquirable value.
        return this.rewardAcquirable;
    }

    public void changeFloor(int destFloor)
    {
        // 페이드 아웃 시작
        this.addEffect(new DelayedFade(-16777216, 0L));

        // Any index is passed straight to moveToFloor, and the player lands on the destination's
        // entrance.
        moveToFloor(destFloor, new RestoreFloorPosition(this));
    }

    @Override
    public void onNpcDefeated(NpcBase npc)
    {
        floor.removeNpc(npc);
    }

    protected void goToFirstFloor()
    {
        // 페이드 아웃 시작
        this.addEffect(new DelayedFade(-16777216, 0L));

        // Floor index 0, with the player placed at its entrance.
        moveToFloor(0, new ResetFloorPosition(this));
    }

    @Override
    protected void onMonsterDefeated(Monster monster)
    {

    }

    protected void switchFloor(int destFloor)
    {
        DungeonFloor prevFloor = floor;
        TileCache prevCache = tileCache;

        TileCache cache = null;
        // A negative destFloor such as -1 clears floor and leaves tileCache null. Otherwise the
        // segment comes from placeBase and gets a fresh overlay.
        if(destFloor > -1)
        {
            floor = this.placeBase.getSegment(destFloor);
            // The reveal listener reads tileCache when it fires, so it marks the latest cache, not
            // the one current at registration.
            floor.setOnTilesRevealed(created -> {
                for(Point pt : created)
                {
                    // Tile (3, 4) with offsetY 32 dirties the 32 by 32 region at (96, 128).
                    tileCache.markRegionDirty(pt.x * Config.offsetY, pt.y * Config.offsetY, Config.offsetY, Config.offsetY);
                }
                updatePaths();
                return null;
            });
            cache = createOverlay(floor);
        }
        else
        {
            floor = null;
        }
        tileCache = cache;
        // The previous cache is cleared whenever it has been replaced.
        if(prevCache != null && prevCache != cache)
        {
            prevCache.clear();
        }
    }

    @Override
    public boolean isOver()
    {
        return this.placeBase.isFinished();
    }

    @Override
    public boolean isReady()
    {
        return floor.spreadTrail(player2.getTileFromPosition());
    }

    @Override
    public void onExit()
    {
        // Each bitmap is nulled after recycling, so a second call does nothing. Paths and
        // maskPaint are kept.
        if(this.fogBitmap != null)
        {
            this.fogBitmap.recycle();
            this.fogBitmap = null;
        }
        if(this.maskBitmap != null)
        {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        }
    }
}
