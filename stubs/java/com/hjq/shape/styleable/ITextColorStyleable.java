// Stand-in for ShapeView (com.hjq.shape): the styleable type of views with a text colour.
package com.hjq.shape.styleable;

public interface ITextColorStyleable {
}
