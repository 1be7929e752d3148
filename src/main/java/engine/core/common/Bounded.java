package engine.core.common;

import geometry.RectF2;

/**
 * A thing that takes up a box in the world.
 */
public interface Bounded {
    RectF2 getBounds();
}
