/*
 * Dialog button handler that puts a fixed text on the system clipboard and confirms it with a
 * short toast.
 */
package app.handlers;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.fensazo.watermarks.activity.MainActivity;

public final class ClipboardCopyListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText("123456789");
        Toast.makeText(this.activity, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
    }

    public ClipboardCopyListener(MainActivity activity) {
        this.activity = activity;
    }
}
