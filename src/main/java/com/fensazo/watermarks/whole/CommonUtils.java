package com.fensazo.watermarks.whole;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.app.MyApplication;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Locale;

public class CommonUtils {

    /**
     * The address of an object in an OSS bucket, on the server the app talks to.
     */
    public static String getImgUrl(String bucket, String path) {
        String server = MyApplication.getInstance().getString(R.string.server_url);
        return server + "/" + bucket + "/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * The same object scaled to fill w x h.
     */
    public static String getImgUrl(String bucket, String path, int w, int h) {
        return getImgUrl(bucket, path) + String.format(Locale.ROOT, "?x-oss-process=image/resize,m_fill,w_%d,h_%d", w, h);
    }

    /**
     * The text of the QR code in the picture, or null when it holds none.
     */
    public static String recoQRCode(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1000);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException | ChecksumException | FormatException e) {
            return null;
        }
    }

    /**
     * Status bar in the theme colour with dark or light icons to match, the content below it.
     */
    public static void setImmersionStatusBar(Activity activity) {
        ImmersionBar.with(activity)
                .statusBarColor(R.color.title)
                .autoStatusBarDarkModeEnable(true)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Asks before leaving an editor; "退出" finishes it, "继续编辑" stays.
     */
    public static void showExitDialog(Activity activity) {
        int[] ids = new int[]{R.id.tv_finish, R.id.tv_continue};
        CenterDialog dialog = new CenterDialog(activity, R.layout.dialog_exit, ids, true);
        dialog.setOnCenterClickListener((centerDialog, view) -> {
            if (view.getId() == R.id.tv_finish) {
                activity.finish();
            }
        });
        dialog.show();
        dialog.setText(R.id.tv_title, "确定退出编辑吗？编辑内容将不会保存");
        dialog.setText(R.id.tv_finish, "退出");
        dialog.setText(R.id.tv_continue, "继续编辑");
    }
}
