/*
 * Static counterparts of notification-listener callbacks, all with empty bodies, so calling any of
 * them has no effect on the listener or the notification. Two are marked deprecated; the current
 * posting form adds an ongoing flag.
 */
package app.player.media;

import android.app.Notification;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;

public final class NotificationListeners {

    @Deprecated
    public static void notifyCancelled(PlayerNotificationManager.NotificationListener notificationListener, int notificationId) {
    }

    @Deprecated
    public static void notifyPostedLegacy(PlayerNotificationManager.NotificationListener listener, int notificationId, Notification notification) {
    }

    public static void notifyPosted(PlayerNotificationManager.NotificationListener listener, int notificationId, Notification notification, boolean ongoing) {
    }

    public static void notifyOngoingChanged(PlayerNotificationManager.NotificationListener listener, int notificationId, boolean started) {

    }
}
