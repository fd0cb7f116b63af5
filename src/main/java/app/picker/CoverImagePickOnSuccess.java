/*
 * Runs once permission is granted and opens the image picker from the activity of a
 * VideoEndCoverFragment, using the stored multi-select flag and count. The single chosen path goes
 * to the fragment's loadEndImage.
 */
package app.picker;

import com.fensazo.watermarks.fragment.VideoEndCoverFragment;
import com.fensazo.watermarks.utils.PermissionUtils;
import com.fensazo.watermarks.utils.PictureSelectorUtils;

public final class CoverImagePickOnSuccess implements PermissionUtils.OnSuccess {

    public final VideoEndCoverFragment fragment;
    public final boolean isMulti;
    public final int count;

    @Override
    public final void success() {
        PictureSelectorUtils selector = new PictureSelectorUtils(this.fragment.getActivity());
        // The result callback is registered before getImg is called, so it is in place when the
        // pick starts.
        selector.setOnSuccessOne(result -> fragment.loadEndImage(result)).getImg(this.isMulti, this.count);
    }

    public CoverImagePickOnSuccess(VideoEndCoverFragment fragment, boolean isMulti, int count) {
        this.fragment = fragment;
        this.isMulti = isMulti;
        this.count = count;
    }
}
