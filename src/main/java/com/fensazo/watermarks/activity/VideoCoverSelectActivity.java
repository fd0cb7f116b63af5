/*
 * Lets the user prepend an image as an opening cover or append one as a closing cover to a video
 * for a chosen number of seconds, preview the result and save it. The two fragments supply the
 * image path and duration, and each tab of the indicator switches between them. The play button
 * either toggles playback or, when the current tab's selection has changed, runs an FFmpeg preview
 * into a temporary MP4. The fragments' own click callbacks run the same kind of command into the
 * public video folder instead. Every FFmpeg run reports back through onFinish, where the isSave
 * flag separates saves from previews. The handler drives a 500 ms seek-bar refresh loop (message
 * 1) and loads finished previews (message 2).
 */
package com.fensazo.watermarks.activity;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.handlers.VideoCoverCompletionListener;
import app.handlers.VideoCoverPauseRunnable;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedImageView;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.adapter.ExamplePagerAdapter;
import com.fensazo.watermarks.bean.VideoCoverBean;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.fragment.VideoEndCoverFragment;
import com.fensazo.watermarks.fragment.VideoStartCoverFragment;
import com.fensazo.watermarks.interfaces.VideoChangeCoverListener;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.LogUtils;
import com.fensazo.watermarks.utils.MediaScannerConnectionUtils;
import com.fensazo.watermarks.whole.Subscriber.VideoChangeCoverSubscriber;
import com.fensazo.watermarks.widget.ProgressBarDialog;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Acts as the FFmpeg listener, the handler callback and the click listener for both cover
 * fragments, so all of those paths share the fields below.
 */
public class VideoCoverSelectActivity extends BaseActivity implements VideoChangeCoverListener, Handler.Callback, VideoStartCoverFragment.StartCoverOnClickListener, VideoEndCoverFragment.EndCoverOnClickListener {


    @BindView(R.id.vs_iv_play)
    public PressedImageView vsIvPlay;
    @BindView(R.id.toolbar_title)
    public TextView title;
    @BindView(R.id.vs_tv_startTime)
    public TextView vsTvStartTime;
    @BindView(R.id.vs_tv_endTime)
    public TextView vsTvEndTime;
    @BindView(R.id.vs_seekBar)
    public SeekBar vsSeekBar;
    @BindView(R.id.videoView)
    public VideoView videoView;
    @BindView(R.id.toolbar_menu_img)
    public PressedImageView right_img;

    @BindView(R.id.layout_video)
    public RelativeLayout videoLayout;      //视频布局
    @BindView(R.id.mn_magic_indicator)
    public MagicIndicator mnMagicIndicator1;     //顶部
    @BindView(R.id.cover_viewpager)
    public ViewPager viewPager;     //FragmentView

    /**
     * Assigned only once the VideoView reports it is prepared, so it stays null before then.
     */
    private MediaPlayer mediaPlayer;      //媒体播放器

    private String srcPath;       //源文件路径
    private String outVideoPath;    //输出文件路径
    private String tempNewImagePath;    //临时文件新图片路径
    /**
     * Output of the latest preview run; handleMessage case 2 loads it and caches it under the
     * current tab.
     */
    private String tempOutFile = "";
    /**
     * Duration of the clip now shown, in milliseconds; it is recomputed whenever the VideoView
     * gets a new path.
     */
    private int videoSumTime;       //视频总时长
    private int type = 0;
    private ProgressBarDialog progressDialog;      //弹出框
    /**
     * Created in initView on the activity's thread; what 1 drives the progress loop and what 2
     * loads a finished preview.
     */
    private Handler handler;
    /**
     * 视频宽高
     */
    private String width, height;
    /**
     * Fragmaent和标题集合
     */
    private List<String> mDataList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * 适配器
     */
    private ExamplePagerAdapter mExamplePagerAdapter;
    /**
     * fragemnt
     */
    private VideoStartCoverFragment startFragment;
    private VideoEndCoverFragment endFragment;
    /**
     * Replaced with a new instance before every FFmpeg run; onDestroy disposes whichever one is
     * current.
     */
    private VideoChangeCoverSubscriber videoSubscriber;
    /**
     * 是否是编码
     */
    private boolean isEncode;
    /**
     * 判断是否保存MP4
     */
    private boolean isSave = false;
    /**
     * 时间
     */
    private float time = 0;


