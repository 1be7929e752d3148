package com.lantafen.serialization;

import java.util.HashMap;

/**
 * Saved state: values by key, written with the game's save files.
 */
public class SaveData extends HashMap<String, Object> {
}
