/*
 * Lets the user place watermark labels, gallery pictures and text bubbles over a video preview.
 * The sticker layer is then drawn into a bitmap at the video's pixel size and handed to
 * VideoClipper to merge into a new file. initViews reads the source path, sizes the preview and
 * the sticker layer to the video's aspect ratio, and wires the seek bar and the label and bubble
 * pickers. Every sticker goes through addSticker, which makes it draggable and records it in
 * viewList; exportVideo refuses to run while viewList is empty. onDestroy stops progress polling,
 * cancels the clipper and deletes the source file when the "encode" extra was true.
 */
package com.fensazo.watermarks.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.handlers.BeautificationGallerySuccess;
import app.handlers.TextEditorDone;
import app.handlers.VideoClipperCloseListener;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedImageView;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.dialog.CustomProgressDialog;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.LogUtils;
import com.fensazo.watermarks.utils.MediaScannerConnectionUtils;
import com.fensazo.watermarks.utils.PermissionUtils;
import com.fensazo.watermarks.utils.TimeUtils;
import com.fensazo.watermarks.whole.createVideoByVoice.localEdit.VideoPreviewView;
import com.fensazo.watermarks.whole.easyphotos.models.sticker.view.EditFragment;
import com.fensazo.watermarks.whole.editVideo.mediacodec.VideoClipper;
import com.fensazo.watermarks.whole.editVideo.view.PopBubbleView;
import com.fensazo.watermarks.whole.editVideo.view.PopLabelView;
import com.fensazo.watermarks.whole.editVideo.view.VideoEditView;
import com.fensazo.watermarks.widget.ResizableImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 作用：给视频加水印、图片和文字气泡，合成后保存
 */
public class VideoBeautificationActivity extends BaseActivity {
    public ResizableImageView toolbarReturn;
    public TextView toolbarTitle;
    public PressedTextView toolbarMenu;
    public PressedImageView toolbarMenuImg;
    public ConstraintLayout toolbar;
    public VideoPreviewView videoPlay;
    public VideoEditView vevSeekbar;
    public ConstraintLayout clVb01;
    public FrameLayout flContentRoot;
    public TextView mPopVideoPercentTv;
    public FrameLayout mPopVideoLoadingFl;

    public CustomProgressDialog loadingDialog;

    /**
     * Drawable IDs offered by the label picker; the selected position indexes this list.
     */
    private static final List<Integer> LABELS = Arrays.asList(R.drawable.label_one, R.drawable.label_two,
            R.drawable.label_three, R.drawable.label_four);

    private String srcPath;
    private boolean isEncode;
    private VideoClipper videoClipper;
    private final List<View> viewList = new ArrayList<>();
    private View currentBubble;
    /**
     * Index into the bubble_colors array. It is set by the bubble picker and by tapping an
     * existing bubble.
     */
    private int bubbleStyle;
    private PopLabelView popLabelView;
    private PopBubbleView popBubbleView;
    private final Handler handler = new Handler();
    /**
     * Polls playback every 200 ms to move the seek bar. It stops rescheduling once the video isn't
     * playing, and playOrPause posts it again on start.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            vevSeekbar.setProgress(videoPlay.getCurrentPosition());
            if (videoPlay.isPlaying()) {
                handler.postDelayed(this, 200);
            }
        }
    };

    /**
     * Static accessors give handler classes outside the activity the sticker list and the bubble
     * being edited.
     */
    public static List<View> getViewList(VideoBeautificationActivity activity) {
        return activity.viewList;
    }

    public static View getCurrentBubble(VideoBeautificationActivity activity) {
        return activity.currentBubble;
    }

    /**
     * Builds a text bubble whose background comes from the bubble_colors entry at the current
     * bubbleStyle; the style is also stored as the tag so a later tap can restore it. Example:
     * style 2 picks the third entry, with black as the fallback when that entry isn't a color.
     */
    public static void addBubbleText(VideoBeautificationActivity activity, String text, int color, float alpha) {
        TextView bubble = new TextView(activity);
        bubble.setText(text);
        bubble.setTextColor(color);
        bubble.setTextSize(16);
        bubble.setAlpha(alpha);
        bubble.setPadding(24, 12, 24, 12);
        TypedArray colors = activity.getResources().obtainTypedArray(R.array.bubble_colors);
        bubble.setBackgroundColor(colors.getColor(activity.bubbleStyle, Color.BLACK));
        // The TypedArray is recycled once the color has been read.
        colors.recycle();
        bubble.setTag(activity.bubbleStyle);
        // activity.new creates the inner listener bound to this activity instance.
        bubble.setOnClickListener(activity.new BubbleClickListener());
        activity.addSticker(bubble);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_beautification;
    }

