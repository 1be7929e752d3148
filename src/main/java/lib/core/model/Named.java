package lib.core.model;

/**
 * Marks the things a game keeps and saves by name.
 */
public interface Named {
}
