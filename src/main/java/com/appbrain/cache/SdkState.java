package com.appbrain.cache;

import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Manages asynchronous initialization and storing configuration in shared preferences.
 *
 */
public final class SdkState {
  private final static String TAG = SdkState.class.getSimpleName();
  private final static SdkState instance = new SdkState();

  /**
   * Each file is loaded once by InitTask. While initialization runs, the getters block until their
   * file is loaded.
   */
  final LazyPrefs prefsSdk = new LazyPrefs(this, "ab_sdk_pref");
  final LazyPrefs prefsInternal = new LazyPrefs(this, "ab_pref_int");
  final LazyPrefs prefsExternal = new LazyPrefs(this, "ab_pref_ext");

  /**
   * Tasks in pendingInit run directly on the scheduler after initialization. Tasks in pendingAsync
   * are posted to the main thread.
   */
  final PendingTasks pendingInit = new PendingTasks(this);
  final PendingTasks pendingAsync = new PendingTasks(this);

  private final AtomicReference<Object> holder = new AtomicReference<Object>();

  /**
   * Written by initialize and PostInitTask and read from other threads, hence volatile.
   */
  volatile int state = InitState.NOT_STARTED;

  private SdkState() {
  }

  public static SdkState getInstance() {
    return instance;
  }

  /**
   * Executes a runnable in the background. If initialization is not complete yet, the runnable is added
   * to the list of pending tasks, which are run when initialization is finished.
   * @param r
   */
  public void postBackground(Runnable r) {
    // Add it to the pending task list
    if (!pendingInit.enqueue(r)) {
      // Initialization is complete here, so the task goes to the scheduler right away.
      Scheduler.execute(r);
    }
  }

  final void initialize() {
    // Set before posting InitTask, so the preference getters wait instead of returning null.
    // Before this call they return null.
    state = InitState.INITIALIZING;
    Scheduler.post(new InitTask(this));
  }

  /**
   * Executes a runnable on the main ui thread. If it can't be executed immediately, it is
   * kept in the pending task list until the sdk is fully initialized.
   * @param r
   */
  public void runOnMainThread(Runnable r) {
    // Add it to the pending task list
    if (!pendingAsync.enqueue(r)) {
      // From a background thread the task is posted to the main thread; otherwise it runs
      // inline.
      if (Scheduler.isBackgroundThread()) {
        Scheduler.post(r);
      } else {
        r.run();
      }
    }
  }

  public final SharedPreferences getSdkPrefs() {
    return prefsSdk.get();
  }


  /**
   * Executes a runnable directly. If initialization is not complete yet, the runnable is added to the
   * list of pending tasks instead.
   */
  public void runWhenReady(Runnable r) {
    if (!pendingInit.enqueue(r)) {
      // Once initialized, the task runs on the caller's thread.
      r.run();
    }
  }

  public final SharedPreferences getInternalPrefs() {
    return prefsInternal.get();
  }

  public final SharedPreferences getExternalPrefs() {
    return prefsExternal.get();
  }
}
