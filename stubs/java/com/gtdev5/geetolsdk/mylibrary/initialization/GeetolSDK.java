// Stand-in for the maker's SDK (com.gtdev5.geetolsdk): its start-up holder of the application context.
package com.gtdev5.geetolsdk.mylibrary.initialization;

import android.content.Context;

public final class GeetolSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("GeetolSDK.init(Context) was not called");
        }
        return context;
    }
}
