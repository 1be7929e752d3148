/*
 * Four side directions, in ordinal order Left, Top, Right, Bottom.
 */
package com.lantafen.dungeon.deprecated;

public enum Mazer$Direction
{
    Left, Top, Right, Bottom;
}
