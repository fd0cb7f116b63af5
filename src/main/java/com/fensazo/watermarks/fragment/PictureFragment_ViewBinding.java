/*
 * Wires PictureFragment to its inflated view. The constructor looks up the pager and indicator
 * fields and eight clickable buttons, and gives each button a listener that calls onViewClick;
 * unbind reverses all of it. ButterKnife.bind in PictureFragment reaches this class by its name,
 * and unbind may run only once.
 */
package com.fensazo.watermarks.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fensazo.watermarks.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PictureFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind, where null marks the bindings as cleared.
     */
    private PictureFragment target;


    /**
     * Each button view is kept so that unbind can remove the listener it was given.
     */
    private View tpqsyView;
    private View tpjsyView;
    private View pljsyView;
    private View tpjqView;
    private View tpmhView;
    private View tppjView;
    private View zjsyView;
    private View ewmsyView;

    @UiThread
    public PictureFragment_ViewBinding(final PictureFragment fragment, View source) {
        this.target = fragment;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the requested type. The quoted text names the field in that error message.
        fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_picture_viewpager, "field 'mViewPager'", ViewPager.class);
        fragment.mTabLayout = Utils.findRequiredViewAsType(source, R.id.picture_indicator, "field 'mTabLayout'", MagicIndicator.class);

        tpqsyView =Utils.findRequiredView(source, R.id.picture_tpqsy, "method 'onViewClick'");
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap runs onViewClick once.
        tpqsyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClick(p0);
            }
        });

        tpjsyView =Utils.findRequiredView(source, R.id.picture_tpjsy, "method 'onViewClick'");
        tpjsyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClick(p0);
            }
        });

        pljsyView =Utils.findRequiredView(source, R.id.picture_pljsy, "method 'onViewClick'");
        pljsyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClick(p0);
            }
        });

        tpjqView =Utils.findRequiredView(source, R.id.picture_tpjq, "method 'onViewClick'");
        tpjqView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClick(p0);
            }
        });
        tpmhView =Utils.findRequiredView(source, R.id.picture_tpmh, "method 'onViewClick'");
        tpmhView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClick(p0);
            }
        });
        tppjView =Utils.findRequiredView(source, R.id.picture_tppj, "method 'onViewClick'");
        tppjView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClick(p0);
            }
        });
        zjsyView =Utils.findRequiredView(source, R.id.picture_zjsy, "method 'onViewClick'");
        zjsyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClick(p0);
            }
        });
        ewmsyView =Utils.findRequiredView(source, R.id.picture_ewmsy, "method 'onViewClick'");
        ewmsyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClick(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        PictureFragment fragment = this.target;
        if (fragment == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Because target is cleared first, a second unbind call fails the check above and throws
        // instead of clearing twice.
        this.target = null;

        // Nulling these fields stops the fragment from holding views of a destroyed layout.
        fragment.mViewPager = null;
        fragment.mTabLayout = null;

        // Removing each listener drops the view's reference to the listener, which captures the
        // fragment.
        tpqsyView.setOnClickListener(null);
        tpqsyView = null;

        tpjsyView.setOnClickListener(null);
        tpjsyView = null;

        pljsyView.setOnClickListener(null);
        pljsyView = null;

        tpjqView.setOnClickListener(null);
        tpjqView = null;

        tpmhView.setOnClickListener(null);
        tpmhView = null;

        tppjView.setOnClickListener(null);
        tppjView = null;

        zjsyView.setOnClickListener(null);
        zjsyView = null;

        ewmsyView.setOnClickListener(null);
        ewmsyView = null;
    }
}
