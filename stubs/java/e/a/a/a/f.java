/*
 * Stand-in for the crash-reporting SDK's start call, under the name MathGamesApp calls: it keeps
 * the kits that the application started, and sends nothing anywhere.
 */
package e.a.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class f {

    public static final List<Object> startedKits = new ArrayList<>();

    public static void a(Context context, Object... kits) {
        startedKits.addAll(Arrays.asList(kits));
    }
}
