/*
 * Runs after the storage permission is granted: configures a picture selector with the given size,
 * attaches both a single-path handler and a result listener tied to the target page, then opens
 * video selection.
 */
package app.handlers;

import com.fensazo.watermarks.activity.MainActivity;
import com.fensazo.watermarks.activity.MediaSelectedListener;
import com.fensazo.watermarks.utils.PermissionUtils;
import com.fensazo.watermarks.utils.PictureSelectorUtils;

/**
 * 存储权限授权成功后：选择视频并交由 PictureSelectedStarter 处理。
 */
public final class MainVideoPermissionSuccess implements PermissionUtils.OnSuccess {
    public final MainActivity activity;
    public final int size;
    public final Class targetClass;

    public MainVideoPermissionSuccess(MainActivity activity, int size, Class targetClass) {
        this.activity = activity;
        this.size = size;
        this.targetClass = targetClass;
    }

    @Override
    public final void success() {
        // Both callbacks are set before getVideo, so whichever one the selector fires already
        // knows targetClass.
        new PictureSelectorUtils(activity).setSize(size)
                .setOnSuccessOne(new PictureSelectedStarter(activity, targetClass)).setOnSuccess(
                        new MediaSelectedListener(activity, targetClass)).getVideo();
    }
}
