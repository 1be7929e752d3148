package com.lantafen.dungeon;

import com.briroria.tears.engine.object.dungeon.DungeonXmlLoader;
import com.lantafen.android.tool.DebugLog;
import com.lantafen.dcore.ErrorReporter;
import com.lantafen.dcore.dungeon.DungeonInfo;
import com.lantafen.dcore.dungeon.FloorLoader;
import com.lantafen.dcore.dungeon.Item2;
import com.lantafen.dungeon.loader.ItemLoader;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.Party;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.dungeon.obj.effect.Effect;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.monster.Monster;
import com.lantafen.dungeon.obj.trap.Buff;
import com.lantafen.dungeon.particle.ParticleEffects;
import com.lantafen.tool.XmlReader;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;

import geometry.PointF;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

/**
 * Test helper: wires GameRegistry's hooks the way core/CurrentState does, over src/main/assets and
 * a clock the tests move. Infos and errors are collected. Floors are read by the program's
 * DungeonXmlLoader. Cave, Spawner and Place stand in for DungeonFactory, NpcSpawner and the dungeon
 * scene, which need a CurrentState (DungeonFactory opens the room files through
 * CurrentState.getInstance().getSettings(), NpcSpawner takes a DungeonFactory and the tears monsters
 * it picks first read CurrentState's player), and a plain test can't build one: its DungeonRenderer
 * makes an android Paint.
 */
public final class Hooks {
    public static final File ASSETS = new File("src/main/assets");
    public static final List<String> infos = new ArrayList<>();
    public static final List<Throwable> errors = new ArrayList<>();
    private static final ParticleEffects particles = new ParticleEffects(new AssetManager(), "pack/basic.atlas");
    public static long now;
    public static Party party;
    public static Place place;

