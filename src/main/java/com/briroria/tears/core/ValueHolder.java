/*
 * Holds one Marker, given at construction, in a private field.
 */
package com.briroria.tears.core;

/**
 * Marker 를 보유
 */
public class ValueHolder {
    private Marker holder;

    public ValueHolder(Marker m) {
        holder = m;
    }
}
