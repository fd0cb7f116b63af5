/*
 * RxJava consumer that receives a parsed URL string for a VideoParserUtil. It disposes the
 * parser's stored subscription if that subscription is still active, then forwards the string to
 * the parser's listener when one is set.
 */
package app.permission;

import com.fensazo.watermarks.interfaces.OnUrlParserFinishListener;
import com.fensazo.watermarks.utils.VideoParserUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class UrlParseResultConsumer implements Consumer {

    public final VideoParserUtil parser;

    @Override
    public final void accept(Object it) {
        // The incoming item is cast to String, so any other type throws ClassCastException.
        String result = (String) it;
        Disposable disposable = parser.disposable;
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                parser.disposable.dispose();
            }
        }

        OnUrlParserFinishListener listener = parser.listener;
        if (listener != null) {
            listener.onUrlParserFinish(result);
        }

    }

    public UrlParseResultConsumer(VideoParserUtil parser) {
        this.parser = parser;
    }
}
