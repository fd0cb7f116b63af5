/*
 * Turns share text into a video address. getCompleteUrl picks out the first http or https link,
 * and getVideoUrl fetches a page for it on an io thread and delivers the result on the main thread
 * through UrlParseResultConsumer. The page is requested from the host in the app's server_url
 * string, keeping the link's path and query, and the src of its first video tag is resolved
 * against the final page address. Errors thrown while parsing are logged and turned into an
 * empty-string result, and the latest subscription is kept in disposable.
 */
package com.fensazo.watermarks.utils;

import android.app.Activity;

import app.permission.UrlParseResultConsumer;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.bean.VideoExtractBean;
import com.fensazo.watermarks.constant.Douyin;
import com.fensazo.watermarks.interfaces.OnUrlParserFinishListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 从分享文字中取出链接，打开分享页并读出其中视频的播放地址。
 */
public class VideoParserUtil {
    /**
     * The last character may not be punctuation such as a full stop, comma, colon or question
     * mark, so punctuation right after a link is left out.
     */
    private static final Pattern LINK = Pattern.compile("https?://[-A-Za-z0-9+&@#/%?=~_|!:,.;]*[-A-Za-z0-9+&@#/%=~_|]");
    /**
     * Captures the src of the first video element, but only when the value is in double quotes and
     * preceded by whitespace.
     */
    private static final Pattern VIDEO_SRC = Pattern.compile("<video[^>]*\\ssrc=\"([^\"]+)\"");

    /**
     * Holds only the subscription from the most recent getVideoUrl call.
     */
    public Disposable disposable;
    public OnUrlParserFinishListener listener;

    /**
     * Connecting and reading each time out after 15 seconds; a timeout raises IOException and ends
     * in the empty result.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public VideoParserUtil(OnUrlParserFinishListener listener) {
        this.listener = listener;
    }

    /**
     * 分享文字中的第一个链接，没有时为空串
     */
    public String getCompleteUrl(String shareText) {
        Matcher matcher = LINK.matcher(shareText);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * 解析完成后在主线程回调 listener，失败时回调空串
     *
     * @param type 1 抖音，2 快手
     */
    public void getVideoUrl(Activity activity, String url, int type) {
        // The server address is parsed on the calling thread, and if it does not parse, parse
        // returns an empty string.
        HttpUrl server = HttpUrl.parse(activity.getString(R.string.server_url));
        disposable = Observable.fromCallable(() -> parse(activity, server, url, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UrlParseResultConsumer(this), throwable -> {
                    LogUtils.i("视频解析失败 " + throwable);
                    new UrlParseResultConsumer(this).accept("");
                });
    }

    private String parse(Activity activity, HttpUrl server, String url, int type) throws IOException {
        HttpUrl link = HttpUrl.parse(url);
        if (link == null || server == null) {
            return "";
        }
        // Keeps the link's path and query but takes the scheme, host and port from the server
        // address.
        HttpUrl page = link.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        VideoExtractBean bean = new VideoExtractBean();
        // bean.id ends up as the last non-empty path segment; the path /share/video/123/ gives
        // 123, because the trailing empty segment is skipped.
        for (String segment : link.pathSegments()) {
            if (!segment.isEmpty()) {
                bean.id = segment;
            }
        }
        try (Response response = client.newCall(new Request.Builder().url(page).build()).execute()) {
            // A non-2xx reply or a missing body throws, which reaches the error handler and gives
            // an empty result.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("分享页 " + response.code());
            }
            Matcher matcher = VIDEO_SRC.matcher(response.body().string());
            if (matcher.find()) {
                // Escaped ampersands are restored first, and the src is then resolved against the
                // request URL after redirects, so relative paths work.
                HttpUrl video = response.request().url().resolve(matcher.group(1).replace("&amp;", "&"));
                bean.url = video == null ? null : video.toString();
            }
        }
        // Only type 1 passes the bean to Douyin.removeWatermark; other types keep the address
        // exactly as found on the page.
        if (type == 1) {
            new Douyin(activity).removeWatermark(bean);
        }
        // No video tag, an src that cannot be resolved, or bean.isEmpty() all give an empty
        // string.
        return bean.isEmpty() || bean.url == null ? "" : bean.url;
    }
}
