/*
 * Binds EffectPreviewActivity's title, done text, video view, play icon, layouts, time labels and
 * seek bar into its fields. Clicks on the done, play and back views are routed to the activity's
 * onClick. The three clickable views are also kept here so unbind can detach their listeners
 * before the activity's fields are nulled. unbind must be called at most once.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;

public class EffectPreviewActivity_ViewBinding implements Unbinder {
    private EffectPreviewActivity target;

    private View doneView;

    private View playView;

    private View backView;

    @UiThread
    public EffectPreviewActivity_ViewBinding(EffectPreviewActivity target) {
        // Searches from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EffectPreviewActivity_ViewBinding(final EffectPreviewActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
        // The done text is both a field and a click target. It is found once as a plain View, then
        // castView checks its type before the field is assigned.
        view = Utils.findRequiredView(source, R.id.tv_done, "field 'mDoneText' and method 'onClick'");
        target.mDoneText = Utils.castView(view, R.id.tv_done, "field 'mDoneText'", TextView.class);
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Each required lookup throws, naming the quoted field, if the id is missing or the view's
        // class does not match.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'mPlayImage' and method 'onClick'");
        target.mPlayImage = Utils.castView(view, R.id.iv_play, "field 'mPlayImage'", ImageView.class);
        playView = view;
        // Forwards the clicked view to the shared onClick, which dispatches on its id to
        // play/pause, back, or the done case.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mVideoLayout'", RelativeLayout.class);
        target.mAddLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'mAddLayout'", RelativeLayout.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'mTvEndTime'", TextView.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'mTvStartTime'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        // The back icon has no field in the activity; it is looked up only to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EffectPreviewActivity target = this.target;
        // target is set to null before anything else, so a repeated unbind throws here rather than
        // calling methods on views already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleText = null;
        target.mDoneText = null;
        target.mVideoView = null;
        target.mPlayImage = null;
        target.mVideoLayout = null;
        target.mAddLayout = null;
        target.mTvEndTime = null;
        target.mTvStartTime = null;
        target.seekBar = null;

        // Removing the listeners drops the anonymous classes' references to the activity held by
        // these views.
        doneView.setOnClickListener(null);
        doneView = null;
        playView.setOnClickListener(null);
        playView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
