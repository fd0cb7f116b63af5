/*
 * Binds the eight bubble layouts in a PopBubbleView's view tree so that a tap on any of them calls
 * the target's onViewClicked with the tapped view. The constructor looks up each view in source
 * and attaches a debouncing click listener to it. It keeps a reference to each view so that unbind
 * can later detach the listeners and drop the references. unbind may run only once, after
 * construction; a second call throws.
 */
package com.fensazo.watermarks.whole.editVideo.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;

public class PopBubbleView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also uses it to tell whether the bindings were already cleared.
   */
  private PopBubbleView target;

  private View viewLlBubbleOne;

  private View viewLlBubbleTwo;

  private View viewLlBubbleThree;

  private View viewLlBubbleFour;

  private View viewLlBubbleFive;

  private View viewLlBubbleSix;

  private View viewLlBubbleSeven;

  private View viewLlBubbleEight;

  @UiThread
  public PopBubbleView_ViewBinding(final PopBubbleView target, View source) {
    this.target = target;

    // One local variable is reused for all eight lookups, and each view is also stored in its own
    // field because unbind needs it to remove the listener.
    View view;
    // findRequiredView fails when source has no view with this id, and the description string
    // names the bound method in that failure message.
    view = Utils.findRequiredView(source, R.id.ll_bubble_one, "method 'onViewClicked'");
    viewLlBubbleOne = view;
    // Every anonymous listener captures the same target and calls the same method, so
    // onViewClicked has to tell the bubbles apart from the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bubble_two, "method 'onViewClicked'");
    viewLlBubbleTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bubble_three, "method 'onViewClicked'");
    viewLlBubbleThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bubble_four, "method 'onViewClicked'");
    viewLlBubbleFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bubble_five, "method 'onViewClicked'");
    viewLlBubbleFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bubble_six, "method 'onViewClicked'");
    viewLlBubbleSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bubble_seven, "method 'onViewClicked'");
    viewLlBubbleSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bubble_eight, "method 'onViewClicked'");
    viewLlBubbleEight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The target check comes first, so a second call throws IllegalStateException before it reaches
   * the view fields, which are already null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener releases the anonymous instance that holds the target, and nulling
    // the field releases the view itself.
    viewLlBubbleOne.setOnClickListener(null);
    viewLlBubbleOne = null;
    viewLlBubbleTwo.setOnClickListener(null);
    viewLlBubbleTwo = null;
    viewLlBubbleThree.setOnClickListener(null);
    viewLlBubbleThree = null;
    viewLlBubbleFour.setOnClickListener(null);
    viewLlBubbleFour = null;
    viewLlBubbleFive.setOnClickListener(null);
    viewLlBubbleFive = null;
    viewLlBubbleSix.setOnClickListener(null);
    viewLlBubbleSix = null;
    viewLlBubbleSeven.setOnClickListener(null);
    viewLlBubbleSeven = null;
    viewLlBubbleEight.setOnClickListener(null);
    viewLlBubbleEight = null;
  }
}
