/*
 * Direction of floor progression; XML values other than toBottom give toTop.
 */
package com.briroria.tears.engine.object.dungeon;

enum ProgressType
{
	toBottom,
	toTop;
}
