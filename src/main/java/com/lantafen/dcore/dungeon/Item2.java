/*
 * Mutable holder of three strings: name, description and type.
 */
package com.lantafen.dcore.dungeon;

public class Item2 {
  public String name;
  public String description;
  public String type;
}
