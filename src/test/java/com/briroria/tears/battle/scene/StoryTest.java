package com.briroria.tears.battle.scene;

import static org.junit.Assert.*;

import com.briroria.tears.GameViewTest;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;
import com.briroria.tears.engine.object.npc.resident.Girl;
import com.briroria.tears.engine.object.npc.resident.Lass;
import com.lantafen.dungeon.DungeonFloor;
import com.lantafen.dungeon.XmlDungeon;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.monster.KingCaveRhino;
import com.lantafen.gdx.Messages;
import geometry.PointF;
import org.junit.Test;

/** Residents met on a dungeon floor, and the story steps a floor names. */
public class StoryTest extends GameViewTest {

    /** Puts npc on a free floor tile beside the hero, as a floor's npc list does, and walks into it once. */
    private void meet(NpcBase npc) throws Exception {
        DungeonFloor floor = ((DungeonPortal) place()).getPathfinder();
        PointF tile = cs.getPlayer().getTileFromPosition();
        int[][] sides = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        for (int[] side : sides) {
            PointF next = new PointF(tile.x + side[0], tile.y + side[1]);
            if (floor.isFloorTile(next)) {
                npc.init(1);
                npc.setPositionFromTile(next);
                floor.addNpc(npc);
                steer(side[0] * 40, side[1] * 40, "bumping into " + npc.getName(), () -> npc.getCoreAction() != null);
                return;
            }
        }
        fail("no free tile beside the hero");
    }

    @Test
    public void aRescuedResidentGoesHomeLassSummonsAndFleesAndAGateRunsItsStoryStep() throws Exception {
        DungeonPortal cave = (DungeonPortal) place();
        DungeonFloor floor = cave.getPathfinder();
        // a floor already cleared of its monsters, so none pushes the hero about
        clearMonsters(floor);
        Girl girl = new Girl();
        meet(girl);
        tap(Messages.translate("구해줘서고마워요"));
        await("the girl gone home", () -> cs.getTown().getTownState().getResidentGirlCount() == 2);
        assertFalse(floor.getNpcs().contains(girl));

        Lass lass = new Lass();
        meet(lass);
        tap(Messages.translate("래스_대사1"));
        tap(Messages.translate("{0}은{1}를소환했습니다", lass.getName(), new KingCaveRhino().getName()));
        NpcBase rhino = floor.getNpcs().stream().filter(n -> n instanceof KingCaveRhino).findFirst().get();
        tap(Messages.translate("래스_나를쫓지마"));
        tap(Messages.translate("{0}은도망쳤습니다", lass.getName()));
        assertFalse(floor.getNpcs().contains(lass));
        floor.removeNpc(rhino);

        ((XmlDungeon) cave.placeBase).getParser().getFloor(floor.getFloor()).setEventDirectingForNextFloor("시작_두번째층_다음층");
        cs.getPlayer().setPosition(floor.getExit().getPosition());
        await("the hero standing still", () -> cs.getPlayer().getCoreAction() == null);
        pressAction();
        tap(Messages.translate("시작.17.메이"));
        assertSame("the step keeps the hero on the floor", floor, cave.getPathfinder());
    }
}
