/*
 * Mutable holder of an item list with minimum and maximum counts.
 */
package com.lantafen.dcore.dungeon;

import java.util.List;

public class Group2 {
  public int minCount;
  public int maxCount;
  public List<Item2> items;
}
