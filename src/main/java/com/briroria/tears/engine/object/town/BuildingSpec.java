/*
 * Holds what one building type needs before it can be built: resident counts per kind, cost, town
 * level and a limit per place. It also holds the building's name, description and class. The
 * building classes here fill their BUILDABLE instance through these setters in a static
 * initializer. canBuild then checks every requirement at once against a town state, the
 * CurrentState singleton and the buildings already in a place.
 */
package com.briroria.tears.engine.object.town;

import com.briroria.tears.core.CurrentState;
import com.briroria.tears.battle.BattlePlace;
import com.briroria.tears.place.PlaceHelper;
import com.briroria.tears.player.StartingHero;

/**
 * 건물 명세
 */
public class BuildingSpec {

	private String name;
	private String description;
	private int requiredSpinebasherCount;
	private int requiredArtistCount;
	private int requiredMerchantCount;
	private int requiredEngineerCount;
	private int requiredGirlCount;
	/**
	 * Compared with CurrentState.getRemaining() in canBuild; like the counts and level, it stays 0
	 * unless a setter is called.
	 */
	private long cost;
	private int requiredLevel;
	/**
	 * Most buildings of this class allowed in one place; 0 means no limit.
	 */
	private int limit;
	/**
	 * Used by canBuild to count buildings of this exact type already in the place.
	 */
	private Class<? extends Building> buildingClass;

	public int getRequiredArtistCount() {
		return requiredArtistCount;
	}

	public void setRequiredArtistCount(int requiredArtistCount) {
		this.requiredArtistCount = requiredArtistCount;
	}

	public void setCost(long cost) {
		this.cost = cost;
	}

	public void setBuildingClass(Class<? extends Building> buildingClass) {
		this.buildingClass = buildingClass;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * {@link BuildingSpec} 을 조건을 충족하는지 검사한다.
	 * @param place 현재 지역
	 * @param state 현재 마을상태
	 * @param player 현재 플레이어
	 * @return 조건 충족 여부
	 */
	public boolean canBuild(BattlePlace place, TownState state, StartingHero player) {
		// Resident counts come from the state argument, but remaining funds and town level come
		// from the singleton's own town.
		CurrentState currentState = CurrentState.getInstance();
		// Every test is a minimum, so matching a requirement exactly passes. The limit test passes
		// when limit is 0 or when fewer buildings of buildingClass stand in place than the limit.
		// With limit 1, no existing building passes (1 > 0) and one existing building fails (1 > 1
		// is false).
		return state.getResidentSpinebasherCount() >= getRequiredSpinebasherCount()
				&& state.getResidentArtistCount() >= getRequiredArtistCount()
				&& state.getResidentMerchantCount() >= getRequiredMerchantCount()
				&& state.getResidentEngineerCount() >= getRequiredEngineerCount()
				&& state.getResidentGirlCount() >= getRequiredGirlCount()
				&& currentState.getRemaining() >= getCost()
				&& currentState.getTown().getLevel() >= getRequiredLevel()
				&& (getLimit() == 0 || getLimit() > PlaceHelper.INSTANCE.getBuildingCount(place, getBuildingClass()));
	}

	public Class<? extends Building> getBuildingClass() {
		return buildingClass;
	}

	public void setRequiredEngineerCount(int requiredEngineerCount) {
		this.requiredEngineerCount = requiredEngineerCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setRequiredGirlCount(int requiredGirlCount) {
		this.requiredGirlCount = requiredGirlCount;
	}

	public int getRequiredEngineerCount() {
		return requiredEngineerCount;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getRequiredGirlCount() {
		return requiredGirlCount;
	}

	public void setRequiredMerchantCount(int requiredMerchantCount) {
		this.requiredMerchantCount = requiredMerchantCount;
	}

	public long getCost() {
		return cost;
	}

	public void setRequiredLevel(int requiredLevel) {
		this.requiredLevel = requiredLevel;
	}

	public int getLimit() {
		return limit;
	}

	public void setRequiredSpinebasherCount(int requiredSpinebasherCount) {
		this.requiredSpinebasherCount = requiredSpinebasherCount;
	}

	public int getRequiredMerchantCount() {
		return requiredMerchantCount;
	}

	public String getName() {
		return name;
	}

	public int getRequiredLevel() {
		return requiredLevel;
	}

	public int getRequiredSpinebasherCount() {
		return requiredSpinebasherCount;
	}
}
