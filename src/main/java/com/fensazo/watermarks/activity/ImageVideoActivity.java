/*
 * Turns a set of picked still images into one video, with optional background music, through a
 * chain of background tasks. Picked images sit in mImages behind a "新增" placeholder. The next-step
 * click scales them into temporary JPEGs (mComposeImages). VideoComposeTask then turns each JPEG
 * into a clip in mVideoPaths, and VideoPadTask pads each clip into mMergePaths. startCompose joins
 * the clips with EpEditor, and AudioComposeTask merges a video with audio and saves it. Static
 * accessors at the end give the app.handlers classes access to this activity's state.
 */
package com.fensazo.watermarks.activity;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.handlers.ImageVideoComposeProgress;
import app.handlers.ImageVideoDialogClick;
import app.handlers.ImageVideoEditorListener;
import app.handlers.ImageVideoFailure;
import app.handlers.ImageVideoPadProgress;
import app.handlers.ImageVideoProgress;
import app.handlers.ImageVideoSizeSelected;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.adapter.BulkPictureSelectionAdapter;
import com.fensazo.watermarks.bean.FileSave;
import com.fensazo.watermarks.bean.ImageComposeItem;
import com.fensazo.watermarks.bean.MusicBean;
import com.fensazo.watermarks.bean.VideoIndexItem;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.ConstantUtils;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.MediaScannerConnectionUtils;
import com.fensazo.watermarks.utils.PermissionUtils;
import com.fensazo.watermarks.utils.PictureSelectorUtils;
import com.fensazo.watermarks.utils.TimeUtils;
import com.fensazo.watermarks.widget.HorizontalProgressDialog;
import com.fensazo.watermarks.widget.PressedLinearLayout;
import com.fensazo.watermarks.widget.SelectPopup;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The inner AsyncTask classes are non-static and read and write the lists, counters and dialog
 * fields below directly, so all stages of a run share this state.
 */
public class ImageVideoActivity extends BaseActivity {

    @BindView(R.id.iv_select_image)
    public RecyclerView ivSelectImage;
    @BindView(R.id.iv_video_size_name)
    public TextView ivVideoSizeName;
    @BindView(R.id.iv_add_music_name)
    public TextView ivAddMusicName;
    @BindView(R.id.iv_add_music)
    public PressedLinearLayout ivAddMusic;
    @BindView(R.id.iv_next_step)
    public Button ivNextStep;

    private BulkPictureSelectionAdapter bPSAdapter;
    public static final int REQUEST_IMAGE_CODE = 100;
    private VideoEditor mEditor = new VideoEditor();

