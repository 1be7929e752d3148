/*
 * Mutable holder for the skill-setting screen: a point count, four lists of skills and a map of
 * per-skill levels, all public so the view and callback can read and change them.
 */
package com.briroria.tears.common.ui.scene;

import com.lantafen.dungeon.obj.skill2.Skill;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkillPanelData {
    public int points;
    public List<Skill> skills;
    public List<Skill> learnedSkills;
    public List<Skill> unlockedSkills;
    public List<Skill> lockedSkills;
    public Map<Skill, Integer> skillLevels;
    
    public SkillPanelData(int points,
                          List<Skill> skills,
                          List<Skill> learnedSkills,
                          List<Skill> unlockedSkills,
                          List<Skill> lockedSkills) {
        this.points = points;
        // The lists are stored as given, so changes made through this object show up in the
        // caller's lists.
        this.skills = skills;
        this.learnedSkills = learnedSkills;
        this.unlockedSkills = unlockedSkills;
        this.lockedSkills = lockedSkills;
        // skillLevels always starts empty, because the constructor takes no levels.
        this.skillLevels = new HashMap<>();
    }
}
