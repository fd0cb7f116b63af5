/*
 * Lets the user pick background music for a video whose path comes in the "path" extra. The music
 * comes either from a bundled list built from two parallel string arrays or from a local file
 * chosen through the system document picker. Tapping an item's child view previews that track from
 * the assets with one shared MediaPlayer, and a repeat tap toggles pause. Tapping the item itself
 * picks it, and the pick is posted on EventBus as a MusicBean before the activity finishes. When
 * ClipMP3Utils.needClip says so, AudioClipTask first trims the audio to the video's length behind
 * a progress dialog, then posts the trimmed file.
 */
package com.fensazo.watermarks.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.adapter.MusicSelectAdapter;
import com.fensazo.watermarks.bean.MusicBean;
import com.fensazo.watermarks.utils.AssetsUtils;
import com.fensazo.watermarks.utils.ClipMP3Utils;
import com.fensazo.watermarks.utils.ConstantUtils;
import com.fensazo.watermarks.utils.GetPathFromUri;
import com.fensazo.watermarks.utils.LogUtils;
import com.fensazo.watermarks.widget.ProgressBarDialog;
import com.fensazo.watermarks.widget.ResizableImageView;
import com.lansosdk.videoeditor.AudioEditor;
import com.lansosdk.videoeditor.MediaInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectMusicActivity extends BaseActivity {
    @BindView(R.id.toolbar_return)
    public ResizableImageView toolbarReturn;
    @BindView(R.id.sm_recyclerview)
    public RecyclerView smRecyclerview;

    private MediaPlayer mMediaPlayer;

    /**
     * Filled once by initData; adapter positions index straight into it.
     */
    private List<MusicBean> mMusics = new ArrayList<>();
    private MusicSelectAdapter mAdapter;
    /**
     * Holds the asset path of the track last loaded into mMediaPlayer, and the next child tap
     * compares against it to decide between toggling and switching. onActivityResult overwrites it
     * with the chosen file's name.
     */
    private String music_name;//当前音乐名字
    private String mPath;//视频文件路径
    private ProgressBarDialog progressBarDialog;

    private AudioEditor mEditor = new AudioEditor();

    /**
     * The two arrays are paired by index, so music_path must be at least as long as music_name or
     * the loop throws ArrayIndexOutOfBoundsException. The asset copy that follows only logs its
     * outcome.
     */
    private void initData() {
        String[] music_name = getResources().getStringArray(R.array.music_name);
        String[] music_path = getResources().getStringArray(R.array.music_path);
        for (int i = 0; i < music_name.length; i++) {
            MusicBean musicBean = new MusicBean(music_name[i], music_path[i]);
            mMusics.add(musicBean);
        }
        AssetsUtils.getInstance(this).copyAssetsToSD("music", "music")
                .setFileOperateCallback(new AssetsUtils.FileOperateCallback() {
                    @Override
                    public void onFailed(String error) {
                        LogUtils.i("复制失败");
                    }

                    @Override
                    public void onSuccess() {

                        LogUtils.i("复制成功");
                    }
                });
    }

    private AssetFileDescriptor mFileDescriptor;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_music;
    }

    @Override
    public void initViews() {
        setToolbar(true, "视频配乐");
        setMenuText("本地");
        mPath = getIntent().getStringExtra("path");
        initData();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Sets the music stream to its current volume with no flags, so the level stays the same.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
        mAdapter = new MusicSelectAdapter(mMusics);
        smRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        smRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //音频播放
            String music_path = mMusics.get(position).getmPath();
            // For the same track as last time, this toggles pause and play and marks the row as
            // playing or as none. For a different track, the old player is stopped and released
            // before a new one is made.
            if (mMediaPlayer != null) {
                if (!TextUtils.isEmpty(music_name) && music_name.equals(music_path)) {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        mAdapter.setmCurrentPosition(AdapterView.INVALID_POSITION);
                    } else {
                        mMediaPlayer.start();
                        mAdapter.setmCurrentPosition(position);
                    }
                    return;
                } else {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                }
            }
            mAdapter.setmCurrentPosition(position);
            music_name = music_path;

            // Plays straight from the packaged asset through the descriptor's offset and length,
            // not from the copied file. prepare is synchronous, so it blocks the UI thread until
            // the track is ready.
            try {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setScreenOnWhilePlaying(true);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mFileDescriptor = getAssets().openFd("music/" + music_path);
                mMediaPlayer.setDataSource(mFileDescriptor.getFileDescriptor(), mFileDescriptor.getStartOffset(), mFileDescriptor.getLength());
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                // Clears the playing mark when a track ends on its own.
                mMediaPlayer.setOnCompletionListener(player -> mAdapter.setmCurrentPosition(AdapterView.INVALID_POSITION));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });

        // Picking a track pauses any preview first. The storage path is built before the "无"
        // check; that entry posts a MusicBean with null name and path and finishes.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            MusicBean musicBean = (MusicBean) adapter.getData().get(position);
            String path = ConstantUtils.MUSIC_STORAGE_DIR + musicBean.getmPath();
            if ("无".equals(musicBean.getmPath())) {
                EventBus.getDefault().post(new MusicBean(null, null));
                finish();
                return;
            }
            // Clipping is considered only when a video path was passed in; otherwise the storage
            // path is posted as it is.
            if (mPath != null && ClipMP3Utils.needClip(mPath, path)) {
                //如果视频音频都有的话,以短的为基准.长的就要剪裁
                AudioClipTask audioClipTask = new AudioClipTask(new MusicBean(musicBean.getmName(), path));
                audioClipTask.execute();
            } else {
                EventBus.getDefault().post(new MusicBean(musicBean.getmName(), path));
                finish();
            }
        });

        // Progress from executeCutAudio feeds the dialog that AudioClipTask creates, and the null
        // check covers progress that arrives while no dialog exists.
        mEditor.setOnAudioEditorProgressListener(new AudioEditor.onAudioEditorProgressListener() {
            @Override
            public void onProgress(AudioEditor v, int progress) {
                if (getProgressBarDialog(SelectMusicActivity.this) != null) {
                    getProgressBarDialog(SelectMusicActivity.this).setSchedule(progress);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result carrying a URI goes on. If GetPathFromUri cannot turn it into a
        // path, a toast shows and the activity stays open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_AUDIO_CODE) {
            if (data != null) {
                if (data.getData() != null) {
                    String path = GetPathFromUri.getPath(this, data.getData());
                    if (path != null) {
                        File audioFile = new File(path);
                        music_name = audioFile.getName();
                        if (mPath != null) {
                            if (ClipMP3Utils.needClip(mPath, path)) {
                                //如果视频音频都有的话,以短的为基准.长的就要剪裁
                                AudioClipTask audioClipTask = new AudioClipTask(path);
                                audioClipTask.execute();
                            } else {
                                EventBus.getDefault().post(new MusicBean(music_name, path));
                                finish();
                            }
                        } else {
                            EventBus.getDefault().post(new MusicBean(music_name, path));
                            finish();
                        }
                    } else {
                        ToastUtils.showShortToast("路径无效");
                    }
                }
            }
        }
    }

    /**
     * Runs with raw AsyncTask types. onPreExecute shows a fresh dialog, doInBackground cuts the
     * audio off the UI thread, and onPostExecute dismisses the dialog, posts the result and
     * finishes the activity.
     */
    public class AudioClipTask extends AsyncTask {
        private MusicBean musicBean;
        private String path;
        private String name;
        private String dstPath;

        public AudioClipTask(MusicBean musicBean) {
            this.musicBean = musicBean;
            name = musicBean.getmName();
            path = musicBean.getmPath();
        }

        /**
         * Leaves name null when no file exists at that path.
         */
        public AudioClipTask(String path) {
            this.path = path;
            File audioFile = new File(path);
            if (audioFile.exists()) {
                name = audioFile.getName();
            }
        }

        /**
         * Cuts from 0 s to the video duration read by MediaInfo, minus 0.2 s when the video is
         * longer than 1 s. A 10.0 s video yields a 9.8 s clip, while a 0.8 s video keeps 0.8 s. If
         * prepare fails, dstPath stays null.
         */
        public Boolean cutAudio() {
            MediaInfo info = new MediaInfo(getPath(SelectMusicActivity.this));
            if (info.prepare()) {
                float videoDuration = info.vDuration;
                if (videoDuration > 1.0f) {
                    videoDuration -= 0.2f;
                }
                //剪裁音频
                dstPath = getEditor(SelectMusicActivity.this).executeCutAudio(path, 0, videoDuration);
            }
            return null;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            return cutAudio();
        }

        @Override
        public void onPostExecute(Object aBoolean) {
            super.onPostExecute(aBoolean);
            if (getProgressBarDialog(SelectMusicActivity.this) != null) {
                getProgressBarDialog(SelectMusicActivity.this).dismiss();
            }
            LogUtils.i("剪裁的文件位置:" + dstPath);
            EventBus.getDefault().post(new MusicBean(name, dstPath));
            SelectMusicActivity.this.finish();
        }

        @Override
        public void onPreExecute() {
            // A new dialog is made per task and stored in the activity field, so the progress
            // listener and onPostExecute reach the same one.
            progressBarDialog = new ProgressBarDialog(activity);
            getProgressBarDialog(SelectMusicActivity.this).set_Pdl_tv_text("音频处理中...").showDialog();
            super.onPreExecute();
        }
    }



    @Override
    public void onDestroy() {
        // Wrapped because MediaPlayer.stop throws IllegalStateException when the player is in a
        // state that does not allow stopping.
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * onActivityResult checks for this code to recognise the picker started from the toolbar menu.
     */
    public static final int REQUEST_AUDIO_CODE = 101;

    @OnClick({R.id.toolbar_menu})
    public void onViewClicked() {
        Intent intent = new Intent();
        // With CATEGORY_OPENABLE, the picker offers only audio that can be opened as a stream; the
        // result arrives in onActivityResult.
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("audio/*");
        startActivityForResult(Intent.createChooser(intent, "请选择音频文件"), REQUEST_AUDIO_CODE);
    }

    /**
     * These static accessors let AudioClipTask and the editor listener reach the activity's
     * private state through an explicit instance.
     */
    public static ProgressBarDialog getProgressBarDialog(SelectMusicActivity activity) {
        return activity.progressBarDialog;
    }

    public static ProgressBarDialog setProgressBarDialog(SelectMusicActivity activity, ProgressBarDialog progressBarDialog) {
        activity.progressBarDialog = progressBarDialog;
        return progressBarDialog;
    }

    public static String getPath(SelectMusicActivity activity) {
        return activity.mPath;
    }


    public static AudioEditor getEditor(SelectMusicActivity activity) {
        return activity.mEditor;
    }

}
