/*
 * Holds one character's eleven integer statistics as plain mutable fields with no checks or
 * derived values. The constructor sets six of them; level, intelligence, magic defence, evasion
 * and agility keep Java's default of 0 until their setters are called. Only level, max HP,
 * agility, evasion, intelligence and magic defence have setters, so max MP, strength, defence,
 * speed and luck are fixed once the object is built.
 */
package com.lantafen.dungeon.dataholder;

/**
 * Data holder of character statistics.<br>
 */
public final class CharacterStats {

    /**
     * Not set by the constructor, so it reads 0 until setLevel is called.
     */
    private int level;
    /** Max hit points. */
    private int maxHp;
    /** Max magic points. */
    private int maxMp;
    /** Strength. */
    private int strength;
    /** Defence. */
    private int defence;
    /** Intelligence. */
    private int intelligence;
    /** Magic defence. */
    private int magicDefence;
    /** Speed. */
    private int speed;
    /** Evasion. */
    private int evasion;
    /** Agility. */
    private int agility;
    /** Luck. */
    private int luck;

    /**
     * Constructor.
     */
    public CharacterStats(final int maxHp, final int maxMp, final int strength,
                          final int defence, final int speed, final int luck) {
        // Only these six are assigned here; the other five statistics stay at 0.
        this.maxHp = maxHp;
        this.maxMp = maxMp;
        this.strength = strength;
        this.defence = defence;
        this.speed = speed;
        this.luck = luck;
    }

    public final int getDefence() {
        return this.defence;
    }

    public final int getMagicDefence() {
        return this.magicDefence;
    }

    public final int getSpeed() {
        return this.speed;
    }

    public final int getEvasion() {
        return this.evasion;
    }

    public final int getLuck() {
        return this.luck;
    }

    public final int getIntelligence() {
        return this.intelligence;
    }

    public final int getStrength() {
        return this.strength;
    }

    public final int getAgility() {
        return this.agility;
    }

    public final int getMaxHp() {
        return this.maxHp;
    }

    public final int getMaxMp() {
        return this.maxMp;
    }

    public final int getLevel() {
        return this.level;
    }

    /** Set level. */
    public final void setLevel(final int level) {
        this.level = level;
    }

    /** Set max HP. */
    public final void setMaxHp(final int maxHp) {
        // Max HP is the only constructor-set statistic that can change afterwards; the other five
        // keep their constructor values for the object's lifetime.
        this.maxHp = maxHp;
    }

    /** Set agility. */
    public final void setAgility(final int agility) {
        this.agility = agility;
    }

    /** Set evasion. */
    public final void setEvasion(final int evasion) {
        this.evasion = evasion;
    }

    /** Set intelligence. */
    public final void setIntelligence(final int intelligence) {
        this.intelligence = intelligence;
    }

    /** Set magic defence. */
    public final void setMagicDefence(final int magicDefence) {
        this.magicDefence = magicDefence;
    }
}
