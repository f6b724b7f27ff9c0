// Stand-in for Crashlytics' core kit (com.crashlytics.sdk.android:crashlytics-core), which is not
// served here: it reports nothing and keeps the log lines, user fields, keys and exceptions it is
// given where a test can read them. A disabled core keeps nothing.
package com.crashlytics.android.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit {

    public final List<String> logs = new ArrayList<>();
    public final List<Throwable> exceptions = new ArrayList<>();
    public final Map<String, String> keys = new LinkedHashMap<>();
    public String userName;
    public String userIdentifier;
    public String userEmail;

    private final boolean disabled;

    private CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public synchronized void log(String msg) {
        if (!disabled) {
            logs.add(msg);
        }
    }

    public synchronized void logException(Throwable throwable) {
        if (!disabled) {
            exceptions.add(throwable);
        }
    }

    public synchronized void setUserName(String name) {
        if (!disabled) {
            userName = name;
        }
    }

    public synchronized void setUserIdentifier(String identifier) {
        if (!disabled) {
            userIdentifier = identifier;
        }
    }

    public synchronized void setUserEmail(String email) {
        if (!disabled) {
            userEmail = email;
        }
    }

    public synchronized void setString(String key, String value) {
        if (!disabled) {
            keys.put(key, value);
        }
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
