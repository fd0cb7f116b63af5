/*
 * Runs once permission is granted and opens the image picker from the activity of a
 * PictureFragment, using the stored multi-select flag and count. The chosen path goes to an
 * OpenResultCallback, which starts targetClass with it.
 */
package app.picker;

import com.fensazo.watermarks.fragment.PictureFragment;
import com.fensazo.watermarks.utils.PermissionUtils;
import com.fensazo.watermarks.utils.PictureSelectorUtils;

public final class ImagePickOnSuccess implements PermissionUtils.OnSuccess {

    public final PictureFragment fragment;
    /**
     * Activity class to launch with the picked image; it is passed unchanged to
     * OpenResultCallback.
     */
    public final Class targetClass;
    public final boolean isMulti;
    public final int count;

    @Override
    public final void success() {
        PictureSelectorUtils selector = new PictureSelectorUtils(this.fragment.getActivity());
        selector.setOnSuccessOne(new OpenResultCallback(this.fragment, this.targetClass)).getImg(this.isMulti, this.count);
    }

    public ImagePickOnSuccess(PictureFragment fragment, Class targetClass, boolean isMulti, int count) {
        this.fragment = fragment;
        this.targetClass = targetClass;
        this.isMulti = isMulti;
        this.count = count;
    }
}
