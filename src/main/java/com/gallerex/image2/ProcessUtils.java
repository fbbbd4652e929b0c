/*
 * Finds the running process's name by matching its pid among the running app processes, and tests
 * whether it is the main process.
 */
package com.gallerex.image2;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

public class ProcessUtils {
    /**
     * Get the name of the current process, retrying until it is found.
     *
     * @param context Context.
     * @return The process name. E.g. com.example.process.
     */
    public static final String getProcessName(Context context) {
        ActivityManager am = ((ActivityManager)context.getSystemService((Context.ACTIVITY_SERVICE)));
        String processName = null;
        // The loop stops at the first entry whose pid equals this process's pid.
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == android.os.Process.myPid()) {
                processName = info.processName;
                break;
            }
        }
        // When no name is found, it waits 100 ms and searches again, repeating until a name
        // appears.
        if (TextUtils.isEmpty(processName)) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return getProcessName(context);
        }
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        // The main process is the one whose name equals the package name; other processes carry a
        // suffix after it.
        return context.getPackageName().equals(getProcessName(context));
    }
}
