package com.appbrain.core;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.appbrain.cache.PackageUtil;
import com.appbrain.cache.Scheduler;
import com.appbrain.cache.SdkState;
import com.appbrain.proto.AppEventType;
import com.appbrain.proto.InstallEvent;
import com.appbrain.proto.InstallEventBuilder;

import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Checks periodically whether apps clicked on have been installed.
 */
abstract class InstallTracker {
  private static final String TAG = InstallTracker.class.getSimpleName();
  /**
   * Maps package name to its tracked click. Status 0 means clicked, 1 installed after the click, 2
   * uninstalled after that.
   */
  private final Map<String, InstallEvent> installEvents =
      new PersistentMap("InstallTrackingMap", InstallEvent.getDefaultInstance());

  private void logTimedEvent(
      String pkg, AppEventType action, String data, long startTime, long delta,
      boolean installed) {
    // Times are sent in seconds, e.g. a delta of 125000 ms becomes delta=125.
    String queryEnd = "time=" + startTime / 1000 + "&delta=" + delta / 1000;
    logEvent(pkg, action, data, queryEnd, installed);
  }

  /**
   * Checks the install status of the tracked apps and logs install events.
   *
   * @return The delay in milliseconds until the next check, or -1 if nothing is left to check
   */
  final long checkInstalls() {
    DebugLog.log("Install tracking for " + installEvents.size() + " events");
    // Runs first so that migrated events are checked in this same pass.
    convertOldAppEvents();
    long nextCheckTime = Long.MAX_VALUE;
    long now = System.currentTimeMillis();
    Set<Entry<String, InstallEvent>> entries;
    int installedCount = 0;
    // Copy to avoid concurrent modification
    entries = new HashSet<Entry<String, InstallEvent>>(installEvents.entrySet());
    for (Entry<String, InstallEvent> entry : entries) {
      String pkg = entry.getKey();
      InstallEvent event = entry.getValue();
      long dt = now - event.getClickTime();
      if (dt < 0) {
        // We somehow are in the future. Set the click time to now.
        dt = 0;
        event = event.toBuilder().setClickTime(now).build();
        installEvents.put(pkg, event);
      }
      int oldInstallStatus = event.getStatus();
      new StringBuilder().append("Checking installs for: ").append(pkg).append(", status: ")
          .append(oldInstallStatus).append(", timeSinceClick: ").append(dt);
      // One install lookup per package per pass, reused by every branch below.
      InstallState installState = new InstallState(pkg);
      // Only a pending click can become an install, so each install is logged once.
      if (oldInstallStatus == 0 && installState.isInstalled()) {
        installedCount++;
        logTimedEvent(pkg, AppEventType.INSTALL, event.getMessage(), event.getClickTime(), dt,
            true);
        event = event.toBuilder().setStatus(1).build();
        installEvents.put(pkg, event);
        RemoteConfig config = RemoteConfig.getInstance();
        config.refresh();
        // Maybe start or open the app
        boolean openImmediately =
            TextUtils.equals(QueryParams.get(event.getReferrer(), "as"), "1");
        if (openImmediately) {
          // Defaults: open only if installed within 15 minutes of the click, never earlier than 1
          // minute after it. E.g. installed 20 s after the click, it starts 40 s later.
          long timeLimit = config.getInt("asmd", 900) * 1000L;
          long openDelay = config.getInt("asmind", 60) * 1000L;
          if (dt < timeLimit) {
            long timeUntilStart = openDelay - dt;
            DebugLog.log("Start " + pkg + " after " + dt + ", delay: "
                + timeUntilStart);
            if (timeUntilStart <= 0) {
              PackageUtil.launchApp(pkg);
            } else {
              Scheduler.postDelayed(new DelayedStart(pkg), timeUntilStart);
            }
          }
        }
      } else if (oldInstallStatus == 1 && !installState.isInstalled()) {
        logTimedEvent(pkg, AppEventType.UNINSTALL, event.getMessage(), event.getClickTime(), dt,
            false);
        event = event.toBuilder().setStatus(2).build();
        installEvents.put(pkg, event);
      }

      // Compute the interval until this app should be checked again
      long checkInterval;
      // Checks thin out as the click ages: every 30 s up to 5 min, 2 min up to 15 min, 5 min up to
      // 1 h, 30 min up to 26 h.
      if (dt < 5 * 60 * 1000) {
        checkInterval = 30 * 1000;
      } else if (dt < 15 * 60 * 1000) {
        checkInterval = 2 * 60 * 1000;
      } else if (dt < 60 * 60 * 1000) {
        checkInterval = 5 * 60 * 1000;
      } else if (dt < (24 * 60 * 60 + 2 * 60 * 60) * 1000) {
        checkInterval = 30 * 60 * 1000;
      } else {
        // Log that we won't check this again
        logTimedEvent(pkg, AppEventType.FINAL_CHECK, event.getMessage(), event.getClickTime(), dt,
            installState.isInstalled());
        // Stop checking 26 hours after the click.
        installEvents.remove(pkg);
        // This app needs no further check; if no app does, -1 is returned.
        checkInterval = Long.MAX_VALUE;
      }
      // The soonest interval over all apps decides the next check.
      nextCheckTime = Math.min(nextCheckTime, checkInterval);
    }
    DebugLog.log("Found " + installedCount + " new installs, next check " + nextCheckTime);
    return nextCheckTime != Long.MAX_VALUE ? nextCheckTime : -1;
  }

