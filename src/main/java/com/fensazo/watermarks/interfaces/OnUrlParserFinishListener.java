/*
 * Callback that receives one result string when URL parsing finishes.
 */
package com.fensazo.watermarks.interfaces;

public interface OnUrlParserFinishListener {
    void onUrlParserFinish(String result);
}
