/*
 * Runs after a permission grant: builds a picture selector bound to ClipPictureActivity, registers
 * the activity's camera-photo callback, then launches the camera.
 */
package app.handlers;

import com.fensazo.watermarks.activity.ClipPictureActivity;
import com.fensazo.watermarks.utils.PermissionUtils;
import com.fensazo.watermarks.utils.PictureSelectorUtils;

/**
 * 授权成功后：打开相机拍照，结果交给 ClipPictureActivity 处理。
 */
public final class ClipPictureCameraSuccess implements PermissionUtils.OnSuccess {
    public final ClipPictureActivity activity;

    public ClipPictureCameraSuccess(ClipPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void success() {
        PictureSelectorUtils selectorUtils = new PictureSelectorUtils(activity);
        // The callback is registered before openCamera so the captured photo's path has a
        // receiver.
        selectorUtils.setOnSuccessOne(new ClipPictureActivity.CameraPhotoCallback(activity));
        selectorUtils.openCamera();
    }
}
