/*
 * First background step of startup: loads all three preference files, then schedules PostInitTask.
 */
package com.appbrain.cache;

final class InitTask implements Runnable {
  final SdkState owner;

  InitTask(SdkState owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.prefsSdk.loadPrefs();
    owner.prefsInternal.loadPrefs();
    owner.prefsExternal.loadPrefs();
    // This runs only after each loadPrefs has released its latch.
    Scheduler.execute(new PostInitTask(this));
  }
}