    private String dimension = "720x720";
    /**
     * Path of the last picked music file. Only onEventMainThread sets it, and other classes read
     * it through getAudioFilePath; it stays null until a non-empty path arrives.
     */
    private String mAudioFilePath;
    /**
     * Progress dialog of the current stage, if any. Each stage dismisses it and sets it to null
     * before the next stage creates its own, and handler classes reach it through the static
     * getter and setter.
     */
    private HorizontalProgressDialog mHorizontalProgress;
    /**
     * Target frame size, parsed from the size label on each next-step click; bitmap scaling,
     * padding and the merge output all use it.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Position in mComposeImages of the image being converted; it is also stored as each clip's
     * order index for the final merge.
     */
    private int index = 0;
    /**
     * Position in mVideoPaths of the clip being padded.
     */
    private int padIndex = 0;
    /**
     * One clip per converted image, added in image order.
     */
    private List<VideoIndexItem> mVideoPaths = new ArrayList<>();
    /**
     * Padded clips; these are the same VideoIndexItem objects as in mVideoPaths, with their path
     * replaced by the padded output.
     */
    private List<VideoIndexItem> mMergePaths = new ArrayList<>();
    /**
     * Adapter backing list: position 0 holds the placeholder and picked images follow, so the
     * image count is size() - 1.
     */
    private List<ImageComposeItem> mImages = new ArrayList<>();
    /**
     * Scaled copies made by getScaleImages, without the placeholder; the convert chain walks this
     * list.
     */
    private List<ImageComposeItem> mComposeImages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_video;
    }

    @Override
    public void initViews() {
        setToolbar(true, "图转视频");

        // EventBus throws if the same subscriber registers twice, so the check guards a repeated
        // initViews.
        if (!EventBus.getDefault().isRegistered(this)) {// 加上判断
            EventBus.getDefault().register(this);
        }
        //添加一个“新增”占位项
        ImageComposeItem item = new ImageComposeItem();
        item.setImageName("新增");
        // Added first so it sits at position 0, which getScaleImages relies on when it skips the
        // first item.
        mImages.add(item);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        ivSelectImage.setLayoutManager(gridLayoutManager);
        //把item图片加入适配器
        bPSAdapter = new BulkPictureSelectionAdapter(this, R.layout.bulk_picture_selection_item, mImages, 9);
        ivSelectImage.setAdapter(bPSAdapter);
        /**
         * 数据集合点击事件
         */
        bPSAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The delete icon removes the clicked item; any other click does something only when
            // it lands on the placeholder.
            if (view.getId() == R.id.bpsi_iv_del) {
                //删除图片
                mImages.remove(position);
                bPSAdapter.notifyDataSetChanged();
            } else {
                try {
                    ImageComposeItem imageComposeItem = (ImageComposeItem) adapter.getData().get(position);
                    if (imageComposeItem != null && "新增".equals(imageComposeItem.getImageName())) {
                        // The size includes the placeholder, so 10 means nine images are already
                        // present.
                        if (mImages.size() >= 10) {
                            ToastUtils.showShortToast("最多添加9张图片");
                        } else {
                            getReadAndWritePermission();
                        }
                    }
                } catch (Exception o) {
                    o.printStackTrace();
                    Log.e(className, "强转出错");
                }
            }
        });
    }

    // 读取所选图片的尺寸并加入列表
    private void getPic(List<LocalMedia> selectList) {
        // Builds a separate list and appends it only after the loop. A GIF anywhere in the batch
        // therefore drops the whole batch: picking a.jpg then b.gif adds neither.
        List<ImageComposeItem> images = new ArrayList<>();
        for (LocalMedia localMedia : selectList) {
            String path = localMedia.getPath();
            if (path.contains(".gif")) {
                ToastUtils.showShortToast("抱歉，不支持gif图合成！");
                return;
            }
            File file = new File(path);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Only the header is decoded, which fills outWidth and outHeight without loading
            // pixels; getScaleBitmap later uses these stored sizes.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            ImageComposeItem imageComposeItem = new ImageComposeItem();
            // Display time in milliseconds; 300 becomes a 0.3 second clip in VideoComposeTask.
            imageComposeItem.setTime(300);
            imageComposeItem.setImageName(file.getName());
            imageComposeItem.setImagePath(file.getAbsolutePath());
            imageComposeItem.setWidth(opts.outWidth);
            imageComposeItem.setHeight(opts.outHeight);
            images.add(imageComposeItem);
        }
        mImages.addAll(images);
        bPSAdapter.notifyDataSetChanged();
    }

    private void getReadAndWritePermission() {
        // The picker opens only after PermissionUtils reports success, and its selection goes
        // through getPic.
        PermissionUtils utils = new PermissionUtils(this);
        utils.setmInstance(utils);
        utils.setVideo_Picture_Permissions().setOnSuccess(new PermissionUtils.OnSuccess() {
            @Override
            public void success() {
                PictureSelectorUtils utils = new PictureSelectorUtils(ImageVideoActivity.this)
                        .setOnSuccess(new PictureSelectorUtils.OnSuccess() {
                            @Override
                            public void success(List<LocalMedia> selectList) {
                                getPic(selectList);
                            }
                        });
                utils.getImg(false, 9);

            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under REQUEST_IMAGE_CODE are handled like getPic's input: only with RESULT_OK
        // and non-null data. Sizes are read from image headers, and the batch is dropped at the
        // first GIF.
        if (resultCode == RESULT_OK) {
            if (null != data) {
                //接收值
                if (requestCode == REQUEST_IMAGE_CODE) {
                    List<LocalMedia> localMediaList = new ArrayList<>();
                    List<ImageComposeItem> images = new ArrayList<>();
                    localMediaList.addAll(PictureSelector.obtainMultipleResult(data));
                    for (LocalMedia localMedia : localMediaList) {
                        String path = localMedia.getPath();
                        if (path.contains(".gif")) {
                            ToastUtils.showShortToast("抱歉，不支持gif图合成！");
                            return;
                        }
                        File file = new File(path);
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                        ImageComposeItem imageComposeItem = new ImageComposeItem();
                        imageComposeItem.setTime(300);
                        imageComposeItem.setImageName(file.getName());
                        imageComposeItem.setImagePath(file.getAbsolutePath());
                        imageComposeItem.setWidth(opts.outWidth);
                        imageComposeItem.setHeight(opts.outHeight);
                        images.add(imageComposeItem);
                    }
                    mImages.addAll(images);
                    bPSAdapter.notifyDataSetChanged();

                }
            }
        }

    }

    /**
     * 接收添加音频后的返回的音频实体类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicBean messageEvent) {
        // Null events and null or empty paths are ignored, so the earlier choice and its label
        // stay.
        if (messageEvent != null) {
            if (messageEvent.getmPath() != null) {
                if (!Utils.isEmpty(messageEvent.getmPath())) {
                    ivAddMusicName.setText(messageEvent.getmName());
                    mAudioFilePath = messageEvent.getmPath();
                }
            }
        }
    }


    @OnClick({R.id.iv_next_step, R.id.iv_video_size_name, R.id.iv_add_music})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_video_size_name:
                //尺寸选择
                SelectPopup.showFailDialog(this, "选择尺寸", ConstantUtils.IMAGT_VIDEO_SIZE_COLLECTION, new ImageVideoSizeSelected(this));
                break;
            case R.id.iv_add_music:
                //选择音频文件
                startActivity(new Intent(this, SelectMusicActivity.class));
                break;
            case R.id.iv_next_step:

                // mImages counts the placeholder, so a size of 2 or less means fewer than two real
                // images.
                if (mImages.size() <= 2) {
                    ToastUtils.showShortToast("请至少选择2张图片");
                    return;
                }

                FileUtils.fileExist(FileSave.FIRST_USE + FileSave.FIRST_USE_PIC2_VIDEO);
                String size = ivVideoSizeName.getText().toString();
                //获取视频合成的尺寸
                mWidth = Integer.parseInt(size.substring(0, size.indexOf("x")));
                mHeight = Integer.parseInt(size.substring(size.indexOf("x") + 1));

                // Counters and result lists are reset so a repeated run does not mix in clips from
                // the previous one; both chains compare list sizes to decide when to stop.
                index = 0;
                padIndex = 0;
                mVideoPaths.clear();
                mMergePaths.clear();

                // Scaled JPEGs and the merged video are written under Key.TEMP_SAVE_PATH, which
                // AudioComposeTask deletes after a successful save.
                FileUtils.createDirs(Key.TEMP_SAVE_PATH);
                mComposeImages = getScaleImages();
                //第一步图片合成
                new VideoComposeTask(mComposeImages.get(0)).execute();
                break;
        }
    }

    public void showDialog(String path) {
        // ImageVideoDialogClick receives clicks on the three listed ids. The labels are set after
        // show(): a path containing "mp3" or "MP3" gets the audio wording, and any other path gets
        // the video wording.
        int[] ids = new int[]{R.id.tv_title, R.id.tv_home, R.id.tv_file};
        CenterDialog dialog = new CenterDialog(activity, R.layout.dialog_see_file, ids, false);
        dialog.setOnCenterClickListener(new ImageVideoDialogClick(this, dialog));
        dialog.show();
        //视频或音频保存提示
        if (path.contains("mp3") || path.contains("MP3")) {
            dialog.setText(R.id.tv_file, "查看音频");
            dialog.setText(R.id.tv_title, getString(R.string.hint_save_audio));
        } else {
            dialog.setText(R.id.tv_file, "查看视频");
            dialog.setText(R.id.tv_title, getString(R.string.hint_save_video));
        }


    }


    /**
     * 按序号把填充后的各段视频合并为一个视频
     */
    public void startCompose() {
        // Creates a new dialog for this stage; the pad stage dismisses its own dialog before
        // calling here.
        mHorizontalProgress = new HorizontalProgressDialog(this, "视频合成中...");
        mHorizontalProgress.showProgressBar(true);
        //合并后的视频数组
        ArrayList<EpVideo> epVideos = new ArrayList<>();
        for (int i = 0; i < mMergePaths.size(); i++) {
            VideoIndexItem item = mMergePaths.get(i);
            // add(index, ...) inserts at each clip's stored order index. mMergePaths holds indices
            // 0, 1, 2 ... in that order, so each insert position equals the current list size.
            epVideos.add(item.getIndex(), new EpVideo(item.getPath()));
        }

        //合成后的输出路径
        String outputPath = Key.TEMP_SAVE_PATH + "/video_" + TimeUtils.now() + ".mp4";
        //合成视频输出配置
        EpEditor.OutputOption outputOption = new EpEditor.OutputOption(outputPath);
        // The output uses the target size from the label, while the padded clips use the
        // make16Next values of that size.
        outputOption.setWidth(mWidth);
        outputOption.setHeight(mHeight);
        outputOption.frameRate = 30;
        outputOption.bitRate = 10;
        //合并
        EpEditor.merge(epVideos, outputOption, new OnEditorListener() {
            @Override
            public void onSuccess() {
                // All three callbacks go through runOnUiThread so their handlers run on the main
                // thread.
                runOnUiThread(new ImageVideoEditorListener(ImageVideoActivity.this, outputPath));
            }

            @Override
            public void onFailure() {
                runOnUiThread(new ImageVideoFailure(ImageVideoActivity.this));

            }

            @Override
            public void onProgress(float progress) {
                runOnUiThread(new ImageVideoProgress(ImageVideoActivity.this, progress));
            }
        });
    }


    /**
     * Converts one scaled image into a still clip in the background. Its onPostExecute, on the
     * main thread, records the clip and starts the task for the next image or, after the last one,
     * the first VideoPadTask.
     */
    public class VideoComposeTask extends AsyncTask<Void, Void, Boolean> {
        public ImageVideoActivity activity = ImageVideoActivity.this;
        private ImageComposeItem item;
        /**
         * Set in the background step and read in onPostExecute; the Boolean result carries
         * nothing, since composePicture returns null.
         */
        private String resultPath;

        public VideoComposeTask(ImageComposeItem item) {
            this.item = item;
        }

        public Boolean composePicture() {
            // getTime() is in milliseconds, so the default 300 becomes 0.3 seconds.
            float duration = item.getTime() / 1000.0f;// ms-s
            resultPath = mEditor.executePicture2Video(item.getImagePath(), duration);
            return null;
        }

        @Override
        public void onPreExecute() {
            // onPreExecute already runs on the main thread, so runOnUiThread runs the handler at
            // once. The temp folder is set before doInBackground calls the editor.
            runOnUiThread(new ImageVideoComposeProgress(this));
            LanSongFileUtil.setTempDIR(Key.TEMP_SAVE_PATH);
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            return composePicture();
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // Each task starts the next one from here, so images are converted one at a time in
            // list order. The chain moves on only when the output file exists and its media info
            // can be read; otherwise the failure is reported and the dialog closed.
            if (mVideoPaths.size() < mComposeImages.size()) {
                if (LanSongFileUtil.fileExist(resultPath)) {
                    MediaInfo mInfo = new MediaInfo(resultPath);
                    if (mInfo.prepare()) {
                        // The clip's own width and height, read by MediaInfo, let VideoPadTask
                        // centre it, and index fixes its place in the merge.
                        mVideoPaths.add(new VideoIndexItem(resultPath, index, mInfo.vWidth, mInfo.vHeight, false));

                        //递归
                        index++;
                        // With three images, index becomes 1, 2 and then 3; after the third clip,
                        // padding starts with mVideoPaths.get(0).
                        if (index >= mComposeImages.size()) {
                            if (null != mHorizontalProgress && mHorizontalProgress.isDialogShow()) {
                                mHorizontalProgress.dismiss();
                                mHorizontalProgress = null;
                            }
                            //图片转视频合并完成，开始第二步：视频裁剪、视频填充
                            new VideoPadTask(mVideoPaths.get(0)).execute();
                        } else {
                            new VideoComposeTask(mComposeImages.get(index)).execute();
                        }
                    } else {
                        // A clip whose MediaInfo cannot be prepared, like a missing file below,
                        // stops the chain; no later stage starts.
                        new ImageVideoFailure(ImageVideoActivity.this).run();
                    }
                } else {
                    new ImageVideoFailure(ImageVideoActivity.this).run();
                }
            } else {

                // Reached when every image already has a clip; padding then starts directly.
                if (null != mHorizontalProgress && mHorizontalProgress.isDialogShow()) {
                    mHorizontalProgress.dismiss();
                    mHorizontalProgress = null;
                }
                //图片转视频合并完成，开始第二步：视频裁剪、视频填充
                new VideoPadTask(mVideoPaths.get(0)).execute();

            }
        }
    }

    /**
     * Pads one clip, centred, onto a frame of the target size. It then chains to the next clip and
     * finally to startCompose, one clip at a time like VideoComposeTask.
     */
    public class VideoPadTask extends AsyncTask<Void, Void, Boolean> {
        public ImageVideoActivity activity = ImageVideoActivity.this;
        private VideoIndexItem item;
        public String outputPath;

        public VideoPadTask(VideoIndexItem item) {
            this.item = item;
        }

        public Boolean padVideo() {
            LanSongFileUtil.setTempDIR(Key.TEMP_SAVE_PATH);
            // The canvas size is VideoEditor.make16Next applied to the target width and height.
            int w = VideoEditor.make16Next(mWidth);
            int h = VideoEditor.make16Next(mHeight);

            // The offsets centre the clip: with a 720-wide canvas and a 406-wide clip, x = (720 -
            // 406) / 2 = 157. A clip larger than the canvas gives a negative offset, clamped to 0.
            int x = (w - item.getsWidth()) / 2;
            if (x < 0) {
                x = 0;
            }
            int y = (h - item.getsHeight()) / 2;
            if (y < 0) {
                y = 0;
            }

            outputPath = mEditor.executePadVideo(item.getPath(), w, h, x, y);

            return null;
        }

        @Override
        public void onPreExecute() {
            runOnUiThread(new ImageVideoPadProgress(this));
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            return padVideo();
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            // mMergePaths grows by one per task, so this size comparison is the stop condition;
            // equal sizes go straight to merging.
            if (mMergePaths.size() < mVideoPaths.size()) {

                if (LanSongFileUtil.fileExist(outputPath)) {
                    // setPath changes the shared VideoIndexItem, so the matching entry in
                    // mVideoPaths also points at the padded file from here on.
                    item.setPath(outputPath);
                    mMergePaths.add(item);

                    padIndex++;

                    if (padIndex >= mVideoPaths.size()) {
                        if (null != mHorizontalProgress) {
                            if (mHorizontalProgress.isDialogShow()) {
                                mHorizontalProgress.dismiss();
                            }
                            mHorizontalProgress = null;
                        }
                        startCompose();
                    } else {
                        new VideoPadTask(mVideoPaths.get(padIndex)).execute();
                    }

                } else {
                    // A missing padded file stops the chain before startCompose.
                    new ImageVideoFailure(ImageVideoActivity.this).run();
                }

            } else {


                if (null != mHorizontalProgress) {
                    if (mHorizontalProgress.isDialogShow()) {
                        mHorizontalProgress.dismiss();
                    }
                    mHorizontalProgress = null;
                }
                startCompose();

            }
        }
    }

    /**
     * Writes one JPEG per picked image, scaled to fit mWidth x mHeight. It must run after the size
     * label is parsed, because getScaleBitmap reads those fields.
     */
    private List<ImageComposeItem> getScaleImages() {
        List<ImageComposeItem> scaleImages = new ArrayList<>();

        // Skips the "新增" placeholder at position 0 and leaves the picked list as it is. Each
        // image gets a new item with its time and the scaled JPEG as its path.
        for (ImageComposeItem item : mImages.subList(1, mImages.size())) {
            String path = Key.TEMP_SAVE_PATH + "/pic_" + TimeUtils.now() + ".jpg";
            saveBitmap(item, path);
            ImageComposeItem scaleItem = new ImageComposeItem();
            scaleItem.setTime(item.getTime());
            scaleItem.setImagePath(path);
            scaleImages.add(scaleItem);
        }

        return scaleImages;
    }

    /**
     * Encodes the scaled bitmap as JPEG at quality 90. Any exception is caught and its message
     * shown as a toast, so none reaches getScaleImages.
     */
    private void saveBitmap(ImageComposeItem item, String path) {
        Bitmap bm = getScaleBitmap(item);
        File file = new File(path);
        FileOutputStream os;
        try {
            os = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(e.getMessage());
        }
    }

    /**
     * Works from the width and height read from the image header at pick time, not from the
     * decoded bitmap. The full source is scaled by the matrix inside createBitmap.
     */
    private Bitmap getScaleBitmap(ImageComposeItem item) {
        float ratio = (float) item.getWidth() / (float) item.getHeight();
        Bitmap bitmap = BitmapFactory.decodeFile(item.getImagePath());

        // 按目标高度等比缩放，宽度超出时改按目标宽度缩放
        int newH = mHeight;
        int newW = (int) (newH * ratio);
        // Example, a 1920x1080 source with a 720x720 target: ratio is 1.777..., newW = 1280 > 720,
        // so newH = 720 * 720 / 1280 = 405 and newW = 720.
        if (newW > mWidth) {
            newH = newH * mWidth / newW;
            newW = mWidth;
        }

        // Odd sides are raised by one so the frame is even in both directions. In the example
        // above 405 becomes 406, and a 1080x1920 source gives a width of 405, also stored as 406.
        if ((newH & 0x01) != 0) {
            newH++;
        }

        if ((newW & 0x01) != 0) {
            newW++;
        }

        // Separate factors per axis hit the rounded size exactly, so the aspect ratio can shift by
        // up to one pixel per side.
        float scaleW = (float) newW / (float) item.getWidth();
        float scaleH = (float) newH / (float) item.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);

        return Bitmap.createBitmap(bitmap, 0, 0, item.getWidth(), item.getHeight(), matrix, true);
    }

    /**
     * Merges a video file with an audio file in the background. It then copies the result into
     * Key.SAVE_PATH_VIDEO, asks the media scanner to index it and shows the saved-file dialog.
     */
    public class AudioComposeTask extends AsyncTask<Void, Void, Boolean> {
        private String path;
        private String audio;
        private String resultPath;

        public AudioComposeTask(String path, String audio) {
            this.path = path;
            this.audio = audio;
        }

        public Boolean mergeAudio() {

            // The merged file path is kept in resultPath for onPostExecute; the Boolean result
            // carries nothing.
            resultPath = mEditor.executeVideoMergeAudio(path, audio);

            return null;
        }

        @Override
        public void onPreExecute() {
            mHorizontalProgress = new HorizontalProgressDialog(activity, "音频添加中...");
            mHorizontalProgress.showProgressBar(false);
            LanSongFileUtil.setTempDIR(Key.TEMP_SAVE_PATH);
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            return mergeAudio();
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (null != mHorizontalProgress) {
                if (mHorizontalProgress.isDialogShow()) {
                    mHorizontalProgress.dismiss();
                }
                mHorizontalProgress = null;
            }

            //将生成的视频复制到视频保存目录
            String savePath = Key.SAVE_PATH_VIDEO + "/video_" + TimeUtils.now() + ".mp4";
            // All later steps run only when doCopyFile reports success. On failure no dialog
            // appears and the temporary folder stays.
            if (FileUtils.doCopyFile(resultPath, savePath)) {
                // The FIRST_USE marker file is created only after a successful save.
                FileUtils.createFile(FileSave.FIRST_USE + FileSave.FIRST_USE_PIC2_VIDEO);
                MediaScannerConnectionUtils.refresh(activity, savePath);
                showDialog(savePath);
                // Deletes the whole temporary folder, including the scaled JPEGs and the merged
                // video written there.
                File file = new File(Key.TEMP_SAVE_PATH);
                //删除缓存文件
                if (file.exists()) {
                    LanSongFileUtil.deleteDir(file);
                }
            }

        }


    }

    /**
     * Static accessors give handler classes access to this activity's private state: the progress
     * dialog, audio path, both chain positions and two of the lists.
     */
    public static HorizontalProgressDialog getHorizontalProgress(ImageVideoActivity activity) {
        return activity.mHorizontalProgress;
    }

    public static void setHorizontalProgress(ImageVideoActivity activity, HorizontalProgressDialog dialog) {
        activity.mHorizontalProgress = dialog;
    }

    public static String getAudioFilePath(ImageVideoActivity activity) {
        return activity.mAudioFilePath;
    }

    public static int getIndex(ImageVideoActivity activity) {
        return activity.index;
    }

    /**
     * Returns the scaled list mComposeImages, not the picker list mImages.
     */
    public static List<ImageComposeItem> getImages(ImageVideoActivity activity) {
        return activity.mComposeImages;
    }

    public static int getPadIndex(ImageVideoActivity activity) {
        return activity.padIndex;
    }

    public static List<VideoIndexItem> getVideoPaths(ImageVideoActivity activity) {
        return activity.mVideoPaths;
    }
}
