/*
 * Shared stateless runnable that shows a long toast saying that exporting the file failed.
 */
package app.handlers;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

public final class ExportFailedToast implements Runnable {
    public static final ExportFailedToast INSTANCE = new ExportFailedToast();

    @Override
    public final void run() {
        ToastUtils.showLongToast("导出文件失败");
    }
}
