/*
 * Binds the views of the dialog_alipay_auth layout, a LinearLayout root with a cancel text, a
 * close image and an enter ShapeButton, into final fields. inflate builds the view tree without
 * attaching it, adds it to the parent only on request, and passes it to bind. bind resolves the
 * three ids in a fixed order (cancel, close, enter) and returns a binding only when all are
 * present.
 */
package com.wellatra.vipprivilege.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeButton;
import com.wellatra.vipprivilege.R;

/**
 * 支付宝授权
 */
public final class DialogAlipayAuthBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final ShapeButton btnEnter;

    private DialogAlipayAuthBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
                                    @NonNull ImageView btnClose, @NonNull ShapeButton btnEnter) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnClose = btnClose;
        this.btnEnter = btnEnter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAlipayAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAlipayAuthBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false, inflate returns the layout root itself rather than the parent. A true
        // attachToParent with a null parent throws on addView.
        View root = inflater.inflate(R.layout.dialog_alipay_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAlipayAuthBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Lookups stop at the first missing view. For example, if btn_close is absent, id keeps
        // R.id.btn_close, btn_enter is never looked up, and the exception names btn_close.
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_close;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_enter;
            ShapeButton btnEnter = rootView.findViewById(id);
            if (btnEnter == null) {
                break missingId;
            }

            return new DialogAlipayAuthBinding((LinearLayout) rootView, btnCancel, btnClose, btnEnter);
        }
        // getResourceName turns the numeric id into a "package:type/entry" name, so the message
        // names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
