// Stand-in for Doodle's DoodleShape (cn.hzw.doodle): the shape a stroke takes.
package cn.hzw.doodle;

public enum DoodleShape {
    HAND_WRITE
}
