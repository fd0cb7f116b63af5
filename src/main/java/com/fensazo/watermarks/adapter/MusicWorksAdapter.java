/*
 * Lists audio files by file name. Taps on each row's delete view go to the host's child-click
 * listener.
 */
package com.fensazo.watermarks.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensazo.watermarks.R;

import java.io.File;
import java.util.List;

public class MusicWorksAdapter extends BaseQuickAdapter {

    public MusicWorksAdapter(@Nullable List<File> data) {
        super(R.layout.music_item_layout, data);
        // Delete taps are reported through the child-click listener, not handled here.
        addChildClickViewIds(R.id.item_music_delete);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        File file = (File) o;

        helper.setText(R.id.item_music_name,file.getName());
    }
}
