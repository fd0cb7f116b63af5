/*
 * Binds the dialog_vip_protocol_flow layout, rooted in a ShapeLinearLayout, to six fields: a close
 * image, an AutoProtocolButton from the app's own view package, start and end text views, a
 * ScrollView and a title. inflate creates the tree and passes it to bind, which resolves the six
 * ids in order and builds the object only if none is missing. Otherwise it throws a
 * NullPointerException carrying the first missing id's resource name.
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
import com.wellatra.vipprivilege.R;
import com.wellatra.vipprivilege.view.AutoProtocolButton;

/**
 * VIP协议
 */
public final class DialogVipProtocolFlowBinding implements ViewBinding {

    @NonNull
    private final ShapeLinearLayout rootView;
    @NonNull
    public final ImageView ivClose;
    /**
     * Typed as the app's AutoProtocolButton, so the layout must place that class under sb_ok for
     * bind to succeed.
     */
    @NonNull
    public final AutoProtocolButton sbOk;
    @NonNull
    public final TextView stvEnd;
    @NonNull
    public final TextView stvStart;
    @NonNull
    public final ScrollView svScroll;
    @NonNull
    public final TextView tvTitle;

    private DialogVipProtocolFlowBinding(@NonNull ShapeLinearLayout rootView, @NonNull ImageView ivClose,
                                         @NonNull AutoProtocolButton sbOk, @NonNull TextView stvEnd,
                                         @NonNull TextView stvStart, @NonNull ScrollView svScroll,
                                         @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.sbOk = sbOk;
        this.stvEnd = stvEnd;
        this.stvStart = stvStart;
        this.svScroll = svScroll;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ShapeLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVipProtocolFlowBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a binding whose root has no parent; attaching it is left to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVipProtocolFlowBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false even when a parent is given, so the returned view is the layout root;
        // addView below performs any attachment.
        View root = inflater.inflate(R.layout.dialog_vip_protocol_flow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVipProtocolFlowBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.sb_ok;
            // The generic findViewById result is cast at this assignment, so a different view
            // class under sb_ok throws ClassCastException instead of reaching the null check.
            AutoProtocolButton sbOk = rootView.findViewById(id);
            if (sbOk == null) {
                break missingId;
            }

            // stv_end is looked up before stv_start, so if both are missing the message names
            // stv_end.
            id = R.id.stv_end;
            TextView stvEnd = rootView.findViewById(id);
            if (stvEnd == null) {
                break missingId;
            }

            id = R.id.stv_start;
            TextView stvStart = rootView.findViewById(id);
            if (stvStart == null) {
                break missingId;
            }

            id = R.id.sv_scroll;
            ScrollView svScroll = rootView.findViewById(id);
            if (svScroll == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Only reached when every id resolved, so each public field of the returned binding is
            // non-null.
            return new DialogVipProtocolFlowBinding((ShapeLinearLayout) rootView, ivClose, sbOk, stvEnd,
                    stvStart, svScroll, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
