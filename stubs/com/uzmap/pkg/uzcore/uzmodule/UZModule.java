package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import com.uzmap.pkg.uzcore.UZWebView;

/**
 * Stand-in for the hybrid-app engine's module base: a module belongs to one window.
 */
public abstract class UZModule {
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Context context() {
        return webView.getContext();
    }

    public String getSecureValue(String name) {
        return webView.getSecureValue(name);
    }

    /** Called by the engine when the window closes. */
    protected void onClean() {
    }
}
