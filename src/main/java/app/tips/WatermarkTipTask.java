package app.tips;

import android.widget.Toast;

import com.fensazo.watermarks.constant.Douyin;
import com.wssy.tag.dq.R;

public final class WatermarkTipTask implements Runnable {

    public final Douyin douyin;

    @Override
    public final void run() {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(douyin.context, R.string.maybe_watermark, 1).show();
    }

    public WatermarkTipTask(Douyin douyin) {
        this.douyin = douyin;
    }
}
