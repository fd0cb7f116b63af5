/*
 * Binds the views of VideoBeautificationActivity into its fields and sends clicks from six views
 * to target.onViewClick, then undoes all of this in unbind. The constructor looks up each view by
 * id under the source view. With only the activity given, the source is the window's decor view.
 * ButterKnife's required lookups throw when an id is absent or the view has the wrong type, and
 * the quoted field description goes into that message. Each view that gets a listener is also kept
 * in this object's own fields, so unbind can detach the listener after the activity's fields are
 * nulled.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gtdev5.geetolsdk.mylibrary.widget.PressedImageView;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.whole.createVideoByVoice.localEdit.VideoPreviewView;
import com.fensazo.watermarks.whole.editVideo.view.VideoEditView;
import com.fensazo.watermarks.widget.ResizableImageView;

public class VideoBeautificationActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, kept until unbind. A null value marks the bindings as already cleared.
     */
    private VideoBeautificationActivity target;

    /**
     * These hold every view that received a click listener in the constructor. Four of them (add
     * water, add pic, add text, play) have no activity field, so these are the only references
     * unbind can use to detach their listeners.
     */
    private View viewToolbarMenuImg;
    private View viewFlContentRoot;
    private View viewPlayVideo;
    private View viewAddText;
    private View viewAddPic;
    private View viewAddWater;

    @UiThread
    public VideoBeautificationActivity_ViewBinding(VideoBeautificationActivity target) {
        // The decor view is the window's root, so every id in the activity's layout is found from
        // it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoBeautificationActivity_ViewBinding(final VideoBeautificationActivity target, View
            source) {
        this.target = target;

        target.toolbarReturn = Utils.findRequiredViewAsType
                (source, R.id.toolbar_return, "field 'toolbarReturn'", ResizableImageView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType
                (source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarMenu = Utils.findRequiredViewAsType
                (source, R.id.toolbar_menu, "field 'toolbarMenu'", PressedTextView.class);

        View view;
        // A view that is both a field and a click target is first fetched as a plain View and then
        // cast. The same instance gets the field assignment and the listener.
        view = Utils.findRequiredView(source, R.id.toolbar_menu_img,
                "field 'toolbarMenuImg' and method 'onViewClick'");
        target.toolbarMenuImg = Utils.castView(view, R.id.toolbar_menu_img, "field 'toolbarMenuImg'",
                PressedImageView.class);
        viewToolbarMenuImg = view;
        // ButterKnife's debouncing listener drops further clicks that arrive in quick succession,
        // so only the first one reaches onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType
                (source, R.id.toolbar, "field 'toolbar'", ConstraintLayout.class);


        target.videoPlay = Utils.findRequiredViewAsType
                (source, R.id.vaw_video_player, "field 'videoPlay'", VideoPreviewView.class);
        target.vevSeekbar = Utils.findRequiredViewAsType
                (source, R.id.vaw_seekbar, "field 'vevSeekbar'", VideoEditView.class);
        target.clVb01 = Utils.findRequiredViewAsType
                (source, R.id.cl_vb_01, "field 'clVb01'", ConstraintLayout.class);
        view = Utils.findRequiredView
                (source, R.id.fl_content_root, "field 'flContentRoot' and method 'onViewClick'");
        target.flContentRoot = Utils.castView(view,
                R.id.fl_content_root, "field 'flContentRoot'", FrameLayout.class);
        viewFlContentRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mPopVideoPercentTv = Utils.findRequiredViewAsType
                (source, R.id.pop_video_percent_tv, "field 'mPopVideoPercentTv'", TextView.class);
        target.mPopVideoLoadingFl = Utils.findRequiredViewAsType(source, R.id
                .pop_video_loading_fl, "field 'mPopVideoLoadingFl'", FrameLayout.class);

        // These four ids only route clicks to onViewClick, which is why the description names the
        // method and no field.
        view = Utils.findRequiredView(source, R.id.vaw_add_water, "method 'onViewClick'");
        viewAddWater = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.vaw_add_pic, "method 'onViewClick'");
        viewAddPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.vaw_add_text, "method 'onViewClick'");
        viewAddText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.vad_play_video, "method 'onViewClick'");
        viewPlayVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is needed because this.target is nulled before the activity's fields are
        // cleared through it.
        VideoBeautificationActivity target = this.target;

        // A second call throws, so unbind must run exactly once per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbarReturn = null;
        target.toolbarTitle = null;
        target.toolbarMenu = null;
        target.toolbarMenuImg = null;
        target.toolbar = null;

        target.videoPlay = null;
        target.vevSeekbar = null;
        target.clVb01 = null;
        target.flContentRoot = null;
        target.mPopVideoPercentTv = null;
        target.mPopVideoLoadingFl = null;

        // Detaching the listeners also drops the anonymous classes that capture the final target,
        // so the views no longer reference the activity.
        viewToolbarMenuImg.setOnClickListener(null);
        viewToolbarMenuImg = null;
        viewFlContentRoot.setOnClickListener(null);
        viewFlContentRoot = null;
        viewAddText.setOnClickListener(null);
        viewAddText = null;

        viewAddPic.setOnClickListener(null);
        viewAddPic = null;

        viewPlayVideo.setOnClickListener(null);
        viewPlayVideo = null;
        viewAddWater.setOnClickListener(null);
        viewAddWater = null;

    }
}
