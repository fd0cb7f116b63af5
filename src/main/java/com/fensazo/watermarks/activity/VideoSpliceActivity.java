/*
 * Shows the device's video albums, lets the user tick exactly two videos and splices them in the
 * layout picked on the bottom bar. Album data arrives through MediaStoreHelper once storage
 * permission is granted. The albums fill one list and the current album's videos fill a
 * three-column grid. Ticked paths go into selectVideoPath, and the done button checks their count
 * before it starts a splice. Layouts 1 and 2 run PuzzleEditor on an RxJava io thread; layout 3
 * hands the files to EpEditor.merge. Both routes share the progress dialog field, and on success
 * they media-scan the output and open the watch dialog.
 */
package com.fensazo.watermarks.activity;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.adapter.VideoAlbumAdapter;
import com.fensazo.watermarks.adapter.VideoSelectAdapter;
import com.fensazo.watermarks.bean.VideoSpliceBean;
import com.fensazo.watermarks.bean.VideoSpliceDir;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.models.EventStrings;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.MediaScannerConnectionUtils;
import com.fensazo.watermarks.utils.MediaStoreHelper;
import com.fensazo.watermarks.utils.PuzzleEditor;
import com.fensazo.watermarks.utils.ScreenInfoUtils;
import com.fensazo.watermarks.utils.Utils;
import com.fensazo.watermarks.whole.easyphotos.utils.permission.PermissionUtil;
import com.fensazo.watermarks.widget.HorizontalProgressDialog;
import com.fensazo.watermarks.widget.SpacesItemDecoration;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.MediaInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Album and grid state, the selection map, the chosen layout and the one progress dialog are
 * fields, shared between the click handlers and the splice callbacks.
 */
