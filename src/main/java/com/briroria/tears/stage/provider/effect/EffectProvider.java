/*
 * Item loader whose XML files are opened through the state's settings. Its effect factory turns
 * class names into Effect instances by reflection, so class names in the data decide which effect
 * classes are built.
 */
package com.briroria.tears.stage.provider.effect;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.dungeon.loader.ItemLoader;
import com.lantafen.dungeon.obj.effect.Effect;
import com.briroria.tears.core.CurrentState;

public class EffectProvider extends ItemLoader {
    public EffectProvider(CurrentState state) {
        // The first lambda opens a named XML file; the second builds an Effect from a class name.
        super(name -> state.getSettings().openXml(name), className -> {
            try {
                Class clazz;
                // "#embed#" resolves to the game's engine package first, then to the shared object package
                try {
                    // "#embed#" is first replaced with the engine package; only a
                    // ClassNotFoundException leads to the shared object package. A name without
                    // the marker is tried twice unchanged.
                    clazz = Class.forName(className.replace("#embed#", "com.briroria.tears.engine"));
                } catch (ClassNotFoundException e) {
                    clazz = Class.forName(className.replace("#embed#", "com.lantafen.dungeon.obj"));
                }
                // The class needs an accessible no-argument constructor and must be an Effect.
                return (Effect) clazz.newInstance();
            } catch (Exception e) {
                // Any failure, including a failed cast, is logged and returns null instead of
                // throwing.
                DebugLog.exception(e);
                return null;
            }
        });
    }
}
