/*
 * Wires VideoSpliceActivity to its layout in one pass. Each required view is looked up from the
 * source root, cast and stored in the matching activity field. Seven of the views also get a
 * debounced listener that calls the activity's single onClick(View), so onClick has to tell them
 * apart by the view it receives. The clickable views are also kept in this object's own fields,
 * which is how unbind reaches them again to drop their listeners after the activity fields are
 * cleared.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;

/**
 * Binds the splice screen's album and video lists and layout choices, and routes its buttons to onClick.
 */
public class VideoSpliceActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already gone.
   */
  private VideoSpliceActivity target;

  /**
   * Kept only so unbind can remove the listener from each of the seven clickable views; views that
   * are only stored in the activity need no entry here.
   */
  private View tvTitleView;
  private View rlAllVideoView;
  private View spliceLeftRightView;
  private View spliceUpDownView;
  private View spliceTimeView;
  private View ivBackView;
  private View ivDoneView;

  @UiThread
  public VideoSpliceActivity_ViewBinding(VideoSpliceActivity target) {
    // Searching from the decor view covers the whole window, so this must run after the content
    // view is set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSpliceActivity_ViewBinding(final VideoSpliceActivity target, View source) {
    this.target = target;

    View view;
    // Looked up first as a plain View, so the same reference can be cast into mTitleText and also
    // take a listener. A missing id, or a view that is not a TextView, throws
    // IllegalStateException naming the field given in the quoted text.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTitleText' and method 'onClick'");
    target.mTitleText = Utils.castView(view, R.id.tv_title, "field 'mTitleText'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all_video, "field 'mAlbumLayout' and method 'onClick'");
    target.mAlbumLayout = Utils.castView(view, R.id.rl_all_video, "field 'mAlbumLayout'", RelativeLayout.class);
    rlAllVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views are only stored, with no click handling, so they get no field in this class
    // and unbind only nulls them on the activity.
    target.mAlbumRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_all_video, "field 'mAlbumRecyclerView'", RecyclerView.class);
    target.mVideoListView = Utils.findRequiredViewAsType(source, R.id.splice_listview, "field 'mVideoListView'", RecyclerView.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.rl_permissions_view, "field 'mNoDataLayout'", RelativeLayout.class);
    target.mPermissionText = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'mPermissionText'", TextView.class);
    // The three layout choices call the same onClick as the title and album views, and the
    // debouncing listener drops a quick second tap on any of them.
    view = Utils.findRequiredView(source, R.id.splice_left_right, "field 'left_right' and method 'onClick'");
    target.left_right = Utils.castView(view, R.id.splice_left_right, "field 'left_right'", TextView.class);
    spliceLeftRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.splice_up_down, "field 'up_down' and method 'onClick'");
    target.up_down = Utils.castView(view, R.id.splice_up_down, "field 'up_down'", TextView.class);
    spliceUpDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.splice_time, "field 'time' and method 'onClick'");
    target.time = Utils.castView(view, R.id.splice_time, "field 'time'", TextView.class);
    spliceTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_done, "method 'onClick'");
    ivDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSpliceActivity target = this.target;
    // Checked before anything is nulled, so calling unbind a second time throws without touching
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mAlbumLayout = null;
    target.mAlbumRecyclerView = null;
    target.mVideoListView = null;
    target.mNoDataLayout = null;
    target.mPermissionText = null;
    target.left_right = null;
    target.up_down = null;
    target.time = null;

    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    rlAllVideoView.setOnClickListener(null);
    rlAllVideoView = null;
    spliceLeftRightView.setOnClickListener(null);
    spliceLeftRightView = null;
    spliceUpDownView.setOnClickListener(null);
    spliceUpDownView = null;
    spliceTimeView.setOnClickListener(null);
    spliceTimeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDoneView.setOnClickListener(null);
    ivDoneView = null;
  }
}
