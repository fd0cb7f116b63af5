// Stand-in for Doodle's IDoodle (cn.hzw.doodle.core): the drawing board a pen and a listener see.
package cn.hzw.doodle.core;

public interface IDoodle {
    /** Width of the strokes drawn from now on, in picture pixels. */
    void setSize(float size);

    /** Picture pixels per screen dp at the board's current fit. */
    float getUnitSize();
}
