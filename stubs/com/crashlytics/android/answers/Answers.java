package com.crashlytics.android.answers;

/**
 * STAND-IN for Crashlytics Answers (analytics), which can't be had here: it records nothing.
 */
public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
    }
}
