/*
 * Mutable static settings read across the game, including the debug switch, start level, limits,
 * stat caps, gold and starting heroes. StartingHero reads debugMode, startLevel and maxHp from
 * here.
 */
package com.briroria.tears.stage;

import com.lantafen.dungeon.obj.npc.hero.grade1.Witch;
import com.badlogic.gdx.utils.Array;

public class GameConfig {
    public static boolean debugMode = false;
    public static String dungeonName = "dungeon_of_dragon";
    public static Integer startLevel = 200;
    public static Integer partyLimit = 9;
    public static Integer inventoryLimit = 6;
    public static boolean soundEnabled = true;
    public static boolean cheatsEnabled = false;
    public static Integer maxHp = 190;
    public static Integer maxMp = 190;
    public static Integer maxAttack = 190;
    public static Integer maxDefense = 190;
    public static Integer maxSpeed = 190;
    public static Integer maxLuck = 190;
    public static Long startGold = 50_000L;
    /**
     * Set once from startGold during class initialisation, so it starts at 50,000 and does not
     * follow later changes to startGold.
     */
    public static Long goldCap = startGold;
    public static int startingHeroCount = 6;
    public static Array<String> heroClassNames = new Array<>();

    static {
        // Runs after heroClassNames has been initialised, because fields and static blocks are set
        // up in textual order.
        heroClassNames.add(Witch.class.getName());
    }

    public static int startingFloor = 1;
    public static boolean autoSaveEnabled = false;
}
