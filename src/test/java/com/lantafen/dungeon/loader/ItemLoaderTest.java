/*
 * Builds items through the ItemLoader that Hooks.wire installs and checks their kinds, the fields
 * they take from the table, their random draws, and how bless and curse change them. Each test
 * gets a new loader, since wire makes one anew on every call.
 */
package com.lantafen.dungeon.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.Hooks;
import com.lantafen.dungeon.obj.effect.HealEffectD;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.dungeon.obj.item.Material;
import com.lantafen.dungeon.obj.item.WearableItem;
import com.lantafen.dungeon.obj.item.potion.Potion;
import com.lantafen.dungeon.obj.item.protector.Shield;
import com.lantafen.dungeon.obj.item.weapon.Sword;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

/** The items table of assets/items.xml made into items by name and at random. */
public class ItemLoaderTest {
    private ItemLoader items;

    @Before
    public void setUp() {
        Hooks.wire();
        items = GameRegistry.mapProvider.get();
    }

    @Test
    public void makesItemsByNameAndAtRandom() {
        Item potion = items.getItem("힐링포션_특");
        assertTrue(potion instanceof Potion);
        assertTrue(potion.getEffects().get(0) instanceof HealEffectD);
        Item shield = items.getIdentifiedItem("청동방패");
        assertTrue(shield instanceof Shield && shield.isIdentified());
        assertEquals(Material.Bronze, ((Shield) shield).getMaterial());
        assertEquals(7, shield.getDurability());
        Sword named = (Sword) items.getItem("다인슬라이프");
        assertEquals(Item.TYPE_NAMED, named.getType());
        assertEquals(1.5f, named.getBeastSlayAdj(), 0f);
        assertNull(items.getItem("없는물건"));

        // A hundred draws: randomItem(1, 2) keeps wearables to rarity 1 to 2 and gives other kinds
        // only as normal items, and randomWearableItem(2, 3, 2) gives rarity 2 to 3 with exactly
        // two effects.
        for (int i = 0; i < 100; i++) {
            Item random = items.randomItem(1, 2);
            assertNotNull(random);
            if (random instanceof WearableItem)
                assertTrue(random.getRarity() >= 1 && random.getRarity() <= 2);
            else
                assertEquals(Item.TYPE_NORMAL, random.getType());
            Item wearable = items.randomWearableItem(2, 3, 2);
            assertTrue(wearable.getRarity() >= 2 && wearable.getRarity() <= 3);
            assertEquals(2, wearable.getEffectCount());
        }
        // Hooks sends both logError and ErrorReporter reports into Hooks.errors, so this checks
        // that none came while the items were made.
        assertTrue(Hooks.errors.isEmpty());
    }

    @Test
    public void copiesAreApartButShareWhatIsKnownOfTheirKind() {
        // The two calls give two objects, so damage on one stays off the other. Identifying one
        // still makes its kind known to both, and the other's shown name moves to its unidentified
        // form.
        Item a = items.getItem("청동갑옷"), b = items.getItem("청동갑옷");
        a.setDamaged(3);
        assertEquals(0, b.getDamaged());
        assertEquals("알려지지않은아머", b.getKnownName());
        a.identify();
        assertTrue(b.isKnown());
        assertFalse(b.isIdentified());
        assertEquals("감정되지않은청동갑옷", b.getKnownName());

        Set<Integer> blesses = new HashSet<>();
        // Sixty draws are expected to show each of -1, 0 and 1, and no other value.
        for (int i = 0; i < 60; i++)
            blesses.add(items.getItem("청동갑옷").getBless());
        assertEquals(Set.of(-1, 0, 1), blesses);
    }

    @Test
    public void blessAndCurseMoveOneStepAndScaleTheAdjustments() {
        Item armor = items.getItem("청동갑옷");
        // Bless values -1, 0 and 1 scale the defence adjustment 0.2 to 0.18, 0.2 and 0.22. Bless
        // and curse both return the item, and the chained steps show that its bless stops at 1 and
        // at -1.
        armor.setBless(-1);
        assertEquals(0.18f, armor.getDefenceAdj(), 1e-6f);
        assertEquals(0, armor.bless().getBless());
        assertEquals(0.2f, armor.getDefenceAdj(), 1e-6f);
        assertEquals(1, armor.bless().bless().getBless());
        assertEquals(0.22f, armor.getDefenceAdj(), 1e-6f);
        assertEquals(0, armor.curse().getBless());
        assertEquals(-1, armor.curse().curse().getBless());
        assertEquals("저주받은청동갑옷", armor.identify().getKnownName());
    }
}
