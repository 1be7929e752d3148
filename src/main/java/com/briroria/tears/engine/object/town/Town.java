/*
 * Holds one town: a grid of tileWCount by tileHCount tiles with the town hall on the center tile,
 * plus the building list, the level and the defence, reconstruction and divine points, all written
 * by saveState and read back by loadState. On first entry, loadTownData reads the town's XML for
 * its display name; for a town with no saved buildings it also sets up a 3x3 grid with starter
 * buildings, and onEnter then puts the hero on an edge and re-seats every building on a valid,
 * unique tile. The view offset posX, posY is shared: tileAt and setFlags update it, and onDrag
 * maps touches back to tiles through it. Building goes through listTowns, which offers specs, and
 * attachBuilding, which pays costs and either builds or calls expandTown; shrinkTown undoes one
 * expansion ring. The spawning, combat and NPC hooks return null, false or nothing.
 */
package com.briroria.tears.engine.object.town;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.InputState;
import com.lantafen.dungeon.effects.Effect2;
import com.lantafen.dungeon.effects.Vanish;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.monster.Monster;
import com.lantafen.dungeon.obj.trap.Buff;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.lantafen.tool.XmlReader;
import com.badlogic.gdx.utils.Array;
import com.briroria.tears.core.Config;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.world.TownWorld;
import com.briroria.tears.battle.FrameController;
import com.briroria.tears.render.DungeonRenderer;
import com.briroria.tears.render.HudRenderer;
import com.briroria.tears.render.PositionedRenderer;
import com.briroria.tears.render.Renderable;
import com.briroria.tears.stage.GameConfig;
import com.briroria.tears.place.ObjectProvider;
import com.briroria.tears.player.StartingHero;

