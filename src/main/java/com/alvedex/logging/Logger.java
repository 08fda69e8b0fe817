/*
 * Static helpers that write tagged messages to the Crashlytics log as "tag: message"; logError
 * also records a non-fatal Exception that carries the message.
 */
package com.alvedex.logging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Logger {

    public static void logInfo(final String tag,
                               final String message) {
        FirebaseCrashlytics.getInstance().log(tag + ": " + message);
    }

    public static void logError(final String tag,
                                final String message) {
        FirebaseCrashlytics.getInstance().log(tag + ": " + message);
        // The exception is created here, so its top stack frame is logError rather than the
        // caller.
        FirebaseCrashlytics.getInstance().recordException(new Exception(message));
    }

    public static void logWarning(final String tag,
                                  final String message) {
        FirebaseCrashlytics.getInstance().log(tag + ": " + message);
    }
}
