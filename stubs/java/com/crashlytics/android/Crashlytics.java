/*
 * Stand-in for the crash-reporting kit (not served by the registries here): it is only handed to
 * the start call in io.fabric.sdk.android.Fabric, and reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
