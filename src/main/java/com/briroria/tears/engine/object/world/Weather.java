/*
 * Lists the three weather states: serenity, cloudy and rainy.
 */
package com.briroria.tears.engine.object.world;

public enum Weather {
	serenity,
	cloudy,
	rainy
}