  /**
   * Start to track a new click.
   */
  final void trackClick(String pkg, String message, String referrer) {
    InstallEvent previousEvent = installEvents.get(pkg);
    if (previousEvent != null
        && (previousEvent.getStatus() == 1 || previousEvent.getStatus() == 2)) {
      // The app was already installed (or uninstalled) after an earlier click, so ignore
      // this click.
      new StringBuilder().append("Ignoring click, app already installed: ").append(pkg)
          .append(", ").append(message).append(", ").append(referrer);
    } else {
      if (previousEvent != null && previousEvent.getStatus() == 0) {
        // The same app was clicked again before it was installed: log the earlier click
        // as canceled.
        long eventTime = System.currentTimeMillis();
        long dt = eventTime - previousEvent.getClickTime();
        // If the clock went back, the event uses now and a delta of 0; otherwise the old click
        // time and its age.
        if (dt < 0) {
          // We somehow are in the future. Use 0 as the delta and now as the time.
          dt = 0;
        } else {
          eventTime = previousEvent.getClickTime();
        }
        logTimedEvent(pkg, AppEventType.CANCELED_CLICK, previousEvent.getMessage(), eventTime, dt,
            false);
      }
      new StringBuilder().append("Start tracking: ").append(pkg).append(", ").append(message)
          .append(", ").append(referrer);
      // The referrer is passed as the extras of the click event.
      logEvent(pkg, AppEventType.CLICK, message, referrer, false);
      InstallEvent clickEvent =
          InstallEvent.newBuilder().setClickTime(
              System.currentTimeMillis()).setStatus(0).setMessage(
              message).setReferrer(referrer).build();
      // Replaces any pending click for the package, which restarts its 26-hour window.
      installEvents.put(pkg, clickEvent);
    }
  }

  /**
   * Log the given event associated with the given package.
   */
  abstract void logEvent(
      String packageName, AppEventType eventType, String message, String extras,
      boolean sm);

  /**
   * One-time migration of old prefs entries whose key is an event type name followed by the
   * package name. It repeats on each check until the flag is stored.
   */
  private void convertOldAppEvents() {
    SharedPreferences prefs = SdkState.getInstance().getSdkPrefs();
    boolean conversionDone = prefs.getBoolean("converted_old_app_events", false);
    if (!conversionDone) {
      for (Entry<String, ?> entry : prefs.getAll().entrySet()) {
        String key = entry.getKey();
        boolean isInstallAction = false;
        AppEventType[] actions = {
            AppEventType.CLICK, AppEventType.INSTALL, AppEventType.UNINSTALL,
            AppEventType.FINAL_CHECK, AppEventType.INVALID_URL
        };
        for (AppEventType action : actions) {
          // Keys of the other listed types are only removed.
          if (key.startsWith(action.toString())) {
            isInstallAction = true;
            break;
          }
        }
        if (isInstallAction) {
          Object value = entry.getValue();
          if (key.startsWith(AppEventType.CLICK.toString()) && value instanceof String) {
            InstallEvent sendEvent;
            try {
              byte[] bytes = Base64.decode((String) value, Base64.DEFAULT);
              sendEvent = InstallEvent.parseFrom(bytes);
            } catch (Exception e) {
              // Unreadable old data is only removed
              sendEvent = null;
            }
            if (sendEvent != null && sendEvent.hasAppEvent()) {
              String pkg = sendEvent.getAppEvent().getPackageName();
              // The key suffix after the type name must equal the stored package, or the entry is
              // dropped.
              if (!key.substring(AppEventType.CLICK.toString().length()).equals(pkg)) {
                new IllegalStateException(
                    "Old SendAppEvent key doesn't match package: " + key + ", " + pkg);
              } else if (sendEvent.hasStatus()
                  && (sendEvent.getStatus() == 0 || sendEvent.getStatus() == 1
                  || sendEvent.getStatus() == 2)) {
                // Only statuses 0 to 2 reach here; the old click fields carry over.
                InstallEventBuilder builder = InstallEvent.newBuilder();
                builder.setStatus(sendEvent.getStatus());
                builder.setMessage(sendEvent.getAppEvent().getMessage());
                builder.setClickTime(sendEvent.getAppEvent().getClickTime());
                builder.setReferrer(sendEvent.getAppEvent().getReferrer());
                // Overwrites any entry already tracked for this package.
                installEvents.put(pkg, builder.build());
              }
            }
          }
          // Remove the data in any case
          prefs.edit().remove(key).apply();
        }
      }
      // Set the flag that we already did the conversion
      prefs.edit().putBoolean("converted_old_app_events", true).apply();
    }
  }
}
