/*
 * Shows a popup at the bottom of the screen with a four-column grid of Sticker items and reports
 * the tapped view, position and sticker to a listener the caller supplies. The constructor runs
 * initPopupWindow, which creates the images list and a placeholder sticker flagged as an add
 * entry, inflates and binds the layout, builds the PopupWindow and connects the adapter. Each
 * replaceData call puts that placeholder first and the caller's stickers after it. A tap forwards
 * its details and dismisses the popup, and every dismissal resets the host Activity window alpha
 * to 1.
 */
package com.fensazo.watermarks.whole.editVideo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.bean.Sticker;
import com.fensazo.watermarks.whole.editVideo.adpaters.QRCodeAdapter;

import java.util.ArrayList;
import java.util.List;

public class PopRQCodeView implements QRCodeAdapter.QRCodetemSelectListener {

    private Context context;
    private PopupWindow popupWindow;
    private View popupWindowView;
    //回调接口
    public QRCodeSelectListener selectListener;
    //贴纸适配器
    private QRCodeAdapter pasterAdapter;
    //贴纸列表
    private List<Sticker> images;
    private Sticker sticker;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    private String reportType;
    private String TAG =PopRQCodeView.class.getSimpleName();

    public PopRQCodeView(Context context) {
        this.context = context;
        initPopupWindow();
    }

    private void initView() {
        // The adapter gets the same list object that replaceData clears and refills, so refreshing
        // it only needs notifyDataSetChanged.
        pasterAdapter = new QRCodeAdapter(context, images);
        pasterAdapter.setPasterItemSelectListener(this);
        recyclerView.setAdapter(pasterAdapter);
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(manager);
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Throws ClassCastException unless the constructor's context is an Activity.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void dimss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void initPopupWindow() {
        //初始化其他的值
        if (images == null) {
            images = new ArrayList<>();
        }
        // The placeholder is made only once and then reused across calls, so the leading entry is
        // always the same Sticker instance.
        if(sticker==null){
            sticker=new Sticker();
            sticker.setAdd(true);
        }
        // Dismisses the old popup before replacing it on a repeat call; the two fields are always
        // assigned together.
        if (popupWindowView != null) {
            popupWindow.dismiss();
        }
        popupWindowView = LayoutInflater.from(context).inflate(R.layout.pop_paster_view, null);

        ButterKnife.bind(this, popupWindowView);

        popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new popupDismissListener());

        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch on the root view unconsumed, so normal touch
                // handling still gets it.
                return false;
            }
        });
        initView();
    }

    /**
     * Popupwindow是否正在显示
     *
     * @return
     */
    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    @Override
    public void pasterItemSelect(View v,int position, Sticker sticker) {
        // Throws NullPointerException if setPasterSelectListener was never called; the popup is
        // dismissed after the listener returns.
        selectListener.pasterSelect(v, position,sticker);
        dimss();
    }

    //更新数据
    public void replaceData(List<Sticker> list) {
        // The placeholder is re-added after each clear, so positions are shifted by one: passing
        // three stickers gives four items, with position 0 being the add entry and the stickers at
        // 1 to 3.
        images.clear();
        images.add(sticker);
        // A null list leaves only the placeholder; before the first call the list is empty and has
        // no placeholder.
        if (list != null) {
            images.addAll(list);
        }
        if (pasterAdapter != null) {
            pasterAdapter.notifyDataSetChanged();
        }
    }

    //设置这个选择标签的回调
    public void setPasterSelectListener(QRCodeSelectListener listener) {
        selectListener = listener;
    }

    //显示popupwindow并将其放到指定的位置
    public void show() {
        // Does nothing while the popup is showing; otherwise it is placed at the bottom with zero
        // offsets.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(LayoutInflater.from(context).inflate(R.layout.activity_update_personal_info, null), Gravity.BOTTOM, 0, 0);
        }
    }

    //当popupwindow消失时的背景透明度
    public class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Restores full opacity, 1f, on every dismissal, including the one triggered by a
            // selection.
            backgroundAlpha(1f);
        }
    }

    //贴纸选择的接口回调
    public interface QRCodeSelectListener {
        void pasterSelect(View v, int position, Sticker entity);
    }
}
