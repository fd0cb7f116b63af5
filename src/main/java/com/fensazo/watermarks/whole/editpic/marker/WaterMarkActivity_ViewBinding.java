/*
 * Finds WaterMarkActivity's views in a layout by resource id, stores them in the activity's
 * fields, and sends their clicks to the activity's onClick or onPaintClick. The constructor does
 * all lookups and listener wiring in one pass, using either the window's decor view or a given
 * root view. Views that only take clicks are kept in this object's own fields, because unbind
 * needs them to remove the listeners. Call unbind exactly once: it clears the activity's fields
 * and every listener, and a second call throws.
 */
package com.fensazo.watermarks.whole.editpic.marker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;

public class WaterMarkActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private WaterMarkActivity target;

  /**
   * Clickable views kept only so unbind can detach their listeners; some of them, such as backView
   * and doneView, have no matching field in the activity.
   */
  private View batchView;
  private View singleView;
  private View addView;
  private View paintView;
  private View eraserView;
  private View backView;
  private View doneView;
  private View hengView;
  private View shuView;
  private View undoView;

  @UiThread
  public WaterMarkActivity_ViewBinding(WaterMarkActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // before this is called, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaterMarkActivity_ViewBinding(final WaterMarkActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view and casts it to the given class in one call; the
    // quoted description goes into the error raised when the id is missing or the type is wrong.
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mTitleLayout'", RelativeLayout.class);
    View view;
    // The description names both the field and the handler, so an error for a missing tv_batch
    // reports both bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_batch, "field 'mBatchText' and method 'onClick'");
    target.mBatchText = Utils.castView(view, R.id.tv_batch, "field 'mBatchText'", TextView.class);
    batchView = view;
    // DebouncingOnClickListener passes a click to doClick only while it is not briefly disabled by
    // an earlier click, so a quick double tap calls target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every button wired this way shares onClick, which receives the tapped view and must tell
        // the buttons apart from it.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_single, "field 'mSingleText' and method 'onClick'");
    target.mSingleText = Utils.castView(view, R.id.tv_single, "field 'mSingleText'", TextView.class);
    singleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mPhotosCountText = Utils.findRequiredViewAsType(source, R.id.tv_photos_count, "field 'mPhotosCountText'", TextView.class);
    target.mPhotosRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'mPhotosRecyclerView'", RecyclerView.class);
    target.mTextLibLayout = Utils.findRequiredViewAsType(source, R.id.layout_lib_text, "field 'mTextLibLayout'", LinearLayout.class);
    target.mStickerLibLayout = Utils.findRequiredViewAsType(source, R.id.layout_lib_sticker, "field 'mStickerLibLayout'", LinearLayout.class);
    target.mStickerRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sticker, "field 'mStickerRecyclerView'", RecyclerView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRootLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mAddText' and method 'onClick'");
    target.mAddText = Utils.castView(view, R.id.tv_add, "field 'mAddText'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mBottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottom_recycler, "field 'mBottomRecyclerView'", RecyclerView.class);
    target.mFilterRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_recycler, "field 'mFilterRecyclerView'", RecyclerView.class);
    target.mBrushLayout = Utils.findRequiredViewAsType(source, R.id.layout_brush, "field 'mBrushLayout'", LinearLayout.class);
    // Paint, eraser and undo go to onPaintClick instead of onClick, so the brush tools have a
    // handler separate from the other buttons.
    view = Utils.findRequiredView(source, R.id.iv_paint, "field 'mPaintImage' and method 'onPaintClick'");
    target.mPaintImage = Utils.castView(view, R.id.iv_paint, "field 'mPaintImage'", ImageView.class);
    paintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPaintClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eraser, "field 'mEraserImage' and method 'onPaintClick'");
    target.mEraserImage = Utils.castView(view, R.id.iv_eraser, "field 'mEraserImage'", ImageView.class);
    eraserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPaintClick(clickedView);
      }
    });
    target.mSizeSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_eraser_size, "field 'mSizeSeekBar'", SeekBar.class);
    target.mOpacityLayout = Utils.findRequiredViewAsType(source, R.id.ll_opacity, "field 'mOpacityLayout'", LinearLayout.class);
    target.mOpacitySeekBar = Utils.findRequiredViewAsType(source, R.id.seek_paint_opacity, "field 'mOpacitySeekBar'", SeekBar.class);
    target.mCheckColorLayout = Utils.findRequiredViewAsType(source, R.id.ll_check_color, "field 'mCheckColorLayout'", LinearLayout.class);
    target.mColorRecyclerView = Utils.findRequiredViewAsType(source, R.id.color_recycler, "field 'mColorRecyclerView'", RecyclerView.class);
    // These four views only get a click listener; the activity has no field for them, so the
    // reference exists only in this object.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onClick'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_heng, "method 'onClick'");
    hengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shu, "method 'onClick'");
    shuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_undo, "method 'onPaintClick'");
    undoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPaintClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterMarkActivity target = this.target;
    // Reading target into a local and nulling the field before clearing anything makes a second
    // unbind fail at once, without touching fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any use of these activity fields throws a NullPointerException, so nothing
    // in the activity may touch views once unbind has run.
    target.mTitleLayout = null;
    target.mBatchText = null;
    target.mSingleText = null;
    target.mPhotosCountText = null;
    target.mPhotosRecyclerView = null;
    target.mTextLibLayout = null;
    target.mStickerLibLayout = null;
    target.mStickerRecyclerView = null;
    target.mRootLayout = null;
    target.mAddText = null;
    target.mBottomRecyclerView = null;
    target.mFilterRecyclerView = null;
    target.mBrushLayout = null;
    target.mPaintImage = null;
    target.mEraserImage = null;
    target.mSizeSeekBar = null;
    target.mOpacityLayout = null;
    target.mOpacitySeekBar = null;
    target.mCheckColorLayout = null;
    target.mColorRecyclerView = null;

    // Removing each listener drops the anonymous instance that captured target, so the views no
    // longer call into the activity after unbinding.
    batchView.setOnClickListener(null);
    batchView = null;
    singleView.setOnClickListener(null);
    singleView = null;
    addView.setOnClickListener(null);
    addView = null;
    paintView.setOnClickListener(null);
    paintView = null;
    eraserView.setOnClickListener(null);
    eraserView = null;
    backView.setOnClickListener(null);
    backView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    hengView.setOnClickListener(null);
    hengView = null;
    shuView.setOnClickListener(null);
    shuView = null;
    undoView.setOnClickListener(null);
    undoView = null;
  }
}
