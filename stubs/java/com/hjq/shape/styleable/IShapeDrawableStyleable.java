// Stand-in for ShapeView (com.hjq.shape): the styleable type of views with a shape background.
package com.hjq.shape.styleable;

public interface IShapeDrawableStyleable {
}
