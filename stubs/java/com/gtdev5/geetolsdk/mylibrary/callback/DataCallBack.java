// Stand-in for the maker's SDK (com.gtdev5.geetolsdk): the raw-string callback of its HTTP calls.
package com.gtdev5.geetolsdk.mylibrary.callback;

import java.io.IOException;

import okhttp3.Request;

public interface DataCallBack {
    void requestSuceess(String result);

    void requestFailure(Request request, IOException e);
}
