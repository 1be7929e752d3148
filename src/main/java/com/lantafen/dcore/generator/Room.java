/*
 * Rectangle for one room. It carries the door points the generators record and an optional set of
 * cells, given as offsets from the room's origin, that the triangulated generator walls back in.
 */
package com.lantafen.dcore.generator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Room extends Rect2 {
    private final List<Point> connectors = new ArrayList<>();
    private Set<? extends Point> cells = null;

    public Room(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public final void setCells(Set<? extends Point> cells) {
        this.cells = cells;
    }

    public final Set<Point> getCells() {
        return (Set<Point>) cells;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final List<Point> getConnectors() {
        return connectors;
    }
}
