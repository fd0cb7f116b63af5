// Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse.internal.entity): where a photo taken while picking is stored.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
