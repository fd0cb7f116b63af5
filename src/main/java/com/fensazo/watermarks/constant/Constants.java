/*
 * Holds one shared string constant, the key APP_VIP.
 */
package com.fensazo.watermarks.constant;

public class Constants {
    public static final String APP_VIP = "app_vip";
}
