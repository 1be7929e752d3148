/*
 * World object for a passage between floors: its FloorDirection says whether it leads to the
 * previous or the next floor, and it carries an ActionPlace.ProgressType. Both values are fixed at
 * construction and only read back.
 */
package com.lantafen.dungeon.obj;

import com.lantafen.dungeon.ActionPlace;

public class FloorGate extends WorldObject
{
    public enum FloorDirection
    {
        prev, next;
    }
    
    private FloorDirection floorDirection;
    private ActionPlace.ProgressType progressType;
    
    public FloorGate(FloorDirection floorDirection, ActionPlace.ProgressType progressType)
    {
        this.floorDirection = floorDirection;
        this.progressType = progressType;
    }

    public FloorDirection getFloorDirection()
    {
        return floorDirection;
    }

    public ActionPlace.ProgressType getProgressType()
    {
        return progressType;
    };
    
}
