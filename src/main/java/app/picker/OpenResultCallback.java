package app.picker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.fensazo.watermarks.fragment.PictureFragment;
import com.fensazo.watermarks.utils.PictureSelectorUtils;

import java.util.Objects;

/**
 * Starts targetClass from the fragment's activity and hands over the picked path as the "result"
 * extra.
 */
public final class OpenResultCallback implements PictureSelectorUtils.OnSuccessOne {

    public final PictureFragment fragment;
    public final Class targetClass;

    @Override
    public final void success(String result) {
        Fragment host = this.fragment;
        Class activityClass = this.targetClass;
        // Throws NullPointerException at once if the fragment is null.
        Objects.requireNonNull(host);
        Intent intent = new Intent(host.getActivity(), activityClass);
        intent.putExtra("result", result);
        host.startActivity(intent);
    }

    public OpenResultCallback(PictureFragment fragment, Class targetClass) {
        this.fragment = fragment;
        this.targetClass = targetClass;
    }
}
