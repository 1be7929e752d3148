/*
 * Runs the overworld map: it builds terrain, towns, dungeons and the last shrine from the "world"
 * XML grid, draws them, and handles movement, building placement and the periodic monster waves
 * that attack the main town. The map is parsed lazily by onEnter, and most other members read the
 * lists that parse creates. Each frame, processFrameInner regenerates town defence, may spawn a
 * wave near the last shrine, lets user buildings react to enemies, runs the base frame logic, and
 * then resolves any NPC that has reached the main town. saveState and loadState store the wave
 * timers, per-dungeon and per-town state and the building list under matching keys.
 */
package com.briroria.tears.engine.object.world;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.tool.CollectionUtil;
import com.lantafen.tool.RandomUtil;
import com.briroria.android.util.GeometryUtil;
import com.briroria.library.util.xml.XmlDocument;
import com.briroria.tears.R;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.DebugFlags;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.SaveData;
import com.briroria.tears.engine.animation.Animation;
import com.briroria.tears.engine.animation.DrawHelper;
import com.briroria.tears.engine.object.Detectable;
import com.briroria.tears.engine.object.Existence;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.dungeon.Dungeon;
import com.briroria.tears.engine.object.dungeon.LastShrine;
import com.briroria.tears.engine.object.dungeon.trap.Trap;
import com.briroria.tears.engine.object.item.Item;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.npc.monster.Destroyer;
import com.briroria.tears.engine.object.npc.monster.Monster;
import com.briroria.tears.engine.object.npc.monster.TownAttacker;
import com.briroria.tears.engine.object.player.Player;
import com.briroria.tears.engine.object.town.Building;
import com.briroria.tears.engine.object.town.Buildable;
import com.briroria.tears.engine.object.town.Town;
import com.briroria.tears.engine.object.town.TownState;
import com.briroria.tears.engine.object.town.UserBuilding;
import com.briroria.tears.engine.object.world.topography.Mountain;
import com.briroria.tears.engine.object.world.topography.Ocean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class World extends MapPlace {
	private Player player;
	/**
	 * Screen offset of the world's top-left corner, and the scale it was computed for.
	 * adjustOrigin and align write these; getBounds and getOrigin read them.
	 */
	private float originX, originY, originScale;
	private int tileWCount, tileHCount;
	/**
	 * Blocking terrain tiles keyed as "x-y" tile coordinates. movableTile builds the same key to
	 * test a tile.
	 */
	private Map<String, Existence> topographyMap;
	private List<Existence> existenceList;
	private PointF playerLastTilePosition;
	/**
	 * Set at the start of lookupWorld, so the map is parsed at most once even if parsing throws
	 * partway.
	 */
	private boolean lookuped;
	private GameContext gameContext;
	private Town mainTown;
	private Dungeon mainDungeon;
	/** 이 세계에서 관리되는 NPC들 */
	private List<NonPlayerCharacter> npcs;
	/**
	 * The TownAttacker members of npcs, kept in step by addManagedNpc and removeNpc. A non-empty
	 * list means a raid is under way, which both isNowTownAttack and drawMinimap rely on.
	 */
	private List<TownAttacker> townAttackers;
	private LastShrine lastShrine;
	
	private List<Building> buildings;
	
	private Path pathForOcean;
	private Path pathForMountain;
	
	private Bitmap minimap;
	
	/**
	 * Game time of the last wave; processFrameInner starts a new wave once more than
	 * townAttackTerm has passed since it.
	 */
	private long lastWaveInvoked;
	
	private static final Paint paintForSurface = new Paint();
	private static final Paint paintForOcean = new Paint();
	private static final Paint paintForMountain = new Paint();
	
	private static final Paint paintForGrid = new Paint();
	
	/** 타운 공격 주기의 최솟값 */
	private static final long TOWN_ATTACK_TERM_MIN = 20 * 60 * 1000L;
	private static final long TOWN_ATTACK_TERM_DEFALUT = 100 * 60 * 1000L;
	/**
	 * Milliseconds between waves: 100 minutes at start, changed in 10-minute steps, and kept at 20
	 * minutes or more by decreaseTownAttackTerm.
	 */
	private long townAttackTerm;
	
	private static final int LOOK_GROUND_COLOR = 0xFF81C38C;
	private static final int LOOK_GROUND_MINIMAP_COLOR = 0xFF9EEFAC;
	private static final String LOOK_START_POINT = "ｓ";
	private static final String LOOK_GROUND = "\u318d";
	
	static {
		paintForSurface.setColor(LOOK_GROUND_COLOR);
		
		paintForOcean.setColor(Color.BLUE);
		
		paintForMountain.setColor(0xFF733C07);
		
		paintForGrid.setColor(0x22000000);
		paintForGrid.setStyle(Paint.Style.STROKE);
		paintForGrid.setStrokeWidth(1F);
	}
	
	private PointF startPoint;
	
	public World(GameContext gameContext) {
		super(gameContext);
		townAttackTerm = TOWN_ATTACK_TERM_DEFALUT;
		originScale = 1F;
		this.gameContext = gameContext;
		player = this.gameContext.getPlayer();
		// A 7x14 bitmap with one pixel per tile; drawMinimap redraws it and scales it to the
		// requested size.
		minimap = Bitmap.createBitmap(7, 14, Bitmap.Config.ARGB_8888);
		lastWaveInvoked = Configuration.GAME_START_TIME;
	}
	
	
	/** 현재 progress에 맞춰 월드를 불러온다 */
	private void lookupWorld() {
		lookuped = true;
		
		try {
			XmlDocument doc = new XmlDocument(gameContext.getResourceLoader().loadXml("world"));
			// Only the first map element is used; it supplies width, height and the text grid of
			// tile codes.
			Element map = doc.getElements("map")[0];
			Element[] dungeons = doc.getElements("dungeon");
			Element[] towns = doc.getElements("town");
			
			tileWCount = Integer.parseInt(map.getAttribute("width"));
			tileHCount = Integer.parseInt(map.getAttribute("height"));
			// Whitespace is stripped so that character index tileWCount * i + j addresses tile (j,
			// i); with width 20, tile (3, 2) is character 43.
			String sMap = XmlDocument.getText(map).replaceAll("\\s", "");
			
			pathForOcean = new Path();
			pathForMountain = new Path();
			
			topographyMap = new HashMap<String, Existence>();
			
			existenceList = new ArrayList<Existence>();
			buildings = new ArrayList<Building>();
			npcs = new ArrayList<NonPlayerCharacter>();
			townAttackers = new ArrayList<TownAttacker>();
			
			int townIndex = 0;
			int dungeonIndex = 0;
			
			// 정해진 위치
			for (int i = 0; i < tileHCount; i++) {
				for (int j = 0; j < tileWCount; j++) {
					String objectCode = "" + sMap.charAt(tileWCount * i + j);
					
					if ("\u25a1".equals(objectCode)) {
						Ocean ocean = new Ocean();
						ocean.setPositionFromTile(new PointF(j, i));
						
						// Each terrain tile adds its rectangle to one shared path, so drawStage
						// fills all ocean with a single drawPath call; mountains work the same
						// way.
						pathForOcean.addRect(ocean.getBounds(), Path.Direction.CW);
						
						topographyMap.put(j + "-" + i, ocean);
					} else if ("\uff2d".equals(objectCode)) {
						Mountain mountain = new Mountain();
						mountain.setPositionFromTile(new PointF(j, i));
						
						pathForMountain.addRect(mountain.getBounds(), Path.Direction.CW);

						topographyMap.put(j + "-" + i, mountain);
					} else if ("\uff34".equals(objectCode)) {
						// Town elements are consumed in the order their codes appear, row by row,
						// so the XML town list must follow that order; dungeons use dungeonIndex
						// the same way.
						Town town = new Town(towns[townIndex].getAttribute("uid"),
								gameContext);
						town.setPositionFromTile(new PointF(j, i));
						existenceList.add(town);
						townIndex++;
						
						// The town with uid town0 becomes mainTown, which processFrameInner,
						// constructBuilding and onLastMonsterDefeated dereference.
						if (town.getUid().equals("town0")) {
							mainTown = town;
						}
					} else if ("\uff24".equals(objectCode)) {
						Dungeon dungeon = new Dungeon(dungeons[dungeonIndex].getAttribute("uid"),
								gameContext);
						dungeon.setPositionFromTile(new PointF(j, i));
						
						existenceList.add(dungeon);
						dungeonIndex++;
						
						if (dungeon.getUid().equals("dungeon_of_sorrow"))
							mainDungeon = dungeon;
					} else if ("\uff33".equals(objectCode)) {
						lastShrine = new LastShrine(gameContext);
						lastShrine.setPositionFromTile(new PointF(j, i));
						
						existenceList.add(lastShrine);
					} else if (LOOK_START_POINT.equals(objectCode)) {
						startPoint = new PointF(j, i);
					}
				}
			}

			// 알아서 랜덤 배치
			boolean placed = gameContext.getProgress() <= gameContext.getSettings().getLimit();
			
			placeLoop:
			while (!placed) {
				// Picks random tiles until one is a ground tile not already holding an existence;
				// continue placeLoop discards an occupied tile and draws again.
				int rndX = RandomUtil.nextInt(0, tileWCount - 1);
				int rndY = RandomUtil.nextInt(0, tileHCount - 1);
				
				if (LOOK_GROUND.equals("" + sMap.charAt(tileWCount * rndY + rndX))) {
					for (Existence e : existenceList) {
						PointF ep = e.getTileFromPosition();
						
						if (ep.x == rndX && ep.y == rndY)
							continue placeLoop;
					}
					
					Dungeon dungeon = new Dungeon("dungeon_of_update", gameContext);
					dungeon.setPositionFromTile(new PointF(rndX, rndY));
					
					existenceList.add(dungeon);
					
					placed = true;
				}
			}
		} catch (Exception e) {
			// Errors are logged and swallowed, which can leave the lists and counts only partly
			// filled.
			DebugLog.exception(e);
		}
	}

	@Override
	public void addManagedNpc(NonPlayerCharacter npc) {
		// Holds the npcs lock so npcs and townAttackers change together.
		synchronized (npcs) {
			npcs.add(npc);
			
			if (npc instanceof TownAttacker) {
				townAttackers.add((TownAttacker) npc);
			}
		}
	}
	
	@Override
	public void addManagedNpcs(List<NonPlayerCharacter> npc) {
		// The same lock is taken again inside addManagedNpc; Java monitors are reentrant, so this
		// nesting does not block.
		synchronized (npcs) {
			for (NonPlayerCharacter n : npc) {
				addManagedNpc(n);
			}
		}
	}
	
	@Override
	public PointF adjustOrigin(float stageW, float stageH, float scale) {
		// When zoomed (scale not 1), the origin simply centres the player. At scale 1 it rescales
		// any origin left over from a previous zoom, then scrolls only as far as needed to keep
		// the player inside the middle 40% of the stage.
		PointF posInScene = player.getPosition(scale);
		
		if (scale != 1F) {
			originX = (stageW / 2F) - posInScene.x;
			originY = (stageH / 2F) - posInScene.y;

			originScale = scale;
		} else {
			if (scale != originScale) {
				originX = originX / originScale * scale;
				originY = originY / originScale * scale;
				
				originScale = scale;
			}
			
			// Example: stageW 1000 gives a band of 300..700. A player at scene x 900 with originX
			// -100 sits at 800 on screen, is clamped to 700, and originX becomes 700 - 900 = -200.
			float marginX = stageW * 0.3F;
			float marginXMax = stageW - marginX;
			float marginY = stageH * 0.3F;
			float marginYMax = stageH - marginY;
			
			PointF posInScene2 = new PointF(posInScene.x + originX, posInScene.y + originY);
			
			if (posInScene2.x < marginX) {
				posInScene2.x = marginX;
			} else if (posInScene2.x > marginXMax) {
				posInScene2.x = marginXMax;
			}
			
			if (posInScene2.y < marginY) {
				posInScene2.y = marginY;
			} else if (posInScene2.y > marginYMax) {
				posInScene2.y = marginYMax;
			}
			
			originX = posInScene2.x - posInScene.x;
			originY = posInScene2.y - posInScene.y;
			
			originScale = scale;
		}
		
		return new PointF(originX, originY);
	}
	
	@Override
	public void align(float stageW, float stageH) {
		// Replaces the player-following origin with an origin computed from the whole map bounds
		// and stage size.
		PointF align = GeometryUtil.getAlignedPosition(getBounds(), stageW, stageH);
		originX = align.x;
		originY = align.y;
	}

	@Override
	public void constructBuilding(Buildable buildable, PointF tileXY) {
		TownState townState = getMainTown().getState();
		
		// Resident costs and gold are deducted up front, before the building is created or its
		// onConstructed result is known.
		townState.decreaseResidentSpinebasher(buildable.getSpinebasherCost());
		townState.decreaseResidentArtist(buildable.getArtistCost());
		townState.decreaseResidentMerchant(buildable.getMerchantCost());
		townState.decreaseResidentEngineer(buildable.getEngineerCost());
		townState.decreaseResidentGirl(buildable.getGirlCost());
		gameContext.getPlayer().decreaseGold(buildable.getGoldCost());
		
		UserBuilding building = null;
		
		try {
			// Instantiated by reflection, so each building class needs a public no-argument
			// constructor.
			building = (UserBuilding) buildable.getBuildingClass().newInstance();
		} catch (Exception e) {
			DebugLog.exception(e);
		}
		
		// The building joins the list only if its onConstructed hook accepts the world; the
		// position is set after that hook runs.
		if (building.onConstructed(gameContext, this)) {
			building.setName(buildable.getName());
			building.setPositionFromTile(tileXY);
			
			synchronized (buildings) {
				buildings.add(building);
			}
		}
	}
	
	public void decreaseTownAttackTerm() {
		// Example: from 25 minutes this gives 15, which is then raised to the 20-minute floor.
		townAttackTerm -= 10 * 60 * 1000L;
		
		if (townAttackTerm < TOWN_ATTACK_TERM_MIN)
			townAttackTerm = TOWN_ATTACK_TERM_MIN;
	}
	
	@Override
	public void destructBuilding(Building building) {
		// The destruction hook runs while the building is still in the list.
		building.onDestructed(gameContext, this);
		
		synchronized (buildings) {
			buildings.remove(building);
		}
	}

	@Override
	protected void disposeAllEnemyBullet() {}

	@Override
	public void draw(Canvas canvas) {}
	
	public void drawMinimap(Canvas canvas, int w, int h) {
		// The minimap is drawn only during a raid, when townAttackers is non-empty.
		if (!CollectionUtil.isEmpty(townAttackers)) {
			Canvas c = new Canvas(minimap);
			
			c.drawColor(LOOK_GROUND_MINIMAP_COLOR);
			
			minimap.setPixel(3, 0, 0xFF1B7357);
			minimap.setPixel(3, 13, 0xFF880000);
			
			// Buildings are walked from last to first; each layer overwrites earlier pixels, so
			// monsters drawn later win over buildings and the player.
			for (int i = buildings.size() - 1; i > -1; i--) {
				Building b = buildings.get(i);
				PointF pt = ((WorldBuilding) b).getTileFromPosition();
				// Offsetting by (-6, -7) maps tile (6, 7) to pixel (0, 0); tile (9, 20) lands on
				// (3, 13), the bottom row. Tiles outside the 7x14 window are skipped by the bounds
				// check.
				pt.offset(-6, -7);
				
				if (pt.x > -1 && pt.x < minimap.getWidth() && pt.y > -1 && pt.y < minimap.getHeight())
					minimap.setPixel((int) pt.x, (int) pt.y, 0xFF3176C2);
			}
			
			// The player marker appears only while the player is in this world.
			if (player.getCurrentPlace() == this) {
				PointF pt = player.getTileFromPosition();
				pt.offset(-6, -7);
				
				if (pt.x > -1 && pt.x < minimap.getWidth() && pt.y > -1 && pt.y < minimap.getHeight())
					minimap.setPixel((int)pt.x, (int)pt.y, 0xFF193846);
			}
			
			for (int i = 0; i < npcs.size(); i++) {
				NonPlayerCharacter npc = npcs.get(i);
				
				if (npc instanceof Monster) {
					PointF pt = npc.getTileFromPosition();
					pt.offset(-6, -7);
					
					if (pt.x > -1 && pt.x < minimap.getWidth() && pt.y > -1 && pt.y < minimap.getHeight())
						minimap.setPixel((int)pt.x, (int)pt.y, Color.RED);
				}
			}
			
			// The whole bitmap is stretched to w by h with no paint, so each tile pixel becomes a
			// block.
			canvas.drawBitmap(minimap, new Rect(0, 0, minimap.getWidth(), minimap.getHeight()),
					new Rect(0, 0, w, h), null);
		}
	}
	
	@Override
	public void drawStage(Canvas canvas) {
		// Draw order sets layering: ground, terrain paths, towns and dungeons, buildings, NPCs,
		// player, animations, then the overlay on top.
		canvas.drawRect(0, 0, getWidth(), getHeight(), paintForSurface);
		
		canvas.drawPath(pathForOcean, paintForOcean);
		canvas.drawPath(pathForMountain, paintForMountain);
		
		for (Existence e : existenceList) {
			e.draw(canvas);
			
			// 마을의 디펜스 포인트 표시
			if (e instanceof Town) {
				// Each town is labelled with its defence point, truncated to an int.
				DrawHelper.drawLabel(canvas, e, "" + (int) ((Town) e).getDefencePoint());
			}
		}
		
		for (int i = buildings.size() - 1; i > -1; i--) {
			Building b = buildings.get(i);
			b.draw(canvas);
		}
		
		// 플레이어 스킬 발동
		// 안 보이는 적을 찾아내는 능력
		List<Detectable> invisibles = null;
		
		// The list is created only when the invisibility detection skill has at least one level.
		if (player.getSkills().invisibilityDetection.currentLevel > 0) {
			invisibles = new LinkedList<Detectable>();
		}
		
		// The keen insight level controls monster labels: 1 shows hit points, 2 or more also
		// prefixes the level, for example "Lv12 340".
		int showBossMonstersHp = player.getSkills().keenInsight.currentLevel;
		
		for (int i = 0; i < npcs.size(); i++) {
			try {
				NonPlayerCharacter n = npcs.get(i);
				n.draw(canvas);
				
				// Detectable NPCs are drawn without the shape outline or the HP label that other
				// monsters get.
				if (n instanceof Detectable) {
					if (invisibles != null)
						invisibles.add((Detectable) n);
				} else if (n instanceof Monster) {
					DrawHelper.drawShape(canvas, n);
					
					if (showBossMonstersHp > 0) {
						StringBuilder label = new StringBuilder();
						
						if (showBossMonstersHp > 1)
							label.append("Lv" + n.getLevel() + " ");
						
						label.append((int) n.getHitPoint());
						
						DrawHelper.drawLabel(canvas, n, label.toString());
					}
				}
			} catch (Throwable e) {
				// Catching Throwable per NPC keeps one failing NPC from stopping the rest of the
				// frame's drawing.
				DebugLog.exception(e);
			}
		}
		
		player.draw(canvas);
		DrawHelper.drawLabel(canvas, player, "" + (int) player.getHitPoint());
		
		List<Animation> animations = getAnimations();
		
		for (int animationIndex = 0; animationIndex < animations.size(); animationIndex++) {
			Animation animation = animations.get(animationIndex);
			
			// Finished animations are removed during the walk, and the index steps back so the
			// element that shifts into this slot is not skipped.
			if (animation.isFinished()) {
				animations.remove(animation);
				animationIndex--;
			} else {
				animation.draw(canvas);
			}
		}
		
		DrawHelper.drawOverlay(canvas, player);
	}
	
	/**
	 * Returns the first dungeon with a matching uid, or null if none matches.
	 */
	public Dungeon findDungeon(String uid) {
		for (Existence e : existenceList) {
			if (e instanceof Dungeon)
				if (((Dungeon) e).getUid().equals(uid))
					return (Dungeon) e;
		}
		
		return null;
	}

	public List<Dungeon> findDungeons() {
		List<Dungeon> dungeons = new ArrayList<Dungeon>();
		
		for (Existence e : existenceList) {
			if (e instanceof Dungeon)
				dungeons.add((Dungeon) e);
		}
		
		return dungeons;
	}
	
	public Town findTown(String uid) {
		for (Existence e : existenceList) {
			if (e instanceof Town)
				if (((Town) e).getUid().equals(uid))
					return (Town) e;
		}
		
		return null;
	}
	
	public List<Town> findTowns() {
		List<Town> towns = new ArrayList<Town>();
		
		for (Existence e : existenceList) {
			if (e instanceof Town)
				towns.add((Town) e);
		}
		
		return towns;
	}

	@Override
	public int getBackgroundColor() {
		return Color.BLUE;
	}

	@Override
	public RectF getBounds() {
		// Map rectangle in screen coordinates: the origin plus the tile counts times the tile
		// pixel size.
		return new RectF(originX, originY, originX + getWidth(), originY + getHeight());
	}
	
	@Override
	public List<Buildable> getBuildables(GameContext gameContext) {
		List<Buildable> buildable = new ArrayList<Buildable>();
		
		buildable.add(Barracks.BUILDABLE);
		buildable.add(MagicTurret.BUILDABLE);
		buildable.add(Bunker.BUILDABLE);
		buildable.add(WeekLandmine.BUILDABLE);
		buildable.add(StrongLandmine.BUILDABLE);
		
		return buildable;
	}

	public float getHeight() {
		// Height in pixels: tile rows times Configuration.PIXEL_FOR_TILE; getWidth does the same
		// with columns.
		return tileHCount * Configuration.PIXEL_FOR_TILE;
	}

	public Dungeon getMainDungeon() {
		return mainDungeon;
	}

	public Town getMainTown() {
		return mainTown;
	}
	
	@Override
	public String getName() {
		return "world";
	}
	
	@Override
	public List<NonPlayerCharacter> getNpcs() {
		return npcs;
	}

	@Override
	public PointF getOrigin() {
		return new PointF(originX, originY);
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public PointF getStartPoint() {
		return startPoint;
	}

	public float getWidth() {
		return tileWCount * Configuration.PIXEL_FOR_TILE;
	}
	
	@Override
	public boolean hasMoveState(NonPlayerCharacter npc) {
		return true;
	}

	@Override
	public Existence hitTestExistence(Existence obj) {
		for (Existence e : existenceList) {
			if (obj.hitTest(e))
				return e;
		}
		
		for (int i = buildings.size() - 1; i > -1; i--) {
			Building b = buildings.get(i);
			
			if (obj.hitTest(b)) {
				return b;
			}
		}
		
		return null;
	}

	@Override
	public Trap hitTestTrap(Existence existence) {
		return null;
	}
	
	public void increaseTownAttackTerm() {
		townAttackTerm += 10 * 60 * 1000L;
	}
	
	@Override
	protected boolean isCoolTime() {
		return false;
	}
	
	@Override
	protected boolean isGameOverWithDead() {
		return true;
	}

	public boolean isNowTownAttack() {
		// Stays false before the first lookup, while townAttackers is still null.
		return townAttackers != null && !townAttackers.isEmpty();
	}

	@Override
	protected boolean isRewardAcquirable() {
		return false;
	}

	public void loadState(SaveData playData) {
		// Reads the keys written by saveState. findDungeons and findTowns walk existenceList, so
		// the world must already be parsed through onEnter.
		townAttackTerm = (Long) playData.getData("townAttackTerm");
		lastWaveInvoked = (Long) playData.getData("lastWaveInvoked");
		
		for (Dungeon d : findDungeons()) {
			String key = "dungeon." + d.getUid();
			SaveData saveData = (SaveData) playData.getData(key);
			
			// Dungeons or towns with no saved entry keep their freshly parsed state.
			if (saveData != null) d.loadState(saveData);
		}
		
		for (Town t : findTowns()) {
			String key = "town." + t.getUid();
			SaveData saveData = (SaveData) playData.getData(key);
			
			if (saveData != null) t.loadState(saveData);
		}
		
		// The current building list is replaced outright by the saved one.
		buildings = (List<Building>) playData.getData("buildings");
	}
	
	@Override
	public boolean movable(Player player, PointF direction) {
		// The target is the player's current tile plus the direction vector.
		return movableTile(player.getTileFromPosition().x + direction.x,
				player.getTileFromPosition().y + direction.y);
	}
	
	public boolean movableTile(float tileX, float tileY) {
		// Border tiles are blocked as well as terrain; with tileWCount 20, columns 0 and 19 are
		// never movable. The border test compares floats exactly, while the terrain key truncates
		// to int.
		return tileX != 0 && tileX != tileWCount - 1 &&
				tileY != 0 && tileY != tileHCount - 1 &&
				!topographyMap.containsKey((int) tileX + "-" + (int) tileY);
	}
	
	@Override
	public boolean movableTile(PointF tileXY) {
		return movableTile(tileXY.x, tileXY.y);
	}
	
	@Override
	public void onEnter() {
		// Parses the map only on the first entry.
		if (!lookuped)
			lookupWorld();
		
		if (playerLastTilePosition != null) {
			// Restores the tile saved by onExit; on the first entry this is null and the player
			// keeps its current position.
			player.setPositionFromTile(playerLastTilePosition);
		}
		
		gameContext.getMessages().show(Message.instance().getString(R.string.msg_world_enter));
	}
	
	@Override
	public void onExit() {
		// Clears the current action before saving the tile the player will return to.
		player.setAction(null);
		playerLastTilePosition = player.getTileFromPosition();
		
		clearAnimations();
	}
	
	@Override
	protected void onLastMonsterDefeated(Monster monster) {
		// 마을의 디펜스 포인트가 남아 있지 않으면 보상 없음
		if (mainTown.getDefencePoint() < 1F)
			return;
		
		gameContext.getMessages().show(
				Message.instance().getString(R.string.msg_town_no_invaders));
		
		int townLevel = gameContext.getStatus().getTownLevel();
		// Example: a level 8 monster with town level 3 scores 24 points.
		int point = monster.getLevel() * townLevel;
		
		gameContext.getScore().increaseScore(gameContext, point);
		
		// Town level 1 never yields an item. Higher levels make the roll against townLevel more
		// likely to succeed.
		boolean getItem = townLevel > 1 && RandomUtil.nextInt(1, 10) < townLevel;
		
		if (getItem) {
			Item item;
			
			// At town level 4 or above, and separately at 3, half the rolls give a named book item
			// and the rest give a random equipable item at the player's level.
			if (townLevel >= 4) {
				switch (RandomUtil.nextInt(1, 2)) {
				case 1: item = gameContext.getItemFactory().newItemWithIdentify("큰깨달음의책"); break;
				default: item = gameContext.getItemFactory().newRandomEquipableItemWithRandomEffects(
					gameContext.getPlayer().getLevel(), 0);
				}
			} else if (townLevel >= 3) {
				switch (RandomUtil.nextInt(1, 2)) {
				case 1: item = gameContext.getItemFactory().newItemWithIdentify("작은깨달음의책"); break;
				default: item = gameContext.getItemFactory().newRandomEquipableItemWithRandomEffects(
					gameContext.getPlayer().getLevel(), 0);
				}
			} else {
				item = gameContext.getItemFactory().newRandomEquipableItemWithRandomEffects(
						gameContext.getPlayer().getLevel(), 0);
			}
			
			gameContext.getPlayer().gainItem(gameContext, item);
		} else {
			// Integer division: a level 8 monster at town level 3 gives 12 gold. Level 1 at town
			// level 1 gives 0, which is raised to 1.
			int gold = monster.getLevel() * townLevel / 2;
			
			if (gold < 1) {
				gold = 1;
			}
			
			gameContext.getPlayer().increaseGold(gold);
			gameContext.getMessages().show(Message.instance().getString(R.string.msg_world_gold_bounty_N, gold));
		}
	}
	
	@Override
	protected boolean onUserControlAction() {
		// Compares the building count against the main town's tile width; below it, messages are
		// shown with no text, otherwise the no-space message is shown. Always reports the action
		// as handled.
		if (buildings.size() < getMainTown().getTileWidth()) {
			gameContext.getMessages().show();
		} else {
			gameContext.getMessages().show(Message.instance().getString(R.string.msg_build_no_space), (Runnable) null);
		}
		
		return true;
	}
	
	@Override
	public void processFrameInner(float directionX, float directionY) {
		float defencePoint = mainTown.getDefencePoint();
		
		// Defence regenerates by the reconstruction point each frame and is clamped to its
		// maximum.
		if (defencePoint < mainTown.getDefencePointMax()) {
			float newDefencePoint = defencePoint + mainTown.getReconstructionPoint();
			
			mainTown.setDefencePoint(newDefencePoint > mainTown.getDefencePointMax()
					? mainTown.getDefencePointMax()
					: newDefencePoint);
		}
		
		// The timer resets when a wave is due, even if debug flags then skip the spawn.
		if (gameContext.getTime() - lastWaveInvoked > townAttackTerm) {
			lastWaveInvoked = gameContext.getTime();
			
			// 마을 레벨에 따라 웨이브의 몬스터 수와 레벨이 달라진다.
			if (!DebugFlags.enabled || DebugFlags.waveTest) {
				List<NonPlayerCharacter> newNpcs = new ArrayList<NonPlayerCharacter>(); // 낼 몬스터들
				
				PointF refPos = lastShrine.getTileFromPosition(); // 마지막 신전 위치
				List<PointF> spawnLoc = new ArrayList<PointF>(); // 출현 위치들
				
				final int rX = (int) refPos.x;
				final int rY = (int) refPos.y;
				
				// 신전 주변 가로 7, 세로 3 타일
				for (int i = rX - 3; i <= rX + 3; i++) {
					for (int j = rY - 1; j <= rY + 1; j++) {
						spawnLoc.add(new PointF(i, j));
					}
				}
				
				// Town levels 1 to 4 spawn 1, 3, 5 or 7 Destroyers at player level +0, +5, +10 or
				// +15. Any other level spawns none, though the appearance message still shows.
				switch (mainTown.getTownLevel()) {
				case 1: {
					Destroyer mon = new Destroyer(gameContext);
					mon.init(player.getLevel());
					
					int rndIdx = RandomUtil.nextInt(0, spawnLoc.size() - 1);
					
					// Removing the chosen tile keeps every monster in a wave on a different tile;
					// 7 monsters fit easily within the 21 tiles.
					mon.setPositionFromTile(spawnLoc.remove(rndIdx));
					newNpcs.add(mon);
					
					break;
				}
				case 2: {
					for (int i = -1; i < 2; i++) {
						Destroyer mon = new Destroyer(gameContext);
						mon.init(player.getLevel() + 5);
						
						int rndIdx = RandomUtil.nextInt(0, spawnLoc.size() - 1);
						
						mon.setPositionFromTile(spawnLoc.remove(rndIdx));
						newNpcs.add(mon);
					}
					
					break;
				}
				case 3: {
					for (int i = -2; i < 3; i++) {
						Destroyer mon = new Destroyer(gameContext);
						mon.init(player.getLevel() + 10);
						
						int rndIdx = RandomUtil.nextInt(0, spawnLoc.size() - 1);
						
						mon.setPositionFromTile(spawnLoc.remove(rndIdx));
						newNpcs.add(mon);
					}
					
					break;
				}
				case 4: {
					for (int i = -3; i < 4; i++) {
						Destroyer mon = new Destroyer(gameContext);
						mon.init(player.getLevel() + 15);
						
						int rndIdx = RandomUtil.nextInt(0, spawnLoc.size() - 1);
						
						mon.setPositionFromTile(spawnLoc.remove(rndIdx));
						newNpcs.add(mon);
					}
				}
				}
				
				// Adding through addManagedNpcs puts any TownAttacker instances in townAttackers
				// as well.
				addManagedNpcs(newNpcs);
				
				gameContext.getMessages().show(R.string.msg_town_appear_sb_destroyer);
				
				// If defence is under half its maximum, the player is pulled back to the world.
				if (mainTown.getDefencePoint() < mainTown.getDefencePointMax() * 0.5F) {
					if (player.getCurrentPlace() != this) {
						player.setCurrentPlace(this);
					}
				}
			}
		}
		
		// Each building answers at most one enemy per frame: the inner loop stops at the first NPC
		// for which responseToEnemy returns true.
		for (int i = buildings.size() - 1; i > -1; i--) {
			WorldBuilding building = (WorldBuilding) buildings.get(i);
			for (int j = 0; j < npcs.size(); j++) {
				if (building.responseToEnemy(gameContext, npcs.get(j)))
					break;
			}
		}
		
		// Base frame logic runs after the wave spawn and building responses, and before town
		// collisions are resolved.
		super.processFrameInner(directionX, directionY);
		
		for (int i = 0; i < npcs.size(); i++) {
			NonPlayerCharacter anjae = npcs.get(i);
			
			if (anjae.hitTest(mainTown)) {
				int divine = mainTown.getDivinePoint();
				// The divine point is capped at 50, so the roll can never block every hit.
				if (divine > 50) divine = 50;
				
				if (RandomUtil.nextInt(1, 100) > divine) {
					// Damage is 30% of the attacker's remaining hit points; an NPC with 40 HP
					// takes 12 defence.
					float dp = mainTown.getDefencePoint() - anjae.getHitPoint() * 0.3F;
					mainTown.setDefencePoint(dp);
					
					// Defence at or below zero contracts the town and drops its level, which also
					// lowers future wave sizes and rewards.
					if (mainTown.getDefencePoint() <= 0F) {
						gameContext.getMessages().show(R.string.msg_port_town_contaminated);
						mainTown.contractTown();
						
						// 타운 레벨 드랍
						mainTown.decreaseTownLevel();
					} else {
						gameContext.getMessages().show(R.string.msg_world_defend_point_damaged_N,
								(int) mainTown.getDefencePoint());
					}
				} else {
					gameContext.getMessages().show(Message.instance().getString(
							R.string.msg_world_town_god_divine_rampage));
				}
				
				// 몬스터 삭제
				anjae.setLastAttackedFrom(null);
				// Whether or not damage was dealt, the NPC's HP is set to 0 and its last attacker
				// cleared, so it is removed without counting as a kill by anyone.
				anjae.setHitPoint(0);
			}
		}
	}
	
	public void removeDungeon(Dungeon dungeon) {
		// Synchronized on existenceList itself; other readers such as drawStage and the find
		// methods iterate it without this lock.
		synchronized (existenceList) {
			existenceList.remove(dungeon);
		}
	}

	@Override
	public void removeNpc(NonPlayerCharacter npc) {
		synchronized (npcs) {
			// Mirrors addManagedNpc so townAttackers never keeps an NPC that left npcs.
			npcs.remove(npc);
			
			if (npc instanceof TownAttacker) {
				townAttackers.remove(npc);
			}
		}
	}

	@Override
	public void removeTrap(Trap trap) {}

	public void setPlayer(Player player) {
		this.player = player;
	}

	public SaveData saveState() {
		// Keys are "townAttackTerm", "lastWaveInvoked", "dungeon.<uid>", "town.<uid>" and
		// "buildings", matching what loadState reads.
		SaveData saveData = new SaveData();
		
		saveData.setData("townAttackTerm", townAttackTerm);
		saveData.setData("lastWaveInvoked", lastWaveInvoked);
		
		for (Dungeon d : findDungeons()) {
			String key = "dungeon." + d.getUid();
			SaveData sd = d.saveState();
			saveData.setData(key, sd);
		}
		
		for (Town t : findTowns()) {
			String key = "town." + t.getUid();
			SaveData sd = t.saveState();
			saveData.setData(key, sd);
		}
		
		// Stores the live building list itself rather than building a new one.
		saveData.setData("buildings", buildings);
		
		return saveData;
	}
}
