/*
 * Adapts a list view's item-click callback to the dialog's own item listener, forwarding only the
 * clicked position and row id and dropping the adapter view and item view.
 */
package app.dialog.item;

import android.view.View;
import android.widget.AdapterView;

import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;

public final class DialogItemClickAdapter implements AdapterView.OnItemClickListener {
    public final CenterDialog.OnDialogItemClickListener listener;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        listener.onItemClick(position, id);
    }

    public DialogItemClickAdapter(CenterDialog.OnDialogItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }
}
