// Stand-in for Doodle's IDoodleItem (cn.hzw.doodle.core): one thing drawn on the board.
package cn.hzw.doodle.core;

public interface IDoodleItem {
}
