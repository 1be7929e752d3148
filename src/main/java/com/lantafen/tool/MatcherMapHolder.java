/*
 * Gives each thread its own HashMap, created on first get.
 */
package com.lantafen.tool;

import java.util.HashMap;

final class MatcherMapHolder extends ThreadLocal {

    @Override
    protected Object initialValue() {
        return new HashMap(50);
    }
}
