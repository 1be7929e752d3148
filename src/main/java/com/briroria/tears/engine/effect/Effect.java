/*
 * Contract every item effect implements: a description, an availability test, the action run on
 * use and a hook run on grant. It extends Serializable so implementations can be serialized.
 */
package com.briroria.tears.engine.effect;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.item.Item;

import java.io.Serializable;

/**
 * 이펙트, 아이템의 고유 특징
 */
public interface Effect  extends Serializable {
	/** 이펙트의 설명 문자열을 반환 */
    String describe(GameContext context, Item item);
    boolean isAvail(GameContext context, Item item);
    void onExecute(GameContext context, Item item);
	void onGrant(Item item);
}
