/*
 * Runs once permission is granted and opens the image picker from the activity of a
 * VideoStartCoverFragment, using the stored multi-select flag and count. The chosen path goes to
 * the fragment's setStartImagePath.
 */
package app.picker;

import com.fensazo.watermarks.fragment.VideoStartCoverFragment;
import com.fensazo.watermarks.utils.PermissionUtils;
import com.fensazo.watermarks.utils.PictureSelectorUtils;

public final class StartCoverPickOnSuccess implements PermissionUtils.OnSuccess {

    public final VideoStartCoverFragment fragment;
    public final boolean isMulti;
    public final int count;

    @Override
    public final void success() {
        PictureSelectorUtils selector = new PictureSelectorUtils(this.fragment.getActivity());
        // The result callback is registered before getImg is called, so it is in place when the
        // pick starts.
        selector.setOnSuccessOne(result -> fragment.setStartImagePath(result)).getImg(this.isMulti, this.count);
    }

    public StartCoverPickOnSuccess(VideoStartCoverFragment fragment, boolean isMulti, int count) {
        this.fragment = fragment;
        this.isMulti = isMulti;
        this.count = count;
    }
}
