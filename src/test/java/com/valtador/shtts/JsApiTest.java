/*
 * Drives JsApi under Robolectric, through its speak method and its clean-up hook, against stub
 * engine classes. Each test builds a module from a stub window that holds the three secure values.
 * It then records every callback as text and compares the whole list, so an extra or a missing
 * callback fails the test.
 */
package com.valtador.shtts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.valtador.shtts.util.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsApiTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<String> callbacks = new ArrayList<>();

    /**
     * The secret key is a parameter so that a test can blank it; the stub window also gives an
     * empty string for any name that is not set.
     */
    private JsApi load(String secretKey) {
        Map<String, String> values = new HashMap<>();
        values.put("baiDuTTS_appID_android", "appId");
        values.put("baiDuTTS_apiKey_android", "apiKey");
        values.put("baiDuTTS_secretKey_android", secretKey);
        return new JsApi(new UZWebView(context, values));
    }

    private void speak(JsApi module, String text) throws Exception {
        // Records each callback as its JSON followed by " keep=" and the flag, which is the form
        // the assertions spell out.
        module.jsmethod_SHSpeak(new UZModuleContext(new JSONObject().put("text", text),
                (ret, keep) -> callbacks.add(ret + " keep=" + keep)));
    }

    @Test
    public void loadCopiesModelsAndSpeakReportsThePlayError() throws Exception {
        JsApi module = load("secretKey");
        for (String name : new String[]{"bd_etts_text.dat", "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat"}) {
            try (InputStream asset = context.getAssets().open(name)) {
                // Loading alone must have copied each model asset into the cache directory, byte
                // for byte and under the same name.
                assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(context.getCacheDir(), name).toPath()));
            }
        }
        speak(module, "今天天气很好");
        // Exactly one callback: code "2" as a string with the play-error message, and keep true.
        assertEquals(List.of("{\"code\":\"2\",\"result\":\"播放语音出错\"} keep=true"), callbacks);
    }

    @Test
    public void emptyTextMissingKeyOrCleanedModuleGiveNoCallback() throws Exception {
        JsApi module = load("secretKey");
        speak(module, "");
        // This is a second module with an empty secret key; like the other two calls, it must add
        // nothing to the shared list.
        speak(load(""), "今天天气很好");
        module.onClean();
        speak(module, "今天天气很好");
        assertEquals(List.of(), callbacks);
    }

    @Test
    public void missingAssetStillReturnsTheCachePath() {
        String path = FileUtil.getAssetsCacheFile(context, "missing.dat");
        // Even with no such asset, the helper returns the absolute cache path, and nothing is
        // created there.
        assertEquals(new File(context.getCacheDir(), "missing.dat").getAbsolutePath(), path);
        assertFalse(new File(path).exists());
    }
}
