/*
 * Runs after a permission request succeeds: opens the picture selector for images, with
 * multi-select on or off and at most maxCount picks, and hands each path the selector reports to
 * VideoBeautificationActivity.onImageSelected.
 */
package app.handlers;

import com.fensazo.watermarks.activity.VideoBeautificationActivity;
import com.fensazo.watermarks.utils.PermissionUtils;
import com.fensazo.watermarks.utils.PictureSelectorUtils;

/**
 * 授权成功后：选择图片，并把选中的路径交给 VideoBeautificationActivity 处理。
 */
public final class BeautificationGallerySuccess implements PermissionUtils.OnSuccess {
    public final VideoBeautificationActivity activity;
    public final boolean multiSelect;
    public final int maxCount;

    /**
     * The selection mode and the cap are fixed at construction and passed unchanged to getImg when
     * success fires.
     */
    public BeautificationGallerySuccess(VideoBeautificationActivity activity, boolean multiSelect, int maxCount) {
        this.activity = activity;
        this.multiSelect = multiSelect;
        this.maxCount = maxCount;
    }

    @Override
    public final void success() {
        new PictureSelectorUtils(activity)
                .setOnSuccessOne(path -> activity.onImageSelected(path)).getImg(multiSelect, maxCount);
    }
}
