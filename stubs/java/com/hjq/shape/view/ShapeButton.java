// Stand-in for ShapeView (com.hjq.shape): a Button of the shape library.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.hjq.shape.styleable.IShapeDrawableStyleable;
import com.hjq.shape.styleable.ITextColorStyleable;

public class ShapeButton extends AppCompatButton implements IShapeDrawableStyleable, ITextColorStyleable {

    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
