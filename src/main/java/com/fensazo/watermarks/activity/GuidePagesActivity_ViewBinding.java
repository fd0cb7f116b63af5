/*
 * Connects GuidePagesActivity's four public view fields to the views with matching IDs and clears
 * them again on unbind. The one-argument constructor searches the window's decor view.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;

public class GuidePagesActivity_ViewBinding implements Unbinder {
    private GuidePagesActivity target;

    @UiThread
    public GuidePagesActivity_ViewBinding(GuidePagesActivity target) {
        // Uses the whole window as the search root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuidePagesActivity_ViewBinding(GuidePagesActivity target, View source) {
        this.target = target;

        // Each lookup throws if the ID is absent or the view has another type, and the quoted text
        // names the field in that error.
        target.splashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'splashContainer'", FrameLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.gpGg = Utils.findRequiredViewAsType(source, R.id.gp_gg, "field 'gpGg'", LinearLayout.class);
        target.splashImg = Utils.findRequiredViewAsType(source, R.id.splash_img, "field 'splashImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuidePagesActivity target = this.target;
        // Nulling target first makes a second unbind throw instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.splashContainer = null;
        target.llBottom = null;
        target.gpGg = null;
        target.splashImg = null;
    }
}
