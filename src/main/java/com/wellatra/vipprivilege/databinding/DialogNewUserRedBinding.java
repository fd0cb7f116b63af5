/*
 * Binds the three views of the dialog_new_user_red layout, two images and one frame, to final
 * fields so dialog code can wire them without looking them up again. Either inflate overload
 * inflates the layout and hands the root to bind, which checks every child in order and fails fast
 * if one is absent.
 */
package com.wellatra.vipprivilege.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wellatra.vipprivilege.R;

/**
 * 新用户红包
 */
public final class DialogNewUserRedBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final ImageView btnGet;
    @NonNull
    public final FrameLayout dialogRed;

    private DialogNewUserRedBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
                                    @NonNull ImageView btnGet, @NonNull FrameLayout dialogRed) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnGet = btnGet;
        this.dialogRed = dialogRed;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNewUserRedBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the layout's root parameters are not resolved against any container,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNewUserRedBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_new_user_red, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNewUserRedBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.btn_close;
            // findViewById searches the root and its descendants; a null result ends the lookups
            // at once, so later ids are not checked.
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_get;
            ImageView btnGet = rootView.findViewById(id);
            if (btnGet == null) {
                break missingId;
            }

            id = R.id.dialog_red;
            FrameLayout dialogRed = rootView.findViewById(id);
            if (dialogRed == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout, otherwise a
            // ClassCastException is thrown here even though all children were found.
            return new DialogNewUserRedBinding((LinearLayout) rootView, btnClose, btnGet, dialogRed);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
