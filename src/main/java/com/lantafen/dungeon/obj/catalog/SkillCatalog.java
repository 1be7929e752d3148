/*
 * Maps integer ids to translated text and to TimedSkill slots of a SkillTree, and builds two
 * fixed-order lists from them. It uses two id spaces: nameOf and describe go through keyOf, which
 * knows ids 0 to 6, while labelOf and slotOf know ids 1 to 10. buildEntries pairs labelOf with
 * slotOf for ten ids, and buildDefaults pairs nameOf with describe for the seven ids 0 to 6.
 * Unknown ids give an empty string or null rather than throwing.
 */
package com.lantafen.dungeon.obj.catalog;

import com.lantafen.dungeon.obj.skill2.SkillTree;
import com.lantafen.dungeon.obj.skill2.TimedSkill;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.badlogic.gdx.utils.Array;

import functional.Supplier;

public class SkillCatalog {

    /**
     * Ids outside 0 to 6 give an empty key, so the empty string is returned without calling
     * Messages.translate.
     */
    public static String nameOf(int skillId) {
        String key = keyOf(skillId);
        return ObjectChecks.hasText(key) ? Messages.translate(key) : "";
    }

    /**
     * Translates a fixed key for each id from 1 to 10; id 0 and any other id fall to the default
     * and return an empty string.
     */
    public static String labelOf(int skillId) {
        switch (skillId) {
            case 1: return Messages.translate("고결");
            case 2: return Messages.translate("고독");
            case 3: return Messages.translate("격정");
            case 4: return Messages.translate("신중");
            case 5: return Messages.translate("신속");
            case 6: return Messages.translate("치밀");
            case 7: return Messages.translate("불굴");
            case 8: return Messages.translate("군림");
            case 9: return Messages.translate("광분");
            case 10: return Messages.translate("지배");
            default: return "";
        }
    }

    /**
     * Uses the same key as nameOf with a fixed suffix appended, so an id has a description exactly
     * when it has a name.
     */
    public static String describe(int skillId) {
        String key = keyOf(skillId);
        return ObjectChecks.hasText(key) ? Messages.translate(key + "_설명") : "";
    }

    private static String keyOf(int skillId) {
        switch (skillId) {
            case 0: return "노말휴먼";
            case 1: return "늑대인간";
            case 2: return "사이코솔져";
            case 3: return "반신";
            case 4: return "암살자";
            case 5: return "차원여행자";
            case 6: return "지하인";
            default: return "";
        }
    }

    /**
     * Returns the matching field of the given tree; any id outside 1 to 10 gives null.
     */
    public TimedSkill slotOf(SkillTree skillTree, int skillId) {
        switch (skillId) {
            case 1: return skillTree.shield;
            case 2: return skillTree.stealth;
            case 3: return skillTree.charge;
            case 4: return skillTree.sniperShot;
            case 5: return skillTree.dash;
            case 6: return skillTree.timeBomb;
            case 9: return skillTree.hellFire;
            case 7: return skillTree.aegis;
            case 8: return skillTree.ambush;
            case 10: return skillTree.summon;
            default: return null;
        }
    }

    public Array<SkillEntry> buildEntries(SkillTree skillTree) {
        Array<SkillEntry> entries = new Array<>();
        Array<Integer> skillIds = new Array<>();
        skillIds.add(6);
        skillIds.add(1);
        skillIds.add(2);
        skillIds.add(3);
        skillIds.add(4);
        skillIds.add(5);
        skillIds.add(9);
        skillIds.add(7);
        skillIds.add(8);
        skillIds.add(10);
        for (Integer skillId : skillIds) {
            entries.add(new SkillEntry(skillId,
                                       labelOf(skillId),
                                       slotOf(skillTree, skillId)));
        }
        return entries;
    }

    public Array<PlayerNotice> buildDefaults(Supplier<Runnable> commandRef) {
        int[] options = new int[]{6, 1, 2, 4, 0, 5, 3};
        Array<PlayerNotice> cards = new Array<>();
        for (int index = 0; index < options.length; ++index) {
            int sid = options[index];
            PlayerNotice notice = new PlayerNotice(sid, nameOf(sid), describe(sid));
            // 마지막 두 항목에만 동작을 연결
            if (index > options.length - 3) {
                // With seven options the test passes only for index 5 and 6, so ids 5 and 3 get an
                // action, each from its own commandRef.get() call.
                notice.setAction(commandRef.get());
            }
            cards.add(notice);
        }
        return cards;
    }
}