import geometry.MathUtils;
import geometry.PointF;
import geometry.RectF2;
import state.StateOwner;
import com.lantafen.serialization.SaveData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Town extends ObjectProvider implements StateOwner, PositionedRenderer {

    private String townId;
    private String name2;
    /**
     * Set at the start of loadTownData, before the XML is read, so a load that throws is not
     * retried on the next entry.
     */
    private boolean initialized;
    private int level;
    /**
     * Stays null until loadState or loadTownData fills it; loadTownData uses a non-null list as
     * the sign of a restored town and skips the grid defaults and starter buildings.
     */
    private Array<Building> buildings;
    private TownState townState;
    private float defencePointMax;
    private float defencePoint;
    private float reconstructionPoint;
    private int divinePoint;
    private String displayName;

    /**
     * Grid size in tiles. Expansion and shrinking change each count by 2 and each center by 1, so
     * a grid that starts at 3x3 with center 1 stays odd with its center in the middle.
     */
    private int tileWCount;
    private int tileHCount;
    private int tileWCenter;
    private int tileHCenter;

    /**
     * Shared by every Town and configured once in the static block below.
     */
    private static final Paint fillPaint = new Paint();
    private static final Paint strokePaint = new Paint();

    static {
        fillPaint.setColor(0xff81c38c);
        fillPaint.setPathEffect(new CornerPathEffect(Config.brightness));

        strokePaint.setColor(0x22000000);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1.0f);
    }

    /**
     * Reads back every key that saveState writes, so the key names in the two methods must match.
     * The casts expect the same boxed Integer and Float types; a null from get for an int or float
     * field throws NullPointerException on unboxing. The initialized flag is not restored, so
     * loadTownData still runs once after a load to fetch the name.
     */
    public void loadState(SaveData bundle) {
        level = (Integer) bundle.get("townLevel");
        tileWCount = (Integer) bundle.get("tileWCount");
        tileHCount = (Integer) bundle.get("tileHCount");
        tileWCenter = (Integer) bundle.get("tileWCenter");
        tileHCenter = (Integer) bundle.get("tileHCenter");
        defencePointMax = (Float) bundle.get("defencePointMax");
        defencePoint = (Float) bundle.get("defencePoint");
        reconstructionPoint = (Float) bundle.get("reconstructionPoint");
        divinePoint = (Integer) bundle.get("divinePoint");
        buildings = (Array<Building>) bundle.get("buildings");
        townState = (TownState) bundle.get("state");
        displayName = (String) bundle.get("displayName");
        townState = (TownState) bundle.get("state");
    }

    /**
     * Primitive fields are boxed on put; the buildings list and townState are put as the objects
     * themselves.
     */
    public SaveData saveState() {
        SaveData workspace = new SaveData();
        workspace.put("townLevel", level);
        workspace.put("tileWCount", tileWCount);
        workspace.put("tileHCount", tileHCount);
        workspace.put("tileWCenter", tileWCenter);
        workspace.put("tileHCenter", tileHCenter);
        workspace.put("defencePointMax", defencePointMax);
        workspace.put("defencePoint", defencePoint);
        workspace.put("reconstructionPoint", reconstructionPoint);
        workspace.put("divinePoint", divinePoint);
        workspace.put("buildings", buildings);
        workspace.put("state", townState);
        workspace.put("displayName", displayName);
        workspace.put("state", townState);
        return workspace;
    }

    /**
     * Starts at level 1 with 2000 maximum defence and the defence full. The tile counts and
     * buildings stay unset until loadTownData or loadState provides them.
     */
    public Town(String townId, CurrentState state) {
        super(state, townId);
        this.townId = townId;
        this.currentState = state;
        mapObject = state.getPlayer();
        world = state.getWorld();
        townState = new TownState();
        level = 1;
        defencePointMax = 2000f;
        resetDefencePoint();
    }

    /**
     * Puts the town hall on the center tile and two more buildings at center+(1,1) and
     * center+(0,1); on a 3x3 grid with center (1,1) these are tiles (1,1), (2,2) and (1,2). Only
     * the two non-hall buildings get onConstructed called.
     */
    private void buildInitialBuildings() {
        buildings = new Array<Building>();

        Building building = new TownHall();
        building.setBuildTileAndPosition(tileWCenter, tileHCenter);
        buildings.add(building);

        Building building2 = new ReconstructionCommittee();
        building2.setBuildTileAndPosition(tileWCenter + 1, tileHCenter + 1);
        building2.onConstructed(currentState, this);
        buildings.add(building2);

        Building building3 = new LocalStation();
        building3.setBuildTileAndPosition(tileWCenter, tileHCenter + 1);
        building3.onConstructed(currentState, this);
        buildings.add(building3);
    }

    CurrentState currentState;

    /**
     * The state's player, captured at construction. onEnter positions it, expandTown and
     * shrinkTown shift it, and tileAt and render follow it while the player is inside.
     */
    private StartingHero mapObject;

    /**
     * Captured at construction and passed to the frame controller in isInside.
     */
    private TownWorld world;

    /**
     * The level never drops below 1.
     */
    public void levelDown() {
        if (level > 1) {
            level--;
        }
    }

    public float getDefencePointMax() {
        return defencePointMax;
    }

    /**
     * The level is capped by the grid width: on a 3-wide grid this holds only for levels 1 and 2,
     * so going past level 3 first needs an expansion.
     */
    public boolean canLevelUp() {
        return level < getTileWCount();
    }

    /**
     * Runs at most once per Town. It reads the XML named by the town id from the settings to get
     * the translated display name, then sets up the grid and starter buildings for a town that has
     * no buildings yet.
     */
    public void loadTownData() {

        if (initialized) {
            return;
        }

        initialized = true;
        try {
            XmlReader xmlReader = new XmlReader(currentState.getSettings().openStream(getName2()));
            Document doc = xmlReader.getDocument();
            Element root = doc.getDocumentElement();
            String name = root.getAttribute("name");
            name2 = Messages.translate(name);
            // A town restored by loadState keeps its saved grid; returning here also skips the
            // starter buildings below.
            if (buildings != null) {
                return;
            }
            this.tileWCount = 3;
            this.tileHCount = 3;
            // For an odd count the center is count/2, e.g. 3 gives 1; for an even count it is the
            // lower of the two middles, e.g. 4 gives 2, then 1.
            tileWCenter = tileWCount / 2;
            if (tileWCount % 2 == 0) {
                tileWCenter--;
            }
            tileHCenter = tileHCount / 2;
            if (tileHCount % 2 == 0) {
                tileHCenter--;
            }
        } catch (Exception e) {
            // Even after a failure, starter buildings are still created below when none exist.
            DebugLog.exception(e);
        }

        if (buildings == null) {
            buildInitialBuildings();
        }
    }

    public void levelUp() {
        // No bound is checked here; upgrade only offers its confirm dialog while canLevelUp holds.
        level++;
    }

    public void resetDefencePoint() {
        this.defencePoint = defencePointMax;
    }

    public float getReconstructionPoint() {
        return reconstructionPoint;
    }

    /**
     * Clamps the value into [0, max]: with a max of 2000, -50 becomes 0 and 2500 becomes 2000.
     */
    public void setDefencePoint(float defencePoint) {
        this.defencePoint = defencePoint;
        if (this.defencePoint < 0f) {
            this.defencePoint = 0f;
        } else if (this.defencePoint > this.defencePointMax) {
            this.defencePoint = this.defencePointMax;
        }
    }

    /**
     * The current defence value is not clamped to the new maximum.
     */
    public void setDefencePointMax(float defencePointMax) {
        this.defencePointMax = defencePointMax;
    }

    public float getDefencePoint() {
        return defencePoint;
    }

    public void addDivinePoint(int delta) {
        divinePoint += delta;
    }

    public int getDivinePoint() {
        return divinePoint;
    }

    public void addReconstructionPoint(float delta) {
        reconstructionPoint += delta;
    }

    /**
     * Subtracts with no lower bound.
     */
    public void reduceReconstructionPoint(float delta) {
        reconstructionPoint -= delta;
    }

    /**
     * Subtracts with no lower bound.
     */
    public void reduceDivinePoint(int delta) {
        divinePoint -= delta;
    }

    /**
     * Shows the confirm dialog with TownStepAction and NoOpAction only while canLevelUp holds;
     * otherwise it shows an explanation dialog with no callback.
     */
    public void upgrade() {
        if (canLevelUp()) {
            currentState.getMessageBox().showConfirm(
                    Messages.translate("마을레벨_업그레이드"),
                    Messages.translate("마을레벨을업그레이드하면적의공격이거세집니다_신중하게결정하세요"),
                    new TownStepAction(this),
                    new NoOpAction(this));
        } else {
            currentState.getMessageBox().showDialog(
                    Messages.translate("마을레벨_업그레이드"),
                    Messages.translate("영역을확장해야마을레벨을업그레이드할수있습니다"), null);
        }
    }

    /**
     * Returns a new list on each call: the fixed building specs, plus a TownExpansion priced from
     * the current size while the grid width is below Config.maxLevel.
     */
    @Override
    public List<BuildingSpec> listTowns(CurrentState state) {
        List<BuildingSpec> newTowns = new ArrayList<BuildingSpec>();
        newTowns.add(LocalStation.BUILDABLE);
        newTowns.add(ReconstructionCommittee.BUILDABLE);
        newTowns.add(MagicalShop.BUILDABLE);
        newTowns.add(RepairShop.BUILDABLE);
        newTowns.add(Inn.BUILDABLE);
        newTowns.add(Market.BUILDABLE);
        newTowns.add(WeakDefensiveWall.BUILDABLE);
        newTowns.add(StrongDefensiveWall.BUILDABLE);
        newTowns.add(WallOfSteel.BUILDABLE);
        newTowns.add(GuardianStatue.BUILDABLE);
        newTowns.add(EngineerSchool.BUILDABLE);
        newTowns.add(MerchantSchool.BUILDABLE);
        newTowns.add(ArtistSchool.BUILDABLE);

        if (getTileWCount() < Config.maxLevel) {
            newTowns.add(new TownExpansion(state));
        }

        return newTowns;
    }

    /**
     * Uses the tile-row count times the per-tile pixel size Config.offsetY. getHeight uses the
     * column count, and render passes getHeight as the drawn rectangle's x extent and getWidth as
     * its y extent.
     */
    @Override
    public float getWidth() {
        return tileHCount * Config.offsetY;
    }

    public String getName() {
        return name2;
    }

    public TownState getTownState() {
        return townState;
    }

    /**
     * Sets the view offset to the point that MathUtils.centerRect computes from the bounds and the
     * deltas.
     */
    @Override
    public void moveCamera(float dx, float dy) {
        PointF origin = MathUtils.centerRect(getBounds(), dx, dy);
        this.posX = origin.x;
        this.posY = origin.y;
    }

    /**
     * Screen offset of the town's origin. tileAt, setFlags and moveCamera write it, while onDrag
     * and getCenter read it.
     */
    private float posX;
    private float posY;
    private float viewScale = 1f;

    /**
     * Returns the first building, in list order, whose hit test with the object matches, or null
     * when none does; onDrag uses the result to find a tapped building.
     */
    @Override
    public WorldObject isWalkable(WorldObject object) {
        for (Building b : buildings) {
            if (object.hitTest(b)) {
                return b;
            }
        }

        return null;
    }

    /**
     * Takes the pending zoom and pan from InputState and clears both, so each gesture is applied
     * once, then returns the updated view offset. mx and my are read only while the player is
     * inside the place.
     */
    @Override
    public PointF tileAt(float mx, float my) {
        InputState.Vector32 zoom = InputState.lastVelocity;
        InputState.lastVelocity = null;

        InputState.Vector22 move = InputState.lastPosition;
        InputState.lastPosition = null;

        // The scale is read once before and once after setRewardMultiplier, so overrideScale holds
        // the scale before this zoom and scaleV holds any change that call made.
        float overrideScale = getProgress();

        if (zoom != null) {
            setRewardMultiplier(zoom.z * overrideScale);
        }

        float scaleV = getProgress();

        // Inside the place, the view follows the player: the offset puts the player's scaled
        // position at the middle of an mx by my area, e.g. mx 1000 and player x 120 give posX 380.
        if (currentState.isInPlace()) {
            PointF origin = mapObject.getPosition(scaleV);
            posX = mx / 2 - origin.x;
            posY = my / 2 - origin.y;
            viewScale = scaleV;
            viewScale = scaleV;
        } else {
            // Outside the place, a drag pans the view by subtracting the move delta from the
            // offset.
            if (move != null) {
                posX -= move.x;
                posY -= move.y;
            }

            // A viewport sized by the old scale and placed at the current offset is transformed
            // about the pinch point from the old scale to the new one; its top-left corner becomes
            // the new offset.
            if (zoom != null) {
                float width = overrideScale * this.getHeight();
                float height = overrideScale * this.getWidth();
                RectF2 viewport = new RectF2(0, 0, width, height);

                viewport.moveTo(posX, posY);

                PointF focus = new PointF(zoom.x, zoom.y);
                RectF2 nextViewport = MathUtils.transformRect(viewport, focus, focus, overrideScale, scaleV);
                posX = nextViewport.left;
                posY = nextViewport.top;
                viewScale = scaleV;
            }
        }

        PointF point = new PointF(posX, posY);

        return point;
    }

    /**
     * Draws in three passes. First the ground and buildings in town space at pos and scale, then
     * the player at the viewport center when inside, then the target indicator and effects back in
     * town space.
     */
    @Override
    public void render(Canvas canvas, float vpw, float vph, PointF pos, float scale) {

        DungeonRenderer renderer = currentState.getCache();
        canvas.save();

        canvas.translate(pos.x, pos.y);

        if (scale != 1f) {
            canvas.scale(scale, scale);
        }

        Paint paint = fillPaint;
        canvas.drawRect(0f, 0f, getHeight(), getWidth(), paint);

        // Buildings are drawn from last to first, so earlier entries end up on top; for the
        // starter set, the town hall at index 0 is drawn last.
        for (int a = buildings.size - 1; a > -1; a--) {
            Building b = buildings.get(a);
            b.draw(canvas, currentState);
        }

        // The player is drawn at the viewport center, where tileAt keeps it while inside. The
        // town-space transform is then rebuilt so that the remaining drawing lines up with the
        // buildings.
        if (currentState.isInPlace()) {

            canvas.restore();
            canvas.save();

            canvas.translate(vpw / 2, vph / 2);

            if (scale != 1f) {
                canvas.scale(scale, scale);
            }

            PointF empty = new PointF(0, 0);

            renderer.drawPlayerCharacter(mapObject, canvas, empty);

            canvas.restore();

            canvas.save();
            canvas.translate(pos.x, pos.y);

            if (scale != 1f) {
                canvas.scale(scale, scale);
            }
        }

        HudRenderer.drawTargetIndicator(canvas, mapObject);

        List<Effect2> effects = getEffects();

        try {
            // act() returning true means the effect has finished. The index steps back after a
            // removal, so the next effect is not skipped this frame.
            for (int a = 0; a < effects.size(); a++) {

                Effect2 effect2 = effects.get(a);
                if (effect2.act()) {
                    effects.remove(effect2);
                    a--;
                } else if (effect2 instanceof Renderable) {
                    ((Renderable) effect2).draw(canvas);
                } else {
                    renderer.drawAnimation(effect2, canvas);
                }
            }
        } catch (Exception ex) {
            // Any exception while acting on or drawing an effect drops all pending effects, so the
            // frame still finishes.
            DebugLog.exception(ex);
            effects.clear();
        }

        canvas.restore();
    }

    @Override
    public void draw(Canvas g) {
        // Draws the town's entrance icon at its world position.
        PointF pos = getPosition();
        HudRenderer.drawIconWithBackground(currentState, g, pos, "town_entrance2", 0xff97eeff);
    }

    @Override
    protected void onStart() {
    }

    @Override
    public String getName2() {
        return townId;
    }

    /**
     * The hooks from here to isOver report not ready, not spawning and not finished, and return
     * null for lists, targets, spawn points and the pathfinder; callers of the list getters
     * receive null.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    protected boolean isSpawning() {
        return false;
    }

    @Override
    public Buff findTrigger(WorldObject player) {
        return null;
    }

    @Override
    protected boolean isFinished() {
        return false;
    }

    @Override
    public Creature findApproachTarget(Monster monster, List<Creature> entities) {
        return null;
    }

    @Override
    public List<Creature> getObjects() {
        return null;
    }

    @Override
    public void onNpcDefeated(NpcBase currentMonster) {
    }

    @Override
    protected void onMonsterDefeated(Monster monster) {
    }

    @Override
    public DungeonFloor getPathfinder() {
        return null;
    }

    @Override
    public PointF findSpawnPoint(int index, boolean hetero) {
        return null;
    }

    @Override
    public void addNpcs(List<NpcBase> asList) {
    }

    @Override
    public void addObject(Creature creature) {
    }

    @Override
    public List<NpcBase> getNpcs() {
        return null;
    }

    @Override
    public boolean canSpawn(int count) {
        return false;
    }

    /**
     * Returns a new point holding the current view offset.
     */
    @Override
    public PointF getCenter() {
        PointF tileFromPosition = new PointF(posX, posY);

        return tileFromPosition;
    }

    @Override
    public ActionPlace.ProgressType getProgressType() {
        return null;
    }

    @Override
    public boolean isOver() {
        return false;
    }

    /**
     * Converts a screen point to a tile by removing the view offset and dividing by the scale;
     * e.g. x 250 with offset 50 and scale 2 gives 100 before tile conversion. A building on that
     * tile gets onAction, an empty tile inside the grid gets a Vanish effect carrying a
     * TownTileAction, and a point outside the grid does nothing.
     */
    @Override
    public void onDrag(float x, float y) {
        float mx = x - posX;
        float my = y - posY;

        float scale = getProgress();

        mx /= scale;
        my /= scale;

        PointF tile = WorldObject.calcurateTileFromPosition(mx, my);

        WorldObject obj = new WorldObject();
        obj.setPositionFromTile(tile);

        WorldObject gameObject = isWalkable(obj);
        if (gameObject != null) {
            gameObject.onAction();
        } else if (tile.x > -1 && tile.x < tileWCount && tile.y > -1 && tile.y < tileHCount) {
            addEffect(new Vanish(tile, new TownTileAction(this, tile)));
        }
    }

    @Override
    public void onAction() {
        // Makes the state's player enter this town as its current place.
        currentState.getPlayer().enterPlace(this);
    }

    /**
     * Runs one logic frame and clears the hero's core action, then checks the hero's tile against
     * the grid. A hero outside the grid is sent back to the world with the input target cleared,
     * and the method returns true.
     */
    @Override
    public boolean isInside(float x, float y) {
        FrameController.INSTANCE.updateLogic(currentState, player, world, x, y);

        mapObject.setCoreAction(null);
        PointF p = mapObject.getTileFromPosition();

        int w = tileWCount;
        int h = tileHCount;

        RectF2 town = new RectF2(0, 0, w, h);

        if (!town.contains(p.x, p.y)) {
            InputState.clearTarget();
            mapObject.enterPlace(currentState.getWorld());
            return true;
        }

        return false;
    }

    @Override
    public void updateFlags(boolean canWalk, boolean hetero) {
    }

    /**
     * Always resets the multiplier to 1. Unless hetero is set, it also centers the town in the
     * viewport: with a viewport 1080 wide, 3 columns of 100 pixels and scale 1, posX = 540 - 150 =
     * 390.
     */
    @Override
    public void setFlags(boolean canWalk, boolean hetero) {
        setRewardMultiplier(1f);

        if (!hetero) {
            RectF2 viewport = currentState.getViewport();

            float gridToPixel = getProgress();

            posX = viewport.width() / 2 - getHeight() * gridToPixel / 2;
            posY = viewport.height() / 2 - getWidth() * gridToPixel / 2;
            viewScale = gridToPixel;
        }
    }

    /**
     * Removes the outer ring of tiles; it refuses and returns false at 3 columns or fewer.
     * Buildings on the ring are torn down through addBuilding, both counts drop by 2 and both
     * centers by 1, the remaining buildings shift one tile toward the origin, and a hero inside
     * moves with them.
     */
    public boolean shrinkTown() {
        // XXX Magic Number
        if (tileWCount <= 3) {
            return false;
        }

        synchronized (buildings) {

            // Iterates backwards because addBuilding removes entries from this same array.
            for (int a = buildings.size - 1; a > -1; a--) {
                Building building = buildings.get(a);
                PointF buildingPos = building.getTileFromPosition();
                // The edge test uses the counts before shrinking: on a 5x5 grid, buildings with x
                // or y equal to 0 or 4 are removed.
                if (buildingPos.x < 1 || buildingPos.x > tileWCount - 2 || buildingPos.y < 1
                        || buildingPos.y > tileHCount - 2) {
                    addBuilding(building);
                }
            }

            tileWCount -= 2;
            tileWCenter--;
            tileHCount -= 2;
            tileHCenter--;

            for (Building b : buildings) {
                PointF p = b.getTileFromPosition();
                b.setBuildTileAndPosition((int) p.x - 1, (int) p.y - 1);
            }

            if (mapObject.weaponAttackMultiplier() == this) {
                PointF position = mapObject.getPosition();
                // Positions are in pixels, so the hero moves back by one tile size,
                // Config.offsetY, on each axis.
                mapObject.setPosition(new PointF(position.x - Config.offsetY, position.y
                        - Config.offsetY));
            }

            return true;
        }
    }

    @Override
    public boolean isWalkable(PointF tf) {
        // Delegates to isInsideTown, which accepts every point.
        return isInsideTown(tf.x, tf.y);
    }

    public boolean isInsideTown(float x, float y) {
        return true;
    }

    @Override
    public void onExit() {

    }

    /**
     * On first entry, loads the town data. It then places the hero on an edge chosen by its
     * heading, shows a welcome message with the town name, and re-seats the buildings.
     */
    @Override
    public void onEnter() {

        if (!initialized) {
            loadTownData();
        }

        double rad = mapObject.getRadian();
        double absRad = Math.abs(rad);

        // Place the player on the edge matching the direction of entry (60 and 120 degree bounds)
        if (absRad <= 1.0471975511965976) {
            // A heading within 60 degrees of 0 enters at column 0, middle row; one within 60
            // degrees of pi enters at the last column; otherwise a positive heading gives row 0
            // and a negative one the last row. E.g. on a 5x5 grid, rad 0.5 gives tile (0, 2).
            mapObject.setPositionFromTile(new PointF(0, tileHCount / 2));
        } else if (absRad >= 2.0943951023931953) {
            mapObject.setPositionFromTile(new PointF(tileWCount - 1, tileHCount / 2));
        } else if (rad > 0) {
            mapObject.setPositionFromTile(new PointF(tileWCount / 2, 0));
        } else {
            mapObject.setPositionFromTile(new PointF(tileWCount / 2, tileHCount - 1));
        }

        currentState.getMessageBox().showMessage(Messages.translate("{0}에오신걸환영합니다", name2));

        // Re-seat buildings; those on invalid or taken tiles move to a free tile or are removed
        try {
            // Keys have the form "x_y"; the map records the tiles already claimed in this pass.
            Map<String, Building> tileBuildingMap = new HashMap<String, Building>();
            List<Building> invalids = new ArrayList<Building>();
            int count = buildings.size;
            for (int a = 0; a < count; a++) {
                Building b = buildings.get(a);

                // The town hall is always moved to the center tile and claims it. Other buildings
                // are never allowed on the center tile, so the hall's slot stays free even when
                // the hall comes later in the list.
                if (b instanceof TownHall) {
                    b.setBuildTileAndPosition(tileWCenter, tileHCenter);
                    tileBuildingMap.put(tileWCenter + "_" + tileHCenter, b);
                    continue;
                }

                PointF pos = b.getTileFromPosition();

                // Buildings outside 0..count-1 on either axis go to the retry list.
                if (pos.x < 0 || pos.x >= tileWCount || pos.y < 0 || pos.y >= tileHCount) {
                    invalids.add(b);
                    continue;
                }

                String key = ((int) pos.x) + "_" + ((int) pos.y);

                if (!tileBuildingMap.containsKey(key)) {
                    if (pos.x != tileWCenter || pos.y != tileHCenter) {

                        tileBuildingMap.put(key, b);
                        b.setBuildTileAndPosition((int) pos.x, (int) pos.y);
                        continue;
                    }

                }

                // Reached for a building whose tile is already claimed or which sits on the center
                // tile.
                invalids.add(b);
            }

            if (ObjectChecks.isNotEmpty(invalids)) {
                DebugLog.debug("INVALID POSITION OF TOWN BUILDING EXISTS");

                // Second pass. A building whose stored build tile is outside the grid or already
                // claimed takes the first free tile; if no tile is free, it is removed through
                // addBuilding. Otherwise its stored build tile is claimed as it is.
                for (int a = 0, c = invalids.size(); a < c; a++) {
                    Building t = invalids.get(a);
                    String tkey = t.getBuildTileX() + "_" + t.getBuildTileY();

                    if (t.getBuildTileX() >= tileWCount || t.getBuildTileY() >= tileHCount
                            || tileBuildingMap.containsKey(tkey)) {
                        boolean found = false;
                        // The outer variable is used as the x coordinate, bounded by tileWCount,
                        // and the inner one as y, so the keys keep the x_y form. E.g. on 3x3 with
                        // (0,0) and (0,1) taken, the first free tile is (0,2).
                        for (int y = 0; y < tileWCount; y++) {
                            for (int x = 0; x < tileHCount; x++) {
                                String key2 = y + "_" + x;
                                if (!tileBuildingMap.containsKey(key2)) {
                                    tileBuildingMap.put(key2, t);
                                    t.setBuildTileAndPosition(y, x);
                                    DebugLog.debug("TO : " + y + ", " + x);
                                    found = true;
                                    break;
                                }
                            }

                            if (found) {
                                break;
                            }
                        }

                        if (!found) {
                            addBuilding(t);
                        }
                    } else {
                        tileBuildingMap.put(tkey, t);
                        t.setBuildTileAndPosition(t.getBuildTileX(), t.getBuildTileY());
                        DebugLog.debug("TO : " + t.getBuildTileX() + ", " + t.getBuildTileY());
                    }
                }
            }
        } catch (Exception ex) {
            // An exception part-way leaves buildings already re-seated at their new tiles; later
            // buildings keep their old positions.
            DebugLog.exception(ex);
        }

    }

    public int getTileWCount() {
        return tileWCount;
    }

    public int getTileHCount() {
        return tileHCount;
    }

    public int getLevel() {
        // In debug mode, a non-null GameConfig.inventoryLimit overrides the stored level.
        if (GameConfig.debugMode && GameConfig.inventoryLimit != null) {
            return GameConfig.inventoryLimit;
        }
        return level;
    }

    @Override
    public void addBuilding(Building building) {
        building.onDestructed(currentState, this);
        buildings.removeValue(building, false);
    }

    @Override
    public void attachBuilding(BuildingSpec spec, PointF buildLocation) {
        TownState state = getTownState();
        state.decreaseResidentSpinebasher(spec.getRequiredSpinebasherCount());
        state.decreaseResidentArtist(spec.getRequiredArtistCount());
        state.decreaseResidentMerchant(spec.getRequiredMerchantCount());
        state.decreaseResidentEngineer(spec.getRequiredEngineerCount());
        state.decreaseResidentGirl(spec.getRequiredGirlCount());

        currentState.reduceTime(spec.getCost());

        if (spec instanceof TownExpansion) {
            expandTown((TownExpansion) spec);
        } else {
            Building building = null;
            try {
                // Reflection needs an accessible no-argument constructor on the spec's building
                // class, and the result is cast to UserBuilding.
                building = (UserBuilding) spec.getBuildingClass().newInstance();
            } catch (Exception ex) {
                DebugLog.exception(ex);
            }
            if (building.onConstructed(currentState, this)) {
                // The location is truncated to whole tiles.
                building.setBuildTileAndPosition((int) buildLocation.x, (int) buildLocation.y);
                buildings.add(building);
            }
        }
    }

    @Override
    public int countBuildings(Class<? extends Building> class1) {
        int count = 0;
        for (Building b : buildings) {
            if (b.getClass().equals(class1)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Adds one ring of tiles on every side, e.g. 3x3 with center 1 becomes 5x5 with center 2.
     * Buildings, and the player when inside, shift one tile down-right to keep their place
     * relative to the center.
     * Always returns true.
     */
    public boolean expandTown(TownExpansion townExpansion) {
        // Locks on the list, as shrinkTown does, while the counts, centers and positions change
        // together.
        synchronized (buildings) {
            tileWCount += 2;
            tileWCenter += 1;
            tileHCount += 2;
            tileHCenter += 1;

            for (Building b : buildings) {
                PointF p = b.getTileFromPosition();
                b.setBuildTileAndPosition((int) p.x + 1, (int) p.y + 1);
            }

            // Only a hero inside the town moves with it, as in shrinkTown.
            if (mapObject.weaponAttackMultiplier() == this) {
                PointF p = mapObject.getPosition();
                mapObject.setPosition(new PointF(p.x + Config.offsetY, p.y + Config.offsetY));
            }

            return true;
        }
    }

    @Override
    public float getHeight() {
        return tileWCount * Config.offsetY;
    }

    @Override
    public void addSkill(Buff buff) {

    }

    @Override
    public void addNpc(NpcBase npc) {
    }

    /**
     * Asks every MagicalShop in the building list to refresh its stock with the given state.
     */
    public void refreshMagicalShops(CurrentState state) {

        for (Building b : buildings) {
            if (b instanceof MagicalShop) {
                ((MagicalShop) b).refreshStock(state);
            }
        }
    }

    @Override
    public int getStage() {
        // Returns the same fixed value for every town.
        return 0xff000000;
    }

}
