/*
 * A Protector that adds only its kind name, read from the message table.
 */
package com.briroria.tears.engine.object.item.protector;

import com.briroria.tears.engine.Message;

public class Greaves extends Protector {

	private static final long serialVersionUID = 1L;

	@Override
	public String getKindName() {
		return Message.instance().getString(2131099934);
	}
}
