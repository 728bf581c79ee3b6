package com.appbrain.proto;

import java.io.Serializable;

/**
 * Stands in for the SDK's protocol message of device info sent with requests; the server stand-in
 * reads none of it.
 */
public final class DeviceInfo implements Serializable {
}
