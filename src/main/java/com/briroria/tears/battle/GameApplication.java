/*
 * Runs the libGDX side of the game. create builds two ScreenManagers, one for main scenes and one
 * for dialogs, sets up Box2D lighting, input and shared renderers, and queues the atlas, skin and
 * player model on an AssetManager. render polls that manager until everything is loaded, finishes
 * setup once in loadAssets, and then updates both stages each frame. The show methods push new
 * scenes onto the dialog stage, or onto the main stage for the menu, and both stages switch the
 * dungeon context on and off. Tasks given to runWhenCreated before create are held and run at the
 * end of create.
 */
package com.briroria.tears.battle;

import com.lantafen.dungeon.InputState;
import com.lantafen.dungeon.dataholder.PlayerStatus;
import com.lantafen.dungeon.dataholder.CharacterStats;
import com.lantafen.dungeon.dataholder.Talking;
import com.lantafen.dungeon.dataholder.EquippableItem;
import com.lantafen.dungeon.dataholder.FloorData;
import com.lantafen.dungeon.dataholder.RunState;
import com.lantafen.dungeon.dataholder.UsableItem;
import com.lantafen.dungeon.obj.catalog.PlayerNotice;
import com.lantafen.dungeon.obj.catalog.SkillEntry;
import com.lantafen.dungeon.particle.ParticleEffects;
import com.lantafen.gdx.Messages;
import com.lantafen.gdx.screen.ManagedScreen;
import com.lantafen.gdx.screen.ScreenManager;
import com.lantafen.gdx.skin.FontSkin;
import com.lantafen.tool.ObjectChecks;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import box2dLight.RayHandler;
import com.briroria.tears.common.ui.scene.ActionListScene;
import com.briroria.tears.common.ui.scene.BaseScene;
import com.briroria.tears.common.ui.scene.BottomPanelScene;
import com.briroria.tears.common.ui.scene.ChartScene;
import com.briroria.tears.common.ui.scene.DispositionScene;
import com.briroria.tears.common.ui.scene.ItemDetailScene;
import com.briroria.tears.common.ui.scene.MoveSelectScene;
import com.briroria.tears.common.ui.scene.MultiSelectScene;
import com.briroria.tears.common.ui.scene.PointAllocationScene;
import com.briroria.tears.common.ui.scene.SkillPanelData;
import com.briroria.tears.common.ui.scene.SkillSettingScene;
import com.briroria.tears.common.ui.scene.SpeciesSettingScene;
import com.briroria.tears.common.ui.scene.StateScene;
import com.briroria.tears.core.Config;
import com.kotcrab.vis.ui.VisUI;

