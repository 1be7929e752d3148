/*
 * Do-nothing Runnable shared through its single static instance.
 */
package com.briroria.tears.common.ui.scene;

final class EmptyRunnable implements Runnable {
  public static final EmptyRunnable instance = new EmptyRunnable();

  @Override
  public final void run() {
  }
}
