package com.crashlytics.android.answers;

/**
 * STAND-IN for a Crashlytics Answers event (see Answers): only its name.
 */
public class CustomEvent {
    private final String eventName;

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
