/*
 * Connects an ImageVideoActivity to its layout: the constructor finds each required view by id in
 * a source hierarchy, casts it to the type of the activity field it fills, and sends clicks on
 * three of those views to the activity's onViewClicked. The three clickable views are also kept in
 * private fields so that unbind can remove their listeners after clearing the activity's fields.
 * unbind works only once per binding, because it nulls the target before doing anything else.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.widget.PressedLinearLayout;

public class ImageVideoActivity_ViewBinding implements Unbinder {
  private ImageVideoActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the same holds for the two fields
   * below.
   */
  private View videoSizeNameView;

  private View addMusicView;

  private View nextStepView;

  @UiThread
  public ImageVideoActivity_ViewBinding(ImageVideoActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageVideoActivity_ViewBinding(final ImageVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and the description text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_video_size_name, "field 'ivVideoSizeName' and method 'onViewClicked'");
    target.ivVideoSizeName = Utils.castView(view, R.id.iv_video_size_name, "field 'ivVideoSizeName'", TextView.class);
    videoSizeNameView = view;
    // Every listener passes the clicked view itself, so onViewClicked has to tell the three views
    // apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAddMusicName = Utils.findRequiredViewAsType(source, R.id.iv_add_music_name, "field 'ivAddMusicName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_music, "field 'ivAddMusic' and method 'onViewClicked'");
    target.ivAddMusic = Utils.castView(view, R.id.iv_add_music, "field 'ivAddMusic'", PressedLinearLayout.class);
    addMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSelectImage = Utils.findRequiredViewAsType(source, R.id.iv_select_image, "field 'ivSelectImage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_next_step, "field 'ivNextStep' and method 'onViewClicked'");
    target.ivNextStep = Utils.castView(view, R.id.iv_next_step, "field 'ivNextStep'", Button.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageVideoActivity target = this.target;
    // A null target means unbind already ran, so a second call is refused here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoSizeName = null;
    target.ivAddMusicName = null;
    target.ivAddMusic = null;
    target.ivSelectImage = null;
    target.ivNextStep = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reach it.
    videoSizeNameView.setOnClickListener(null);
    videoSizeNameView = null;
    addMusicView.setOnClickListener(null);
    addMusicView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
