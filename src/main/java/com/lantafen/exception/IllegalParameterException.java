/*
 * Unchecked exception subtype of IllegalStateException that adds no members.
 */
package com.lantafen.exception;

public class IllegalParameterException extends IllegalStateException {

}