public class VideoSpliceActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTitleText;
    @BindView(R.id.rl_all_video)
    public RelativeLayout mAlbumLayout;
    @BindView(R.id.recyclerView_all_video)
    public RecyclerView mAlbumRecyclerView;
    @BindView(R.id.splice_listview)
    public RecyclerView mVideoListView;
    private VideoAlbumAdapter mAlbumAdapter;
    /**
     * Screen width in pixels, read once in initView; layout 2 uses it, capped at 720, as the side
     * of a square output.
     */
    private int mWidth;
    /**
     * Albums from the last getData call; the album list adapter is built on this same list.
     */
    private List<VideoSpliceDir> mVideoDirs = new ArrayList<>();
    /**
     * Videos of the album shown now; positions in the grid click callbacks index into this list.
     */
    private List<VideoSpliceBean> mVideos = new ArrayList<>();
    private VideoSelectAdapter mAdapter;
    @BindView(R.id.rl_permissions_view)
    public RelativeLayout mNoDataLayout;
    @BindView(R.id.tv_permission)
    public TextView mPermissionText;
    /**
     * Maps each selected file path to itself, whichever album it was picked in. Its size is the
     * count checked against mMaxCount, and a path appears at most once.
     */
    private Map<String, String> selectVideoPath = new HashMap<>();
    /**
     * Both splice routes read the selected paths at index 0 and 1, so the done button requires
     * exactly this many before starting.
     */
    private int mMaxCount = 2;
    private PuzzleEditor mVideoEditor = new PuzzleEditor();
    /**
     * Set by selector to 0 for layout 1 and to 1 for layout 2, then passed to executeScaleVideo;
     * layout 3 leaves it as it was and composeVideo does not read it.
     */
    private int themeId;
    /**
     * Created at each splice start and set back to null when the splice ends or the page is
     * destroyed, so every use checks for null first.
     */
    private HorizontalProgressDialog mHorizontalProgressDialog;
    /**
     * Rebuilt from selectVideoPath at the start of each picture splice.
     */
    private List<String> videoList = new ArrayList<>();
    /**
     * Output path returned by executeScaleVideo, written on the io thread and read in onNext on
     * the main thread.
     */
    private String dstPath;
    /**
     * Set only while composePictureVideo works; the done button skips a new start while it is
     * true.
     */
    private boolean isRunning;
    /**
     * Chooses the route at the done button: 1 and 2 go to composePictureVideo, 3 goes to
     * composeVideo. It starts at 1, which matches selector(1).
     */
    private int type = 1;//1按上下  2按左右 3按时间
    @BindView(R.id.splice_left_right)
    public TextView left_right;
    @BindView(R.id.splice_up_down)
    public TextView up_down;
    @BindView(R.id.splice_time)
    public TextView time;
    /**
     * Rebuilt from selectVideoPath at the start of each time-order splice.
     */
    private List<EpVideo> epVideos = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_splice_layout;
    }

    /**
     * The grid and callbacks are wired before any data arrives, so getData only has to replace
     * adapter contents; data loads at once only if the permissions are already held.
     */
    @Override
    public void initViews() {
        initView();
        if (PermissionUtil.checkAndRequestPermissionsInActivity(this, getPermissions())) {
            getData();
        }
    }

    /**
     * Both storage permissions are asked together, because the albums are read from shared storage
     * and the output is written there.
     */
    public String[] getPermissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 14 is the one used when the no-data layout opens the app settings page
        // after a refusal, so only that return triggers a recheck.
        super.onActivityResult(requestCode, resultCode, data);
        // 从应用设置页返回后重新检查权限
        if (requestCode == 14 && PermissionUtil.checkAndRequestPermissionsInActivity(this, getPermissions())) {
            getData();
        }
    }

    /**
     * Back closes the page, the overlay and the title toggle the album list, done starts a splice,
     * and the three bar buttons choose the layout.
     */
    @OnClick({R.id.iv_back, R.id.rl_all_video, R.id.tv_title, R.id.iv_done, R.id.splice_up_down, R.id.splice_left_right, R.id.splice_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_all_video:
                mAlbumLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_title:
                // The title arrow follows the list: hiding the list shows the expand icon and
                // showing it shows the shrink icon.
                if (mAlbumLayout.isShown()) {
                    mAlbumLayout.setVisibility(View.GONE);
                    expandTitle(true);
                } else {
                    mAlbumLayout.setVisibility(View.VISIBLE);
                    expandTitle(false);
                }
                break;
            case R.id.iv_done:
                // An empty selection and a selection of the wrong size get separate messages; both
                // return before the VIP check.
                if (selectVideoPath.size() <= 0) {
                    ToastUtils.showShortToast("还没选择视频喔");
                    return;
                } else if (selectVideoPath.size() != mMaxCount) {
                    ToastUtils.showShortToast("请选择" + mMaxCount + "个视频");
                    return;
                }
                // When IsVipOutOffTime returns true the splice is not started.
                if (IsVipOutOffTime()) {
                    startVipCenterIfExpired();
                    return;
                }
                if (!isRunning) {
                    if (type == 1 || type == 2) {
                        composePictureVideo();
                    } else {
                        composeVideo();
                    }
                }
                break;
            case R.id.splice_up_down:
                selector(1);// 上下
                break;
            case R.id.splice_left_right:
                selector(2);// 左右
                break;
            case R.id.splice_time:
                selector(3);// 时间
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to the
        // finished page.
        if (mHorizontalProgressDialog != null && mHorizontalProgressDialog.isDialogShow()) {
            mHorizontalProgressDialog.dismiss();
            mHorizontalProgressDialog = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventStrings event) {
        String eventStr = event.getEvent();
        // Any other event string is ignored.
        if (eventStr.equals("finish_select_video")) {
            finish();
        }
    }

    /**
     * Builds both adapters on the shared lists, installs the click, check and progress callbacks,
     * and creates the video output directory.
     */
    private void initView() {
        mWidth = ScreenInfoUtils.getScreenWidth(this);
        mAlbumAdapter = new VideoAlbumAdapter(mVideoDirs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAlbumRecyclerView.setLayoutManager(layoutManager);
        mAlbumRecyclerView.setAdapter(mAlbumAdapter);
        mAdapter = new VideoSelectAdapter(mVideos);
        // Videos are shown three per row with a 5dp gap, converted to pixels for this screen.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mVideoListView.setLayoutManager(manager);
        mVideoListView.setAdapter(mAdapter);
        mVideoListView.addItemDecoration(new SpacesItemDecoration(Utils.dip2px(this, 5)));
        // 相册 item 点击
        mAlbumAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Choosing an album swaps the grid's data and closes the list. selectVideoPath is
            // kept, so paths picked in other albums still count toward the limit.
            mAlbumAdapter.setCurrentPosition(position);
            mVideos = mVideoDirs.get(position).getVideos();
            mAdapter.replaceData(mVideos);
            mAlbumLayout.setVisibility(View.GONE);
            expandTitle(true);
            mTitleText.setText(mVideoDirs.get(position).getName());
        });
        // 视频 item 全区域点击
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tap handler reads the row's CheckBox and works on its state. When the row is not
            // bound to a view, the tap does nothing.
            CheckBox checkBox = (CheckBox) mAdapter.getViewByPosition(position, R.id.check_box);
            if (checkBox != null) {
                // An unticked row below the limit is ticked, and its file is then probed with
                // MediaInfo; only a file whose prepare succeeds and whose pixel format is set is
                // added to the selection.
                if (selectVideoPath.size() < mMaxCount && !checkBox.isChecked()) {
                    checkBox.setChecked(!checkBox.isChecked());
                    //判断视频格式
                    MediaInfo mediaInfo = new MediaInfo(mVideos.get(position).getPath());
                    if (mediaInfo.prepare()) {
                        if (mediaInfo.vPixelFmt == null) {
                            ToastUtils.showShortToast("抱歉，该视频格式有误不支持拼视频");
                        } else {
                            selectVideoPath.put(mVideos.get(position).getPath(), mVideos.get(position).getPath());
                        }
                    }
                } else if (selectVideoPath.size() >= mMaxCount && !checkBox.isChecked()) {
                    // At the limit, tapping an unticked row only shows the limit message.
                    ToastUtils.showShortToast("最多添加" + mMaxCount + "个视频");
                } else if (checkBox.isChecked()) {
                    // Tapping a ticked row removes its path and unticks it.
                    selectVideoPath.remove(mVideos.get(position).getPath());
                    checkBox.setChecked(!checkBox.isChecked());
                }
            }
        });
        // 视频选中
        mAdapter.setOnCheckedChangeListener((isChecked, position) -> {
            // Ticking the box directly runs the same format probe as a row tap; unticking removes
            // the path from the selection.
            if (isChecked) {
                if (selectVideoPath.size() < mMaxCount) {
                    //判断视频格式
                    MediaInfo mediaInfo = new MediaInfo(mVideos.get(position).getPath());
                    if (mediaInfo.prepare()) {
                        if (mediaInfo.vPixelFmt == null) {
                            ToastUtils.showShortToast("抱歉，该视频格式有误不支持拼视频");
                        } else {
                            selectVideoPath.put(mVideos.get(position).getPath(), mVideos.get(position).getPath());
                        }
                    }
                } else {
                    // Over the limit the box is forced back off, so the shown state matches the
                    // map.
                    ToastUtils.showShortToast("最多添加" + mMaxCount + "个视频");
                    CheckBox checkBox = (CheckBox) mAdapter.getViewByPosition(position, R.id.check_box);
                    checkBox.setChecked(false);
                }
            } else {
                selectVideoPath.remove(mVideos.get(position).getPath());
            }
        });

        //回调
        mVideoEditor.setOnProgessListener((editor, percent) -> {
            // PuzzleEditor progress goes to the dialog only while one exists.
            if (mHorizontalProgressDialog != null) {
                mHorizontalProgressDialog.setProgress(percent);
            }
        });

        // Made here so the folder exists before any splice writes to it.
        FileUtils.createDirs(Key.SAVE_PATH_VIDEO);
    }


    /**
     * Runs a layout 1 or 2 splice off the main thread and reports the result on the main thread.
     */
    private void composePictureVideo() {
        videoList.clear();
        // The order here follows HashMap iteration, not the order of picking, so the files at
        // index 0 and 1 are not chosen by the user.
        for (String path : selectVideoPath.keySet()) {
            videoList.add(selectVideoPath.get(path));
        }
        isRunning = true;
        mHorizontalProgressDialog = new HorizontalProgressDialog(this, "视频拼接中...");
        // Work inside create runs on an io thread; anything thrown there, such as a parse failure
        // on missing size metadata, reaches onError and shows the failure toast.
        Observable.create(emitter -> {
            int w = 0;
            int h = 0;
            // Layout 1 passes the sums of both widths and both heights: 720x1280 and 720x1280 give
            // 1440 by 2560.
            if (type == 1) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(videoList.get(0));
                String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

                MediaMetadataRetriever mmr1 = new MediaMetadataRetriever();
                mmr1.setDataSource(videoList.get(1));
                String height1 = mmr1.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String width1 = mmr1.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);


                w = Integer.parseInt(width) + Integer.parseInt(width1);
                h = Integer.parseInt(height) + Integer.parseInt(height1);
            }
            // Layout 2 uses a square of the screen width capped at 720: a 1080-wide screen gives
            // 720 by 720, a 640-wide one 640 by 640.
            int wh = mWidth;
            if (wh > 720) {
                wh = 720;
            }
            if (type == 1) {
                dstPath = mVideoEditor.executeScaleVideo(w, h, videoList, themeId);
            } else {
                dstPath = mVideoEditor.executeScaleVideo(wh, wh, videoList, themeId);
            }
            // A single item is emitted, so onNext runs once per successful splice.
            emitter.onNext(dstPath);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // The dialog is closed and isRunning cleared before the file check, so the
                        // page is usable again even if no file was written.
                        if (mHorizontalProgressDialog != null) {
                            if (mHorizontalProgressDialog.isDialogShow()) {
                                mHorizontalProgressDialog.dismiss();
                            }
                            mHorizontalProgressDialog = null;
                        }
                        isRunning = false;

                        // The temp directory is set to the video save folder; the watch dialog
                        // only opens when the returned file exists.
                        LanSongFileUtil.setTempDIR(Key.SAVE_PATH_VIDEO);
                        if (LanSongFileUtil.fileExist(dstPath)) {
                            MediaScannerConnectionUtils.refresh(context, dstPath);
                            // A page left meanwhile has no window for the dialog.
                            if (!isDestroyed()) {
                                showWatchDialog(dstPath);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure clears the dialog and isRunning the same way as success, then
                        // tells the user.
                        if (mHorizontalProgressDialog != null) {
                            if (mHorizontalProgressDialog.isDialogShow()) {
                                mHorizontalProgressDialog.dismiss();
                            }
                            mHorizontalProgressDialog = null;
                        }
                        isRunning = false;
                        ToastUtils.showLongToast("拼接失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Runs a layout 3 splice, passing both files to EpEditor.merge with an output size that
     * averages the two inputs.
     */
    private void composeVideo() {
        epVideos.clear();
        // As in composePictureVideo, the file order comes from HashMap iteration.
        for (String path : selectVideoPath.keySet()) {
            epVideos.add(new EpVideo(selectVideoPath.get(path)));
        }
        // Size metadata is read here on the calling thread, before the dialog is created.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(epVideos.get(0).getVideoPath());
        String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

        MediaMetadataRetriever mmr1 = new MediaMetadataRetriever();
        mmr1.setDataSource(epVideos.get(1).getVideoPath());
        String height1 = mmr1.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String width1 = mmr1.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

        int ww;
        int hh;
        try {
            int w1 = Integer.parseInt(width);
            int w2 = Integer.parseInt(width1);
            // Integer averages are truncated: widths 720 and 1080 give 900, heights 1280 and 1920
            // give 1600.
            ww = (w1 + w2) / 2;

            int h1 = Integer.parseInt(height);
            int h2 = Integer.parseInt(height1);
            hh = (h1 + h2) / 2;
        } catch (NumberFormatException e) {
            // Missing size metadata fails the splice, as it does in the picture modes.
            ToastUtils.showLongToast("拼接失败");
            return;
        }

        String cachePath = Key.SAVE_PATH;
        // A millisecond timestamp names the file, so each run writes a new file in the save
        // folder.
        String outPath = cachePath + "/" + System.currentTimeMillis() + ".mp4";
        FileUtils.createDirs(cachePath);

        // The fields set below are the output's size, frame rate and bit rate.
        final EpEditor.OutputOption outputOption = new EpEditor.OutputOption(outPath);
        outputOption.setWidth(ww);
        outputOption.setHeight(hh);
        outputOption.frameRate = 30; //输出视频帧率
        outputOption.bitRate = 10; //输出视频码率

        mHorizontalProgressDialog = new HorizontalProgressDialog(this, "视频拼接中...");
        // The listener methods are wrapped in runOnUiThread so that dialog and toast work happens
        // on the main thread.
        EpEditor.merge(epVideos, outputOption, new OnEditorListener() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    if (mHorizontalProgressDialog != null) {
                        if (mHorizontalProgressDialog.isDialogShow()) {
                            mHorizontalProgressDialog.dismiss();
                        }
                        mHorizontalProgressDialog = null;
                    }
                    // Scanning the new file lets other apps see it before the watch dialog opens.
                    MediaScannerConnectionUtils.refresh(context, outPath);
                    // A page left meanwhile has no window for the dialog.
                    if (!isDestroyed()) {
                        showWatchDialog(outPath);
                    }
                });
            }

            @Override
            public void onFailure() {
                // Failure only closes the dialog and shows the failure toast; the output path is
                // not checked.
                runOnUiThread(() -> {
                    if (mHorizontalProgressDialog != null) {
                        if (mHorizontalProgressDialog.isDialogShow()) {
                            mHorizontalProgressDialog.dismiss();
                        }
                        mHorizontalProgressDialog = null;
                    }
                    ToastUtils.showLongToast("拼接失败");
                });
            }

            @Override
            public void onProgress(float progress) {
                runOnUiThread(() -> {
                    if (mHorizontalProgressDialog != null) {
                        // Progress is scaled by 100 and truncated to an int, so 0.456 shows as 45.
                        mHorizontalProgressDialog.setProgress((int) (progress * 100));
                    }
                });
            }
        });
    }

    /**
     * 展开/缩放 标题
     *
     * @param isExpand
     */
    private void expandTitle(boolean isExpand) {
        // Both branches put the arrow on the title's right with 8dp padding; only the icon
        // differs. mutate keeps changes to this drawable from touching other users of the same
        // resource.
        if (isExpand) {
            //展开
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_black_expand).mutate();
            mTitleText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            mTitleText.setCompoundDrawablePadding(Utils.dip2px(this, 8));
        } else {
            //缩小
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_black_shrink).mutate();
            mTitleText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            mTitleText.setCompoundDrawablePadding(Utils.dip2px(this, 8));
        }
    }

    /**
     * Loads albums through MediaStoreHelper. UI updates are posted with runOnUiThread, so the
     * callback may run on any thread.
     */
    private void getData() {
        FileUtils.createFile(false);
        // 获取视频
        MediaStoreHelper.getVideoDirs(this, mVideoDirs -> {
            // A null or empty result shows the no-data layout and leaves the current lists
            // unchanged.
            if (mVideoDirs != null && mVideoDirs.size() > 0) {
                // The callback parameter hides the field of the same name, so the assignments go
                // through this. The first album becomes the one shown.
                this.mVideoDirs = mVideoDirs;
                this.mVideos = mVideoDirs.get(0).getVideos();
                runOnUiThread(() -> {
                    mAlbumAdapter.replaceData(this.mVideoDirs);
                    mAdapter.replaceData(this.mVideos);
                    mNoDataLayout.setVisibility(View.GONE);
                });
            } else {
                runOnUiThread(() -> mNoDataLayout.setVisibility(View.VISIBLE));
            }
        });
    }

    /**
     * Sets type and highlights the chosen bar button, turning the other two grey; any value other
     * than 1, 2 or 3 changes nothing.
     */
    private void selector(int spliceType) {
        //1按上下  2按左右 3按时间
        if (spliceType == 1) {
            type = 1;
            //上下
            up_down.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.up_down_select, 0, 0);
            up_down.setTextColor(getResources().getColor(R.color.title));
            //左右
            left_right.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.left_right_un_select, 0, 0);
            left_right.setTextColor(getResources().getColor(R.color.gray));
            //时间
            time.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.time_splice_un_select, 0, 0);
            time.setTextColor(getResources().getColor(R.color.gray));
            // Layout 1 passes theme 0 to the picture splice.
            themeId = 0;
        } else if (spliceType == 2) {
            type = 2;
            //上下
            up_down.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.up_down_un_select, 0, 0);
            up_down.setTextColor(getResources().getColor(R.color.gray));
            //左右
            left_right.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.left_right_select, 0, 0);
            left_right.setTextColor(getResources().getColor(R.color.title));
            //时间
            time.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.time_splice_un_select, 0, 0);
            time.setTextColor(getResources().getColor(R.color.gray));
            // Layout 2 passes theme 1 to the picture splice.
            themeId = 1;
        } else if (spliceType == 3) {
            // Layout 3 does not touch themeId.
            type = 3;
            //左右
            left_right.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.left_right_un_select, 0, 0);
            left_right.setTextColor(getResources().getColor(R.color.gray));
            //上下
            up_down.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.up_down_un_select, 0, 0);
            up_down.setTextColor(getResources().getColor(R.color.gray));
            //时间
            time.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.time_splice_select, 0, 0);
            time.setTextColor(getResources().getColor(R.color.title));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtil turns the result into one of three callbacks; only success loads the data
        // right away.
        PermissionUtil.onPermissionResult(this, permissions, grantResults, new PermissionUtil.PermissionCallBack() {
            @Override
            public void onFailed() {
                // After a refusal the permission text changes and tapping the no-data layout opens
                // the app settings page; its return arrives in onActivityResult with code 14.
                mPermissionText.setText(R.string.permissions_die_easy_photos);
                // 打开应用设置页，返回后在 onActivityResult 中重新检查
                mNoDataLayout.setOnClickListener(v -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, 14);
                });
            }

            @Override
            public void onShouldShow() {
                mPermissionText.setText(R.string.permissions_again_easy_photos);
                // When a retry is allowed, tapping the no-data layout asks for the permissions
                // again and loads data if they are held.
                mNoDataLayout.setOnClickListener(v -> {
                    if (PermissionUtil.checkAndRequestPermissionsInActivity(VideoSpliceActivity.this, getPermissions())) {
                        getData();
                    }
                });
            }

            @Override
            public void onSuccess() {
                getData();
            }
        });
    }


    /**
     * Gives outside code the private dialog field, which the splice callbacks also read and clear.
     */
    public static HorizontalProgressDialog getProgressDialog(VideoSpliceActivity activity) {
        return activity.mHorizontalProgressDialog;
    }

    /**
     * Replaces the shared dialog field; the splice callbacks dismiss whatever dialog is stored
     * here when they finish.
     */
    public static void setProgressDialog(VideoSpliceActivity activity, HorizontalProgressDialog dialog) {
        activity.mHorizontalProgressDialog = dialog;
    }

    /**
     * Runs the same album load as a permission grant, replacing both lists when a non-empty result
     * arrives.
     */
    public static void loadVideoData(VideoSpliceActivity activity) {
        activity.getData();
    }
}
