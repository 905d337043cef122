/*
 * Exposes text-to-speech to the web layer as a module whose SHSpeak call reads a text argument and
 * plays it through one synthesizer engine. Construction reads three credential values and
 * configures the engine step by step only when all three are present. In mix mode, setup first
 * needs both model files copied from assets to be readable and offline authorization to succeed.
 * Each engine call stores its status in the shared result field, which checkResult turns into a JS
 * callback through the most recently stored module context.
 */
package com.valtador.shtts;

import android.media.AudioManager;
import android.text.TextUtils;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.valtador.shtts.util.FileUtil;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class JsApi extends UZModule {
    /**
     * 最近一次调用的模块上下文，用于回调结果
     */
    private UZModuleContext uzModuleContext;
    /**
     * 保存最新的结果码
     */
    private int result;
    /**
     * 初始化出错时的错误码
     */
    private final int ERROR_CODE_INIT = 1001;
    /**
     * 播放出错时的错误码
     */
    private final int ERROR_CODE_PLAY = 1002;
    /**
     * 合成引擎实例
     */
    private SpeechSynthesizer mSpeechSynthesizer;
    /**
     * 合成模式
     */
    private TtsMode ttsMode = TtsMode.MIX;
    /**
     * 文本模型文件路径
     */
    private final String TEXT_FILENAME = FileUtil.getAssetsCacheFile(context(), "bd_etts_text.dat");
    /**
     * 声学模型文件路径
     */
    private final String MODEL_FILENAME = FileUtil.getAssetsCacheFile(context(), "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat");

    public JsApi(UZWebView webView) {
        super(webView);
        String appId = getSecureValue("baiDuTTS_appID_android");
        String appKey = getSecureValue("baiDuTTS_apiKey_android");
        String secretKey = getSecureValue("baiDuTTS_secretKey_android");
        // If any of the three values is empty the engine is never created, so later SHSpeak calls
        // produce neither sound nor callback.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(secretKey)) {
            initTTs(appId, appKey, secretKey);
        }
    }

    /**
     * 播放TTS
     *
     * @param moduleContext
     */
    public void jsmethod_SHSpeak(final UZModuleContext moduleContext) {
        // Stored before speaking so checkResult can report a playback failure to this caller;
        // empty text skips speaking and returns no callback.
        uzModuleContext = moduleContext;
        String text = moduleContext.optString("text");
        if (!TextUtils.isEmpty(text)) {
            speak(text);
        }
    }

    @Override
    protected void onClean() {
        super.onClean();
        // Nulling the engine after release turns later speak calls into no-ops instead of using a
        // released instance.
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.stop();
            mSpeechSynthesizer.release();
            mSpeechSynthesizer = null;
        }
    }

    /**
     * 开始播放
     */
    private void speak(String text) {
        if (mSpeechSynthesizer != null) {
            // The status lands in the shared result field, which checkResult reads; zero means
            // accepted and produces no callback.
            result = mSpeechSynthesizer.speak(text);
            checkResult(ERROR_CODE_PLAY);
        }
    }

    /**
     * 初始化TTS
     */
    private void initTTs(String appId, String appKey, String secretKey) {
        // Mix mode needs local model files and offline authorization, so both checks run only when
        // isMix is true.
        boolean isMix = ttsMode.equals(TtsMode.MIX);
        if (isMix) {
            // 检查2个离线资源是否可读
            boolean isSuccess = checkOfflineResources();
            // Returning here leaves mSpeechSynthesizer null, so SHSpeak later skips speaking
            // entirely.
            if (!isSuccess) {
                return;
            }
        }
        // 获取语音合成对象实例
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        // 设置context
        mSpeechSynthesizer.setContext(context());
        // 设置AppId
        result = mSpeechSynthesizer.setAppId(appId);
        // A nonzero code here does not stop setup; each later step still runs and overwrites
        // result.
        checkResult(ERROR_CODE_INIT);
        // 设置ApiKey
        result = mSpeechSynthesizer.setApiKey(appKey, secretKey);
        checkResult(ERROR_CODE_INIT);
        if (isMix) {
            // 判断授权
            boolean isSuccess = checkAuth();
            // Authorization failure returns after the engine is assigned but before the model
            // paths, voice parameters and initTts are applied.
            if (!isSuccess) {
                return;
            }
            // 文本模型文件路径 (离线引擎使用)
            result = mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
            checkResult(ERROR_CODE_INIT);
            // 声学模型文件路径 (离线引擎使用)
            result = mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
            checkResult(ERROR_CODE_INIT);
        }
        // 发音人
        result = mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        checkResult(ERROR_CODE_INIT);
        // 音量
        result = mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        checkResult(ERROR_CODE_INIT);
        // 语速
        result = mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5");
        checkResult(ERROR_CODE_INIT);
        // 语调
        result = mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");
        checkResult(ERROR_CODE_INIT);

        // 设置混合模式下的合成策略
        result = mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);
        checkResult(ERROR_CODE_INIT);
        // Uses the ring stream, so the device's ringer volume rather than media volume governs
        // loudness.
        result = mSpeechSynthesizer.setAudioStreamType(AudioManager.STREAM_RING);
        checkResult(ERROR_CODE_INIT);
        // 初始化tts
        result = mSpeechSynthesizer.initTts(ttsMode);
        checkResult(ERROR_CODE_INIT);
    }

    /**
     * 结果码非0时向JS回调错误
     *
     * @param errorCode
     */
    private void checkResult(int errorCode) {
        // 初始化发生在构造时，此时还没有可回调的上下文
        if (result != 0 && uzModuleContext != null) {
            try {
                JSONObject ret = new JSONObject();
                // ERROR_CODE_INIT maps to code "1" and ERROR_CODE_PLAY to "2"; any other errorCode
                // sends nothing. Both are delivered through success, so the JS side receives
                // errors in its success callback with a code field.
                switch (errorCode) {
                    case ERROR_CODE_INIT:
                        ret.put("code", "1");
                        ret.put("result", "加载离线文件出错");
                        uzModuleContext.success(ret, true);
                        break;
                    case ERROR_CODE_PLAY:
                        ret.put("code", "2");
                        ret.put("result", "播放语音出错");
                        uzModuleContext.success(ret, true);
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检测离线授权是否成功
     *
     * @return boolean
     */
    private boolean checkAuth() {
        // auth checks the current ttsMode; only a successful AuthInfo lets initTTs go on to the
        // offline model setup.
        AuthInfo authInfo = mSpeechSynthesizer.auth(ttsMode);
        if (authInfo.isSuccess()) {
            return true;
        }
        return false;
    }

    /**
     * @return boolean 检测2个离线资源是否可读
     */
    private boolean checkOfflineResources() {
        String[] filenames = {TEXT_FILENAME, MODEL_FILENAME};
        // Any unreadable file, including a path whose asset copy failed and was deleted by
        // FileUtil, makes the check fail at once.
        for (String path : filenames) {
            File f = new File(path);
            if (!f.canRead()) {
                return false;
            }
        }
        return true;
    }
}
