/*
 * Runnable for the splice screen's empty result: makes the no-data layout visible and reuses
 * mPermissionText to say no videos were found.
 */
package app.handlers;

import android.view.View;

import com.fensazo.watermarks.activity.VideoSpliceActivity;

/**
 * 展示"无数据"布局并提示没有找到视频。
 */
public final class SpliceNoDataRunnable implements Runnable {
    public final VideoSpliceActivity activity;

    public SpliceNoDataRunnable(VideoSpliceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.mNoDataLayout.setVisibility(View.VISIBLE);
        activity.mPermissionText.setText("没有找到视频喔！");
    }
}
