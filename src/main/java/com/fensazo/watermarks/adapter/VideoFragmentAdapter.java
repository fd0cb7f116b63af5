/*
 * Binds each VideoDetailBean to item_works_layout: Glide loads its path into the thumbnail, and an
 * EditText shows its name without the extension. Taps on the thumbnail and on the delete, share
 * and edit buttons go to the adapter's child click listener. The text field is disabled on every
 * bind. When the keyboard's done action fires, the keyboard is hidden, the rename listener gets
 * the position, and the row is rebound.
 */
package com.fensazo.watermarks.adapter;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.bean.VideoDetailBean;

import java.util.List;

/**
 * 我的作品：缩略图、可改名的文件名，以及删除、分享、改名按钮
 */
public class VideoFragmentAdapter extends BaseQuickAdapter<VideoDetailBean, BaseViewHolder> {
    private Context context;
    private OnVideoNameEditFinishListener onVideoNameEditFinishListener;

    public VideoFragmentAdapter(Context context, List<VideoDetailBean> data) {
        super(R.layout.item_works_layout, data);
        this.context = context;
        // Registering these ids is what lets taps on them reach the listener set with
        // setOnItemChildClickListener.
        addChildClickViewIds(R.id.im_item_video_pic, R.id.im_video_delete, R.id.im_video_share, R.id.im_video_edit);
    }

    public void OnVideoNameEditFinishListener(OnVideoNameEditFinishListener listener) {
        this.onVideoNameEditFinishListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VideoDetailBean item) {
        Glide.with(context).load(item.getPath()).into((ImageView) helper.getView(R.id.im_item_video_pic));

        // 改名只改点号前的部分，后缀由 FileUtils.FixFileName 保留
        String name = item.getName();
        int dot = name.lastIndexOf('.');
        EditText editText = helper.getView(R.id.tv_item_video_name);
        // For "clip.mp4" the field shows "clip"; a name with no dot, or a dot only at the start as
        // in ".tmp", is shown whole.
        editText.setText(dot > 0 ? name.substring(0, dot) : name);
        editText.setEnabled(false);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false and keep their default handling.
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            int position = helper.getAdapterPosition();
            if (onVideoNameEditFinishListener != null) {
                onVideoNameEditFinishListener.onFinish(position);
            }
            // Rebinding resets the text from the item and disables the field again.
            notifyItemChanged(position);
            return true;
        });
    }

    public interface OnVideoNameEditFinishListener {
        void onFinish(int position);
    }
}