import lib.common.util.ActionItem;
import functional.Acceptor;
import functional.Supplier;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class GameApplication extends ApplicationAdapter {
    /**
     * True from the end of create until the first frame in which the AssetManager has finished.
     * loadAssets resets it, so the finishing step runs once per create.
     */
    private boolean assetsLoaded;

    /**
     * Owned by the AssetManager and null until loadAssets runs.
     */
    private TextureAtlas atlas;

    private AssetManager assets;
    private ShapeRenderer shapeRenderer;
    /**
     * Both queues go unchanged to each ScreenManager built in create.
     */
    private Acceptor<Runnable> loadQueue;
    private Acceptor<Runnable> renderQueue;

    /**
     * Non-null only until create finishes; runWhenCreated reads null as the sign to run a task at
     * once.
     */
    private List<Runnable> pendingTasks;
    private PlayerAvatar playerHolder;

    private PlayerSession session;
    private DungeonContext placeContext;
    private InputMultiplexer inputMux;
    private ScreenManager mainStage;
    private ScreenManager dialogStage;
    private RayHandler physics;
    private World world;
    private ParticleEffects mapLoader;

    public GameApplication(PlayerSession playerSession, DungeonContext dungeonContext, Acceptor<Runnable> loadingQueue, Acceptor<Runnable> gameObjectQueue) {
        session = playerSession;
        placeContext = dungeonContext;
        loadQueue = loadingQueue;
        renderQueue = gameObjectQueue;
        pendingTasks = new ArrayList<Runnable>();
    }

    /**
     * Must run only after the AssetManager reports every queued asset loaded, since get throws for
     * an asset that is not yet available.
     */
    private void loadAssets() {
        assetsLoaded = false;
        atlas = assets.get("pack/basic.atlas", TextureAtlas.class);
        // These regions are flipped vertically only, leaving the x axis as it is.
        atlas.findRegion("levelup").flip(false, true);
        atlas.findRegion("panel-folder").flip(false, true);
        atlas.findRegion("panel-item").flip(false, true);
        atlas.findRegion("item-potion").flip(false, true);
        atlas.findRegion("item-inventory").flip(false, true);
        atlas.findRegion("item-camping").flip(false, true);
        mapLoader.release();
        // The player model comes from the same AssetManager and is freed when that manager is
        // disposed.
        playerHolder.buildModels(assets.get("model/player.g3dj", Model.class));
        VisUI.load(assets.get("skins/tinted/x2tears/tinted.json", FontSkin.class));
        // Markup lets text in the default font carry inline color tags.
        VisUI.getSkin().getFont("default-font").getData().markupEnabled = true;
    }

    public TextureAtlas getAtlas() {
        return atlas;
    }

    /**
     * Goes through the main stage's clearThen, whereas runInScene uses the dialog stage's.
     */
    public void postTask(Runnable runnable) {
        mainStage.clearThen(runnable);
    }

    public DungeonContext getContext() {
        return placeContext;
    }

    public void runInScene(Runnable runnable) {
        dialogStage.clearThen(runnable);
    }

    /**
     * Like the other show methods, this hands the stage a Supplier, so the scene is built only
     * when the stage calls get. The parameters are final so the anonymous class can capture them.
     */
    public void showPairList(
            final Function0<List<Pair<String, List<UsableItem>>>> usableItems,
            final Function0<List<Pair<String, List<EquippableItem>>>> wearableItems
    ) {
        dialogStage.show(new Supplier<ManagedScreen>() {
            @Override public ManagedScreen get() {
                return new ChartScene(GameApplication.this, usableItems, wearableItems);
            }
        });
    }

    public void showIntPicker(
            final FloorData maxValue, final Acceptor<Integer> mover, final Runnable restore
    ) {
        dialogStage.show(new Supplier<ManagedScreen>() {
            @Override public ManagedScreen get() {
                return new MoveSelectScene(GameApplication.this, maxValue, mover, restore);
            }
        });
    }

    public void showItemDialog(final PlayerStatus state, final RunState runState, final Runnable help) {
        dialogStage.show(new Supplier<ManagedScreen>() {
            @Override public ManagedScreen get() {
                return new StateScene(GameApplication.this, state, runState, help);
            }
        });
    }

    public void showNpcDialog(final CharacterStats stats, final Acceptor<CharacterStats> callback) {
        dialogStage.show(new Supplier<ManagedScreen>() {
            @Override public ManagedScreen get() {
                return new PointAllocationScene(GameApplication.this, stats, callback);
            }
        });
    }

    public void showShop(final Talking dialog, final Runnable callback) {
        dialogStage.show(new Supplier<ManagedScreen>() {
            @Override public ManagedScreen get() {
                return new ItemDetailScene(GameApplication.this, dialog, callback);
            }
        });
    }

    public void showSelection(
            final SkillPanelData initial, final Acceptor<SkillPanelData> receiver
    ) {
        dialogStage.show(new Supplier<ManagedScreen>() {
            @Override public ManagedScreen get() {
                return new SkillSettingScene(GameApplication.this, initial, receiver);
            }
        });
    }

    public void showMessage(
            final String title, final List<ActionItem> actions, final boolean cancellable
    ) {
        dialogStage.show(new Supplier<ManagedScreen>() {
            @Override public ManagedScreen get() {
                return new ActionListScene(GameApplication.this, title, actions, cancellable);
            }
        });
    }

    public void showObjectChooser(
            final Object[] items, final boolean cancellable, final Acceptor<Object> callback
    ) {
        dialogStage.show(new Supplier<ManagedScreen>() {
            @Override public ManagedScreen get() {
                // MultiSelectScene takes a Kotlin Function1, so the Acceptor is wrapped and the
                // Unit result is returned as null.
                return new MultiSelectScene(GameApplication.this, items, cancellable, new Function1<Object, Unit>() {
                    @Override
                    public Unit invoke(Object o) {
                        callback.accept(o);
                        return null;
                    }
                });
            }
        });
    }

    public BaseScene getCurrentScene() {
        ManagedScreen scene = mainStage.getCurrent();
        // Null when the main stage has no current screen or that screen is not a BaseScene.
        return scene instanceof BaseScene ? (BaseScene) scene : null;
    }

    public void showItemPicker(
            final Array<SkillEntry> items, final Acceptor<SkillEntry> callback
    ) {
        dialogStage.show(new Supplier<ManagedScreen>() {
            @Override public ManagedScreen get() {
                return new DispositionScene(GameApplication.this, items, callback);
            }
        });
    }

    /**
     * Before create, the task is queued and run at the end of create; afterwards it runs at once
     * on the calling thread.
     */
    public void runWhenCreated(Runnable task) {
        List<Runnable> tasks = pendingTasks;
        if (tasks == null) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    @Override
    public void create() {
        playerHolder = new PlayerAvatar();
        // Each stage forwards its boolean to the dungeon context's setActive and resets InputState
        // through the last Runnable. Both stages share the same load and render queues, so either
        // one can pause or resume the dungeon.
        mainStage = new ScreenManager(new Acceptor<Boolean>() {
            @Override
            public void accept(Boolean value) {
                getContext().setActive(value);
            }
        },
                loadQueue, renderQueue, new Runnable() {
            @Override
            public void run() {
                InputState.reset();
            }
        }
        );

        dialogStage = new ScreenManager(new Acceptor<Boolean>() {
            @Override
            public void accept(Boolean value) {
                getContext().setActive(value);
            }
        },
                loadQueue, renderQueue, new Runnable() {
            @Override
            public void run() {
                InputState.reset();
            }
        }
        );

        inputMux = new InputMultiplexer();
        // The multiplexer becomes the only processor libGDX calls, and getInputMux gives access to
        // add processors to it.
        Gdx.input.setInputProcessor(inputMux);
        // Zero gravity with body sleeping disabled; the RayHandler casts its lights in this world.
        world = new World(new Vector2(0, 0), false);
        physics = new RayHandler(world);
        // These two settings are static on RayHandler and apply to every handler.
        RayHandler.setGammaCorrection(true);
        RayHandler.useDiffuseLight(false);
        physics.setShadows(true);
        physics.setBlurNum(1);
        physics.setCulling(true);
        physics.setBlur(true);
        physics.setAmbientLight(0.9f);
        shapeRenderer = new ShapeRenderer();
        // The loads below are only queued; the files arrive over later render calls through
        // assets.update.
        assets = new AssetManager();
        mapLoader = new ParticleEffects(assets, "pack/basic.atlas");
        FontSkin.colorSupplier = () -> Config.offsetX;
        FontSkin.fontPath = "font/NotoSansCJK-Regular.ttc";
        // The FontSkin statics are set and install is called before the skin is queued under the
        // FontSkin type.
        FontSkin.install(assets);
        assets.load("skins/tinted/x2tears/tinted.json", FontSkin.class);
        assets.load("pack/basic.atlas", TextureAtlas.class);
        assets.load("model/player.g3dj", Model.class);
        mapLoader.reset();
        // Arms render to start polling the AssetManager.
        assetsLoaded = true;

        // Messages.getInstance runs on its own thread so whatever it sets up does not hold up
        // create.
        new Thread(() -> Messages.getInstance()).start();

        if (ObjectChecks.isNotEmpty(pendingTasks)) {
            // Indexed, so the tasks that a task queues while it runs (refreshScreen does) run too.
            for (int i = 0; i < pendingTasks.size(); i++) {
                pendingTasks.get(i).run();
            }
        }
        // Nulling the list switches runWhenCreated to immediate execution.
        pendingTasks.clear();
        pendingTasks = null;
    }

    public InputMultiplexer getInputMux() {
        return this.inputMux;
    }

    public void showSlotPicker(final Array<PlayerNotice> slots, final Acceptor<PlayerNotice> callback) {
        dialogStage.show(new Supplier<ManagedScreen>() {
            @Override public ManagedScreen get() {
                return new SpeciesSettingScene(GameApplication.this, slots, callback);
            }
        });
    }

    @Override
    public void dispose() {
        // The scenes remove their lights, so they go before the RayHandler that disposes the rest.
        mainStage.clear();
        dialogStage.clear();
        physics.dispose();
        world.dispose();
        VisUI.dispose();
        playerHolder.clear();
        // Frees the atlas too, which is the AssetManager's and is missing if the game closes while loading.
        assets.dispose();
        shapeRenderer.dispose();
    }

    public PlayerAvatar getPlayerHolder() {
        return this.playerHolder;
    }

    public ParticleEffects getMapLoader() {
        return this.mapLoader;
    }

    public RayHandler getPhysics() {
        return this.physics;
    }

    public ShapeRenderer getShapeRenderer() {
        return this.shapeRenderer;
    }

    /**
     * Unlike the dialogs, the menu scene goes on the main stage.
     */
    public void showMenu() {
        mainStage.show(new Supplier<ManagedScreen>() {
            @Override public ManagedScreen get() {
                return new BottomPanelScene(GameApplication.this);
            }
        });
    }

    @Override
    public void pause() {
    }

    @Override
    public void render() {
        // Clears to transparent black. The coverage bit is added only when the buffer format uses
        // coverage sampling.
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        Gdx.gl.glClear(16640 | (Gdx.graphics.getBufferFormat().coverageSampling ? 32768 : 0));
        // Short-circuits once loadAssets has cleared the flag, so update is no longer polled after
        // loading ends. Until then, each call advances loading and returns true once everything is
        // done.
        if (assetsLoaded && assets.update()) {
            loadAssets();
        }
        // The main stage updates before the dialog stage in every frame.
        mainStage.update();
        dialogStage.update();
    }

    @Override
    public void resize(int width, int height) {
        // Both stages receive every size change.
        mainStage.resize(width, height);
        dialogStage.resize(width, height);
    }

    @Override
    public void resume() {
    }
}
