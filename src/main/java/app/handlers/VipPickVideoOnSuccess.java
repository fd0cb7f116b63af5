/*
 * Runs after permissions are granted on the VIP center. It opens a single-video picker and
 * forwards the chosen path to VipVideoPicked, which routes it to targetClass.
 */
package app.handlers;

import com.fensazo.watermarks.activity.VipCenterActivity;
import com.fensazo.watermarks.utils.PermissionUtils;
import com.fensazo.watermarks.utils.PictureSelectorUtils;

import java.util.Objects;

public final class VipPickVideoOnSuccess implements PermissionUtils.OnSuccess {
    public final VipCenterActivity activity;
    public final Class targetClass;

    @Override
    public final void success() {
        Objects.requireNonNull(activity);
        // Both the single-result and the list-result callbacks lead to VipVideoPicked. The list
        // callback uses only the first item's real path, so an empty list would throw.
        new PictureSelectorUtils(activity)
                .setSize(1)
                .setOnSuccessOne(new VipVideoPicked(activity, targetClass))
                .setOnSuccess(list -> new VipVideoPicked(activity, targetClass).success(list.get(0).getRealPath()))
                .getVideo();
    }

    public VipPickVideoOnSuccess(VipCenterActivity activity, Class targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }
}