    @Override
    public void initViews() {
        setToolbar(true, "视频加水印");
        setMenuImage(R.mipmap.save_video);

        // The source video path comes from the "result" extra; "encode" decides whether onDestroy
        // deletes that file.
        srcPath = getIntent().getStringExtra("result");
        isEncode = getIntent().getBooleanExtra("encode", false);
        loadingDialog = new CustomProgressDialog(this, "视频加载中...");
        videoClipper = new VideoClipper();
        videoClipper.setOnColesDialogListener(new VideoClipperCloseListener(this));
        // When the clipper rejects the path, setup stops here: the loading dialog is not dismissed
        // and no preview, seek bar or picker setup happens.
        if (!videoClipper.setInputVideoPath(srcPath)) {
            return;
        }
        loadingDialog.dismiss();
        fitVideoSize();
        videoPlay.setVideoPath(srcPath);
        // The seek bar's range is the duration in ms, so any progress value is directly a seekTo
        // position.
        videoPlay.setOnPreparedListener(mp -> vevSeekbar.setMax(mp.getDuration()));
        videoPlay.setOnCompletionListener(mp -> vevSeekbar.setProgress(0));
        vevSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from progressTask and the completion listener also arrive here
                // with fromUser false and must not seek.
                if (fromUser) {
                    videoPlay.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        popLabelView = new PopLabelView(this);
        popLabelView.replaceData(LABELS);
        popLabelView.setPasterSelectListener(position -> {
            ImageView label = new ImageView(this);
            label.setImageResource(LABELS.get(position));
            addSticker(label);
        });
        popBubbleView = new PopBubbleView(this);
        popBubbleView.setBubbleSelectListener(style -> {
            bubbleStyle = style;
            addBubbleText(this, "点击编辑文字", Color.WHITE, 1f);
        });
    }

    /**
     * 预览和贴纸层都按视频比例放在可用区域中间，贴纸层的坐标按比例对应到视频像素
     */
    private void fitVideoSize() {
        // Fits the video into the full screen width and half the screen height. Example: on a
        // 1080x2340 screen a 1920x1080 video gives height 1080*1080/1920 = 607 ≤ 1170, so
        // 1080x607. A 1080x1920 video gives 1920 > 1170, so the height becomes 1170 and the width
        // 1170*1080/1920 = 658.
        int maxWidth = getResources().getDisplayMetrics().widthPixels;
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        int width = maxWidth;
        int height = maxWidth * videoClipper.getVideoHeight() / videoClipper.getVideoWidth();
        if (height > maxHeight) {
            height = maxHeight;
            width = maxHeight * videoClipper.getVideoWidth() / videoClipper.getVideoHeight();
        }
        // Both views get the same size, so the sticker layer covers exactly the preview; export
        // relies on this when scaling the layer to the video.
        for (View view : new View[]{videoPlay, flContentRoot}) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addSticker(View sticker) {
        // New stickers start centered in the layer at their natural size.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The touch listener handles both dragging and click detection for every sticker type.
        sticker.setOnTouchListener(new StickerMoveListener());
        flContentRoot.addView(sticker, lp);
        // viewList also gates export: with nothing added, exportVideo refuses.
        viewList.add(sticker);
    }

    public void onImageSelected(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            ToastUtils.showShortToast("图片读取失败");
            return;
        }
        ImageView picture = new ImageView(this);
        picture.setImageBitmap(bitmap);
        picture.setAdjustViewBounds(true);
        // Pictures are capped at a third of the layer's current size, with adjustViewBounds
        // keeping the aspect ratio. Example: a layer 1080 wide caps a picture at 360 px.
        picture.setMaxWidth(flContentRoot.getWidth() / 3);
        picture.setMaxHeight(flContentRoot.getHeight() / 3);
        addSticker(picture);
    }

    private void playOrPause() {
        if (videoPlay.isPlaying()) {
            videoPlay.pause();
        } else {
            videoPlay.start();
            // Restarts the seek bar poller, which stopped rescheduling when playback paused.
            handler.post(progressTask);
        }
    }

    private void exportVideo() {
        if (viewList.isEmpty()) {
            ToastUtils.showLongToast("请先添加水印、图片或文字");
            return;
        }
        // The VIP check runs after the empty check, so an empty layer is reported first.
        if (IsVipOutOffTime()) {
            //vip到期,无法使用该功能
            startVipCenterIfExpired();
            return;
        }
        videoPlay.pause();
        // The overlay has the video's pixel size, not the screen's, so the layer is redrawn at
        // video resolution.
        Bitmap overlay = Bitmap.createBitmap(videoClipper.getVideoWidth(), videoClipper.getVideoHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Scales layer coordinates to video pixels. Example: a 1080x607 layer over a 1920x1080
        // video scales by about 1.78 on both axes, so a sticker at x=540 lands at x=960.
        canvas.scale((float) overlay.getWidth() / flContentRoot.getWidth(), (float) overlay.getHeight() / flContentRoot.getHeight());
        // Draws the layer with all its children, including the translations they got from
        // dragging.
        flContentRoot.draw(canvas);
        FileUtils.createDirs(Key.TEMP_SAVE_PATH);
        FileUtils.createDirs(Key.SAVE_PATH_VIDEO);
        // Both files are named from TimeUtils.now(). The overlay goes to the temp folder and is
        // deleted on finish or error.
        String overlayPath = Key.TEMP_SAVE_PATH + "/overlay_" + TimeUtils.now() + ".png";
        FileUtils.saveBitmap(overlayPath, overlay);
        String destPath = Key.SAVE_PATH_VIDEO + "/" + TimeUtils.now() + ".mp4";
        mPopVideoPercentTv.setText("0%");
        mPopVideoLoadingFl.setVisibility(View.VISIBLE);
        // The callbacks touch views directly, so the clipper has to deliver them on the main
        // thread.
        videoClipper.clipVideo(overlayPath, destPath, new VideoClipper.OnVideoClipListener() {
            @Override
            public void onProgress(int percent) {
                mPopVideoPercentTv.setText(percent + "%");
            }

            @Override
            public void onFinish(String outputPath) {
                mPopVideoLoadingFl.setVisibility(View.GONE);
                FileUtils.deleteFile(overlayPath);
                MediaScannerConnectionUtils.refresh(VideoBeautificationActivity.this, outputPath);
                ToastUtils.showLongToast(getString(R.string.hint_save_video));
                startActivity(new Intent(VideoBeautificationActivity.this, EffectPreviewActivity.class)
                        .putExtra("videoPath", outputPath));
            }

            @Override
            public void onError(String message) {
                mPopVideoLoadingFl.setVisibility(View.GONE);
                FileUtils.deleteFile(overlayPath);
                // A failed run also deletes the partial output file.
                FileUtils.deleteFile(destPath);
                ToastUtils.showLongToast("视频合成失败,请重试");
                LogUtils.i(message);
            }
        });
    }

    public void onViewClick(View view) {
        // Tapping the sticker layer and the play button both toggle playback. Stickers consume
        // their own touches, so taps on them never reach the layer.
        switch (view.getId()) {
            case R.id.toolbar_menu_img:
                exportVideo();
                break;
            case R.id.fl_content_root:
                playOrPause();
                break;
            case R.id.vaw_add_water:
                popLabelView.show();
                break;
            case R.id.vaw_add_pic:
                // Opens the gallery only after the read/write permissions succeed; the result is
                // handled by BeautificationGallerySuccess for this activity.
                PermissionUtils permissionUtils = new PermissionUtils(this);
                permissionUtils.setmInstance(permissionUtils);
                permissionUtils.setWrite_Read_Permissions()
                        .setOnSuccess(new BeautificationGallerySuccess(this, false, 1)).start();
                break;
            case R.id.vaw_add_text:
                popBubbleView.show(flContentRoot);
                break;
            case R.id.vad_play_video:
                playOrPause();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here keeps the video from playing while the screen is in the background.
        if (videoPlay != null) {
            videoPlay.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending poll so it can't touch views after destroy.
        handler.removeCallbacks(progressTask);
        // Cancels a clip that may still be running.
        videoClipper.cancel();
        if (isEncode) {
            FileUtils.deleteFile(srcPath);
        }
    }

    /**
     * 拖动贴纸；几乎没有移动时当作点击
     */
    private static class StickerMoveListener implements View.OnTouchListener {
        private float downX;
        private float downY;
        private boolean moved;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Stores the offset between finger and current translation, so the sticker
                    // doesn't jump to the finger on the first move.
                    downX = event.getRawX() - v.getTranslationX();
                    downY = event.getRawY() - v.getTranslationY();
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = event.getRawX() - downX;
                    float y = event.getRawY() - downY;
                    // Each move event is compared against the last translation; a step of more
                    // than 8 px on either axis latches moved to true for the rest of the gesture.
                    moved |= Math.abs(x - v.getTranslationX()) > 8 || Math.abs(y - v.getTranslationY()) > 8;
                    v.setTranslationX(x);
                    v.setTranslationY(y);
                    break;
                case MotionEvent.ACTION_UP:
                    if (!moved) {
                        // Only an unmoved gesture becomes a click, which for bubbles reaches
                        // BubbleClickListener.
                        v.performClick();
                    }
                    break;
            }
            // Consumes every event, so the layer behind never sees touches that start on a
            // sticker.
            return true;
        }
    }

    /**
     * 点击气泡：编辑它的文字
     */
    public class BubbleClickListener implements View.OnClickListener {
        /**
         * Outer activity exposed for TextEditorDone, which receives this listener.
         */
        public final VideoBeautificationActivity activity = VideoBeautificationActivity.this;

        @Override
        public void onClick(View v) {
            // Remembers which bubble is being edited and restores its style from the tag, so new
            // bubbles created afterwards reuse that color index.
            currentBubble = v;
            bubbleStyle = (int) v.getTag();
            TextView bubble = (TextView) v;
            EditFragment.show(activity, bubble.getText().toString(), bubble.getCurrentTextColor())
                    .setOnTextEditorListener(new TextEditorDone(this));
        }
    }
}
