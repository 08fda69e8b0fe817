// Stand-in for the crash-reporting service, whose SDK needs a service configuration that the
// project does not hold: messages and exceptions go to android.util.Log instead.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        // A null throwable throws here; the real SDK ignores it.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
