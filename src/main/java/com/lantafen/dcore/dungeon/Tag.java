/*
 * Mutable holder of one text string, listed by rooms and levels.
 */
package com.lantafen.dcore.dungeon;

public class Tag {
  public String text;
};
