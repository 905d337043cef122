/*
 * Runs one speak call through JsApi under Robolectric, the way the engine would for a window. It
 * prints whatever callback comes back, or a note that none came, and then cleans the module up.
 */
package com.valtador.shtts;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the engine's part for one window. Run it with
 * mvn -q test -Dtest=SpeakExample -Dtext="今天天气很好"
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakExample {
    @Test
    public void speak() throws Exception {
        UZWebView webView = new UZWebView(RuntimeEnvironment.getApplication(), Map.of(
                "baiDuTTS_appID_android", "appId",
                "baiDuTTS_apiKey_android", "apiKey",
                "baiDuTTS_secretKey_android", "secretKey"));
        JsApi module = new JsApi(webView);
        // A one-element array lets the callback lambda set the flag.
        boolean[] called = {false};
        // Without the text property the text is empty, which JsApiTest expects to give no
        // callback.
        JSONObject params = new JSONObject().put("text", System.getProperty("text", ""));
        module.jsmethod_SHSpeak(new UZModuleContext(params, (ret, keep) -> {
            called[0] = true;
            System.out.println("callback (keep=" + keep + "): " + ret);
        }));
        // This is checked right after the call returns, so only a callback made during the call is
        // seen.
        if (!called[0]) {
            System.out.println("no callback");
        }
        module.onClean();
    }
}
