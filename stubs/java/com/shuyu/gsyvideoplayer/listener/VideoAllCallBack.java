// Stand-in for GSYVideoPlayer's VideoAllCallBack (com.shuyu.gsyvideoplayer.listener): playback events of a player.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
