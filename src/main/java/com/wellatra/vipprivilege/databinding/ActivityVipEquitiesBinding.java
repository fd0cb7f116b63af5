/*
 * Binds the views of the activity_vip_equities layout, a LinearLayout root with a back button and
 * a RecyclerView, into final fields. Both inflate overloads build the view tree, add it to the
 * parent if asked, and then hand it to bind. bind looks each view up by id and either returns the
 * binding or throws, naming the first id it could not find.
 */
package com.wellatra.vipprivilege.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wellatra.vipprivilege.R;

/**
 * 会员权益
 */
public final class ActivityVipEquitiesBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so an instance comes only from bind, after every view has been found.
     */
    private ActivityVipEquitiesBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
                                       @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipEquitiesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipEquitiesBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach argument is false so that the inflater returns the layout's own root. The
        // root is added by hand below. If attachToParent is true and parent is null, addView
        // throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_vip_equities, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipEquitiesBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block with id still set, so control falls through to
        // the throw. The return inside runs only when every lookup succeeds.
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

            // The cast requires the layout's root to be a LinearLayout; any other root throws a
            // ClassCastException.
            return new ActivityVipEquitiesBinding((LinearLayout) rootView, btnBack, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
