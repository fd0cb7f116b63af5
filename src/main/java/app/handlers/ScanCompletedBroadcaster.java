/*
 * Media-scan completion listener that sends, through ClipPictureActivity, a
 * MEDIA_SCANNER_SCAN_FILE broadcast whose intent data is the URI reported for the scanned file.
 */
package app.handlers;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.fensazo.watermarks.activity.ClipPictureActivity;

/**
 * 媒体扫描完成后发送 MEDIA_SCANNER_SCAN_FILE 广播通知系统。
 */
public final class ScanCompletedBroadcaster implements MediaScannerConnection.OnScanCompletedListener {
    public final ClipPictureActivity activity;

    public ScanCompletedBroadcaster(ClipPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        // The scanner may report a null uri when scanning fails, which leaves the intent without
        // data.
        intent.setData(uri);
        activity.sendBroadcast(intent);
    }
}
