/*
 * Click listener that finishes the SuRebackActivity given to its constructor; the clicked view is
 * ignored, so any view may carry it.
 */
package app.feed.callbacks;

import android.view.View;

import com.fensazo.watermarks.activity.feed.SuRebackActivity;

public final class SuRebackFinishListener implements View.OnClickListener {
    public final SuRebackActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }

    public SuRebackFinishListener(SuRebackActivity suRebackActivity) {
        this.activity = suRebackActivity;
    }
}
