/*
 * Wraps a Kotlin zero-argument function as a Runnable; run invokes it and drops its return value.
 */
package com.lantafen.dungeon.gdxui.widget;

final class FunctionRunnable implements Runnable {
   FunctionRunnable(kotlin.jvm.functions.Function0<?> action) {
      this.action = action;
   }

   final kotlin.jvm.functions.Function0<?> action;

   @Override
   public final void run() {
      this.action.invoke();
   }

}
