// Stand-in for Matisse's GlideEngine (com.zhihu.matisse.engine.impl): the Glide thumbnail loader a pick request names.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
