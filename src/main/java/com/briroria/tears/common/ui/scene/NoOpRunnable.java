/*
 * Stateless Runnable that does nothing, shared through its static instance.
 */
package com.briroria.tears.common.ui.scene;

final class NoOpRunnable implements Runnable {
  public static final NoOpRunnable instance = new NoOpRunnable();

  @Override
  public final void run() {
  }
}
