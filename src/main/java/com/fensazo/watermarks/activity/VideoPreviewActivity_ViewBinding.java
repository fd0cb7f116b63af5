/*
 * Assigns VideoPreviewActivity's annotated view fields and click handler from views found under a
 * root view, and undoes that wiring in unbind(). Each field is looked up by id with a
 * required-type check, so a missing or wrongly typed view throws during construction. The return
 * button and the video area each get a debouncing listener that forwards to onClick(), and both
 * views are kept so unbind() can detach them.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;
import com.lansosdk.videoplayer.TextureRenderView;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind(); null afterwards marks the bindings as cleared.
     */
    private VideoPreviewActivity target;

    private View rlVideoView;
    private View toolbarReturnView;

    @UiThread
    public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target) {
        // Uses the window's decor view as the search root, so every bound id must be in the
        // activity's view hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPreviewActivity_ViewBinding(final VideoPreviewActivity target, View source) {
        this.target = target;
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleText'", TextView.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", TextureRenderView.class);
        target.mPlayImage = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mPlayImage'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        target.mTimeText = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mTimeText'", TextView.class);
        target.mGifLayout = Utils.findRequiredViewAsType(source, R.id.rl_gif, "field 'mGifLayout'", RelativeLayout.class);
        target.mGifImage = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mGifImage'", ImageView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'mProgressLayout'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.toolbar_return, "method 'onClick'");
        toolbarReturnView = view;
        // DebouncingOnClickListener ignores further clicks that arrive in quick succession after
        // one it has handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_video, "method 'onClick'");
        rlVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPreviewActivity target = this.target;
        // A second unbind() throws instead of silently succeeding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTitleText = null;
            target.mVideoView = null;
            target.mPlayImage = null;
            target.mProgressBar = null;
            target.mTimeText = null;
            target.mGifLayout = null;
            target.mGifImage = null;
            target.tvStart = null;
            target.mProgressLayout = null;
            // Listeners are cleared so these views stop referencing the activity.
            toolbarReturnView.setOnClickListener(null);
            toolbarReturnView = null;
            rlVideoView.setOnClickListener(null);
            rlVideoView = null;
        }
    }
}
