package com.briroria.tears.engine.event;

import lib.core.model.Named;

import java.io.Serializable;

/**
 * 몬스터별 처치 기록
 */
public class EnemyBreak implements Named, Serializable {

    /**
     * Filled and incremented by Events.registDefeated, keyed by monsterId.
     */
    public int breakCount;

    public String monsterClassName;

    public String monsterDisplayName;

    public String monsterId;

}
