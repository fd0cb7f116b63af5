/*
 * Wraps the dialog_vip_equities layout, whose root is a FrameLayout, and exposes its single
 * ShapeButton as a field once bind has found it.
 */
package com.wellatra.vipprivilege.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeButton;
import com.wellatra.vipprivilege.R;

/**
 * VIP特权
 */
public final class DialogVipEquitiesBinding implements ViewBinding {

    /**
     * Typed as FrameLayout, matching the cast in bind and the return type of getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ShapeButton sbOk;

    private DialogVipEquitiesBinding(@NonNull FrameLayout rootView, @NonNull ShapeButton sbOk) {
        this.rootView = rootView;
        this.sbOk = sbOk;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVipEquitiesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVipEquitiesBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps root as the layout's own top view, which is what bind
        // expects to receive.
        View root = inflater.inflate(R.layout.dialog_vip_equities, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVipEquitiesBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // With only one required child, any failure names sb_ok.
            id = R.id.sb_ok;
            ShapeButton sbOk = rootView.findViewById(id);
            if (sbOk == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root; passing a view of another type fails here with
            // ClassCastException.
            return new DialogVipEquitiesBinding((FrameLayout) rootView, sbOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
