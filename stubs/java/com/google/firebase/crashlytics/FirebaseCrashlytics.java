// Stand-in for Firebase Crashlytics (firebase-crashlytics is not served by the project's registries): only the members this app calls.
package com.google.firebase.crashlytics;

/** Nothing is uploaded, and nothing reads a report back: the user id, log lines, custom keys and exceptions are taken and dropped. */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        // Unlike Firebase, needs no initialized FirebaseApp.
        return INSTANCE;
    }

    public void setUserId(String id) {
    }

    public void log(String message) {
    }

    public void setCustomKey(String key, String value) {
    }

    public void recordException(Throwable throwable) {
    }
}
