/*
 * Connects an ImgPictureTransformationActivity to its layout: the constructor fills six view
 * fields on the activity by required lookups, each cast to the field's type. The toolbar's menu
 * image is the only view that also gets a click listener, which calls onViewClicked. unbind clears
 * the fields and that listener, and refuses to run a second time.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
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
import com.fensazo.watermarks.widget.ResizableImageView;
import com.fensazo.watermarks.widget.SmallFaceView;

public class ImgPictureTransformationActivity_ViewBinding implements Unbinder {
  private ImgPictureTransformationActivity target;

  /**
   * Kept only so unbind can detach the menu image's click listener, because the activity's own
   * field is nulled first.
   */
  private View toolbarMenuImgView;

  @UiThread
  public ImgPictureTransformationActivity_ViewBinding(ImgPictureTransformationActivity target) {
    // Uses the window's decor view as the search root, so this must run after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgPictureTransformationActivity_ViewBinding(final ImgPictureTransformationActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarReturn = Utils.findRequiredViewAsType(source, R.id.toolbar_return, "field 'toolbarReturn'", ResizableImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'toolbarMenu'", PressedTextView.class);
    // A single lookup serves both the field and the click handler, which is why the view is read
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.toolbar_menu_img, "field 'toolbarMenuImg' and method 'onViewClicked'");
    target.toolbarMenuImg = Utils.castView(view, R.id.toolbar_menu_img, "field 'toolbarMenuImg'", PressedImageView.class);
    toolbarMenuImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field lookups without listeners; a missing id or a wrong view type makes the Utils
    // helper fail.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ConstraintLayout.class);
    target.smallFaceView = Utils.findRequiredViewAsType(source, R.id.smallFaceView, "field 'smallFaceView'", SmallFaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgPictureTransformationActivity target = this.target;
    // A null target shows the bindings were already cleared, and unbinding twice is treated as an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarReturn = null;
    target.toolbarTitle = null;
    target.toolbarMenu = null;
    target.toolbarMenuImg = null;
    target.toolbar = null;
    target.smallFaceView = null;

    // Removes the listener so the view stops holding a reference to the activity through the
    // anonymous class.
    toolbarMenuImgView.setOnClickListener(null);
    toolbarMenuImgView = null;
  }
}
