/*
 * Binds CustomScanActivity's title text, barcode view and light icon into its fields, and sends
 * clicks on the light, back and album icons to the activity's onClick. The constructor finds each
 * view by id under one root view and keeps the three clickable views. unbind later uses them to
 * detach the listeners and nulls the activity's bound fields. unbind must run only once.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.fensazo.watermarks.R;

public class CustomScanActivity_ViewBinding implements Unbinder {
    private CustomScanActivity target;

    /**
     * Kept only so unbind can remove its listener; the same view is also stored in mLightImage.
     */
    private View lightView;

    private View backView;

    private View albumView;

    @UiThread
    public CustomScanActivity_ViewBinding(CustomScanActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomScanActivity_ViewBinding(final CustomScanActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the quoted field, if the id is missing from the
        // layout or the view has a different type.
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
        target.mBarcodeView = Utils.findRequiredViewAsType(source, R.id.barcodeView, "field 'mBarcodeView'", DecoratedBarcodeView.class);
        view = Utils.findRequiredView(source, R.id.iv_light, "field 'mLightImage' and method 'onClick'");
        target.mLightImage = Utils.castView(view, R.id.iv_light, "field 'mLightImage'", ImageView.class);
        lightView = view;
        // Each listener passes the clicked view itself to the shared onClick, which must tell the
        // three icons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The back icon has no field in the activity; only its click is bound.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album, "method 'onClick'");
        albumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomScanActivity target = this.target;
        // Because target is cleared first, a second unbind fails here instead of dereferencing
        // views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleText = null;
        target.mBarcodeView = null;
        target.mLightImage = null;

        lightView.setOnClickListener(null);
        lightView = null;
        backView.setOnClickListener(null);
        backView = null;
        albumView.setOnClickListener(null);
        albumView = null;
    }
}
