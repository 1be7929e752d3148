/*
 * Indexes world objects in a tree of rectangles, each split into four equal quadrants. A node
 * keeps objects in its own list until more than capacity accumulate. While depth is below
 * maxObjects, it then subdivides and pushes down each object that fits wholly inside one quadrant.
 * Objects crossing a centre line stay at that node. retrieve follows a query object's quadrant
 * path and gathers every object stored on the nodes along the way.
 */
package com.lantafen.dungeon.obj;

import geometry.RectF2;

import java.util.ArrayList;
import java.util.List;

public class QuadTree<T extends WorldObject> {

    private RectF2 region;
    /**
     * Both defaults are always overwritten by the constructor. maxObjects is compared against
     * depth in insert, so it caps how deep the tree grows.
     */
    private int maxObjects = 10;
    private int depth;
    private List<T> objects;
    /**
     * Left null until subdivide fills all four slots at once, so a null children[0] means this
     * node is not split.
     */
    private QuadTree[] children;
    private int capacity = 5;

    public QuadTree(RectF2 region, int depth, int maxObjects, int capacity) {
        this.region = region;
        this.depth = depth;
        this.maxObjects = maxObjects;
        this.capacity = capacity;
        objects = new ArrayList<>();
        children = new QuadTree[4];
    }

    @SuppressWarnings("unchecked")
    private void subdivide() {
        // Quadrant order is 0 right-top, 1 left-top, 2 left-bottom, 3 right-bottom; quadrantOf
        // returns indexes in the same order.
        children[0] = new QuadTree<>(
                new RectF2(
                        region.centerX(), region.top,
                        region.right, region.centerY()
                ),
                depth + 1,
                maxObjects,
                capacity
        );
        children[1] = new QuadTree<>(
                new RectF2(
                        region.left, region.top,
                        region.centerX(), region.centerY()
                ),
                depth + 1,
                maxObjects,
                capacity
        );
        children[2] = new QuadTree<>(
                new RectF2(
                        region.left, region.centerY(),
                        region.centerX(), region.bottom
                ),
                depth + 1,
                maxObjects,
                capacity
        );
        children[3] = new QuadTree<>(
                new RectF2(
                        region.centerX(), region.centerY(),
                        region.right, region.bottom
                ),
                depth + 1,
                maxObjects,
                capacity
        );
    }

    /**
     * Returns -1 when the object's bounds cross or touch either centre line, because all
     * comparisons are strict. Example: a region from 0 to 100 has its centre at 50. Bounds with
     * left 10, right 40, top 60 and bottom 90 pass the left test and the bottom test, giving 2.
     */
    private int quadrantOf(T soul) {
        int rad = -1;
        RectF2 bounds = soul.getBounds();
        double verticalMidpoint = region.centerX();
        double horizontalMidpoint = region.centerY();

        // Object can completely fit within the top quadrants
        boolean topQuadrant = bounds.top < horizontalMidpoint && bounds.bottom < horizontalMidpoint;
        // Object can completely fit within the bottom quadrants
        boolean bottomQuadrant = bounds.top > horizontalMidpoint;
        // Object can completely fit within the left quadrants
        if (bounds.left < verticalMidpoint && bounds.right < verticalMidpoint) {
            if (topQuadrant) {
                rad = 1;
            } else if (bottomQuadrant) {
                rad = 2;
            }
        }
        // Object can completely fit within the right quadrants
        else if (bounds.left > verticalMidpoint) {
            if (topQuadrant) {
                rad = 0;
            } else if (bottomQuadrant) {
                rad = 3;
            }
        }
        return rad;
    }

    public void insert(T soul) {
        // An object that fits a child quadrant goes straight down; only straddling objects reach
        // this node's list.
        if (children[0] != null) {
            int i = quadrantOf(soul);
            if (i != -1) {
                children[i].insert(soul);
                return;
            }
        }

        objects.add(soul);

        // With capacity 5, the sixth object stored here triggers the split, unless depth has
        // already reached maxObjects.
        if (objects.size() > capacity && depth < maxObjects) {
            if (children[0] == null) {
                subdivide();
            }

            int i = 0;
            // i advances only when an object stays, because remove shifts the next element into
            // slot i.
            while (i < objects.size()) {

                int index = quadrantOf(objects.get(i));
                if (index != -1) {

                    children[index].insert(objects.remove(i));
                } else {

                    i++;
                }
            }
        }
    }

    public List<T> retrieve(T soul) {
        List<T> returnObjects = new ArrayList<>();

        int index = quadrantOf(soul);
        // A query object that straddles a centre line gets only this node's own list. Child
        // results come before this node's objects.
        if (index != -1 && children[0] != null) {
            returnObjects.addAll(children[index].retrieve(soul));
        }

        returnObjects.addAll(objects);

        return returnObjects;
    }
}
