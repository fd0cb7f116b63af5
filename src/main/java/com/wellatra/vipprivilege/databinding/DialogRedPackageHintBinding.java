/*
 * Holds the five views of the dialog_red_package_hint layout: a close image, a second image,
 * content and title text, and a ShapeTextView from the com.hjq.shape library. inflate builds the
 * tree and delegates to bind, which resolves the children in a fixed order and constructs the
 * object only when every lookup succeeded; the first missing view aborts with a
 * NullPointerException naming it.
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

import com.hjq.shape.view.ShapeTextView;
import com.wellatra.vipprivilege.R;

/**
 * 红包提示
 */
public final class DialogRedPackageHintBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView sivImage;
    @NonNull
    public final TextView tvContent;
    /**
     * Declared as ShapeTextView rather than TextView, so the view under tv_get must be that type
     * for bind to succeed.
     */
    @NonNull
    public final ShapeTextView tvGet;
    @NonNull
    public final TextView tvTitle;

    private DialogRedPackageHintBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
                                        @NonNull ImageView sivImage, @NonNull TextView tvContent,
                                        @NonNull ShapeTextView tvGet, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.sivImage = sivImage;
        this.tvContent = tvContent;
        this.tvGet = tvGet;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRedPackageHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRedPackageHintBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used only so the root's layout parameters can be generated;
        // attachment happens through addView below.
        View root = inflater.inflate(R.layout.dialog_red_package_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRedPackageHintBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.siv_image;
            ImageView sivImage = rootView.findViewById(id);
            if (sivImage == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_get;
            // The generic findViewById casts to the declared type at this assignment, so a view of
            // another class under this id throws ClassCastException rather than reaching the null
            // check.
            ShapeTextView tvGet = rootView.findViewById(id);
            if (tvGet == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogRedPackageHintBinding((LinearLayout) rootView, ivClose, sivImage, tvContent,
                    tvGet, tvTitle);
        }
        // Reached only after a break; id names the first lookup that returned null, e.g.
        // tv_content when both it and tv_title are absent, since tv_content is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
