/*
 * Runs once permission is granted and opens the video picker from the activity of a VideoFragment.
 * The chosen path goes to a VideoPickResultCallback, which either opens targetClass directly or
 * re-encodes the video first.
 */
package app.picker;

import com.fensazo.watermarks.fragment.VideoFragment;
import com.fensazo.watermarks.utils.PermissionUtils;
import com.fensazo.watermarks.utils.PictureSelectorUtils;

public final class VideoPickOnSuccess implements PermissionUtils.OnSuccess {

    public final VideoFragment fragment;
    public final Class targetClass;

    @Override
    public final void success() {
        PictureSelectorUtils selector = new PictureSelectorUtils(this.fragment.getActivity());
        selector.setOnSuccessOne(new VideoPickResultCallback(this.fragment, this.targetClass)).getVideo();
    }

    public VideoPickOnSuccess(VideoFragment fragment, Class targetClass) {
        this.fragment = fragment;
        this.targetClass = targetClass;
    }
}
