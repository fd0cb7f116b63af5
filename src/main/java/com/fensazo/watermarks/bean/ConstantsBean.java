/*
 * Static fields shared across the process; they start null or false until other code assigns them.
 */
package com.fensazo.watermarks.bean;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;

public class ConstantsBean {
    public static UpdateBean mUpdateBean;
    public static Vip mVip;
    public static boolean vip;
}
