package com.briroria.tears.engine.event;

import com.lantafen.dungeon.obj.npc.monster.Monster;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.dungeon.DungeonPortal;
import com.briroria.tears.engine.object.npc.resident.Resident;

import lib.core.model.Named;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 월드 특정 이벤트 통계처리. 총 점수
 */
public class Events
		implements
            Serializable,
            Named
{
    
    /**
     * 방어에 성공한 최고 마을 레벨
     */
    private int defendedTownLevel;
    
    /**
     * 생명 구출 횟수
     */
    private int lifeSavingCount;
    
    /**
     * 던전 레벨 클리어 여부
     */
    public Map<String, Set<Integer>> bossCleared;
    
    /**
     * 스코어
     */
    private int score;
    
    /**
     * 적 처치 기록
     */
    private Map<String, EnemyBreak> enemyBreakMap;
    
    /**
     * 적 처치 기록 목록 얻기
     * 
     * @return 적 처치 기록 목록 콜렉션.
     */
    public Collection<EnemyBreak> getEnemyBreakValues()
    {
        // This is the map's live values view, so removing through it changes the record.
        return enemyBreakMap.values();
    }
    
    /**
     * 던전 층수 기록 계산. int 값으로 층수를 기록만 한다.
     */
    private Map<String, Integer> explored;
    
    /**
     * Handed out as is by getSwitches; callers change it in place.
     */
    private Map<String, Boolean> switches;
    /**
     * 총 적 처치 수
     */
    private int defeatTotalCount;
    
    public Events()
    {
        super();
        enemyBreakMap = new HashMap<String, EnemyBreak>();
        explored = new HashMap<String, Integer>();
        bossCleared = new HashMap<String, Set<Integer>>();
        switches = new HashMap<String, Boolean>();
    }
    
    private Integer getExplored(String dungeonName)
    {
        return explored.get(dungeonName);
    }
    
    /**
     * 이 몬스터의 적 처치 수. 몬스터의 ID로 구분.
     * 처치 수량은 몬스터 별로 기록.
     * 
     * @param monster
     *            몬스터
     * @return 처치 수
     */
    public int getDefeated(Monster monster)
    {
        EnemyBreak eb = enemyBreakMap.get(monster.getId());
        
        // Monsters never registered count as 0 kills.
        return (eb == null ? 0 : eb.breakCount);
    }
    
    public int getDefendedTownLevel()
    {
        return defendedTownLevel;
    }
    
    /**
     * 그 던전에 대한 레벨 탐색 기록
     * 
     * @return 기록이 없으면 null
     */
    public Integer getExplored(DungeonPortal dungeon)
    {
        return getExplored(dungeon.getName());
    }
    
    public int getLifeSavingCount()
    {
        return lifeSavingCount;
    }
    
    /**
     * 처치한 적 목록 문자열
     * 
     * @return 적 이름과 처치 수 목록
     */
    public String getDescForDefeated()
    {
        StringBuffer sb = new StringBuffer();
        
        // HashMap order, so the list order is not stable.
        for (String key : enemyBreakMap.keySet())
        {
            EnemyBreak eb = enemyBreakMap.get(key);
            if (eb != null)
            {
                sb.append(eb.monsterDisplayName + " - " + eb.breakCount
                        + "<br>");
            }
        }
        
        return sb.toString();
    }
    
    /**
     * 던전별 탐색 층 목록 문자열
     */
    public String getDescForExplored()
    {
        StringBuffer sb = new StringBuffer();
        
        for (String name : explored.keySet())
        {
            // Floors are stored zero-based; the +1 shows floor 0 as 1.
            sb.append(Messages.translate("{0}던전{1}층", name,
                    explored.get(name) + 1) + "<br>");
        }
        
        return sb.toString();
    }
    
    /**
     * 메인 던전의 탐색 기록 현시
     */
    public int getMainDungeonExploredForDisplay()
    {
        // The key is translated text, so it matches only entries stored under that same translated
        // name.
        Integer mainDunExplored = getExplored(Messages.translate("슬픔의던전"));
        
        // No record shows 0; stored floor 3 shows 4.
        return (mainDunExplored != null ? mainDunExplored + 1 : 0);
    }
    
    /**
     * 스코어 반환
     * 
     * @return 월드 스코어
     */
    public int getScore()
    {
        return score;
    }
    
    public Map<String, Boolean> getSwitches()
    {
        return switches;
    }
    
    /**
     * 구출 횟수 증가 및 주민 레벨만큼 스코어 증가
     */
    public void increaseLifeSavingCount(CurrentState state, Resident res)
    {
        lifeSavingCount++;
        increaseScore(state, res.getLevel());
    }
    
    /**
     * 스코어 증가
     * 
     * @param point
     *            얻게 될 포인트
     */
    public void increaseScore(CurrentState state, int point)
    {
        // Saturates instead of wrapping: with score at MAX_VALUE - 5 and point 5 the test holds
        // and score becomes MAX_VALUE. The subtraction form keeps the check itself from
        // overflowing for non-negative point.
        if (Integer.MAX_VALUE - point <= score)
        {
            // 스코어가 최대 Integer value를 초과하는 경우 처리
            score = Integer.MAX_VALUE;
        }
        else
        {
            score += point;
        }
    }
    
    /**
     * 보스 클리어 여부 확인
     * 
     * @param bossFloor
     *            보스 층
     * @return 해당 층의 보스를 클리어했으면 true
     */
    public boolean isBossCleared(String portalName, int bossFloor)
    {
        Set<Integer> bossEntered;
        
        bossEntered = bossCleared.get(portalName);
        
        return (bossEntered == null ? false : bossEntered.contains(bossFloor));
    }
    
    /**
     * 보스 격파 등록
     * 
     * @param floor
     *            보스가 사라진 레벨
     */
    public void registBossClear(String portalName, int floor)
    {
        Set<Integer> bossEntered;
        
        bossEntered = bossCleared.get(portalName);
        
        if (bossEntered == null)
        {
            // TreeSet keeps each portal's cleared floors sorted and free of duplicates.
            bossEntered = new TreeSet<Integer>();
            bossCleared.put(portalName, bossEntered);
        }
        
        if (!bossEntered.contains(floor))
        {
            bossEntered.add(floor);
        }
    }
    
    /**
     * 적을 처치하면 점수(SCORE)가 설정됩니다.
     * 적 처치 기록을 등록한다. null 또는 ""의 ID는 등록하지 않음
     * 
     * @param monster
     *            몬스터 정보 인스턴스
     */
    public void registDefeated(Monster monster, CurrentState state)
    {
        String id = monster.getId();
        
        // Blank ids get no record, no score and no total count.
        if (ObjectChecks.isBlank(id))
        {
            return;
        }
        
        EnemyBreak eb = enemyBreakMap.get(id);
        
        // The first kill fixes the stored names; later kills only add to the count.
        if (eb == null)
        {
            eb = new EnemyBreak();
            eb.monsterId = id;
            eb.monsterClassName = monster.getClass()
                    .getName();
            eb.monsterDisplayName = monster.getName();
            
            enemyBreakMap.put(id, eb);
        }
        
        eb.breakCount++;
        
        increaseScore(state, monster.getLevel());
        
        defeatTotalCount++;
    }
    
    /**
     * 던전에 도착했을 경우 등록
     * 레벨에 따라 스코어가 결정됩니다.
     * 
     * @param dungeon
     *            던전
     * @param floor
     *            레벨
     */
    public void registExplored(CurrentState state, DungeonPortal dungeon,
            int floor)
    {
        Integer p = explored.get(dungeon.getName());
        
        // Only a deeper floor than recorded counts, so revisiting a floor never scores twice.
        if (p == null || floor > p)
        {
            explored.put(dungeon.getName(), floor);
            
            // Floor 0 gives 10 points, floor 4 gives 50.
            increaseScore(state, (floor + 1) * 10);
        }
    }
    
    /**
     * 마을 방어를 수행한 레벨 등록
     * 
     * @param level
     *            방어에 성공한 레벨
     */
    public void registerDefendedTownLevel(int level)
    {
        // Keeps the maximum; lower levels are ignored.
        if (level > defendedTownLevel)
        {
            // 최대 기록보다 크면 업데이트 함
            defendedTownLevel = level;
        }
    }
    
    /**
     * 던전 탐색 기록 초기화
     * 
     * @param portal
     *            던전
     */
    public void resetExplored(CurrentState state, DungeonPortal portal)
    {
        // Clears only the depth record; points already earned stay, and the next floor reached
        // scores again.
        explored.remove(portal.getName());
    }
    
    /**
     * 월드 스코어 초기화
     */
    public void resetScore()
    {
        // Only the score is cleared; counts and records remain.
        score = 0;
    }
}
