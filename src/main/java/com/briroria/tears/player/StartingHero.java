/*
 * Player used at the start of a run. The constructor applies debug overrides and then derives and
 * fills stats. placeOnFloor records the floor in disposition and activates the inventory's skill
 * for that floor. enterPlace swaps the current BattlePlace, calling onExit on the old place and
 * onEnter on the new one. Other methods give the starting kit, consume scrolls and keep the combo
 * count.
 */
package com.briroria.tears.player;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.dungeon.obj.item.ItemFactory;
import com.lantafen.dungeon.obj.item.Material;
import com.lantafen.dungeon.obj.item.WearableItem;
import com.lantafen.dungeon.obj.item.protector.Armor;
import com.lantafen.dungeon.obj.item.protector.Helmet;
import com.lantafen.dungeon.obj.item.protector.Shield;
import com.lantafen.dungeon.obj.item.scroll.Scroll;
import com.lantafen.dungeon.obj.item.weapon.Sword;
import com.lantafen.dungeon.obj.skill2.TimedSkill;
import com.lantafen.tool.RandomUtils;
import com.briroria.tears.battle.BattlePlace;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;
import com.briroria.tears.stage.GameConfig;
import com.briroria.tears.stage.provider.effect.EffectProvider;

public class StartingHero extends Player {
    private BattlePlace place;
    
    public StartingHero() {
        super();
        
        // The null checks matter because startLevel and maxHp are boxed Integers, and unboxing
        // null would throw.
        if (GameConfig.debugMode && GameConfig.startLevel != null) {
            setLevel(GameConfig.startLevel);
        }
        
        if (GameConfig.debugMode && GameConfig.maxHp != null) {
            skills.addPoints(GameConfig.maxHp);
        }
        
        // Stats are recomputed for the final level before healing, so HP and MP refill to the new
        // maxima and not to the old ones.
        updateStatusForLevel(getLevel());
        cureHitPointAll();
        cureMagicPointAll();
    }
    
    public void placeOnFloor(int floor,
                             CurrentState state) {
        // disposition holds the floor; equipmentDefenceMultiplier returns it.
        disposition = floor;
        
        TimedSkill skill = state.getInventory().slotOf(skills, floor);
        // Any skill at level 0 is raised to 1 before it becomes the active skill.
        if (skill.level < 1) {
            skill.level = 1;
        }
        
        skills.setActiveSkill(skill);
    }
    
    public void enterPlace(BattlePlace place) {
        // The previous place gets onExit first; on the first call there is none, so only onEnter
        // runs.
        if (this.place != null) {
            this.place.onExit();
        }
        
        this.place = place;
        
        // Uses the CurrentState singleton, and runs after the field is updated and before the new
        // place's onEnter.
        CurrentState.getInstance().enterCurrentPlace();
        
        place.onEnter();
    }
    
    public void giveStartingItems(EffectProvider provider) {
        // Each of the four wood items is added to the inventory before tryPutOn tries to equip it.
        WearableItem item = ItemFactory.createWearable(Material.Wood, Armor.class);
        gainItem(item);
        getItems().tryPutOn(item);
        
        WearableItem item1 = ItemFactory.createWearable(Material.Wood, Shield.class);
        gainItem(item1);
        getItems().tryPutOn(item1);
        
        WearableItem item2 = ItemFactory.createWearable(Material.Wood, Sword.class);
        gainItem(item2);
        getItems().tryPutOn(item2);
        
        WearableItem item3 = ItemFactory.createWearable(Material.Wood, Helmet.class);
        gainItem(item3);
        getItems().tryPutOn(item3);
        
        String[] scrolls = new String[]{"축복스크롤",
                "감정스크롤",
                "무작위감정스크롤",
                "해독포션"};
        // One of the four names is picked at random, with an index from 0 to scrolls.length - 1
        // (here 3).
        gainItem(provider.getItem(scrolls[RandomUtils.randomIntInRange(0, scrolls.length - 1)]));
        
        // Three copies of the same potion are added, each identified.
        for (int i = 0; i < 3; i++) {
            gainItem(provider.getItem("힐링포션_특").identify());
        }
        
        // Debug runs get three random wearables built with the same arguments, plus two extra
        // named items.
        if (GameConfig.debugMode) {
            gainItem(provider.randomWearableItem(3, Integer.MAX_VALUE, 0));
            gainItem(provider.randomWearableItem(3, Integer.MAX_VALUE, 0));
            gainItem(provider.randomWearableItem(3, Integer.MAX_VALUE, 0));
    
            gainItem(provider.getIdentifiedItem("다인슬라이프"));
            gainItem(provider.getItem("큰깨달음의책").identify());
        }
    }
    
    public boolean consumeScroll(String name,
                                 CurrentState state) {
        Scroll item;
        // Returns true only if a scroll with that name was found and consumed; otherwise nothing
        // changes.
        if ((item = items.findScroll(name)) != null) {
            consume(item);
            return true;
        }
        return false;
    }
    
    @Override
    public void resetCombo() {
        // The combo ends once too much time has passed since the last attack
        if (GameRegistry.timeProvider.get().longValue() - lastAttackTime > 833L) {
            comboCount = 0;
        }
    }
    
    @Override
    public int getComboCount() {
        return comboCount;
    }
    
    /**
     * Returns the place last set by enterPlace, or null before the first call.
     */
    public BattlePlace weaponAttackMultiplier() {
        return place;
    }
    
    /**
     * Returns the floor last set by placeOnFloor.
     */
    public int equipmentDefenceMultiplier() {
        return disposition;
    }
    
    public boolean isInDungeon() {
        // True only when the current place is a DungeonPortal and a skill is active.
        return place instanceof DungeonPortal && skills.hasActiveSkill();
    }
}
