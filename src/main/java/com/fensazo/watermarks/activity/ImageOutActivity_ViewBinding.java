/*
 * Connects ImageOutActivity's views after its layout is inflated and disconnects them later. The
 * constructor stores the PhotoEditorView into the activity's mPhotoEditorView field and sends
 * clicks on iv_back, tv_done and xuanze to the same target.onclick. It keeps those three views so
 * that unbind() can detach their listeners. unbind() then clears the field and all references, and
 * it may be called only once.
 */
package com.fensazo.watermarks.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public class ImageOutActivity_ViewBinding implements Unbinder {
  private ImageOutActivity target;

  private View twoView;

  private View viewSource;

  private View viewSource2;

  @UiThread
  public ImageOutActivity_ViewBinding(ImageOutActivity target) {
    // The window's decor view is the search root, so every id in the whole activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageOutActivity_ViewBinding(final ImageOutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has the wrong type, and uses the quoted
    // description in its error message.
    target.mPhotoEditorView = Utils.findRequiredViewAsType(source, R.id.photoEditorView, "field 'mPhotoEditorView'", PhotoEditorView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
    viewSource = view;
    // The debouncing listener ignores clicks that come in too fast, so a double tap calls onclick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onclick'");
    twoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xuanze, "method 'onclick'");
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageOutActivity target = this.target;
    // A second call to unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoEditorView = null;

    // Removing each listener drops the anonymous listener that holds the activity, so the activity
    // is no longer reachable through its views.
    viewSource.setOnClickListener(null);
    viewSource = null;
    twoView.setOnClickListener(null);
    twoView = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
  }
}
