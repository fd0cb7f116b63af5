/*
 * Connects VideoPlayActivity to its layout. The constructor stores the video view in
 * target.videoView and sends debounced clicks on the download view to target.onClick. unbind
 * undoes both, so the activity no longer holds or hears those views.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  private View videoPlayDownloadView;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // The decor view is the search root, so the content view must already be set, or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_play_view, "field 'videoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.video_play_download, "method 'onClick'");
    videoPlayDownloadView = view;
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
    VideoPlayActivity target = this.target;
    // target is cleared before any view work, so a second unbind call fails at this check instead
    // of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;

    videoPlayDownloadView.setOnClickListener(null);
    videoPlayDownloadView = null;
  }
}
