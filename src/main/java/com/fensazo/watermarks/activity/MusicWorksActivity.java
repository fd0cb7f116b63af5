/*
 * Lists saved audio files in a RecyclerView, opens PreviewActivity with a file's path on item tap,
 * and deletes a file through its delete child view before reloading. getData() builds an
 * Observable from MusicLoadSubscriber and runs the load on the io scheduler. On the main thread it
 * then shows either the empty-state layout or the list. Both click handlers read the path at the
 * tapped position from list, which is the list the adapter was created with.
 */
package com.fensazo.watermarks.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.MusicLoadSubscriber;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.adapter.MusicWorksAdapter;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.MediaScannerConnectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频作品：列出保存的音频，点击试听，可删除
 */
public class MusicWorksActivity extends BaseActivity {
    /**
     * Compared against the loaded file count to pick the empty state.
     */
    public static final int ZERO = 0;

    private RecyclerView listView;
    private ImageView iv_noData;
    private TextView tv_noData;
    private View no_data_layout;
    private List<File> list = new ArrayList<>();
    private MusicWorksAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_works_layout;
    }

    @Override
    public void initViews() {
        listView = findViewById(R.id.works_list);
        iv_noData = findViewById(R.id.iv_on_data);
        tv_noData = findViewById(R.id.tv_on_data);
        no_data_layout = findViewById(R.id.works_no_data);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MusicWorksAdapter(list);
        listView.setAdapter(adapter);
        setToolbar(true, "音频作品");
        // An item tap opens PreviewActivity with the file's path under PreviewActivity.PATH.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(this, PreviewActivity.class);
            intent.putExtra(PreviewActivity.PATH, list.get(position).getPath());
            startActivity(intent);
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Only the delete child view acts; other child clicks are ignored.
            if (view.getId() == R.id.item_music_delete) {
                FileUtils.deleteFile(list.get(position).getPath());
                MediaScannerConnectionUtils.refresh(this, list.get(position).getPath());
                // Reloads from storage instead of removing the row in place, so the screen
                // reflects what is on disk after the delete.
                getData();
            }
        });
        getData();
    }

    @SuppressWarnings("unchecked")
    private void getData() {
        Observable<List<File>> observable = Observable.create(MusicLoadSubscriber.INSTANCE);
        // The load runs on an io thread; the result and every view change land on the main thread.
        // Errors are only printed, leaving the previous view state as it was.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> {
                    // Zero files: hide the list and fill the shared no-data layout with the audio
                    // image and text.
                    if (files.size() == ZERO) {
                        no_data_layout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        iv_noData.setImageResource(R.mipmap.video_no_data);
                        tv_noData.setText("还未制作任何音频~~");
                    } else {
                        adapter.setList(files);
                        no_data_layout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                }, Throwable::printStackTrace);
    }
}
