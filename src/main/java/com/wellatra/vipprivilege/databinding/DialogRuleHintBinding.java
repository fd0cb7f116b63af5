/*
 * Binds the dialog_rule_hint layout's close ImageButton and its ShapeButton to fields, checking
 * that both exist before the object is built. inflate creates the tree and calls bind, which can
 * also be applied to an existing tree.
 */
package com.wellatra.vipprivilege.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeButton;
import com.wellatra.vipprivilege.R;

/**
 * 规则提示
 */
public final class DialogRuleHintBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnClose;
    @NonNull
    public final ShapeButton btnEnter;

    private DialogRuleHintBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose,
                                  @NonNull ShapeButton btnEnter) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnEnter = btnEnter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRuleHintBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the returned root is detached and
        // must be added by the caller before it appears.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRuleHintBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_rule_hint, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRuleHintBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.btn_close;
            // Checked first, so when both buttons are missing the exception names btn_close.
            ImageButton btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnEnter;
            ShapeButton btnEnter = rootView.findViewById(id);
            if (btnEnter == null) {
                break missingId;
            }

            // Construction happens only after both lookups passed, so btnClose and btnEnter are
            // non-null for the object's lifetime.
            return new DialogRuleHintBinding((LinearLayout) rootView, btnClose, btnEnter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
