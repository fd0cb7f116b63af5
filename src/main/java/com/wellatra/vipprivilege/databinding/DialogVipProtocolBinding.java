/*
 * Binds the dialog_vip_protocol layout, whose root is a ShapeLinearLayout, exposing a close image,
 * a ShapeButton, a ScrollView and two text views. The inflate overloads build the tree and hand it
 * to bind, which looks up the five children in a fixed order and stops at the first absent one
 * with a NullPointerException naming it. A returned object therefore has every field set.
 */
package com.wellatra.vipprivilege.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.wellatra.vipprivilege.R;

/**
 * VIP协议
 */
public final class DialogVipProtocolBinding implements ViewBinding {

    /**
     * Stored with its ShapeLinearLayout type so getRoot returns that type directly.
     */
    @NonNull
    private final ShapeLinearLayout rootView;

    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ShapeButton sbOk;
    @NonNull
    public final ScrollView svScroll;
    @NonNull
    public final TextView tvProtocol;
    @NonNull
    public final TextView tvTitle;

    private DialogVipProtocolBinding(@NonNull ShapeLinearLayout rootView, @NonNull ImageView ivClose,
                                     @NonNull ShapeButton sbOk, @NonNull ScrollView svScroll,
                                     @NonNull TextView tvProtocol, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.sbOk = sbOk;
        this.svScroll = svScroll;
        this.tvProtocol = tvProtocol;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ShapeLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVipProtocolBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root's own layout parameters are not generated from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVipProtocolBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_vip_protocol, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVipProtocolBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            // sb_ok is also used by the dialog_vip_equities binding; each binding searches only
            // its own tree, so the shared id does not clash.
            id = R.id.sb_ok;
            ShapeButton sbOk = rootView.findViewById(id);
            if (sbOk == null) {
                break missingId;
            }

            id = R.id.sv_scroll;
            ScrollView svScroll = rootView.findViewById(id);
            if (svScroll == null) {
                break missingId;
            }

            id = R.id.tv_protocol;
            TextView tvProtocol = rootView.findViewById(id);
            if (tvProtocol == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // If the passed view is not a ShapeLinearLayout, this cast throws ClassCastException
            // after all five lookups succeeded.
            return new DialogVipProtocolBinding((ShapeLinearLayout) rootView, ivClose, sbOk, svScroll,
                    tvProtocol, tvTitle);
        }
        // The resource name is looked up only on this failure path, so a successful bind does no
        // string work.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
