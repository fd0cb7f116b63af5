/*
 * Binds ImageMosaicActivity's brush radio group and routes clicks on the save button and title bar
 * to its onSaveClick. The two clicked views are kept in fields so that unbind can remove their
 * listeners as well as clear the bound field.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;

public class ImageMosaicActivity_ViewBinding implements Unbinder {
    private ImageMosaicActivity target;

    private View view7f09016d;

    private View view7f0905f5;

    @UiThread
    public ImageMosaicActivity_ViewBinding(ImageMosaicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageMosaicActivity_ViewBinding(final ImageMosaicActivity target, View source) {
        this.target = target;

        View view;
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_brush, "field 'radioGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.btn_saveWater, "method 'onSaveClick'");
        view7f09016d = view;
        // A debouncing listener ignores taps that arrive before the previous tap is handled, so a
        // quick double tap does not call onSaveClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSaveClick(clickedView);
            }
        });
        // Both IDs call the same method, and onSaveClick tells them apart by view ID.
        view = Utils.findRequiredView(source, R.id.rl_title, "method 'onSaveClick'");
        view7f0905f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSaveClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageMosaicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioGroup = null;

        // Listeners are detached so the views no longer call back into the old activity.
        view7f09016d.setOnClickListener(null);
        view7f09016d = null;
        view7f0905f5.setOnClickListener(null);
        view7f0905f5 = null;
    }
}
