/*
 * Holds tasks queued while SdkState is not yet INITIALIZED; PostInitTask drains them.
 */
package com.appbrain.cache;

import java.util.ArrayList;
import java.util.List;

final class PendingTasks {
  private final List<Runnable> tasks;
  final SdkState owner;

  PendingTasks(SdkState owner) {
    this.owner = owner;
    tasks = new ArrayList<Runnable>();
  }

  /**
   * Copies and clears under the lock, so each task is returned exactly once.
   */
  final synchronized List<Runnable> drain() {
    List<Runnable> res = new ArrayList<Runnable>(tasks);
    tasks.clear();
    return res;
  }

  /**
   * False means the caller must run the task itself.
   */
  final synchronized boolean enqueue(Runnable r) {
    if (owner.state == InitState.INITIALIZED) {
      return false;
    }
    tasks.add(r);
    return true;
  }
}
