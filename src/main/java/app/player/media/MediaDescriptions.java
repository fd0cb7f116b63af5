/*
 * Static helper for notification content text that always returns null, so no content text is
 * supplied for any adapter or player.
 */
package app.player.media;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

public final class MediaDescriptions {

    @Nullable
    public static String getCurrentContentText(PlayerNotificationManager.MediaDescriptionAdapter adapter, Player player) {
        return null;
    }
}
