/*
 * A Mist whose defeat runs nothing, so no boss clear is registered, no gate opens and no items
 * drop.
 */
package com.briroria.tears.engine.object.npc.monster;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.MapPlace;

public class MistIllusion extends Mist {


    public MistIllusion(GameContext context) {
        super(context);
    }

    @Override
    public void onDefeated(MapPlace place, GameContext context) {

    }

}
