/*
 * Runnable that shows a long toast with the maybe_watermark string, using the context held by a
 * Douyin instance.
 */
package app.tips;

import android.widget.Toast;

import com.fensazo.watermarks.constant.Douyin;
import com.wssy.tag.dq.R;

public final class WatermarkTipTask implements Runnable {

    public final Douyin douyin;

    @Override
    public final void run() {
        Toast.makeText(douyin.context, R.string.maybe_watermark, Toast.LENGTH_LONG).show();
    }

    public WatermarkTipTask(Douyin douyin) {
        this.douyin = douyin;
    }
}
