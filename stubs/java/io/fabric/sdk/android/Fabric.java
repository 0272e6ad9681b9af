/*
 * Stand-in for the crash-reporting SDK's start call (not served by the registries here): it keeps
 * the kits that the application started, and sends nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

    public static final List<Object> startedKits = new ArrayList<>();

    public static void with(Context context, Object... kits) {
        startedKits.addAll(Arrays.asList(kits));
    }
}
