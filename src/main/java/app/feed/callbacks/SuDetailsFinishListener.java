/*
 * Click listener that finishes the SuDetailsActivity handed to its constructor; the clicked view
 * is ignored, so it can be attached to any view.
 */
package app.feed.callbacks;

import android.view.View;

import com.fensazo.watermarks.activity.feed.SuDetailsActivity;

public final class SuDetailsFinishListener implements View.OnClickListener {
    public final SuDetailsActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }

    public SuDetailsFinishListener(SuDetailsActivity suDetailsActivity) {
        this.activity = suDetailsActivity;
    }
}
