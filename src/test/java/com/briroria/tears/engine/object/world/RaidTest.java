package com.briroria.tears.engine.object.world;

import static org.junit.Assert.*;

import com.briroria.tears.GameViewTest;
import com.briroria.tears.engine.object.town.Town;
import com.briroria.tears.engine.object.town.TownState;
import com.lantafen.dungeon.effects.Pulse;
import com.lantafen.gdx.Messages;
import java.util.ArrayList;
import org.junit.Test;

/** Waves of attackers against the town. */
public class RaidTest extends GameViewTest {

    @Test
    public void attackersComeTheTurretFiresAndAtZeroDefenceTheTownShrinksAndLevelsDown() throws Exception {
        leaveForTheWorld();
        TownWorld world = cs.getWorld();
        Town town = cs.getTown();
        town.expandTown(null);
        town.levelUp();
        TownState residents = town.getTownState();
        residents.setResidentSpinebasherCount(2);
        residents.setResidentEngineerCount(1);
        residents.setResidentArtistCount(1);
        cs.addTime(30);
        // beside the road from the shrine down to the town
        walkTo(19, 13);
        buildHere(Messages.translate("마법포탑"));
        town.setDefencePoint(1);

        // what the invasion simulation does: the next wave is due at once
        world.resetAttackTime();
        await("the wave", world::hasTownAttackers);
        await("the turret firing", () -> new ArrayList<>(world.getEffects()).stream().anyMatch(e -> e instanceof Pulse));
        await("the town fallen", () -> town.getTileWCount() == 3);
        assertEquals(1, town.getLevel());
    }
}
