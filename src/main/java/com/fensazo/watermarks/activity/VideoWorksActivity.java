/*
 * Shows saved videos in a two-column grid and lets the user delete, share, rename or preview each
 * one. initViews builds the grid and adapter, starts loading the video folder, and registers this
 * activity as the adapter's item-click and rename-finished listener. Files are read on an IO
 * thread through RxJava, and the result is applied on the main thread. An empty result shows the
 * no-data placeholder instead of the grid. The click handlers read rows from list by adapter
 * position, so they rely on list being the data the adapter displays.
 */
package com.fensazo.watermarks.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.adapter.VideoFragmentAdapter;
import com.fensazo.watermarks.bean.VideoDetailBean;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.MediaScannerConnectionUtils;
import com.fensazo.watermarks.utils.Utils;
import com.fensazo.watermarks.widget.SpacesItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoWorksActivity
    extends BaseActivity
    implements OnItemChildClickListener, VideoFragmentAdapter.OnVideoNameEditFinishListener {

  @BindView(R.id.works_list)
  public RecyclerView listView;

  @BindView(R.id.toolbar_title)
  public TextView title;

  @BindView(R.id.iv_on_data)
  public ImageView iv_noData;

  @BindView(R.id.tv_on_data)
  public TextView tv_noData;

  @BindView(R.id.works_no_data)
  public View no_data_layout;

  /**
   * Folder being listed; getData reassigns it on every load.
   */
  private String dirPath;

  private VideoFragmentAdapter adapter;

  /**
   * Passed to the adapter at construction and indexed by adapter position in onFinish and
   * onItemChildClick.
   */
  private List<VideoDetailBean> list = new ArrayList<>();

  private void getData() {
    dirPath = Key.SAVE_PATH_VIDEO;

    // The directory scan runs on Schedulers.io() so file access stays off the UI thread; the views
    // are touched only in onNext on the main thread.
    Observable.create((ObservableOnSubscribe<List<VideoDetailBean>>) e -> {
          e.onNext(FileUtils.readDirAllVideoFile(dirPath));
          e.onComplete();
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<VideoDetailBean>>() {
              @Override
              public void onSubscribe(Disposable d) {}

              @Override
              public void onNext(List<VideoDetailBean> value) {
                // On an empty result only visibility changes and the adapter's data is not
                // replaced, so the placeholder covers whatever the grid last held.
                if (value.size() == 0) {
                  no_data_layout.setVisibility(View.VISIBLE);
                  listView.setVisibility(View.GONE);
                  iv_noData.setImageResource(R.mipmap.video_no_data);
                  tv_noData.setText("还未制作任何视频~~");
                } else {
                  adapter.replaceData(value);
                  no_data_layout.setVisibility(View.GONE);
                  listView.setVisibility(View.VISIBLE);
                }
              }

              // Read errors are dropped, so the screen keeps its previous state.
              @Override
              public void onError(Throwable e) {}

              @Override
              public void onComplete() {}
            });
  }

  private void initView() {
    GridLayoutManager manager = new GridLayoutManager(this, 2);

    listView.setLayoutManager(manager);
    // The grid uses 2 columns, and the item spacing of 5 dp is converted to pixels for the
    // decoration.
    adapter = new VideoFragmentAdapter(context, list);

    listView.addItemDecoration(new SpacesItemDecoration(Utils.dip2px(this, 5)));
    listView.setAdapter(adapter);
    title.setVisibility(View.VISIBLE);
    setToolbar(true, "视频作品");
  }

  private void regEvent() {
    adapter.setOnItemChildClickListener(this);
    adapter.OnVideoNameEditFinishListener(this);
  }

  @Override
  public void initViews() {

    // initView must run first because getData's callback and regEvent both use the adapter it
    // creates. The load is asynchronous, so its result arrives after regEvent has registered the
    // listeners.
    initView();
    getData();
    regEvent();
  }

  @Override
  public void onFinish(int position) {
    try {
      EditText editText = (EditText) adapter.getViewByPosition(position, R.id.tv_item_video_name);
      // getViewByPosition can return null when that row has no bound view, and the method then
      // does nothing.
      if (editText == null) {
        return;
      }
      // Blank names are ignored. FixFileName returning null leaves the stored path unchanged, and
      // any exception is printed and swallowed.
      if (!com.gtdev5.geetolsdk.mylibrary.util.Utils.isEmpty(editText.getText().toString())) {
        String name = FileUtils.FixFileName(list.get(position).getPath(),
                editText.getText().toString());
        if (name != null) {
          list.get(position).setPath(name);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // The action is chosen by comparing the clicked view with each child of that row, so a view
    // with none of these ids does nothing.
    if (adapter.getViewByPosition(position, R.id.im_video_delete) == view) {
      FileUtils.deleteFile(list.get(position).getPath());
      // After deletion the media scanner is given the old path and the whole folder is reloaded,
      // rather than one row being removed.
      MediaScannerConnectionUtils.refresh(this, list.get(position).getPath());
      getData();
    } else if (adapter.getViewByPosition(position, R.id.im_video_share) == view) {
      // The authority string is the package_names resource with ".fileprovider" appended.
      FileUtils.shareVideo(this, new File(list.get(position).getPath()),
          context.getResources().getString(R.string.package_names) + ".fileprovider");
    } else if (adapter.getViewByPosition(position, R.id.im_video_edit) == view) {
      // Only unlocks and focuses the name field; the rename itself happens later in onFinish.
      EditText editText = (EditText) adapter.getViewByPosition(position, R.id.tv_item_video_name);
      editText.setEnabled(true);
      editText.setFocusable(true);
      editText.setFocusableInTouchMode(true);
      editText.requestFocus();
    } else if (adapter.getViewByPosition(position, R.id.im_item_video_pic) == view) {
      Intent intent = new Intent(this, PreviewActivity.class);
      // PreviewActivity must read the path under the same "filepath" key.
      intent.putExtra("filepath", list.get(position).getPath());
      startActivity(intent);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_works_layout;
  }
}
