/*
 * Dialog button handler that asks the system to open a QQ chat through a mqqwpa URI with
 * ACTION_VIEW; any exception, such as no app handling the URI, is logged and answered with a toast
 * asking the user to check that QQ is installed.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.fensazo.watermarks.activity.MainActivity;

/**
 * 对话框按钮点击：尝试唤起 QQ 聊天，失败时提示检查是否安装 QQ。
 */
public final class QqChatClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public QqChatClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "请检查是否安装QQ", Toast.LENGTH_SHORT).show();
        }
    }
}
