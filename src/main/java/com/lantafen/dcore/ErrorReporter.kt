/*
 * Holds one replaceable error handler, which prints stack traces by default.
 */
package com.lantafen.dcore

object ErrorReporter {
    /**
     * Java callers read and assign this as a static field.
     */
    @JvmField
    var exceptionHandler: (Throwable) -> Unit = { it.printStackTrace() }
}
