/*
 * Serializable holder of a public long toTime and a float amount.
 */
package com.briroria.tears.engine.object.player;

import java.io.Serializable;

public class TemporaryStateAdj implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public long toTime;
	public float amount;

}
