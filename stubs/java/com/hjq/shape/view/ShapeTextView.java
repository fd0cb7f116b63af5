// Stand-in for ShapeView (com.hjq.shape): a TextView of the shape library.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.styleable.IShapeDrawableStyleable;
import com.hjq.shape.styleable.ITextColorStyleable;

public class ShapeTextView extends AppCompatTextView implements IShapeDrawableStyleable, ITextColorStyleable {

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
