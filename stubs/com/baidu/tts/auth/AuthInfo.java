package com.baidu.tts.auth;

/**
 * Stand-in for the speech SDK's licence check result. The check is made against the vendor's
 * server, which can't be had here, so it always refuses.
 */
public class AuthInfo {
    public boolean isSuccess() {
        return false;
    }
}
