/*
 * Connects VideoFragment to its inflated layout: the constructor looks up the banner and list into
 * the fragment's fields and gives each of the six tool buttons a click listener that forwards to
 * onViewClicked. Each button is kept in its own field so unbind can detach exactly those listeners
 * later. The constructor needs a view containing every id, and unbind may run once, after which
 * the fragment's bound fields are null.
 */
package com.fensazo.watermarks.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;
import com.youth.banner.Banner;

public class VideoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the flag that rejects a second unbind.
   */
  private VideoFragment target;

  private View spqsyView;

  private View spjsyView;

  private View spbsView;

  private View yptqView;

  private View sptqView;

  private View spjjView;

  @UiThread
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each button lookup; the per-button fields keep the lasting
    // references.
    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has the
    // wrong type.
    target.mnBanner = Utils.findRequiredViewAsType(source, R.id.main_banner, "field 'mnBanner'", Banner.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.fragment_video_list, "field 'mList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.video_spqsy, "method 'onViewClicked'");
    spqsyView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap does not launch two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_spjsy, "method 'onViewClicked'");
    spjsyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_spbs, "method 'onViewClicked'");
    spbsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_yptq, "method 'onViewClicked'");
    yptqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_sptq, "method 'onViewClicked'");
    sptqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_spjj, "method 'onViewClicked'");
    spjjView = view;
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
    VideoFragment target = this.target;
    // A second unbind throws instead of silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mnBanner = null;
    target.mList = null;

    // Each listener is removed so the views no longer hold anonymous listeners that reference the
    // fragment.
    spqsyView.setOnClickListener(null);
    spqsyView = null;
    spjsyView.setOnClickListener(null);
    spjsyView = null;
    spbsView.setOnClickListener(null);
    spbsView = null;
    yptqView.setOnClickListener(null);
    yptqView = null;
    sptqView.setOnClickListener(null);
    sptqView = null;
    spjjView.setOnClickListener(null);
    spjjView = null;
  }
}
