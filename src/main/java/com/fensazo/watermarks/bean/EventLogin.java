/*
 * Wraps a single LoginInfo, fixed at construction, so it can be passed around as one object.
 */
package com.fensazo.watermarks.bean;

import com.gtdev5.geetolsdk.mylibrary.beans.LoginInfo;

public class EventLogin {
    private LoginInfo loginInfo;

    public EventLogin(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }
}
