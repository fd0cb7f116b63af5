package com.fensazo.watermarks.activity.feed;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image engine the feedback picker names.
 */
public class MyGlideEngine implements ImageEngine {
}
