package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONObject;

/**
 * Stand-in for the hybrid-app engine's call context: one script call's JSON parameters and its callback.
 */
public class UZModuleContext {
    public interface Callback {
        void onResult(JSONObject ret, boolean keep);
    }

    private final JSONObject params;
    private final Callback callback;

    public UZModuleContext(JSONObject params, Callback callback) {
        this.params = params;
        this.callback = callback;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public void success(JSONObject ret, boolean keep) {
        callback.onResult(ret, keep);
    }
}
