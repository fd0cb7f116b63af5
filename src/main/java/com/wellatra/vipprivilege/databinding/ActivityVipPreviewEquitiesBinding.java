/*
 * Binds the views of the activity_vip_preview_equities layout to typed fields, so callers reach
 * the back button, the list, the commit button and two text views without their own lookups. The
 * three-argument inflate builds the view tree, adds it to the parent when asked and then hands the
 * root to bind. bind can also be called on a root that was inflated elsewhere. It looks up each id
 * in a fixed order and stops at the first one it cannot find. A binding object therefore exists
 * only when all five views were found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeButton;
import com.wellatra.vipprivilege.R;

/**
 * 开通会员
 */
public final class ActivityVipPreviewEquitiesBinding implements ViewBinding {

    /**
     * This is the layout root cast to LinearLayout in bind, and getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ShapeButton sbCommit;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvProtocol;

    /**
     * Private, so instances come only from bind, after each view has been checked to be non-null.
     */
    private ActivityVipPreviewEquitiesBinding(@NonNull LinearLayout rootView,
                                              @NonNull ImageView btnBack,
                                              @NonNull RecyclerView recyclerView,
                                              @NonNull ShapeButton sbCommit,
                                              @NonNull TextView tvHint,
                                              @NonNull TextView tvProtocol) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.recyclerView = recyclerView;
        this.sbCommit = sbCommit;
        this.tvHint = tvHint;
        this.tvProtocol = tvProtocol;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipPreviewEquitiesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root's layout_ attributes get no parent
        // to turn them into layout params.
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation. attachToParent true with a null
     * parent throws on addView.
     */
    @NonNull
    public static ActivityVipPreviewEquitiesBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attachToParent is true, and attaching is done by addView
        // below. This way bind always receives the inflated layout root and not the parent it was
        // added to.
        View root = inflater.inflate(R.layout.activity_vip_preview_equities, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipPreviewEquitiesBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // missingId labels a block. Each break jumps past the return to the throw below, with id
        // still holding the lookup that failed.
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.sb_commit;
            ShapeButton sbCommit = rootView.findViewById(id);
            if (sbCommit == null) {
                break missingId;
            }

            // If tv_hint is absent, id equals R.id.tv_hint at the break, and the error names
            // tv_hint even though the three earlier views were found.
            id = R.id.tv_hint;
            TextView tvHint = rootView.findViewById(id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_protocol;
            TextView tvProtocol = rootView.findViewById(id);
            if (tvProtocol == null) {
                break missingId;
            }

            // This throws ClassCastException if the layout root is not a LinearLayout.
            return new ActivityVipPreviewEquitiesBinding((LinearLayout) rootView, btnBack,
                    recyclerView, sbCommit, tvHint, tvProtocol);
        }
        // Turns the failing id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives a package-qualified name of the form package:id/entry, so the
        // message ends in something like :id/tv_protocol.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
