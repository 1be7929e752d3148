/*
 * Declares no methods, so implementing it only adds a type.
 */
package com.lantafen.dungeon.obj;

public interface ObjectFlag {
}
