/*
 * Holds fixed lists of monster, device and rare-monster classes. Through the single shared
 * instance, spawn picks a random class from the monster list, creates it reflectively with its
 * no-argument constructor and initialises it to the requested level. Any failure during creation
 * or init is rethrown unchanged rather than wrapped.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.obj.npc.monster.dragon.BeastDragon;
import com.lantafen.dungeon.obj.npc.monster.dragon.SandDragon;
import com.lantafen.tool.RandomUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** 몬스터 생성기. */
public final class MonsterSpawner {

    /**
     * Sole instance; the private constructor keeps any other from being created.
     */
    public static final MonsterSpawner INSTANCE = new MonsterSpawner();

    /** 등장가능 몬스터 목록. */
    private static final List<Class<? extends Monster>> monsterClasses = CollectionsKt.listOf(
            Bear.class,
            BigBear.class,
            BigCat.class,
            CaveRhino.class,
            DarkMagician.class,
            DeathTouch.class,
            FlyingSquirrel.class,
            GhostCat.class,
            GuardMachine.class,
            Hider.class,
            LargeShieldFrog.class,
            MadSniper.class,
            Pitcher.class,
            PoisonBear.class,
            RunningBomb.class,
            SectLeader.class,
            ShieldFrog.class,
            Succubus.class,
            Teleporter.class);

    /** 등장가능 장치 목록. */
    private static final List<Class<? extends Device>> deviceClasses = CollectionsKt.listOf(
            MagicalSealAttackPointDown.class,
            MagicalSealAttackPointUp.class,
            MagicalSealSpeedUp.class,
            NeatTurret.class,
            Turret.class);

    /** 등장가능 특수몬스터 목록. */
    private static final List<Class<? extends Monster>> rareMonsterClasses = CollectionsKt.listOf(
            Blaster.class,
            Kali.class,
            KingCaveRhino.class,
            Lass.class,
            Lilith.class,
            Mist.class,
            Vampire.class,
            BeastDragon.class,
            SandDragon.class);

    private MonsterSpawner() {}

    /** 몬스터를 소환한다. */
    public Monster spawn(final int level) {
        try {
            // The draw spans index 0 to the last index of the list. newInstance needs an
            // accessible no-argument constructor on the chosen class.
            final Monster m = monsterClasses.get(RandomUtils.randomIntInRange(0, CollectionsKt.getLastIndex(monsterClasses))).newInstance();
            m.init(level);
            return m;
        } catch (final Throwable shouldNeverHappen) {
            // sneakyThrow never returns; the throw keyword here only tells the compiler that the
            // method ends, so no return value is needed.
            throw sneakyThrow(shouldNeverHappen);
        }
    }

    /** 검사 예외를 감싸지 않고 그대로 던진다. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast is unchecked and erased, so a checked exception leaves as it is, without any
        // caller having to declare it.
        throw (T) thrown;
    }
}
