/*
 * Click listener that has GSYVideoPlayer's OrientationUtils switch the screen orientation whenever
 * the user taps the attached view.
 */
package app.handlers;

import android.view.View;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public final class PreviewOrientationClick implements View.OnClickListener {
    public final OrientationUtils orientationUtils;

    @Override
    public final void onClick(View it) {
        orientationUtils.resolveByClick();
    }

    public PreviewOrientationClick(OrientationUtils orientationUtils) {
        this.orientationUtils = orientationUtils;
    }
}
