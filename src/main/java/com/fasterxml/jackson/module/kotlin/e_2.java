/*
 * Reports a fixed Jackson Version for jackson-module-kotlin, parsed once from "2.9.10" in the
 * static initializer; every version() call returns that same object.
 */
package com.fasterxml.jackson.module.kotlin;

import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.core.Versioned;
import com.fasterxml.jackson.core.util.VersionUtil;

public final class e_2 implements Versioned {

    public static final Version a;

    static {
        a = VersionUtil.parseVersion("2.9.10", "com.fasterxml.jackson.module", "jackson-module-kotlin");
    }

    @Override
    public Version version() {
        return a;
    }
}
