/*
 * Mutable level description: size, a spawn rectangle, title, and lists of items, labels, tags,
 * markers.
 */
package com.lantafen.dcore.dungeon;

import geometry.Rect2;

import java.util.List;

public class Level {
  public int width;
  public int height;
  public Rect2 spawn;
  public String title;
  public List<Item2> items;
  public List<Label2> labels;
  public List<Tag> tags;
  public List<Marker> markers;
}
