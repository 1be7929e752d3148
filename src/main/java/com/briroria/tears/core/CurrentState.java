/*
 * Central game session object. The constructor wires GameRegistry's static hooks to lambdas that
 * read this object's fields only when called. start() then builds the player, party, world and
 * town, and loadState() can lay a game saved by saveState() on top. Place changes go through
 * changePlace, which hands flag state from the old place to the new one, notifies the
 * StageListener and queues a screen refresh. The session also builds the in-game menus from the
 * player's current place and turns the player's inventory into grouped entries for the item
 * screen.
 */
package com.briroria.tears.core;

import android.graphics.Canvas;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.dcore.generator.Point;
import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.dataholder.EquippableItem;
import com.lantafen.dungeon.dataholder.PlayerStatus;
import com.lantafen.dungeon.dataholder.RunState;
import com.lantafen.dungeon.dataholder.UsableItem;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.Party;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.dungeon.obj.effect.Effect;
import com.lantafen.dungeon.obj.item.ConsumableItem;
import com.lantafen.dungeon.obj.item.Inventory;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.dungeon.obj.item.ItemList;
import com.lantafen.dungeon.obj.item.WearableItem;
import com.lantafen.dungeon.obj.item.protector.Protector;
import com.lantafen.dungeon.obj.item.weapon.Weapon;
import com.lantafen.dungeon.obj.npc.hero.Hero;
import com.lantafen.dungeon.ui.HudLayout;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.badlogic.gdx.utils.Array;
import com.briroria.tears.battle.AssetSource;
import com.briroria.tears.battle.BattlePlace;
import com.briroria.tears.battle.GameApplication;
import com.briroria.tears.battle.PlayerSession;
import com.briroria.tears.battle.PrestartTask;
import com.briroria.tears.render.DungeonRenderer;
import com.briroria.tears.game.view.MenuController;
import com.briroria.tears.engine.event.EventDirecting;
import com.briroria.tears.engine.event.Events;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;
import com.briroria.tears.engine.object.town.Town;
import com.briroria.tears.engine.object.town.TownState;
import com.briroria.tears.engine.object.world.TownWorld;
import com.briroria.tears.stage.GameConfig;
import com.briroria.tears.stage.StageListener;
import com.briroria.tears.stage.provider.effect.EffectProvider;
import com.briroria.tears.player.StartingHero;

