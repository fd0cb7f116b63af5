// Stand-in for ShapeView (com.hjq.shape): builds a rounded solid background for a view.
package com.hjq.shape.builder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.hjq.shape.styleable.IShapeDrawableStyleable;

import app.shape.style.ShapeStyleUtils;

public final class ShapeDrawableBuilder {

    private final View mView;
    private int mRadius;
    private int mSolidColor;

    public ShapeDrawableBuilder(View view, IShapeDrawableStyleable styleable) {
        mView = view;
        mSolidColor = ShapeStyleUtils.getSolidColor(styleable);
    }

    public ShapeDrawableBuilder setRadius(int radius) {
        mRadius = radius;
        return this;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        mSolidColor = color;
        return this;
    }

    /**
     * This stub draws only the radius and solid colour; ShapeView's builder also draws strokes and
     * gradients.
     */
    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(mRadius);
        drawable.setColor(mSolidColor);
        mView.setBackground(drawable);
    }
}
