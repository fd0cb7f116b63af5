// Stand-in for the maker's SDK (com.gtdev5.geetolsdk): a centred dialog showing a layout with clickable ids.
package com.gtdev5.geetolsdk.mylibrary.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class CenterDialog extends AlertDialog implements View.OnClickListener {

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }

    public interface OnDialogItemClickListener {
        void onItemClick(int position, long id);
    }

    private final int layoutRes;
    private final int[] listenedItems;
    private final boolean dismissOnClick;
    private OnCenterItemClickListener listener;

    public CenterDialog(Context context, int layoutRes, int[] listenedItems, boolean dismissOnClick) {
        super(context);
        this.layoutRes = layoutRes;
        this.listenedItems = listenedItems;
        this.dismissOnClick = dismissOnClick;
    }

    public void setOnCenterClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        if (listenedItems != null) {
            for (int id : listenedItems) {
                View view = findViewById(id);
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (dismissOnClick) {
            dismiss();
        }
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }

    public void setText(int viewId, String text) {
        TextView view = findViewById(viewId);
        if (view != null) {
            view.setText(text);
        }
    }
}
