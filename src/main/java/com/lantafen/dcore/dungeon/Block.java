/*
 * Plain mutable record pairing a row and column with labels.
 */
package com.lantafen.dcore.dungeon;

import java.util.List;

public class Block {
  public int row;
  public int column;
  public List<Label2> labels;
}
