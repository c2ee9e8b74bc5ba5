// Stand-in for Facebook Audience Network's AdSettings: takes the integration error mode and the test devices, and keeps neither.
package com.facebook.ads;

public class AdSettings {

    public enum IntegrationErrorMode { INTEGRATION_ERROR_CRASH_DEBUG_MODE }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
