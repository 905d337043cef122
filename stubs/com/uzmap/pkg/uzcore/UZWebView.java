package com.uzmap.pkg.uzcore;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the hybrid-app engine's window: holds the Context and the secure values the app configured.
 */
public class UZWebView {
    private final Context context;
    private final Map<String, String> secureValues;

    public UZWebView(Context context, Map<String, String> secureValues) {
        this.context = context;
        this.secureValues = secureValues;
    }

    public Context getContext() {
        return context;
    }

    public String getSecureValue(String name) {
        return secureValues.getOrDefault(name, "");
    }
}