import functional.Supplier;
import geometry.PointF;
import geometry.RectF2;
import com.lantafen.graphics.Area;
import lib.common.util.ActionItem;
import menu.Menu;
import com.lantafen.serialization.SaveData;
import state.StateOwner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public class CurrentState extends PlayerSession implements StateOwner {
    private final ValueHolder host;
    private final AssetSource settings;
    private Supplier<GameApplication> screenProvider;
    private final DungeonRenderer cache;
    private EffectProvider actionsProvider;
    /**
     * Set only at the very end of start(), where it makes any later start() call return at once.
     */
    private boolean started;
    /**
     * Party holding the player and heroes. It is null until start() creates it, so getHeroes,
     * getCreatures, addHero and showMessages need start() to have run first.
     */
    private Party hub;

    private final MenuController messageBox;
    /**
     * Mode flag passed to changePlace: true from enterCurrentPlace, false from goToTown. isInPlace
     * reports it, and it gates the place-specific menus in buildMenus.
     */
    private boolean placeFlag;
    /**
     * Last place handed to changePlace. refreshScreen and getCurrentPlace read it, while
     * buildMenus uses the player's own place instead.
     */
    private BattlePlace currentPlace;
    TownWorld world;
    Town town;
    private Events events;
    private EventDirecting eventDirector;
    private SimpleDateFormat dateFormat;
    private RectF2 viewport;
    private int slot;
    private StartingHero player;
    StageListener listener;
    /**
     * Overwritten by each constructor call, so getInstance returns the newest session.
     */
    private static CurrentState instance;

    /**
     * Creates the helpers that take this session as owner, then installs the GameRegistry hooks.
     * The hooks call getters at call time, so countProvider, tileCountsProvider and placeSource
     * need start() to have created the player before they run. playerProvider instead yields null
     * until then.
     */
    public CurrentState(final int slot, AssetSource settings, ValueHolder host) {
        this.slot = slot;
        this.settings = settings;
        this.host = host;
        this.cache = new DungeonRenderer(this);
        this.messageBox = new MenuController(this);
        this.actionsProvider = new EffectProvider(this);
        this.events = new Events();
        this.eventDirector = new EventDirecting(this);
        this.dateFormat = new SimpleDateFormat("yyyy.MM.dd hh:mm", Locale.getDefault());

        // assign some stuffs
        GameRegistry.levelLoader = (fileName) -> getSettings().openXml(fileName);
        GameRegistry.flagsProvider = () -> getEvents().getSwitches();
        GameRegistry.tileCheck = (boss, boss2) -> getEvents().isBossCleared(boss, boss2);
        GameRegistry.playerProvider = () -> hub;
        GameRegistry.countProvider = () -> getPlayer().getLevel();
        // Reports the scaled size of one unit, so it follows whatever Config.scale holds at call
        // time.
        GameRegistry.cameraXProvider = () -> Config.scaled(1f);
        GameRegistry.logInfo = (message) -> getMessageBox().showMessage(message);
        GameRegistry.timeProvider = () -> now();
        // Yields the player's current place, or null before start() creates the player.
        GameRegistry.currentPlaceProvider = () -> {
            StartingHero player1 = getPlayer();
            return player1 == null ? null : player1.weaponAttackMultiplier();
        };
        GameRegistry.placeSource = (place) -> {
            if(place instanceof BattlePlace)
                getPlayer().enterPlace((BattlePlace) place);
        };
        // Returns a one-element list pairing the player's tile with the player's capacity. Tile
        // coordinates are truncated to int, so a tile position of (3.7, 5.2) becomes point (3, 5).
        GameRegistry.tileCountsProvider = () -> {
            StartingHero player1 = getPlayer();
            List<Pair<Point, Integer>> tiles = new ArrayList<>();
            PointF tilePoint = player1.getTileFromPosition();
            tiles.add(new Pair<>(new Point((int) tilePoint.x, (int) tilePoint.y), player1.getCapacity()));
            return tiles;
        };
        GameRegistry.configProvider = () -> getScreen().getMapLoader();
        GameRegistry.logDebug = (msg) -> DebugLog.debug(msg);
        GameRegistry.logError = (error) -> DebugLog.error(error.getFirst(), error.getSecond());
        GameRegistry.mapProvider = () -> actionsProvider;
        GameRegistry.triggerSource = (trigger) -> getMessageBox().showChoices(trigger.getFirst(), trigger.getSecond(), trigger.getThird());

        // Assigned after all hooks are installed.
        CurrentState.instance = this;
    }

    /**
     * Unchecked downcast: an argument of another type throws ClassCastException, and null comes
     * back as null.
     */
    public static CurrentState cast(Object instance) {
        return (CurrentState) instance;
    }

    /**
     * Acts when the place differs by reference or the mode flag differs, and otherwise does
     * nothing. The old place gets updateFlags with its old mode before the new place gets setFlags
     * with the new mode, and both receive the same isForce value. For example, re-entering the
     * same place with heavy switched from false to true passes isForce=false to both.
     */
    private void changePlace(BattlePlace place, boolean heavy) {
        final boolean isForce = this.currentPlace != place;
        final boolean changed = (this.placeFlag != heavy);
        if(isForce || changed) {
            final BattlePlace oldPlace = this.currentPlace;
            final boolean oldMode = this.placeFlag;
            this.currentPlace = place;
            this.placeFlag = heavy;
            if(oldPlace != null && oldPlace instanceof BaseFlagTask)
                ((BaseFlagTask) oldPlace).updateFlags(isForce, oldMode);
            if(place != null && place instanceof BaseFlagTask)
                ((BaseFlagTask) place).setFlags(isForce, this.placeFlag);

            // The listener and the refresh run after the fields are updated, so callbacks that
            // read getCurrentPlace or isInPlace see the new values.
            if(listener != null)
                listener.onPlaceEntered(place, heavy);
            refreshScreen();
        }
    }

    /**
     * 유니크한 인스턴트를 반환한다.
     */
    public static CurrentState getInstance() {
        return CurrentState.instance;
    }

    /**
     * Stores gold, events, world and player under fixed keys. loadState reads the same keys, so
     * renaming one here must be matched there.
     */
    public SaveData saveState() {
        SaveData savedState = new SaveData();
        savedState.put("gold", this.remaining);
        savedState.put("events", this.events);
        savedState.put("world", this.world.saveState());
        savedState.put("player", this.player.saveState());
        // The dungeon keys are written only when the player stands in a DungeonPortal. Without
        // them, loadState puts the player back on the world map.
        if(this.player.weaponAttackMultiplier() instanceof DungeonPortal) {
            DungeonPortal dungeon = (DungeonPortal) player.weaponAttackMultiplier();
            final String id = dungeon.getName2();
            savedState.put("player.dungeon", id);
            savedState.put("player.dungeon.floorIndex", dungeon.getPathfinder().getFloor());
        }
        return savedState;
    }

    /**
     * Builds snapshot records of the player's stats and the town's residents and shows them in the
     * item dialog with a no-op callback. Float stats are truncated to int, so 12.9 hit points
     * shows as 12.
     */
    public void showStatusScreen() {
        PlayerStatus playerState = new PlayerStatus(Messages.translate("애쉬"), Messages.translate("모험자"),
                this.player.getLevel(), this.player.getAether(), this.player.getExp(),
                this.player.getStrength(), this.player.getStamina(), this.player.getAgility(),
                this.player.getDodge(), this.player.getIntelligence(), (int) this.player.getSpeed(),
                this.player.getLuck(), (int) this.player.getHitPoint(), (int) this.player.getMaxHitPoint(),
                (int) this.player.getMagicPoint(), (int) this.player.getMaxMagicPoint(), (int) this.player.getMagicPointRecovery(),
                (int) this.player.getAttackPoint(), (int) this.player.getDefencePoint());
        Town town = getTown();
        TownState townState = town.getTownState();
        RunState runState = new RunState(town.getLevel(), new Area(town.getTileWCount(), town.getTileHCount()),
                this.getRemaining(), townState.getResidentSpinebasherCount(),
                townState.getResidentArtistCount(), townState.getResidentGirlCount(),
                townState.getResidentMerchantCount(), townState.getResidentEngineerCount(),
                townState.getResidentCrockCount());
        GameApplication app = this.getScreen();
        app.showItemDialog(playerState, runState, () -> {});
    }

    /**
     * Enters the player's own place in the mode that isInPlace reports as true.
     */
    public void enterCurrentPlace() {
        this.changePlace(this.player.weaponAttackMultiplier(), true);
    }

    /**
     * Keeps the viewport anchored at the origin and moves the camera of the player's place, if
     * there is one, for the new size. It works before start() because a null player is skipped.
     */
    public void setViewSize(float width, float height) {
        this.viewport = new RectF2(0.0F, 0.0F, width, height);
        StartingHero player1 = this.player;
        if(player1 != null) {
            ActionPlace place = player1.weaponAttackMultiplier();
            if(place != null)
                place.moveCamera(width, height);
        }
    }

    public void draw(Canvas context, int width, int height) {
        this.world.drawMinimap(context, width, height);
    }

    public void addHero(Hero hero) {
        this.hub.addHero(hero);
    }

    /**
     * Reloads the party with the player as its only member and passes the messages along; start()
     * calls it with null.
     */
    public void showMessages(Array<String> messages) {
        Array<Player> members = new Array<>();
        members.add(this.player);
        this.hub.loadParty(members, messages);
    }

    public boolean isInPlace() {
        return this.placeFlag;
    }

    public void setListener(StageListener stageListener) {
        this.listener = stageListener;
    }

    /**
     * Forwards the floor change to the listener; nothing happens when no listener is set.
     */
    public void notifyEnter(DungeonPortal  portal, int level) {
       if(this.listener != null) {
           this.listener.onFloorChanged(portal, level);
       }
    }

    /**
     * The order matters: the party must exist before showMessages, the player gets a temporary
     * PrestartTask place before the world exists, and the world must load before its town is read.
     * In debug mode, each non-null GameConfig count adds that many residents of the kind paired
     * with it in the code; a count of 3 calls the increase method three times. If prestartTask
     * throws, started stays false.
     */
    public void start(Supplier<GameApplication> screen, Runnable prestartTask) {
        if(this.started) return;
        this.player = new StartingHero();
        this.hub = new Party();
        this.showMessages(null);
        this.player.enterPlace(new PrestartTask(this, "prestart"));
        this.screenProvider = screen;
        this.player.giveStartingItems(this.actionsProvider);
        this.world = new TownWorld(this);
        this.world.loadWorld();
        this.town = world.getTown();
        this.town.loadTownData();
        if(GameConfig.debugMode) {
            if(GameConfig.maxMp != null) {
                for(int i = 0; i < GameConfig.maxMp; i++)
                    town.getTownState().increaseResidentSpinebasher();
            }
            if(GameConfig.maxAttack != null) {
                for(int i = 0; i < GameConfig.maxAttack; i++)
                    town.getTownState().increaseResidentArtist();
            }
            if(GameConfig.maxSpeed != null) {
                for(int i = 0; i < GameConfig.maxSpeed; i++)
                    town.getTownState().increaseResidentEngineer();
            }
            if(GameConfig.maxDefense != null) {
                for(int i = 0; i < GameConfig.maxDefense; i++)
                    town.getTownState().increaseResidentMerchant();
            }
            if(GameConfig.maxLuck != null) {
                for (int i = 0; i < GameConfig.maxLuck; i++)
                    town.getTownState().increaseResidentGirl();
            }
        }
        // 초기 데이터 설정
        if(prestartTask != null)
            prestartTask.run();

        this.started = true;
    }

    /**
     * Needs start() to have created the world and the player first. The casts assume the value
     * types that saveState wrote under each key.
     */
    public void loadState(SaveData savedState) {
        this.remaining = (Long) savedState.get("gold");
        this.events = (Events) savedState.get("events");
        this.world.loadState((SaveData) savedState.get("world"));
        this.player.loadState((SaveData) savedState.get("player"));
        final String dungeonId = (String) savedState.get("player.dungeon");
        DebugLog.debug("LOAD DUNGEON STATE : " + dungeonId);
        // A saved dungeon id only selects the floor of the matching dungeon, and no change is made
        // when no dungeon matches. Without an id, the player is placed on the world at its focus
        // tile.
        if(ObjectChecks.hasText(dungeonId)) {
            DungeonPortal dungeon = this.world.findDungeonById(dungeonId);
            if(dungeon != null) {
                DebugLog.debug("LOAD FROM DUNGEON : " + dungeon.getName());
                dungeon.selectFloor((int) savedState.get("player.dungeon.floorIndex"));
            }
        } else {
            DebugLog.debug("LOAD FROM WORLD..");
            this.player.enterPlace(this.world);
            this.player.setPositionFromTile(this.world.getFocusTile());
        }
    }

    /**
     * Shows the items as selectable targets. Each pick gives the item to the player and removes it
     * from the given list, so the caller's list shrinks and must allow removal.
     */
    public void pickUpItems(List<Item> itemList) {
        if(ObjectChecks.isEmpty(itemList)) return;

        this.getMessageBox().showTargets(itemList.toArray(), true, (o) -> {
            Item item = (Item) o;
            this.getPlayer().gainItem(item);
            itemList.remove(item);
        });
    }

    public void goToTown() {
        this.changePlace(this.town, false);
    }

    /**
     * Passes two builders to the screen. The first groups consumables into scrolls and potions;
     * the second groups wearables into weapons, helmets, armors, shields and trinkets. Groups with
     * no items are left out, so either result can be an empty list.
     */
    public void showItemList() {
        this.getScreen().showPairList(() -> {
            // Adapts a consumable into a UsableItem whose name, identified state and description
            // lines are read when the entry asks for them.
            Function1<ConsumableItem, UsableItem> converter = (item) -> {
                 return new UsableItem(item::getKnownName, item::isIdentified,
                         () -> {
                             List<Effect> effects = item.getEffects();
                             // One description line per effect; an item with no effects yields an
                             // empty array rather than null.
                             String[] desc = new String[0];
                             if(ObjectChecks.isNotEmpty(effects)) {
                                 desc = new String[effects.size()];
                                 for(int i = 0, c = effects.size(); i < c; i++) {
                                     desc[i] = effects.get(i).describe(item);
                                 }
                             }
                             return desc;
                         }, () -> {
                            // Discarding a consumable has no precondition and always reports
                            // success.
                            this.player.getItems().discard(item);
                            this.getMessageBox().showMessage(Messages.translate("{0}를버렸습니다", item.getKnownName()));
                            return true;
                        }, () -> {
                            this.getPlayer().consume(item);
                            return true;
                        });
            };
            List<Pair<String, List<UsableItem>>> pairs = new ArrayList<>();
            Inventory items = this.player.getItems();
            List<UsableItem> usables;
            // 스크롤들을 추가한다.
            usables = new ArrayList<>();
            ItemList<? extends ConsumableItem> scrolls = items.getScrolls();
            if(scrolls.size() > 0) {
                for (int i = 0, c = scrolls.size(); i < c; i++)
                    usables.add(converter.invoke(scrolls.get(i)));
                pairs.add(new Pair<>(Messages.translate("스크롤"), usables));
            }
            // 포션을 추가한다.
            usables = new ArrayList<>();
            ItemList<? extends ConsumableItem> potions = items.getPotions();
            if(potions.size() > 0) {
                for (int i = 0, c = potions.size(); i < c; i++)
                    usables.add(converter.invoke(potions.get(i)));
                pairs.add(new Pair<>(Messages.translate("포션"), usables));
            }
            return pairs;
        }, () -> {
            Function1<WearableItem, EquippableItem> converter = (item) -> {
                EquippableItem equipper;
                equipper = new EquippableItem(item::getKnownName, item::isIdentified,
                        // 아이템에 대한 설명을 추가한다.
                        () -> {
                            List<Effect> effects = item.getEffects();
                            String[] desc = new String[0];
                            if(ObjectChecks.isNotEmpty(effects)) {
                                desc = new String[effects.size()];
                                for(int i = 0, c = effects.size(); i < c; i++) {
                                    desc[i] = effects.get(i).describe(item);
                                }
                            }
                            return desc;
                        },
                        item::isWorn,
                        item.getRarity(),
                        item instanceof Weapon ? (int) (item.getAttackAdj() * 100) : null,
                        item instanceof Protector ? (int) (item.getDefenceAdj() * 100) : null,
                        (int) (item.getSolidity() * 100),
                        item.getDurability(),
                        item.getDamaged(),
                        () -> {
                            // Worn items cannot be discarded, and the false result signals the
                            // refusal.
                            if (item.isWorn()) {
                                this.getMessageBox().showMessage(Messages
                                        .translate("장비하고있는아이템은버릴수없습니다"));
                                return false;
                            } else {
                                this.player.getItems().discard(item);
                                this.getMessageBox().showMessage(Messages.translate("{0}를버렸습니다",
                                        item.getKnownName()));
                                return true;
                            }
                        }, () -> {
                            return this.player.getItems().tryPutOn(item);
                        }, () -> {
                            return this.player.getItems().takeOff(item, false);
                        },
                        () -> {
                            // Upgrading is refused once the effect count reaches the item's rarity
                            // or Config.maxItemCount, whichever is lower.
                            if (item.getEffectCount() >= item.getRarity() ||
                                    item.getEffectCount() >= Config.maxItemCount) {
                                this.getMessageBox().showMessage(Messages.translate("이장비는더이상강화될수없습니다"));
                                return false;
                            }
                            // The cost is the square of the current effect count, computed in long
                            // so large counts do not overflow int. Three effects cost 9 aether,
                            // and the following upgrade costs 16; an item with no effects upgrades
                            // for 0.
                            long needed = (long) item.getEffectCount() * item.getEffectCount();
                            if (this.getPlayer().getAether() >= needed) {
                                this.getPlayer().consumeAether(needed);
                                // Adds exactly one random effect, after the aether has been paid.
                                this.getActions().addRandomEffects(item, 1);
                                return true;
                            } else {
                                this.getMessageBox().showMessage(Messages.translate("이장비를강화하기위해서{0}에테르가필요합니다", needed));
                                return false;
                            }
                        });
                return equipper;
            };

            List<Pair<String, List<EquippableItem>>> pairs = new ArrayList<>();
            List<EquippableItem> items2;
            Inventory items = this.player.getItems();
            // 무기들을 추가한다.
            items2 = new ArrayList<>();
            ItemList<? extends WearableItem> weapons = items.getWeapons();
            if(weapons.size() > 0) {
                for(int i = 0, c = weapons.size(); i < c; i++)
                    items2.add(converter.invoke(weapons.get(i)));
                pairs.add(new Pair<>(Messages.translate("무기"), items2));
            }
            // 헬멧을 추가한다.
            items2 = new ArrayList<>();
            ItemList<? extends WearableItem> helmets = items.getHelmets();
            if(helmets.size() > 0) {
                for(int i = 0, c = helmets.size(); i < c; i++)
                    items2.add(converter.invoke(helmets.get(i)));
                pairs.add(new Pair<>(Messages.translate("헬멧"), items2));
            }
            // 갑옷을 추가한다.
            items2 = new ArrayList<>();
            ItemList<? extends WearableItem> armors = items.getArmors();
            if(armors.size() > 0) {
                for (int i = 0, c = armors.size(); i < c; i++)
                    items2.add(converter.invoke(armors.get(i)));
                pairs.add(new Pair<>(Messages.translate("갑옷"), items2));
            }
            // 방패를 추가한다.
            items2 = new ArrayList<>();
            ItemList<? extends WearableItem> shields = items.getShields();
            if(shields.size() > 0) {
                for (int i = 0, c = shields.size(); i < c; i++)
                    items2.add(converter.invoke(shields.get(i)));
                pairs.add(new Pair<>(Messages.translate("방패"), items2));
            }
            // 장신구를 추가한다.
            items2 = new ArrayList<>();
            ItemList<? extends WearableItem> trinkets = items.getTrinkets();
            if(trinkets.size() > 0) {
                for (int i = 0, c = trinkets.size(); i < c; i++)
                    items2.add(converter.invoke(trinkets.get(i)));
                pairs.add(new Pair<>(Messages.translate("장신구"), items2));
            }
            return pairs;
        });
    }

    /**
     * Null when there are no status points. The up button takes slot 3 when a down button is present,
     * since the down button uses slot 2. height is not used.
     */
    public RectF2 getUpArea(int width, int height) {
        if(this.player.getStatusPoint() < 1)
            return null;
        return HudLayout.exButton(width, Config.buttonSize, this.player.getSkills().getPoints() > 0 ? 3 : 2);
    }

    /**
     * Tells the listener the state is ready; nothing happens when no listener is set.
     */
    public void notifyReady() {
        if(this.listener != null) {
            this.listener.onStateLoaded(this);
        }
    }

    /**
     * Null when there are no skill points. It shares slot 2 with the up button, which moves to 3 in
     * that case.
     */
    public RectF2 getDownArea(int width, int height) {
        if(this.player.getSkills().getPoints() > 0)
            return HudLayout.exButton(width, Config.buttonSize, 2);
        return null;
    }

    /**
     * Does nothing while no screen is set, as before start(). The branch reads currentPlace when
     * the task runs, not when it is queued, so a later place change decides which branch runs.
     */
    public void refreshScreen() {
        GameApplication app = this.getScreen();
        if(app != null) {
            app.runWhenCreated(() -> {
                // 화면을 새로고침한다.
                if(currentPlace instanceof DungeonPortal)
                    app.showMenu();
                else
                    app.postTask(null);
            });
        }
    }

    public long now() {
        return System.currentTimeMillis();
    }

    public BattlePlace getCurrentPlace() {
        return currentPlace;
    }

    public EventDirecting getEventDirector() {
        return eventDirector;
    }

    public Events getEvents() {
        return events;
    }

    public List<Hero> getHeroes() {
        return this.hub.getHeroes();
    }

    public EffectProvider getActions() {
        return actionsProvider;
    }

    public Town getTown() {
        return town;
    }

    public GameApplication getScreen() {
        // Null until start() supplies the provider; after that, the supplier is asked on every
        // call.
        if(this.screenProvider == null) return null;
        return this.screenProvider.get();
    }

    public List<Creature> getCreatures() {
        return hub.getMembers();
    }

    public StartingHero getPlayer() {
        return player;
    }

    public DungeonRenderer getCache() {
        return cache;
    }

    public AssetSource getSettings() {
        return settings;
    }

    public RectF2 getViewport() {
        // Returns a new RectF2 built from the stored one, and null until setViewSize runs.
        if(this.viewport == null) return null;
        return new RectF2(this.viewport);
    }

    /**
     * Builds menus in a fixed order: a debug menu when GameConfig.debugMode is on, then the place
     * menus, then the main menu, which is always present and always last. Place menus appear only
     * while isInPlace is true and the player is not in the dungeon whose name id equals the
     * small-cave literal.
     */
    public List<Menu> buildMenus() {
        List<Menu> menuList = new ArrayList<>();
        StartingHero player = this.getPlayer();
        BattlePlace currentPlace = this.getCurrentPlace();
        // The player's own place replaces the value from getCurrentPlace, so the menus follow
        // where the player stands.
        currentPlace = player.weaponAttackMultiplier();
        boolean isDungeon = currentPlace instanceof DungeonPortal;
        boolean isSmallCave = isDungeon && "dungeon_small_cave".equals(((DungeonPortal) currentPlace).getName2());
        if(GameConfig.debugMode) {
            Menu debugMenu = new Menu("디버그");
            debugMenu.add(new ActionItem("마을침공 시뮬레이션", new InvasionSimulationAction(this)));
            menuList.add(debugMenu);
        }
        if(this.isInPlace() && !isSmallCave) {
            if (currentPlace != this.town) { // 전환 메뉴 표현
                Menu changeMenu = new Menu(Messages.translate("전환"));
                changeMenu.add(new ActionItem(Messages.translate("마을보기"), new ViewTownAction(this)));
                menuList.add(changeMenu);
            }
            {
                Menu actionMenu = new Menu(Messages.translate("동작"));
                if (currentPlace == this.town) {
                    // A null result from isWalkable at the player's spot enables building, while
                    // the town upgrade is offered either way. The cast requires the player to be a
                    // WorldObject.
                    if (currentPlace.isWalkable((WorldObject) player) == null) { // 건설
                        actionMenu.add(new ActionItem(Messages.translate("건설"), new TownBuildAction(this)));
                    }
                    {
                        actionMenu.add(new ActionItem(Messages.translate("마을레벨_업그레이드"),
                                new TownUpgradeAction(this)));
                    }
                } else if (currentPlace == this.world) {
                    // On the world, every entry depends on this same walkable check, so the travel
                    // options disappear together with the build option.
                    if (currentPlace.isWalkable((WorldObject) player) == null) { // 건설
                        actionMenu.add(new ActionItem(Messages.translate("건설"), new WorldBuildAction(this)));
                        actionMenu.add(new ActionItem(Messages.translate("{0}으로이동", this.town.getName()),
                                new MoveToTownAction(this)));
                        // Each dungeon's map is loaded while its travel entry is built, so opening
                        // the menu on the world loads every dungeon listed there.
                        for (DungeonPortal dungeon : this.world.getDungeonObjects()) {
                            dungeon.loadMap();
                            actionMenu.add(new ActionItem(Messages.translate("{0}으로이동", dungeon.getName()),
                                    new MoveToDungeonAction(this, dungeon)));
                        }
                    }
                } else if (isDungeon) {
                    // Sending companions back is offered only if at least one hero has hit points
                    // above zero; leaving the dungeon is always offered.
                    boolean available = false;
                    for (Hero hero : this.getHeroes()) {
                        if (hero.getHitPoint() > 0) {
                            available = true;
                            break;
                        }
                    }
                    if (available) {
                        actionMenu.add(new ActionItem(Messages.translate("동료돌려보내기"),
                                new DismissHeroesAction(this)));
                    }
                    actionMenu.add(new ActionItem(Messages.translate("던전나가기"), new LeaveDungeonAction(this,
                            currentPlace, player)));
                }
                // An action menu with no entries is dropped rather than shown empty.
                if(actionMenu.size() > 0)
                    menuList.add(actionMenu);
            }
        }
        Menu mainMenu = new Menu(Messages.translate("메뉴"));
        mainMenu.add(new ActionItem(Messages.translate("아이템"), new ItemMenuAction(this)));
        mainMenu.add(new ActionItem(Messages.translate("몬스터도감"), new MonsterBookAction(this)));
        mainMenu.add(new ActionItem(Messages.translate("리뷰쓰기"), new ReviewAction(this)));
        menuList.add(mainMenu);
        return menuList;
    }

    public MenuController getMessageBox() {
        return this.messageBox;
    }

    public TownWorld getWorld() {
        return world;
    }

    public boolean isStarted() {
        return started;
    }
}
