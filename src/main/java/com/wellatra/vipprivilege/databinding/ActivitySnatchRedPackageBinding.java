/*
 * Gives typed access to the views of the activity_snatch_red_package layout. inflate creates the
 * layout, optionally adds it to a parent, and hands the root to bind, which looks up five required
 * views by id. The first missing view aborts with a NullPointerException naming its id; otherwise
 * all five are stored in final public fields alongside the root.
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

import com.wellatra.vipprivilege.R;

/**
 * 红包雨
 */
public final class ActivitySnatchRedPackageBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final RecyclerView recyclerViewRedPackage;
    @NonNull
    public final TextView tvCountDown;
    @NonNull
    public final TextView tvHdgz;
    @NonNull
    public final TextView tvTotalSize;

    /**
     * Private, so every instance comes from bind and each field is non-null.
     */
    private ActivitySnatchRedPackageBinding(@NonNull LinearLayout rootView,
                                            @NonNull ImageView btnBack,
                                            @NonNull RecyclerView recyclerViewRedPackage,
                                            @NonNull TextView tvCountDown,
                                            @NonNull TextView tvHdgz,
                                            @NonNull TextView tvTotalSize) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.recyclerViewRedPackage = recyclerViewRedPackage;
        this.tvCountDown = tvCountDown;
        this.tvHdgz = tvHdgz;
        this.tvTotalSize = tvTotalSize;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySnatchRedPackageBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes are dropped, because the inflater
        // has no parent to build layout params from.
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation. attachToParent true with a null
     * parent throws on addView.
     */
    @NonNull
    public static ActivitySnatchRedPackageBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the root afterward, so the root itself is what gets
        // bound, never the parent.
        View root = inflater.inflate(R.layout.activity_snatch_red_package, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySnatchRedPackageBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A labeled block: any break skips the return and falls through to the throw, with id
        // still holding the lookup that failed.
        missingId: {
            id = R.id.btn_back;
            // findViewById searches the whole tree under the root, so these views need not be
            // direct children.
            ImageView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.recycler_view_red_package;
            RecyclerView recyclerViewRedPackage = rootView.findViewById(id);
            if (recyclerViewRedPackage == null) {
                break missingId;
            }

            id = R.id.tv_count_down;
            TextView tvCountDown = rootView.findViewById(id);
            if (tvCountDown == null) {
                break missingId;
            }

            id = R.id.tv_hdgz;
            TextView tvHdgz = rootView.findViewById(id);
            if (tvHdgz == null) {
                break missingId;
            }

            id = R.id.tv_total_size;
            TextView tvTotalSize = rootView.findViewById(id);
            if (tvTotalSize == null) {
                break missingId;
            }

            // This throws ClassCastException if the layout root is not a LinearLayout.
            return new ActivitySnatchRedPackageBinding((LinearLayout) rootView, btnBack,
                    recyclerViewRedPackage, tvCountDown, tvHdgz, tvTotalSize);
        }
        // Turns the failing id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // If the tv_hdgz TextView is absent, for example, the message ends with that id's resource
        // name, ending in id/tv_hdgz.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
