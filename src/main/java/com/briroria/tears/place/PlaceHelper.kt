package com.briroria.tears.place

import com.briroria.tears.core.CurrentState
import com.briroria.tears.engine.`object`.town.Building
import com.briroria.tears.engine.`object`.town.BuildingSpec
import com.briroria.tears.battle.BattlePlace
import geometry.PointF

/**
 * Helpers for interacting with the buildings of a place; places that hold no buildings give null.
 */
object PlaceHelper {

    /**
     * The as? cast makes every helper return null, without calling anything, when the place is not
     * an ObjectProvider.
     */
    fun getBuildingCount(place: BattlePlace, buildingClass: Class<out Building>) = (place as? ObjectProvider)?.countBuildings(buildingClass)

    fun getBuildings(place: BattlePlace, cs: CurrentState) = (place as? ObjectProvider)?.listTowns(cs)

    fun build(place: BattlePlace, building: Building) = (place as? ObjectProvider)?.addBuilding(building)

    /**
     * Build the object at the tile specified.
     */
    fun buildAt(place: BattlePlace, buildable: BuildingSpec, tile: PointF) = (place as? ObjectProvider)?.attachBuilding(buildable, tile)
}
