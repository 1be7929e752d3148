/*
 * Mutable rectangle of x, y, width and height, with attached tags.
 */
package com.lantafen.dcore.dungeon;

import java.util.List;

public class Room {
  public int x;
  public int y;
  public int width;
  public int height;
  public List<Tag> tags;
}
