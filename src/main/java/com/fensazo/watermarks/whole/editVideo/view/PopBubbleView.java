/*
 * Shows a bottom-anchored popup of eight bubble styles, turns a click on one of them into a style
 * index for the listener, and then closes the popup.
 */
package com.fensazo.watermarks.whole.editVideo.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.fensazo.watermarks.R;

/**
 * 底部弹出的气泡样式选择，选中后回调样式序号并关闭
 */
public class PopBubbleView {
    /**
     * A view's index in this array is the style number reported, so ll_bubble_three gives 2.
     */
    private static final int[] BUBBLE_IDS = {R.id.ll_bubble_one, R.id.ll_bubble_two, R.id.ll_bubble_three,
            R.id.ll_bubble_four, R.id.ll_bubble_five, R.id.ll_bubble_six, R.id.ll_bubble_seven, R.id.ll_bubble_eight};

    private PopupWindow popupWindow;
    private BubbleSelectListener selectListener;

    public PopBubbleView(Context context) {
        View popupWindowView = LayoutInflater.from(context).inflate(R.layout.pop_bubble_view, null);
        ButterKnife.bind(this, popupWindowView);
        // The popup is focusable, has a background set and accepts outside touches, so a tap
        // outside it dismisses it.
        popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setBubbleSelectListener(BubbleSelectListener listener) {
        selectListener = listener;
    }

    public void show(View parent) {
        // Keeps the same popup from being shown twice.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Closes the popup for any view passed in, even one whose id is not a bubble.
     */
    public void onViewClicked(View view) {
        for (int i = 0; i < BUBBLE_IDS.length; i++) {
            if (BUBBLE_IDS[i] == view.getId() && selectListener != null) {
                selectListener.bubbleSelect(i);
            }
        }
        popupWindow.dismiss();
    }

    public interface BubbleSelectListener {
        void bubbleSelect(int style);
    }
}
