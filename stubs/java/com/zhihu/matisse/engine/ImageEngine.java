// Stand-in for Matisse's ImageEngine (com.zhihu.matisse.engine): the thumbnail loader a pick request names; the system picker loads its own.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
