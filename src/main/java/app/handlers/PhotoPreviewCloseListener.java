/*
 * Click handler that closes the photo preview screen by finishing its activity, whichever view it
 * is attached to.
 */
package app.handlers;

import android.view.View;

import com.fensazo.watermarks.activity.PhotoPreviewActivity;

/**
 * 点击关闭预览界面
 */
public final class PhotoPreviewCloseListener implements View.OnClickListener {

    public final PhotoPreviewActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    public PhotoPreviewCloseListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }
}
