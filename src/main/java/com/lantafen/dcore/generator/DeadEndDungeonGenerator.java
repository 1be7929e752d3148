/*
 * Builds a maze through the parent class, then strips its dead ends. A dead end is an open cell
 * with exactly one open neighbour inside the bounds. Each pass starts from every dead end found at
 * the start of the pass and walks back along its corridor, walling cells until it reaches a cell
 * that no longer has exactly one open neighbour. Passes repeat until one finds no dead end. Each
 * pass walls at least the cell it starts from, so the open area shrinks and the loop ends.
 */
package com.lantafen.dcore.generator;

import java.util.ArrayList;
import java.util.List;

public class DeadEndDungeonGenerator extends MazeDungeonGenerator {
    public DeadEndDungeonGenerator(RoomSupplier layout) {
        super(layout);
    }

    /**
     * Returns the single open neighbour of an open cell, or null when the cell is a wall or has
     * zero, two or more open neighbours; '@' doors count as open because only '#' is tested.
     */
    private Point findOpenNeighbor(Point center, char[][] byteGrid) {
        if (byteGrid[center.y][center.x] == '#')
            return null;

        Point[] neighborArray = new Point[]{
                new Point(center.x - 1, center.y), new Point(center.x, center.y - 1), new Point(center.x + 1, center.y), new Point(center.x, center.y + 1)
        };

        Point validPoint = null;
        for (Point neighbor : neighborArray) {
            if (neighbor.x < 0 || neighbor.x > this.width - 1 || neighbor.y < 0 || neighbor.y > this.height - 1)
                continue;

            if (byteGrid[neighbor.y][neighbor.x] != '#') {
                if (validPoint != null)
                    return null;
                else
                    validPoint = neighbor;
            }
        }

        return validPoint;
    }

    private char[][] copyGrid(char[][] grid) {
        char[][] copy = new char[this.height][this.width];
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                copy[y][x] = grid[y][x];
            }
        }
        return copy;
    }

    private boolean pruneDeadEnds() {
        List<Point> deadEnds = new ArrayList<>();

        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                if (grid[y][x] == '#')
                    continue;

                Point p = new Point(x, y);
                if (findOpenNeighbor(p, this.grid) != null)
                    deadEnds.add(p);
            }
        }

        if (deadEnds.isEmpty())
            return false;

        List<char[][]> removalSet = new ArrayList<>();
        // Each walk uses its own copy of the grid as it stood at the start of the pass. Take two
        // open cells A and B that touch only each other: the walk from A walls A and stops at B,
        // and the walk from B walls B. Sharing one grid would leave B as a lone open cell that
        // never counts as a dead end.
        for (int i = 0, deadEndsSize = deadEnds.size(); i < deadEndsSize; i++) {
            Point p = deadEnds.get(i);
            char[][] g = copyGrid(this.grid);
            while (true) {
                Point nPt = findOpenNeighbor(p, g);
                if (nPt == null)
                    break;
                g[p.y][p.x] = '#';
                p = nPt;
            }
            removalSet.add(g);
        }

        for (char[][] removalGrid : removalSet) {
            for (int y = 0; y < this.height; y++) {
                for (int x = 0; x < this.width; x++) {
                    if (removalGrid[y][x] == '#')
                        grid[y][x] = '#';
                }
            }
        }

        return true;
    }

    @Override
    public DungeonGenerator generate() {
        return generatePruned();
    }

    public synchronized DeadEndDungeonGenerator generatePruned() {
        super.generateMaze();
        while (pruneDeadEnds()) ;
        return this;
    }
}
