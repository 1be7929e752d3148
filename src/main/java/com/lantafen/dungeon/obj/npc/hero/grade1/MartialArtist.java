/*
 * Hero that only sets its colour, name and speech, so stats, speed, movement and bump handling all
 * come from Hero unchanged.
 */
package com.lantafen.dungeon.obj.npc.hero.grade1;

import com.lantafen.dungeon.obj.npc.hero.Hero;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.RandomUtils;

public class MartialArtist extends Hero {
    @Override
    public int getInitialColor() {
        return 0xff000000;
    }

    @Override
    public String getName() {
        return Messages.translate("무술가");
    }

    @Override
    public String getSpeechForPlayer() {
        String[] list = {"무술가_대사1", "무술가_대사2"};
        return Messages.translate(list[RandomUtils.randomInt(0, list.length)]);
    }
}
