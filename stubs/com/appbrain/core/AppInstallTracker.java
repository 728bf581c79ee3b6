package com.appbrain.core;

import com.appbrain.proto.AppEventType;

/**
 * Stands in for the SDK's concrete install tracker: each event goes to the server as a log line.
 */
final class AppInstallTracker extends InstallTracker {
  @Override
  void logEvent(String packageName, AppEventType eventType, String message, String extras, boolean sm) {
    Servers.send("log", eventType + " " + packageName + " " + message + " " + extras + " " + sm);
  }
}
