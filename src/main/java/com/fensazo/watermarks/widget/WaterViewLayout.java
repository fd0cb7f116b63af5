/*
 * Keeps a list that mirrors its WaterView children. The WaterView overload of addView records each
 * one, and onViewRemoved drops any child however it is removed.
 */
package com.fensazo.watermarks.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 盖在视频上的选框层，记下放进来的 WaterView。
 */
public class WaterViewLayout extends RelativeLayout {
    private final List<WaterView> waterViewList = new ArrayList<>();

    public WaterViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<WaterView> getWaterViewList() {
        return waterViewList;
    }

    /**
     * Java picks this overload only when the argument's static type is WaterView; a WaterView
     * passed as a plain View is added but not listed.
     */
    public void addView(WaterView waterView) {
        waterViewList.add(waterView);
        super.addView(waterView);
    }

    public void removeAllViewList() {
        // Clears only the list; the views stay attached.
        waterViewList.clear();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        waterViewList.remove(child);
    }
}
