/*
 * Permission-success callback that opens the Matisse picker only once PermissionUtils reports the
 * permission granted; the picker starts from the stored activity, so its result returns to that
 * activity under the stored request code.
 */
package app.feed.callbacks;

import android.app.Activity;

import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

public final class MatissePickerCallback implements PermissionUtils.PermissionRequestSuccessCallBack {
    public final Activity activity;
    public final int maxSelectable;
    public final int requestCode;

    @Override // com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils.PermissionRequestSuccessCallBack
    public final void onHasPermission() {
        // All MIME types are offered, picks are numbered, the grid has four columns and Glide
        // loads thumbnails; maxSelectable caps how many items can be chosen.
        Matisse.from(activity).choose(MimeType.ofAll()).countable(true).maxSelectable(maxSelectable).spanCount(4)
                .imageEngine(new GlideEngine()).forResult(requestCode);
    }

    public MatissePickerCallback(Activity activity, int maxSelectable, int requestCode) {
        this.activity = activity;
        this.maxSelectable = maxSelectable;
        this.requestCode = requestCode;
    }
}
