/*
 * Abstract provider built on BaseFlagTask with a state and a filename. Subclasses attach building
 * specs near a point, list towns for a state, add buildings and count them by class.
 */
package com.briroria.tears.place;

import com.briroria.tears.core.BaseFlagTask;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.engine.object.town.Building;
import com.briroria.tears.engine.object.town.BuildingSpec;

import geometry.PointF;

import java.util.List;

public abstract class ObjectProvider extends BaseFlagTask {
    public ObjectProvider(CurrentState state, String filename) {
        super(state, filename);
    }
    
    public abstract void attachBuilding(BuildingSpec building, PointF player);
    
    public abstract List<BuildingSpec> listTowns(CurrentState state);
    
    public abstract void addBuilding(Building townInfo);
    
    public abstract int countBuildings(Class<? extends Building> clazz);
}
