/*
 * Shows a popup at the bottom of the screen with a four-column grid of integer items and reports
 * the tapped position to a listener the caller supplies. The constructor builds everything through
 * initPopupWindow, which inflates the layout, binds recyclerView, creates the PopupWindow and
 * connects an adapter to the images list. Callers fill the grid with replaceData, register
 * setPasterSelectListener before any tap, then call show. A tap forwards the position and
 * dismisses the popup, and every dismissal resets the host window alpha to 1. The context must be
 * an Activity for the alpha changes to work.
 */
package com.fensazo.watermarks.whole.editVideo.view;

import android.annotation.SuppressLint;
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
import com.fensazo.watermarks.whole.editVideo.adpaters.LabelAdapter;

import java.util.ArrayList;
import java.util.List;

public class PopLabelView implements LabelAdapter.PasterItemSelectListener {

    //上下文参数
    private Context context;
    //popupWindow
    private PopupWindow popupWindow;
    //popupWindow对应的View
    private View popupWindowView;
    //回调接口
    public LabelSelectListener selectListener;
    //贴纸适配器
    private LabelAdapter pasterAdapter;
    //贴纸列表
    private List<Integer> images;

    /**
     * ButterKnife.bind in initPopupWindow fills this field, so it is null until that call.
     */
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    public PopLabelView(Context context) {
        this.context = context;
        initPopupWindow();
    }

    //recyclerView添加数据
    private void initView() {
        // The adapter receives the same images list object that replaceData later clears and
        // refills in place.
        pasterAdapter = new LabelAdapter(context, images);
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
        // Throws ClassCastException unless the context given to the constructor is an Activity.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * 关闭popupWindow
     */
    public void dimss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initPopupWindow() {
        //初始化其他的值
        if (images == null) {
            images = new ArrayList<>();
        }
        // On a repeat call the previous popup is dismissed before it is replaced. popupWindow is
        // always assigned together with popupWindowView, so it is not null here, and images is
        // kept because it is created only when null.
        if (popupWindowView != null) {
            popupWindow.dismiss();
        }
        popupWindowView = LayoutInflater.from(context).inflate(R.layout.pop_paster_view, null);
        ButterKnife.bind(this, popupWindowView);
        popupWindow = new PopupWindow(popupWindowView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new popupDismissListener());
        // Returning true consumes every touch that reaches the root view itself after its children
        // decline it.
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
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
        // popupWindow is created in the constructor, so it is not null once an instance exists.
        return popupWindow.isShowing();
    }

    @Override
    public void pasterItemSelect(int position) {
        // Throws NullPointerException if no listener was registered, and the popup is dismissed
        // only after the listener returns.
        selectListener.pasterSelect(position);
        dimss();
    }

    //数据更新
    public void replaceData(List<Integer> list) {
        // Clearing first means a null list leaves the grid empty; for example, passing three ids
        // after five leaves exactly three.
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        if (pasterAdapter != null) {
            pasterAdapter.notifyDataSetChanged();
        }
    }

    //设置这个选择标签的回调
    public void setPasterSelectListener(PopLabelView.LabelSelectListener listener) {
        selectListener = listener;
    }

    //显示popupwindow并将其放到指定的位置
    public void show() {
        // The isShowing check turns repeated calls into no-ops while the popup is visible;
        // otherwise it is placed at the bottom with zero x and y offsets.
        if (popupWindow != null && !popupWindow.isShowing()) {

            popupWindow.showAtLocation(LayoutInflater.from(context).
                            inflate(R.layout.activity_update_personal_info, null),
                    Gravity.BOTTOM, 0, 0);
        }
    }

    //当popupwindow消失时的背景透明度
    public class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Restores full opacity, 1f, whatever alpha the window had before.
            backgroundAlpha(1f);
        }
    }

    //贴纸选择的接口回调
    public interface LabelSelectListener {
        void pasterSelect(int img);
    }
}
