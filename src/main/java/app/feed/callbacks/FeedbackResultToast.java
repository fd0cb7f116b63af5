/*
 * Runnable that shows a short toast made of a fixed prefix followed by the ResultBean's message;
 * the bean is kept from construction and getMsg() is read only when run.
 */
package app.feed.callbacks;

import app.common.util.text.StringBuilderUtils;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

public final class FeedbackResultToast implements Runnable {
    public final ResultBean result;

    @Override
    public final void run() {
        ToastUtils.showShortToast(StringBuilderUtils.newBuilder("\u53cd\u9988\u5931\u8d25").append(result.getMsg()).toString());
    }

    public FeedbackResultToast(ResultBean resultBean) {
        this.result = resultBean;
    }
}
