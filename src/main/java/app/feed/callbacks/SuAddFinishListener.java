/*
 * Click listener that finishes the SuAddActivity given to its constructor; the clicked view is
 * ignored, so any view may carry it.
 */
package app.feed.callbacks;

import android.view.View;

import com.fensazo.watermarks.activity.feed.SuAddActivity;

public final class SuAddFinishListener implements View.OnClickListener {
    public final SuAddActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }

    public SuAddFinishListener(SuAddActivity suAddActivity) {
        this.activity = suAddActivity;
    }
}
