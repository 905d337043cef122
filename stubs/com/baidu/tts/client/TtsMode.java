package com.baidu.tts.client;

/** Stand-in for the speech SDK's synthesis mode. */
public enum TtsMode {
    MIX
}
