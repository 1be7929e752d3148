/*
 * Unchecked exception with an optional message; callers need not declare it.
 */
package com.lantafen.dcore.generator;

public class GenerationFailureException extends RuntimeException {

  public GenerationFailureException() {}

  public GenerationFailureException(String message) {
    super(message);
  }
}
