/*
 * Holds the single ShowThrottle that getInstance returns and that InterstitialManager.show calls
 * tryOffer on.
 */
package com.appbrain.core;

final class ShowThrottleHolder {

    static final ShowThrottle INSTANCE = new ShowThrottle();

}
