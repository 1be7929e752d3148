/*
 * Mutable holder of one text string, used in label lists.
 */
package com.lantafen.dcore.dungeon;

public class Label2 {
  public String text;
}
