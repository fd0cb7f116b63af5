/*
 * Click listener that finishes the ImagesVIewActivity handed to its constructor; the clicked view
 * is ignored, so it can be attached to any view.
 */
package app.feed.callbacks;

import android.view.View;

import com.fensazo.watermarks.activity.feed.ImagesVIewActivity;

public final class ImagesViewFinishListener implements View.OnClickListener {
    public final ImagesVIewActivity activity;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }

    public ImagesViewFinishListener(ImagesVIewActivity imagesVIewActivity) {
        this.activity = imagesVIewActivity;
    }
}
