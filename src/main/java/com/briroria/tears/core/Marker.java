/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.briroria.tears.core;

public interface Marker {
}
