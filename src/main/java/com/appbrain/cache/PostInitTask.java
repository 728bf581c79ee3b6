/*
 * Final startup step: marks the SDK initialized, runs pendingInit tasks inline, then posts the
 * pendingAsync tasks.
 */
package com.appbrain.cache;

final class PostInitTask implements Runnable {
  final InitTask owner;

  PostInitTask(InitTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // Set before draining, so later enqueue calls return false rather than queue tasks.
    owner.owner.state = InitState.INITIALIZED;

    // Execute all pending tasks
    for (Runnable r : owner.owner.pendingInit.drain()) {
      r.run();
    }
    for (Runnable r : owner.owner.pendingAsync.drain()) {
      Scheduler.post(r);
    }
  }
}
