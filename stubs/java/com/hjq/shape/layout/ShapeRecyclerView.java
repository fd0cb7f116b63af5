// Stand-in for ShapeView (com.hjq.shape): a RecyclerView with a shape background builder.
package com.hjq.shape.layout;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.styleable.IShapeDrawableStyleable;

public class ShapeRecyclerView extends RecyclerView implements IShapeDrawableStyleable {

    private final ShapeDrawableBuilder mShapeDrawableBuilder;

    public ShapeRecyclerView(Context context) {
        super(context);
        // ShapeView applies the background here; this stub never calls intoBackground.
        mShapeDrawableBuilder = new ShapeDrawableBuilder(this, this);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return mShapeDrawableBuilder;
    }
}
