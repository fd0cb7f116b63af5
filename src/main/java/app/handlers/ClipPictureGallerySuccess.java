/*
 * Runs after a permission grant: opens the gallery for a single image and routes the chosen path
 * to ClipPictureActivity's photo-selected callback.
 */
package app.handlers;

import com.fensazo.watermarks.activity.ClipPictureActivity;
import com.fensazo.watermarks.utils.PermissionUtils;
import com.fensazo.watermarks.utils.PictureSelectorUtils;

/**
 * 授权成功后：打开相册选择图片，结果交给 ClipPictureActivity 处理。
 */
public final class ClipPictureGallerySuccess implements PermissionUtils.OnSuccess {
    public final ClipPictureActivity activity;

    public ClipPictureGallerySuccess(ClipPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void success() {
        PictureSelectorUtils selectorUtils = new PictureSelectorUtils(activity);
        selectorUtils.setOnSuccessOne(new ClipPictureActivity.PhotoSelectedCallback(activity));
        // At most one image: multi-select is off and the maximum count is 1.
        selectorUtils.getImg(false, 1);
    }
}
