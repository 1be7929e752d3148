/*
 * Uses items on a wired player: it drinks a potion, wears and removes a shield with and without a
 * curse, and hits with a sword that carries a poison effect. A worn item scales the player's
 * points by one plus its adjustment, and taking it off gives back exactly the value from before.
 */
package com.lantafen.dungeon.obj.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Hooks;
import com.lantafen.dungeon.loader.ItemLoader;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.dungeon.obj.effect.equipable.EqPoisonEffect;
import com.lantafen.dungeon.obj.item.protector.Shield;
import com.lantafen.dungeon.obj.item.weapon.Weapon;
import com.lantafen.dungeon.obj.npc.monster.Bear;

import geometry.PointF;

import org.junit.Test;

/** Items in use: a potion drunk, a shield worn and taken off, a sword's hit effect. */
public class InventoryTest {
    @Test
    public void consumeWearAndHitWithItems() {
        Player player = Hooks.wire();
        ItemLoader items = GameRegistry.mapProvider.get();
        Inventory inventory = player.getItems();
        Item potion = items.getItem("힐링포션_특").bless();
        player.gainItem(potion);
        player.setHitPoint(100);
        // From 100 hit points the blessed potion heals to the maximum. It is then used up, and its
        // kind becomes known.
        player.consumeHealingPotion();
        assertEquals(player.getMaxHitPoint(), player.getHitPoint(), 0f);
        assertTrue(inventory.getAllItems().isEmpty());
        assertTrue(potion.isKnown());

        Shield shield = (Shield) items.getItem("청동방패").bless();
        player.gainItem(shield);
        float defence = player.getDefencePoint();
        assertTrue(inventory.tryPutOn(shield));
        assertEquals(defence * (1 + shield.getDefenceAdj()), player.getDefencePoint(), 1e-3f);
        assertTrue(inventory.takeOff(shield, false));
        assertEquals(defence, player.getDefencePoint(), 0f);
        // At bless -1 the shield counts as cursed: takeOff with false is refused, and only takeOff
        // with true removes it.
        shield.setBless(-1);
        inventory.tryPutOn(shield);
        assertFalse("a cursed shield stays on", inventory.takeOff(shield, false));
        assertTrue(inventory.takeOff(shield, true));

        Weapon sword = ItemFactory.createSword(1, 1);
        sword.addEffect(new EqPoisonEffect());
        player.gainItem(sword);
        float attack = player.getAttackPoint();
        inventory.tryPutOn(sword);
        assertEquals(attack * (1 + sword.getAttackAdj()), player.getAttackPoint(), 1e-3f);
        Bear bear = new Bear();
        bear.init(1);
        player.setPosition(new PointF(100, 100));
        // The sword's EqPoisonEffect acts through onAttack and leaves the bear with a negative hit
        // point change.
        player.onAttack(bear, 10);
        assertTrue("the sword poisons what it hits", bear.getHitPointIncAdj() < 0);
        assertEquals(0, Hooks.errors.size());
    }
}
