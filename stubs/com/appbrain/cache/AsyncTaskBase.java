package com.appbrain.cache;

/**
 * Stands in for the SDK's async task: doInBackground runs on the scheduler's background thread,
 * then onPostExecute gets its result on the main thread.
 */
public abstract class AsyncTaskBase {
  protected abstract Object doInBackground();

  protected void onPostExecute(Object result) {
  }

  public final void execute(Void... params) {
    Scheduler.execute(new Runnable() {
      @Override
      public void run() {
        final Object result = doInBackground();
        Scheduler.post(new Runnable() {
          @Override
          public void run() {
            onPostExecute(result);
          }
        });
      }
    });
  }
}