    /** Like TileAssetLoader.openXml: "name" opens the asset "name.xml". */
    public static InputStream open(String name) {
        try {
            return new FileInputStream(new File(ASSETS, name + ".xml"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Wires the hooks anew and returns the party's main player, level 1 with full hit points. */
    public static Player wire() {
        // Messages reads its bundle through Gdx.files.internal.
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] {Files.class},
                (proxy, method, args) -> new FileHandle(new File(ASSETS, (String) args[0])));
        infos.clear();
        errors.clear();
        now = 1_000_000L;
        place = null;
        GameRegistry.cameraX = 1;
        GameRegistry.cameraY = 40;
        GameRegistry.levelLoader = Hooks::open;
        GameRegistry.flagsProvider = HashMap::new;
        GameRegistry.tileCheck = (dungeon, floor) -> false;
        GameRegistry.playerProvider = () -> party;
        GameRegistry.countProvider = () -> party.getMainPlayer().getLevel();
        GameRegistry.cameraXProvider = () -> GameRegistry.cameraX;
        GameRegistry.logInfo = infos::add;
        GameRegistry.timeProvider = () -> now;
        GameRegistry.currentPlaceProvider = () -> place;
        GameRegistry.configProvider = () -> particles;
        GameRegistry.logDebug = DebugLog::debug;
        GameRegistry.logError = error -> errors.add(error.getSecond());
        ErrorReporter.exceptionHandler = e -> {
            errors.add(e);
            return Unit.INSTANCE;
        };
        // As EffectProvider: an effect id is a class name, "#embed#" standing for the object package.
        ItemLoader items = new ItemLoader(Hooks::open, id -> {
            try {
                return (Effect) Class.forName(id.replace("#embed#", "com.lantafen.dungeon.obj")).newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
        });
        GameRegistry.mapProvider = () -> items;
        party = new Party();
        party.addPlayer(new Player());
        return party.getMainPlayer();
    }

    /** Enters floor n of dungeon_small_cave: the player stands on the entrance and looks around. */
    public static DungeonFloor enter(int n) {
        if (place == null) {
            place = new Place();
            place.dungeon = new Cave(place);
        }
        place.floor = place.dungeon.getSegment(n);
        Player player = party.getMainPlayer();
        player.setPosition(place.floor.getEntrance().getPosition());
        place.floor.updateForPlayer(player);
        return place.floor;
    }

    /** As DungeonFactory. */
    public static class Cave extends XmlDungeon {
        public Cave(ActionPlace place) {
            super(new XmlReader(open("dungeon_small_cave")), place);
        }

        @Override
        protected DungeonFloor createFloor(int i) {
            return new Spawner(getParser().getFloor(i), getParser(), i, getDungeon());
        }

        @Override
        protected FloorLoader createParser() {
            return new DungeonXmlLoader(getXmlConfig(), Hooks::open);
        }
    }

    /**
     * As NpcSpawner for the data's NPCs: the class by name (the dungeon model's, else the game's, as
     * May), the level absolute or "+n"/"-n" from the floor's.
     */
    public static class Spawner extends DungeonFloor2 {
        public Spawner(DungeonInfo info, FloorLoader loader, int floor, ActionPlace place) {
            super(info, loader, floor, place);
        }

        @Override
        public NpcBase spawnNpc(Item2 npc, int floor, List<NpcBase> collector) {
            try {
                Class<?> type;
                try {
                    type = Class.forName(npc.name.replace("#embed#.object.", "com.lantafen.dungeon.obj."));
                } catch (ClassNotFoundException e) {
                    type = Class.forName(npc.name.replace("#embed#", "com.briroria.tears.engine"));
                }
                NpcBase created = (NpcBase) type.newInstance();
                String level = npc.description;
                created.init(Math.max(1, level.isEmpty() ? 1
                        : level.startsWith("+") || level.startsWith("-") ? floor + Integer.parseInt(level)
                        : Integer.parseInt(level)));
                collector.add(created);
                return created;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Plays a floor as the game's dungeon scene does (battle/scene/DungeonScene, BattlePlace). */
    public static class Place extends ActionPlace {
        public XmlDungeon dungeon;
        public DungeonFloor floor;

        Place() {
            super("cave");
        }

        @Override public DungeonMap getPathfinder() { return floor; }
        @Override public List<NpcBase> getNpcs() { return floor.getNpcs(); }
        @Override public List<Creature> getObjects() { return new ArrayList<>(party.getMembers()); }
        @Override public boolean isWalkable(PointF tile) { return floor.isFloorTile(tile); }
        @Override public Buff findTrigger(WorldObject o) { return floor.findTrapAt(o); }
        @Override public void addNpc(NpcBase npc) { floor.addNpc(npc); }
        @Override public void addNpcs(List<NpcBase> npcs) { floor.addNpcs(npcs, false); }
        @Override public void onNpcDefeated(NpcBase npc) { floor.removeNpc(npc); }
        @Override public float getWidth() { return floor.getPixelWidth(); }
        @Override public float getHeight() { return floor.getPixelHeight(); }
        @Override public boolean canSpawn(int floor) { return dungeon.isUnlocked(floor); }
        @Override public boolean isOver() { return dungeon.isFinished(); }
        @Override public ProgressType getProgressType() { return dungeon.getProgressType(); }
        @Override protected boolean isFinished() { return true; }

        /** The kill reward as BattlePlace gives it to the player. */
        @Override
        protected void onMonsterAdded(Monster monster) {
            player.gainExp(monster.getExpForDead(player), party.getHeroes());
            player.addAether(monster.getAetherForDead());
        }

        @Override public void addObject(Creature creature) { }
        @Override public void addSkill(Buff buff) { }
        @Override public WorldObject isWalkable(WorldObject o) { return null; }
        @Override public PointF findSpawnPoint(int radius, boolean flag) { return null; }
        @Override public PointF tileAt(float x, float y) { return null; }
        @Override protected void onMonsterDefeated(Monster monster) { }
        @Override public void moveCamera(float dx, float dy) { }
        @Override public void onDrag(float dx, float dy) { }
        @Override protected void onMonsterLeft(Monster monster) { }
        @Override protected void onStart() { }
        @Override public int getStage() { return 0; }
        @Override public PointF getCenter() { return null; }
        @Override public float getProgress() { return 1; }
        @Override protected boolean isSpawning() { return false; }
        @Override public void onEnter() { }
        @Override public void onExit() { }
        @Override public boolean isReady() { return true; }
    }
}
