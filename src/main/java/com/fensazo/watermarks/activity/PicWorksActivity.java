/*
 * Lists the saved picture files in Key.SAVE_PATH as a two-column grid and lets the user delete,
 * share, rename or open each one. getData reads the directory on an io thread. Back on the main
 * thread, it either shows the empty-state layout or replaces the adapter's data, and it runs at
 * start and again after every delete. Child clicks are told apart by comparing the clicked view
 * with each view id in that item. A rename is applied when the adapter calls onFinish.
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

public class PicWorksActivity extends BaseActivity implements OnItemChildClickListener,
        VideoFragmentAdapter.OnVideoNameEditFinishListener {


    @BindView(R.id.works_list)
    public RecyclerView listView;
    @BindView(R.id.toolbar_title)
    public TextView title;
    /**
     * This list is handed to the adapter, and the click and rename handlers read it by position,
     * so it has to hold the same items the grid shows.
     */
    private List<VideoDetailBean> list = new ArrayList<>();
    private VideoFragmentAdapter adapter;
    private String dirPath;
    @BindView(R.id.iv_on_data)
    public ImageView iv_noData;
    @BindView(R.id.tv_on_data)
    public TextView tv_noData;
    @BindView(R.id.works_no_data)
    public View no_data_layout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_works_layout;
    }

    @Override
    public void initViews() {
        initView();
        getData();
        regEvent();
    }

    private void getData() {
        dirPath = Key.SAVE_PATH;
        Observable.create((ObservableOnSubscribe<List<VideoDetailBean>>) emitter -> {
            emitter.onNext(FileUtils.readDirAllPicFile(dirPath));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VideoDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<VideoDetailBean> pictures) {
                        // An empty directory shows the no-data image and the 还未制作任何图片~~ text and
                        // hides the grid. Any other result goes to replaceData, and the grid is
                        // shown.
                        if (pictures.size() == 0) {
                            no_data_layout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            iv_noData.setImageResource(R.mipmap.video_no_data);
                            tv_noData.setText("还未制作任何图片~~");
                        } else {
                            adapter.replaceData(pictures);
                            no_data_layout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView() {
        // Two columns with 5 dp spacing, which dip2px converts to pixels for the current screen
        // density.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        listView.setLayoutManager(manager);
        adapter = new VideoFragmentAdapter(context, list);
        listView.addItemDecoration(new SpacesItemDecoration(Utils.dip2px(this, 5)));
        listView.setAdapter(adapter);
        title.setVisibility(View.VISIBLE);
        setToolbar(true, "图片作品");
    }

    private void regEvent() {
        adapter.setOnItemChildClickListener(this);
        adapter.OnVideoNameEditFinishListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // getViewByPosition returns that item's view for the given id, so an identity comparison
        // tells which child was tapped.
        if (adapter.getViewByPosition(position, R.id.im_video_delete) == view) {
            // The file is deleted and the media scanner is asked to refresh that path, and then
            // the whole directory listing is read again.
            FileUtils.deleteFile(list.get(position).getPath());
            MediaScannerConnectionUtils.refresh(this, list.get(position).getPath());
            getData();
        } else if (adapter.getViewByPosition(position, R.id.im_video_share) == view) {
            // The share goes through a FileProvider whose authority is the package_names string
            // plus .fileprovider, so that string has to match the provider the app declares.
            FileUtils.shareImage(context, new File(list.get(position).getPath()),
                    context.getResources().getString(R.string.package_names) + ".fileprovider");
        } else if (adapter.getViewByPosition(position, R.id.im_video_edit) == view) {
            // The name field is enabled and focused here, and the rename itself happens later in
            // onFinish.
            EditText editText = (EditText) adapter.getViewByPosition(position, R.id.tv_item_video_name);
            editText.setEnabled(true);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        } else if (adapter.getViewByPosition(position, R.id.im_item_video_pic) == view) {
            // Names containing .gif open in PreviewActivity under the filepath extra. Everything
            // else opens in PicturePreviewActivity under picture_path, the key that activity
            // reads.
            if(list.get(position).getName().contains(".gif")){
                Intent intent = new Intent(this, PreviewActivity.class);
                intent.putExtra("filepath", list.get(position).getPath());
                startActivity(intent);
            }else{
                Intent intent = new Intent(this, PicturePreviewActivity.class);
                intent.putExtra("picture_path", list.get(position).getPath());
                startActivity(intent);
            }

        }
    }


    @Override
    public void onFinish(int position) {
        try {
            EditText editText = (EditText) adapter.getViewByPosition(position, R.id.tv_item_video_name);
            if (editText == null) {
                return;
            }
            if (!com.gtdev5.geetolsdk.mylibrary.util.Utils.isEmpty(editText.getText().toString())) {
                String newPath = FileUtils.FixFileName(list.get(position).getPath(), editText.getText().toString());
                if (newPath != null) {
                    list.get(position).setPath(newPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
