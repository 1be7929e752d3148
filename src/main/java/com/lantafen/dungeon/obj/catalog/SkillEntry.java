/*
 * Holder built by SkillCatalog.buildEntries that pairs one skill id and its translated label with
 * a TimedSkill slot taken from a SkillTree.
 */
package com.lantafen.dungeon.obj.catalog;

import com.lantafen.dungeon.obj.skill2.TimedSkill;

public class SkillEntry {
    private int id;
    private String name;
    private Runnable action;
    private TimedSkill skill;

    public SkillEntry(int id, String name, TimedSkill skill) {
        this.id = id;
        this.name = name;
        this.skill = skill;
    }

    public TimedSkill getSkill() {
        return skill;
    }

    public int getId() {
        return id;
    }

    public Runnable getAction() {
        return action;
    }

    public String getName() {
        return name;
    }
}
