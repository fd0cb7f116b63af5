/*
 * Reactive consumer that ignores its value. When the extract screen's share text holds one of two
 * recognised short-video share links, it copies that text into the input field.
 */
package app.handlers;

import android.text.TextUtils;

import com.fensazo.watermarks.activity.VideoExtractActivity;

import io.reactivex.functions.Consumer;

public final class VideoExtractShareCheck implements Consumer {
    public final VideoExtractActivity activity;

    @Override
    public final void accept(Object value) {
        String shareText = activity.getShareText();

        // The first pattern includes a leading space, so it matches only a link that follows other
        // text.
        if (!TextUtils.isEmpty(shareText) &&
                (shareText.contains(" https://v.douyin.com/") ||
                 shareText.contains("https://v.kuaishou.com/"))) {

            activity.editText.setText(shareText);
        }
    }

    public VideoExtractShareCheck(VideoExtractActivity activity) {
        this.activity = activity;
    }
}
