/*
 * Runs a multi-floor dungeon as a map place. lookupDungeon reads the dungeon's XML once to get its
 * name, progress direction, reward and game-over flags and floor count, then creates a floor
 * factory and an index-keyed floor cache. onEnter resumes at a pending portal floor or starts at
 * floor 0. enterFloor builds or reuses the floor, repopulates it, records exploration and starts
 * an entry cool time that processFrameInner ends. Movement, hit tests and NPC queries go to the
 * current floor, so a floor must have been entered before they run. Only the portal floor index
 * and activation time pass through saveState and loadState.
 */
package com.briroria.tears.engine.object.dungeon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.tool.CollectionUtil;
import com.briroria.android.util.GeometryUtil;
import com.briroria.library.util.xml.XmlDocument;
import com.briroria.tears.R;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.MenuChoice;
import com.briroria.tears.engine.Message;
import com.briroria.tears.engine.SaveData;
import com.briroria.tears.engine.animation.Animation;
import com.briroria.tears.engine.animation.DrawHelper;
import com.briroria.tears.engine.object.Detectable;
import com.briroria.tears.engine.object.Existence;
import com.briroria.tears.engine.object.MapPlace;
import com.briroria.tears.engine.object.dungeon.trap.Trap;
import com.briroria.tears.engine.object.npc.NonPlayerCharacter;
import com.briroria.tears.engine.object.npc.monster.Monster;
import com.briroria.tears.engine.object.player.Player;
import com.briroria.tears.engine.object.town.Building;
import com.briroria.tears.engine.object.town.Buildable;
import com.briroria.tears.engine.object.world.World;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class Dungeon extends MapPlace
{

	/**
	 * Glyph that draw() passes with LOOK_COLOR to DrawHelper.drawLook over this dungeon's bounds.
	 */
	public static final String	LOOK			= "\uFF24";
	private static final int	LOOK_COLOR		= 0xFF300810;

	public static final String UID_MAIN_DUNGEON = "dungeon_of_sorrow";
	/**
	 * A dungeon with this uid removes itself from the world in onEnter.
	 */
	public static final String UID_UPDATE_DUNGEON = "dungeon_of_update";

	private String				uid;
	private String name;
	private GameContext			gameContext;
	private World				world;
	private Player				player;
	/**
	 * Read from the XML; valid floor indices run from 0 to floorCount - 1, and nextFloor stops at
	 * the last one.
	 */
	private int					floorCount;
	/**
	 * Set before parsing starts, so a failed parse is not retried.
	 */
	private boolean	lookuped;

	/**
	 * Colored from the current floor's difficulty and level each time a floor is entered.
	 */
	private Paint				paintForGround;
	private Paint				paintForWall;

	/**
	 * Filled lazily by lookupFloor; stays null until lookupDungeon succeeds.
	 */
	private Map<Integer, DungeonFloor>		floors;
	private DungeonFloorFactory		 floorFactory;
	private DungeonFloor current;
	
	private ProgressType progressType;	

	/**
	 * True from floor entry until Configuration.DUNGEON_FLOOR_ENTER_COOLTIME of game time has
	 * passed; read through isCoolTime.
	 */
	private boolean coolTime;
	/**
	 * True when the entered floor is deeper than the recorded exploration; reset at the end of
	 * drawStage.
	 */
	private boolean newFloorEntered;
	/**
	 * Both default to true in the constructor and are replaced by the XML attributes in
	 * lookupDungeon.
	 */
	private boolean rewardAcquirable;
	private boolean gameOverWithDead;
	
	private long floorEnterTime;
	
	// 포탈 관련
	int portalFloorIndex;
	/**
	 * Null makes onEnter place the player at the floor's previous gate instead.
	 */
	PointF portalTile;
	private long portalActivateTime;
	private boolean prevTraped;

	public Dungeon(String uid, GameContext gameContext)
	{
		super(gameContext);
		this.uid = uid;
		this.gameContext = gameContext;
		this.player = gameContext.getPlayer();
		this.world = gameContext.getWorld();
		this.paintForGround = new Paint();
		this.paintForWall = new Paint();
		this.portalFloorIndex = -1;
		this.portalTile = null;
		this.rewardAcquirable = true;
		this.gameOverWithDead = true;
	}

	/**
	 * Callers position the player afterwards, because the gate to stand on depends on the
	 * direction of travel.
	 */
	private void enterFloor(int floorIndex)
	{
		this.current = lookupFloor(floorIndex);
		this.paintForGround.setColor(current.getDifficulty());
		this.paintForWall.setColor(current.getLevel());

		// A boss floor whose boss is not yet recorded as cleared is repopulated with true.
		if(current.isBossFloor() && !gameContext.getRecord().isBossCleared(getUid(), floorIndex))
			current.refreshCharacters(true);
		// A forced floor is repopulated with true on every entry. Otherwise an empty floor gets
		// refresh(false), except a boss floor whose boss is cleared, which stays empty.
		if(current.isForced())
			current.refreshCharacters(true);
		else if(CollectionUtil.isEmpty(current.getCharacters()))
		{
			if(!(current.isBossFloor() && gameContext.getRecord().isBossCleared(getUid(), floorIndex)))
				current.refreshCharacters(false);
		}
		// Runs after repopulation, so the flags reach the characters just created.
		current.applyEventFlags(gameContext.getRecord().getFlags());
		
		// Floors are shown 1-based, so index 4 is announced as floor 5.
		gameContext.getUserInterface().showMessage(
				Message.instance().getString(R.string.message_dungeon_enter_floor, name, current.getFloorIndex() + 1)
				+ ". " + (current.isRandomized() ? Message.instance().getString(R.string.message_dungeon_dark) : Message.instance().getString(R.string.message_dungeon_lighten)));

		this.floorEnterTime = gameContext.getGameTime();
		this.coolTime = true;

		// Compared before registExplored records this floor. With explored at 4, entering floor 5
		// counts as new and entering floor 4 does not.
		Integer explored = gameContext.getRecord().getExplored(this);
		this.newFloorEntered = (explored == null || explored.intValue() < floorIndex);
		gameContext.getRecord().registExplored(this.gameContext, this, floorIndex);
		
		gameContext.getNotifier().notifyFloorEntered(this, floorIndex);
	}
	
	private void enterFloorFirst()
	{
		enterFloor(0);
		player.setPositionFromTile(current.getPrevGate().getTileFromPosition());
	}

	/**
	 * Moving forward puts the player on the previous gate and moving back puts them on the next
	 * gate, so they arrive at the gate that links to the floor they left.
	 */
	private void enterFloorNext()
	{
		enterFloor(current.getFloorIndex() + 1);
		player.setPositionFromTile(current.getPrevGate().getTileFromPosition());
	}
	
	private void enterFloorPrev()
	{
		enterFloor(current.getFloorIndex() - 1);
		player.setPositionFromTile(current.getNextGate().getTileFromPosition());
	}
	
	/**
	 * The last factory argument is true for every floor except the last. With floorCount 30, floor
	 * 29 gets false.
	 */
	private DungeonFloor lookupFloor(int floorIndex)
	{
		DungeonFloor floor = floors.get(floorIndex);
		if(floor == null)
		{
			floor = floorFactory.create(gameContext, this, progressType, floorIndex, floorIndex < floorCount - 1);
			floors.put(floorIndex, floor);
		}
		return floor;
	}
	
	/**
	 * Does the same as magicPortal but leaves portalActivateTime unchanged.
	 */
	private void magicPortalForSummon()
	{
		this.portalFloorIndex = current.getFloorIndex();
		this.portalTile = player.getTileFromPosition();
		this.gameContext.getPlayer().setCurrentPlace(gameContext.getWorld());
	}

	@Override
	public void addManagedNpc(NonPlayerCharacter npc)
	{
		current.addCharacter(npc);
	}

	@Override
	public void addManagedNpcs(List<NonPlayerCharacter> npcs)
	{
		current.addCharacters(npcs);
	}

	@Override
	public PointF adjustOrigin(float w, float h, float newZoom)
	{
		if(current == null) return new PointF(0, 0);
		PointF p = player.getPosition(newZoom);

		// 줌 상태에서는 플레이어를 화면 중앙에 둔다
		if(newZoom != 1f)
		{
			// Centering: the origin is set so that the player's scaled position lands at (w/2,
			// h/2).
			current.setOriginX((w / 2f - p.x));
			current.setOriginY((h / 2f - p.y));
			current.setZoom(newZoom);
		}
		else
		{
			if(current.getZoom() != newZoom)
			{
				// Rescales the origin to the new zoom. An origin of -400 at zoom 2 becomes -200 at
				// zoom 1.
				current.setOriginX(current.getOriginX() / current.getZoom() * newZoom);
				current.setOriginY(current.getOriginY() / current.getZoom() * newZoom);
				current.setZoom(newZoom);
			}

			// 플레이어의 화면 위치가 가운데 영역(30%~70%)을 벗어나지 않도록 원점 조정
			float left = w * 0.3f, right = w - w * 0.3f;
			float top = h * 0.3f, bottom = h - h * 0.3f;
			// Example: with w = 1000, a player at screen x 200 is clamped to 300, which shifts the
			// origin by +100.
			PointF originPoint = new PointF(p.x + current.getOriginX(), p.y + current.getOriginY());
			if(originPoint.x < left)
				originPoint.x = left;
			else if(originPoint.x > right)
				originPoint.x = right;
			if(originPoint.y < top)
				originPoint.y = top;
			else if(originPoint.y > bottom)
				originPoint.y = bottom;
			current.setOriginX(originPoint.x - p.x);
			current.setOriginY(originPoint.y - p.y);
		}

		current.setZoom(newZoom);
		return new PointF(current.getOriginX(), current.getOriginY());
	}

	@Override
	public void align(float area, float zoom)
	{
		// Places the floor's bounds at the center of the given area at this zoom.
		PointF a = GeometryUtil.alignCenter(current.getBounds(), area, zoom);
		current.setOriginX(a.x);
		current.setOriginY(a.y);
	}

	/**
	 * Dungeons hold no buildings. Both building calls do nothing, and getBuildables returns null.
	 */
	@Override
	public void constructBuilding(Buildable b, PointF point)
	{
	}

	@Override
	public void destructBuilding(Building b)
	{
	}

	@Override
	protected void disposeAllEnemyBullet()
	{
		current.destroyBullets();
	}

	@Override
	public void draw(Canvas canvas)
	{
		DrawHelper.drawLook(canvas, getBounds(), LOOK, LOOK_COLOR);
	}

	@Override
	public void drawStage(Canvas canvas)
	{
		if(current == null) return;

		PointF pos = player.getPosition();
		float degree = (float) GeometryUtil.toDegrees(player.getDegree());

		if(current.isRandomized())
		{
			// On dark floors, rotate, clip and rotate back so that the sight rectangle follows the
			// player's heading while later drawing stays unrotated. The save is matched by the
			// restore after the detection overlay.
			Path sightPath = new Path();
			sightPath.addRect(player.getSightBounds(), Path.Direction.CW);

			canvas.save();
			canvas.rotate(degree, pos.x, pos.y);
			canvas.clipPath(sightPath);
			canvas.rotate(-degree, pos.x, pos.y);
		}

		canvas.drawPath(current.getFloorPath(), paintForGround);
		canvas.drawPath(current.getWallPath(), paintForWall);

		// Created only when the skill has a level, and filled with detectable traps and NPCs to
		// draw inside the detection oval afterwards.
		LinkedList<Detectable> detected = null;
		if(player.getSkills().invisibilityDetection.currentLevel > 0)
			detected = new LinkedList<Detectable>();
		
		List<Existence> objects = current.getObjects();
		for(int i = objects.size() - 1; i > -1; i--)
		{
			Existence objectOnGround = objects.get(i);
			if(objectOnGround != null) objectOnGround.draw(canvas);
		}
		
		List<Trap> traps = current.getTraps();
		for(int i = traps.size() - 1; i > -1; i--)
		{
			Trap trap = traps.get(i);
			trap.draw(canvas);

			if(trap instanceof Detectable && detected != null) detected.add((Detectable) trap);
		}

		int level = player.getSkills().keenInsight.currentLevel;
		List<NonPlayerCharacter> characters = current.getCharacters();
		for(int i = 0; i < characters.size(); i++)
		{
			// Each NPC draws inside its own try, so one failure is logged and the remaining NPCs
			// still draw.
			try
			{
				NonPlayerCharacter npm = characters.get(i);
				npm.draw(canvas);
				
				// Detectable NPCs skip the monster mark and caption. keenInsight level 1 shows HP
				// only, and level 2 or higher shows level and HP, for example "Lv5 37".
				if(npm instanceof Detectable)
				{
					if(detected != null) detected.add((Detectable) npm);
				}
				else if(npm instanceof Monster)
				{
					DrawHelper.drawMonsterMark(canvas, npm);
					
					// 몬스터 정보 보여주기
					if(level > 0)
						DrawHelper.drawCaption(canvas, npm, level > 1 ? "Lv" + npm.getLevel() + " " + (int) npm.getHitPoint() : (int) npm.getHitPoint() + "");
				}
			}
			catch(Throwable t)
			{
				DebugLog.exception(t);
			}
		}
		
		if(CollectionUtil.isNotEmpty(detected))
		{
			canvas.save();
			Path path = new Path();
			path.addOval(player.getInvisiblityDetectionBounds(), Path.Direction.CW);
			canvas.clipPath(path, Region.Op.INTERSECT);

			while(detected.size() > 0)
				detected.removeFirst().drawDetected(canvas);
			
			canvas.restore();
		}
		
		if(current.isRandomized()) canvas.restore();

		// 플레이어 그리기
		player.draw(canvas);
		DrawHelper.drawCaption(canvas, player, (int) player.getHitPoint() + "");
		DrawHelper.drawPlayerMark(canvas, player);

		// Finished animations are removed in place, and i-- keeps the next element from being
		// skipped. On any exception the whole list is cleared.
		List<Animation> animations = getAnimations();
		try
		{
			for(int i = 0; i < animations.size(); i++)
			{
				Animation ani = animations.get(i);
				if(ani.isFinished())
					animations.remove(i--);
				else
					ani.draw(canvas);
			}
		}
		catch(Exception e)
		{
			DebugLog.exception(e);
			animations.clear();
		}

		if(newFloorEntered)
		{
			newFloorEntered = false;
		}
	}

	/**
	 * Sets a pending floor with no tile, so onEnter resumes that floor at its previous gate.
	 */
	public void enter(int floor)
	{
		this.portalFloorIndex = floor;
		this.portalTile = null;
		this.gameContext.getPlayer().setCurrentPlace(this);
	}
	
	/**
	 * Jumps straight to the given floor and places the player at its previous gate.
	 */
	public void floor(int floor)
	{
		enterFloor(floor);
		player.setPositionFromTile(current.getPrevGate().getTileFromPosition());
	}
	
	@Override
	public int getBackgroundColor()
	{
		return 0xFF000000;
	}

	@Override
	public List<Buildable> getBuildables(GameContext config)
	{
		return null;
	}

	public DungeonFloor getCurrentFloor()
	{
		return current;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public List<NonPlayerCharacter> getNpcs()
	{
		return current.getCharacters();
	}

	@Override
	public PointF getOrigin()
	{
		return current.getOrigin();
	}

	public String getUid()
	{
		return uid;
	}

	@Override
	public boolean hasMoveState(NonPlayerCharacter npc)
	{
		return npc.hasApproachIntent(current, player);
	}

	@Override
	public Existence hitTestExistence(Existence playerOrBullet)
	{
		return current.findCollidingObject(playerOrBullet);
	}

	@Override
	public Trap hitTestTrap(Existence playerOrBullet)
	{
		return current.findCollidingTrap(playerOrBullet);
	}
	
	@Override
	protected boolean isCoolTime()
	{
		return coolTime;
	}
	

	@Override
	protected boolean isGameOverWithDead()
	{
		return this.gameOverWithDead;
	}
	
	@Override
	protected boolean isRewardAcquirable()
	{
		return this.rewardAcquirable;
	}

	/**
	 * Keys and boxed types must match saveState. portalTile is not saved, so a restored portal
	 * resumes at the previous gate.
	 */
	public void loadState(SaveData data)
	{
		this.portalActivateTime = (Long) data.getData("portalActivateTime");
		this.portalFloorIndex = (Integer) data.getData("portalFloorIndex");
	}

	/**
	 * Exceptions are logged and swallowed. floors is created last, so a failed parse leaves it
	 * null.
	 */
	public void lookupDungeon()
	{
		if(!lookuped)
		{
			lookuped = true;
			try
			{
				XmlDocument document = new XmlDocument(gameContext.getDataSource().open(getUid()));
				Element root = document.getDocument().getDocumentElement();
				name = Message.instance().lookupMessage(root.getAttribute("name"));
				
				String attr = root.getAttribute("progressType");
				// Any value other than "toBottom" gives toTop.
				progressType = "toBottom".equals(attr) ? ProgressType.toBottom : ProgressType.toTop;
				
				rewardAcquirable = Boolean.parseBoolean(root.getAttribute("rewardAcquirable"));
				gameOverWithDead = Boolean.parseBoolean(root.getAttribute("gameOverWithDead"));
				
				// The count attribute of the first "floors" element.
				floorCount = Integer.parseInt(document.getElements("floors")[0].getAttribute("count"));
				floorFactory = new DungeonFloorFactory(gameContext , document);
				floors = new HashMap<Integer, DungeonFloor>(floorCount);
			}
			catch(Exception e)
			{
				DebugLog.exception(e);
			}
		}
	}
	
	/**
	 * Records the current floor, tile and time, then sends the player to the world. The next
	 * onEnter returns to this spot.
	 */
	public void magicPortal()
	{
		this.portalFloorIndex = current.getFloorIndex();
		this.portalTile = player.getTileFromPosition();
		this.portalActivateTime = gameContext.getGameTime();
		this.gameContext.getPlayer().setCurrentPlace(gameContext.getWorld());
	}

	@Override
	public boolean movable(Player player, PointF current)
	{		
		// The parameter shadows the field, so the floor is reached through this.current.
		return this.current.isGroundAheadOf(player, current);
	}

	@Override
	public boolean movableTile(PointF tile)
	{
		return current.isGroundAt(tile);
	}

	public void nextFloor()
	{
		// Does nothing on the last floor; with floorCount 30 that is index 29.
		if (current.getFloorIndex() < floorCount  - 1)
		{
			enterFloorNext();
		}
	}

	@Override
	public void onAction(GameContext config)
	{
		List<MenuChoice> choices = new ArrayList<MenuChoice>();
		// Floor 1 is always the first choice.
		choices.add(new MenuChoice(Message.instance().getString(R.string.message_dungeon_floor, 1), new FirstFloorEntry(this, config)));
		
		Integer explored = config.getRecord().getExplored(this);
		if(explored != null && explored.intValue() > 0)
		{
			// Offers every tenth floor below the explored index. With explored 35 the choices are
			// floors 11, 21 and 31, followed by floor 36 from the explored entry.
			for(int i = 10; i < explored.intValue(); i+=10)
			{
				choices.add(new MenuChoice(Message.instance().getString(R.string.message_dungeon_floor, i + 1), new FloorEntryAt(this, i, config)));
			}
			choices.add(new MenuChoice(Message.instance().getString(R.string.message_dungeon_floor, explored.intValue() + 1), new ExploredFloorEntry(this, explored, config)));
		}
		
		if(this.portalFloorIndex > -1)
			choices.add(new MenuChoice(Message.instance()
					.getString(R.string.message_dungeon_floor, this.portalFloorIndex + 1) + " - "+Message.instance().getString(R.string.portal), new PortalEntry(this, config)));
		
		// When floor 1 is the only choice, it runs directly without showing a menu.
		if(choices.size() > 1)
		{
			config.getUserInterface().showChoices(Message.instance().getString(R.string.choice_list_exit), choices);
		}
		else
		{
			choices.get(0).getAction().run();
		}
		
	}

	@Override
	public void onEnter()
	{
		if(!lookuped) lookupDungeon();
		if(UID_UPDATE_DUNGEON.equals(uid))
		{
			world.removeDungeon(this);
			gameContext.getNotifier().notifyState(gameContext.getState());	
		}
		
		// The portal tile is reused only if it is ground on that floor. The index is then cleared,
		// so a later entry starts at floor 0 unless it is set again.
		if(this.portalFloorIndex > - 1)
		{
			enterFloor(this.portalFloorIndex);
			if(portalTile != null && current.isGroundAt(portalTile))
				player.setPositionFromTile(portalTile);
			else
				player.setPositionFromTile(current.getPrevGate().getTileFromPosition());
			this.portalFloorIndex = -1;
			this.portalTile = null;
		}
		else
			enterFloorFirst();
	}

	@Override
	public void onExit()
	{
		clearAnimations();
	}

	@Override
	protected void onLastMonsterDefeated(Monster m)
	{
	}

	@Override
	protected boolean onUserControlAction()
	{
		return false;
	}
	
	/**
	 * Going back from floor 0 leaves the dungeon for the world.
	 */
	public void prevFloor()
	{
		if (current.getFloorIndex() == 0)
		{
			player.setCurrentPlace(gameContext.getWorld());
		}
		else
		{
			enterFloorPrev();
		}
	}
	
	@Override
	public void processFrameInner(float dt, float zoom)
	{
		// The world keeps advancing while the player is inside the dungeon. The base frame logic
		// runs only once a floor is current.
		world.processFrameInner(dt, zoom);
		
		if(current != null)
		{
			if(coolTime)
			{
				if(gameContext.getGameTime() - floorEnterTime > Configuration.DUNGEON_FLOOR_ENTER_COOLTIME)
					coolTime = false;
			}
			
			super.processFrameInner(dt, zoom);
		}
	}

	@Override
	public void removeNpc(NonPlayerCharacter npc)
	{
		current.removeCharacter(npc);
	}

	@Override
	public void removeTrap(Trap trap)
	{
		current.removeTrap(trap);
	}
	public SaveData saveState()
	{
		SaveData sd = new SaveData();
		sd.setData("portalActivateTime", this.portalActivateTime);
		sd.setData("portalFloorIndex", this.portalFloorIndex);
		return sd;
	}
}