    /**
     * Preview cache keyed by tab index (0 start, 1 end), holding the image path, duration and
     * generated temp video of the last preview for that tab.
     */
    private Map<Integer, VideoCoverBean> list;    //视频封面集合
    /**
     * Current tab, set by the tab title click handler and read by the play button and by
     * handleMessage case 2 when it stores the preview.
     */
    private int index;          //下标
    /**
     * Image path captured at the last play click; it is compared with the cache and stored with
     * the new preview.
     */
    private String path = "";   //确认点击路径

    @Override
    public int getLayoutId() {
        return R.layout.activity_cover_selector;
    }

    @Override
    public void initViews() {

        // The order matters: initView reads srcPath from the intent inside initVideoView before
        // initData uses it for the video size, and regEvent needs the fragments that initFragment
        // creates.
        initView();
        initData();
        regEvent();
    }

    private void initView() {
        try {
            progressDialog = new ProgressBarDialog(this);
            title.setText("更换封面");
            handler = new Handler(this);

            initFragment();     //fragment
            initVideoView();    //视频
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFragment() {
        startFragment = new VideoStartCoverFragment();
        endFragment = new VideoEndCoverFragment();
        fragments.add(startFragment);
        fragments.add(endFragment);

        mDataList.add("片头封面");
        mDataList.add("片尾封面");
        // Titles and fragments are paired by position, so tab 0 is the start cover and tab 1 the
        // end cover, which matches the index keys used in list.
        mExamplePagerAdapter = new ExamplePagerAdapter(getSupportFragmentManager(), mDataList, fragments);

        viewPager.setAdapter(mExamplePagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#ff6137"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.BLACK);
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#ff6137"));
                colorTransitionPagerTitleView.setText(mDataList.get(position));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Besides switching the page, this records the tab and loads that tab's
                        // cached preview, falling back to the source file when none exists; the
                        // duration label is reset and playback paused.
                        viewPager.setCurrentItem(position);
                        index = position;
                        String videoPath = srcPath;
                        if (list.get(position) != null) {
                            videoPath = list.get(position).getTempPath();
                        }
                        videoView.setVideoPath(videoPath);
                        videoSumTime = com.fensazo.watermarks.utils.Utils.getVideoSumTime(videoPath);
                        vsTvEndTime.setText(com.fensazo.watermarks.utils.Utils.millisecondToStr(videoSumTime));
                        videoView.requestFocus();
                        videoView.pause();
                        vsIvPlay.setImageResource(R.mipmap.zhanting);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        mnMagicIndicator1.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mnMagicIndicator1, viewPager);


    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (!Utils.isEmpty(srcPath)) {
            // The source's width and height end up in the -s option of the start-cover commands,
            // so the output keeps the source size; they stay null if srcPath is empty.
            MediaMetadataRetriever mediametadataretriever = new MediaMetadataRetriever();
            mediametadataretriever.setDataSource(srcPath);
            width = mediametadataretriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            height = mediametadataretriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        }
        videoSubscriber = new VideoChangeCoverSubscriber(this, this);
        list = new HashMap<>();
    }

    private void initVideoView() {
        // The source video path comes from the "result" extra and the "encode" flag decides
        // whether onDestroy deletes it.
        srcPath = getIntent().getStringExtra("result");
        isEncode = getIntent().getBooleanExtra("encode", false);
        videoSumTime = com.fensazo.watermarks.utils.Utils.getVideoSumTime(srcPath);     //计算视频时间
        vsTvEndTime.setText(com.fensazo.watermarks.utils.Utils.millisecondToStr(videoSumTime));

        videoView.setVideoPath(srcPath);
        videoView.requestFocus();

        //播放器监听
        videoView.setOnPreparedListener(mp -> {
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();  //矩形视频播放器视图布局，用户获取视频的宽高
            // 获取视频文件的宽度
            int videoWidth = mp.getVideoWidth();
            // 获取视频文件的高度
            int videoHeight = mp.getVideoHeight();

            int actualWidth = videoLayout.getWidth();
            int actualHeight = videoLayout.getHeight();
            // 计算视频的显示比率
            float videoRatio = (float) videoWidth / videoHeight;
            // The ratio is forced to at most 1. Example: a 720x1280 video gives 0.5625, and in a
            // 1080x1500 layout actualWidth = 1500 * 0.5625 = 843.
            if (videoRatio > 1) {
                videoRatio = (float) videoHeight / videoWidth;
            }
            actualWidth = (int) (actualHeight * videoRatio);

            // If the computed width overflows the container, the width is pinned to it and the
            // height scaled by the same proportion; for example, a 400x900 layout gives 506 > 400,
            // so the view becomes 400 x (400*900/506) = 400x711.
            if (actualWidth > videoLayout.getWidth()) {
                // 以videoLayout的宽为准，调整视频的宽和高
                layoutParams.width = videoLayout.getWidth();
                layoutParams.height = videoLayout.getWidth() * actualHeight / actualWidth;
            } else {
                // 以videoLayout的高为准，调整视频的宽和高
                layoutParams.width = actualWidth;
                layoutParams.height = actualHeight;
            }
            // The prepared player is kept so the screen stays on during playback.
            mediaPlayer = mp;
            //屏幕常亮
            mediaPlayer.setScreenOnWhilePlaying(true);
            videoView.setLayoutParams(layoutParams);
            videoView.start();
            // Starts playback, then queues VideoCoverPauseRunnable for 50 ms later on a new
            // Handler.
            new Handler().postDelayed(new VideoCoverPauseRunnable(this), 50);
        });

        //播放完成监听
        videoView.setOnCompletionListener(new VideoCoverCompletionListener(this));

        //videoView的滑动条

        vsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.i("停止滑动！");
                // The progress is read as a percentage, the same 0–100 scale that
                // updateVideoProgress writes. Example: progress 25 of a 60000 ms clip seeks to
                // 15000 ms.
                double sumTime = videoSumTime;
                //视频时间点 = 视频总时长 * 进度 / 总进度
                int videoSeekTime = (int) (seekBar.getProgress() / 100.0 * sumTime);
                videoView.seekTo(videoSeekTime);
                LogUtils.i("进度发生变化: 进展=" + seekBar.getProgress() + ", 毫秒=" + videoSeekTime + ", 视频总和时间=" + videoSumTime);
            }
        });
    }

    /**
     * 停止和播放视频
     */
    private void pauseOrPlayVideo() {
        // Pausing leaves the refresh loop running; only starting playback restarts it.
        if (videoView.isPlaying()) {
            videoView.pause();
            vsIvPlay.setImageResource(R.mipmap.zhanting);
        } else {
            videoView.start();
            vsIvPlay.setImageResource(R.mipmap.bofang);
            // Starts the 500 ms progress loop handled in handleMessage, replacing one still queued.
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }

    @OnClick({R.id.toolbar_return, R.id.vs_iv_play})
    public void onClickView(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.toolbar_return:
                    finish();
                    return;
                case R.id.vs_iv_play:   //停止或者开始播放
                    break;
                default:
                    return;
            }
            // Reads the current tab's fragment selection into the shared path and time fields,
            // which handleMessage later stores with the preview.
            if (index == 0) {
                path = startFragment.getStartImagePath();
                time = startFragment.getStartTime();
            } else if (index == 1) {
                path = endFragment.getEndImagePath();
                time = endFragment.getEndTime();
            }
            if (list.get(index) != null) {

                // When the selection matches the cached preview for this tab, no new FFmpeg run is
                // needed and the button simply toggles playback.
                if ((path.equals(list.get(index).getPath())) && (time == list.get(index).getTime())) {
                    pauseOrPlayVideo();
                    return;
                }
            }
            // An image without a duration, or a duration without an image, is rejected with a
            // toast. When both are missing, playback toggles on the loaded clip.
            if (Utils.isEmpty(path) && time != 0) {
                ToastUtils.showLongToast("请选择封面");
            } else {
                if (!Utils.isEmpty(path) && time == 0) {
                    ToastUtils.showLongToast("请选择时长");
                } else {
                    if (!Utils.isEmpty(path) && time != 0) {
                        // The old temp preview for this tab is deleted before a new
                        // timestamp-named MP4 is generated into the app directory.
                        if (list.get(index) != null) {
                            if (!Utils.isEmpty(list.get(index).getTempPath())) {
                                FileUtils.deleteFile(list.get(index).getTempPath());
                            }
                        }
                        tempOutFile = FileUtils.getDirectoryPath(context, 1, true) + File.separator + System.currentTimeMillis() + ".mp4";
                        saveVideoCover(index, path, time, tempOutFile);
                    } else {
                        pauseOrPlayVideo();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        vsIvPlay.setImageResource(R.mipmap.zhanting);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both tabs' temp previews, cancels any running FFmpeg job and stops the progress
        // loop.
        if (list.get(0) != null) {
            FileUtils.deleteFile(list.get(0).getTempPath());
        }
        if (list.get(1) != null) {
            FileUtils.deleteFile(list.get(1).getTempPath());
        }
        if (videoSubscriber != null) {
            videoSubscriber.dispose();
        }
        handler.removeMessages(1);
        // When the activity was opened with the "encode" extra set, the source file is deleted
        // too.
        if (isEncode) {
            FileUtils.deleteFile(srcPath);
        }
    }

    /**
     * 将图片合成视频
     */
    private void saveVideoCover(int type, String imageFilePath, float time, String tempPath) {
        // The image is copied into Key.SAVE_PATH under a timestamp name; onFinish deletes that
        // copy after the run.
        tempNewImagePath = Key.SAVE_PATH + "/" + System.currentTimeMillis() + ".jpg";
        FileUtils.createDirs(Key.SAVE_PATH);
        // Builds the command for the tab: tab 0 puts the looped image before the source, with
        // silence before the source audio, at the source size and 15 fps. Tab 1 puts the source
        // first, then the image and silence, at 960x540 and 25 fps. The command is split on single
        // spaces, so a path with a space becomes two arguments.
        FileUtils.copyFile(imageFilePath, tempNewImagePath);
        //-loop 1 ：表示重复播放一图片
        String[] cmd = (type == 0
                //片头合成
                ? "ffmpeg -y -loop 1 -framerate 25 -t " + time
                + " -i " + tempNewImagePath
                + " -i " + srcPath
                + " -f lavfi -t " + time
                + " -i anullsrc=channel_layout=stereo:sample_rate=44100 "
                + "-filter_complex [0:v]scale=iw:ih[outv0];[1:v]scale=iw:ih[outv1];[outv0][outv1]concat=n=2:v=1:a=0:unsafe=1[outv];[2:a][1:a]concat=n=2:v=0:a=1[outa] -map [outv] -map [outa] -r 15 -b 1M -f mp4 -vcodec libx264 -c:a aac -pix_fmt yuv420p -s "
                + width
                + "x"
                + height
                + " -preset superfast "
                + tempPath
                : type == 1
                //片尾合成
                ? "ffmpeg -y -i " + srcPath
                + " -loop 1 -framerate 25 -t " + time
                + " -i " + tempNewImagePath
                + " -f lavfi -t " + time
                + " -i anullsrc=channel_layout=stereo:sample_rate=44100"
                + " -filter_complex [0:v]scale=iw:ih[outv0];[1:v]scale=iw:ih[outv1];[outv0][outv1]concat=n=2:v=1:a=0:unsafe=1[outv];[0:a][2:a]concat=n=2:v=0:a=1[outa]"
                + " -map [outv] -map [outa] -r 25 -b 1M -f mp4 -vcodec libx264 -c:a aac -pix_fmt yuv420p -s 960x540 -preset superfast "
                + tempPath
                : "").split(" ");

        // Disposes the previous run's subscriber and subscribes a new instance for this command;
        // initData guarantees one exists.
        if (videoSubscriber != null) {
            videoSubscriber.dispose();
            videoSubscriber = new VideoChangeCoverSubscriber(this, this);
        }
        videoSubscriber.startProgressDialog("正在合成中,请稍候...");
        // isSave is left false here, so onFinish treats the completion as a preview and loads
        // tempOutFile.
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmd).subscribe(videoSubscriber);
    }

    /**
     * 保存片尾封面
     */
    private void saveVideoEndCover() {
        String endImagePath = endFragment.getEndImagePath();
        float endTime = endFragment.getEndTime();
        //选择封面
        if (Utils.isEmpty(endImagePath)) {
            ToastUtils.showLongToast("请选择封面");
            return;
        }
        //图片显示时长
        if (endTime <= 0) {
            ToastUtils.showLongToast("请选择图片显示时长");
            return;
        }

        // Marks this run as a save so onFinish scans the output and shows the result dialog
        // instead of loading a preview.
        isSave = true;
        outVideoPath = Key.SAVE_PATH_VIDEO + "/" + System.currentTimeMillis() + ".mp4";
        FileUtils.createDirs(Key.SAVE_PATH_VIDEO);
        tempNewImagePath = Key.SAVE_PATH + "/" + System.currentTimeMillis() + ".jpg";
        FileUtils.createDirs(Key.SAVE_PATH);
        FileUtils.copyFile(endImagePath, tempNewImagePath);
        // Same command as the tab 1 preview, but written into Key.SAVE_PATH_VIDEO.
        String cmd = "ffmpeg -y -i " + srcPath
                + " -loop 1 -framerate 25 -t " + endTime
                + " -i " + tempNewImagePath
                + " -f lavfi -t " + endTime
                + " -i anullsrc=channel_layout=stereo:sample_rate=44100"
                + " -filter_complex [0:v]scale=iw:ih[outv0];[1:v]scale=iw:ih[outv1];[outv0][outv1]concat=n=2:v=1:a=0:unsafe=1[outv];[0:a][2:a]concat=n=2:v=0:a=1[outa]"
                + " -map [outv] -map [outa] -r 25 -b 1M -f mp4 -vcodec libx264 -c:a aac -pix_fmt yuv420p -s 960x540 -preset superfast "
                + outVideoPath;
        // Splitting on spaces works only because the filter graph contains none.
        String[] command = cmd.split(" ");

        if (videoSubscriber != null) {
            videoSubscriber.dispose();
            videoSubscriber = new VideoChangeCoverSubscriber(this, this);
        }
        videoSubscriber.startProgressDialog("正在修改片尾封面中,请稍候...");
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(videoSubscriber);
    }

    /**
     * 保存片头封面
     */
    private void saveVideoStartCover() {
        String startImagePath = startFragment.getStartImagePath();
        float startTime = startFragment.getStartTime();
        //选择封面
        if (Utils.isEmpty(startImagePath)) {
            new File(startImagePath).exists();
            ToastUtils.showLongToast("请选择封面");
            return;
        }
        tempNewImagePath = Key.SAVE_PATH + "/" + System.currentTimeMillis() + ".jpg";
        FileUtils.createDirs(Key.SAVE_PATH);
        FileUtils.copyFile(startImagePath, tempNewImagePath);
        //图片显示时长
        if (startTime <= 0) {
            // A duration must be positive; the image has already been copied at this point.
            ToastUtils.showLongToast("请选择图片显示时长");
            return;
        }

        isSave = true;
        outVideoPath = Key.SAVE_PATH_VIDEO + "/" + System.currentTimeMillis() + ".mp4";
        FileUtils.createDirs(Key.SAVE_PATH_VIDEO);
        // Same command as the tab 0 preview, sized to the source width and height and written into
        // Key.SAVE_PATH_VIDEO.
        String cmd = "ffmpeg -y " + "-loop 1 -framerate 25 -t " + startTime
                + " -i " + tempNewImagePath
                + " -i " + srcPath
                + " -f lavfi -t " + startTime
                + " -i anullsrc=channel_layout=stereo:sample_rate=44100"
                + " -filter_complex [0:v]scale=iw:ih[outv0];[1:v]scale=iw:ih[outv1];[outv0][outv1]concat=n=2:v=1:a=0:unsafe=1[outv];[2:a][1:a]concat=n=2:v=0:a=1[outa]"
                + " -map [outv] -map [outa] -r 15 -b 1M -f mp4 -vcodec libx264 -c:a aac -pix_fmt yuv420p -s "
                + width
                + "x"
                + height
                + " -preset superfast "
                + outVideoPath;

        String[] command = cmd.split(" ");

        if (videoSubscriber != null) {
            videoSubscriber.dispose();
            videoSubscriber = new VideoChangeCoverSubscriber(this, this);
        }
        videoSubscriber.startProgressDialog("正在修改片头封面中,请稍候...");
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(videoSubscriber);
    }

    /**
     * 更新视频时长和seekbar进展
     */
    private void updateVideoProgress() {
        if (videoView == null) {
            return;
        }
        // The progress uses integer division and needs a nonzero videoSumTime. Example: 15000 ms
        // of a 60000 ms clip gives 15000*100/60000 = 25.
        int nowDuration = videoView.getCurrentPosition();
        //主要跟毫秒有关，整数除法
        int progress = nowDuration * 100 / videoSumTime;
        vsSeekBar.setProgress(progress);
        // Only the time label is clamped to the duration; the progress value has already been
        // computed.
        nowDuration = Math.min(nowDuration, videoSumTime);
        vsTvStartTime.setText(com.fensazo.watermarks.utils.Utils.millisecondToStr(nowDuration));
        LogUtils.i("当前播放时长" + nowDuration + ",videoSumTime:" + videoSumTime);
        //延迟500毫秒 再次执行该方法
        handler.sendEmptyMessageDelayed(1, 500L);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Message 1 refreshes the seek bar and time label. Message 2 arrives from onFinish after a
        // preview run.
        switch (msg.what) {
            case 1:
                updateVideoProgress();
                break;
            case 2:
                ToastUtils.showLongToast("编辑成功,请点击预览");
                // Loads the new preview, recomputes its duration, then records the image, duration
                // and file under the current tab so a later play click with the same selection
                // only toggles playback.
                videoView.setVideoPath(tempOutFile);
                videoSumTime = com.fensazo.watermarks.utils.Utils.getVideoSumTime(tempOutFile);     //计算视频时间
                vsTvEndTime.setText(com.fensazo.watermarks.utils.Utils.millisecondToStr(videoSumTime));
                videoView.requestFocus();
                VideoCoverBean coverBean = new VideoCoverBean();
                coverBean.setTime(time);
                coverBean.setTempPath(tempOutFile);
                coverBean.setPath(path);
                list.put(index, coverBean);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    @Override
    public void onFinish() {
        progressDialog.dismiss();
        // isSave is reset after a save, so the next completion counts as a preview unless another
        // save sets it again.
        if (isSave) {
            MediaScannerConnectionUtils.refresh(context, outVideoPath);        //刷新
            showWatchDialog(outVideoPath);      //查看或分享弹出框
            ToastUtils.showLongToast("保存成功");
            isSave = false;
        } else {
            // The preview is loaded through the handler so the VideoView is updated on the thread
            // that created it.
            handler.sendEmptyMessage(2);
        }
        //删除临时文件
        if (!Utils.isEmpty(tempNewImagePath)) {
            // The copied cover image is deleted after every run, whether it was a save or a
            // preview.
            FileUtils.deleteFile(tempNewImagePath);
        }
    }

    private void regEvent() {

        // The fragments' own click callbacks lead to the save methods, while the play button leads
        // to the preview path.
        startFragment.setonStartCoverOnClickListener(this);
        endFragment.setonEndCoverOnClickListener(this);


    }

    @Override
    public void onStartCoverClick() {
        saveVideoStartCover();

    }

    @Override
    public void onEndCoverClick() {
        saveVideoEndCover();
    }


}
