// Stand-in for the Fabric SDK's Fabric (io.fabric.sdk.android): keeps the kits the app starts, sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Fabric {
    private static final List<Kit> kits = new ArrayList<>();
    private static boolean initialized;

    /**
     * Unlike Fabric's with, this returns nothing and adds the kits of every call.
     */
    public static synchronized void with(Context context, Kit... started) {
        for (Kit kit : started)
            kits.add(kit);
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized <T extends Kit> T getKit(Class<T> type) {
        for (int i = kits.size() - 1; i >= 0; i--)
            if (type.isInstance(kits.get(i)))
                return type.cast(kits.get(i));
        return null;
    }
}
