/*
 * Picker result callback that starts the stored activity class from the fragment and passes the
 * picked path as the "result" extra.
 */
package app.picker;

import android.content.Intent;

import com.fensazo.watermarks.fragment.PictureFragment;
import com.fensazo.watermarks.utils.PictureSelectorUtils;

import java.util.Objects;

public final class OpenResultCallback implements PictureSelectorUtils.OnSuccessOne {

    public final PictureFragment fragment;
    public final Class targetClass;

    @Override
    public final void success(String result) {
        // Throws NullPointerException if the callback was built without a fragment, before any
        // Intent is created.
        Objects.requireNonNull(fragment);
        Intent intent = new Intent(fragment.getActivity(), targetClass);
        intent.putExtra("result", result);
        fragment.startActivity(intent);
    }

    public OpenResultCallback(PictureFragment fragment, Class targetClass) {
        this.fragment = fragment;
        this.targetClass = targetClass;
    }
}
