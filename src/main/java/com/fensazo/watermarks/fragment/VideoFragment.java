/*
 * Hosts the video tools screen: it binds views with ButterKnife, fills a banner with one drawable
 * and a recycler list with ten placeholder entries, and sends each tool button to an activity.
 * Most tool buttons go through a permission request whose success callback receives this fragment
 * and the target activity class; the extract button starts its activity directly. EncodeTask
 * compresses a chosen video with the shared VideoEditor while the listener registered in regEvent
 * pushes each percent into the shared mProgress dialog, then opens the beautification screen with
 * the output path. mVideoEditor exists only after onCreateView has run regEvent, so the task must
 * start after the view is created.
 */
package com.fensazo.watermarks.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.picker.VideoPickOnSuccess;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.activity.AudioVideoSeparationActivity;
import com.fensazo.watermarks.activity.VideoBeautificationActivity;
import com.fensazo.watermarks.activity.VideoCropActivity;
import com.fensazo.watermarks.activity.VideoExtractActivity;
import com.fensazo.watermarks.activity.VideoSpeedActivity;
import com.fensazo.watermarks.activity.VideoWatermarkingActivity;
import com.fensazo.watermarks.adapter.MainBannerAdapter;
import com.fensazo.watermarks.adapter.VideoFragmentAdapter;
import com.fensazo.watermarks.bean.VideoBean;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.PermissionUtils;
import com.fensazo.watermarks.utils.TimeUtils;
import com.fensazo.watermarks.widget.HorizontalProgressDialog;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.VideoEditor;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment {

    @BindView(R.id.main_banner)
    public Banner mnBanner;
    @BindView(R.id.fragment_video_list)
    public RecyclerView mList;
    private VideoFragmentAdapter adapter;
    /**
     * Mutable backing list for the placeholder entries; delete clicks remove items from it by
     * adapter position.
     */
    private List<VideoBean> listDatas=new ArrayList<>();
    /**
     * Shared by the progress listener, EncodeTask and the static accessors; null whenever no
     * encode dialog is active, and the listener checks for that before updating.
     */
    private HorizontalProgressDialog mProgress;
    /**
     * Created in regEvent on the UI thread and then used by EncodeTask on a background thread.
     */
    private VideoEditor mVideoEditor;

    /**
     * Both steps read views bound by ButterKnife, so this must run after bind.
     */
    private void initView() {
        setList();
        setBanner();
    }

    /**
     * Each progress callback is forwarded to whatever dialog is current at that moment, so the
     * dialog can be swapped or cleared without re-registering.
     */
    private void regEvent() {
        mVideoEditor = new VideoEditor();
        //进度监听器
        mVideoEditor.setOnProgessListener((editor, percent) -> {
            if (mProgress != null) {
                mProgress.setProgress(percent);
            }
        });
    }
    private void setBanner() {
        List<Integer> datas = new ArrayList<>();
        datas.add(R.drawable.banner1);
        MainBannerAdapter adapter = new MainBannerAdapter(datas);
        // The lifecycle observer lets the banner follow this fragment's lifecycle rather than its
        // own.
        mnBanner.setAdapter(adapter)
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setBannerRound2(BannerUtils.dp2px(8))
                .setUserInputEnabled(true)
                .setIndicator(new CircleIndicator(getContext()));
        mnBanner.setBannerGalleryEffect(0,15);
        mnBanner.addPageTransformer(new AlphaPageTransformer());

    }


    private void setList() {
        // Ten entries named 测试0 to 测试9, each with the same resolution string, size 45 and the
        // current time.
        for (int i = 0; i < 10; i++) {
            VideoBean videoBean = new VideoBean();
            videoBean.setFbl("1920*1080");
            videoBean.setName("测试" + i);
            videoBean.setTime(TimeUtils.now());
            videoBean.setSize(45);
            listDatas.add(videoBean);
        }

        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.setAdapter(adapter);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            if (view != null && view.getId() == R.id.im_video_delete) {
                // The entry is removed first and the adapter is then told about that same index,
                // so only that row is animated out instead of rebinding the whole list.
                listDatas.remove(position);//删除数据源,移除集合中当前下标的数据
                quickAdapter.notifyItemRemoved(position);
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_layout, container, false);
        // Binding must precede initView, which reads mnBanner and mList.
        ButterKnife.bind(this,view);
        initView();
        regEvent();
        return view;
    }

    /**
     * Five of the six buttons go through videoJump's permission-gated picker; the extract button
     * opens its screen without one.
     */
    @OnClick({R.id.video_spjsy, R.id.video_spjj, R.id.video_spqsy, R.id.video_sptq, R.id.video_spbs, R.id.video_yptq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_spjsy:  //视频美化
                videoJump(VideoBeautificationActivity.class);
                break;
            case R.id.video_spjj: //视频剪辑
                videoJump(VideoCropActivity.class);
                break;
            case R.id.video_spqsy: //视频去水印
                videoJump(VideoWatermarkingActivity.class);
                break;
            case R.id.video_sptq: //视频提取
                startActivity(new Intent(getActivity(), VideoExtractActivity.class));
                break;
            case R.id.video_spbs: //视频变速
                videoJump(VideoSpeedActivity.class);
                break;
            case R.id.video_yptq://音频提取
                videoJump(AudioVideoSeparationActivity.class);
                break;
        }

    }
    /**
     * Returns early when there is no live activity, so a click arriving during finish does not
     * start a permission request on a dying context. The PermissionUtils instance is handed itself
     * through setmInstance before the chain starts, and on success the callback receives this
     * fragment and the target class.
     */
    private void videoJump(Class cls) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        PermissionUtils permissionUtils =new PermissionUtils(getContext());
        permissionUtils.setmInstance(permissionUtils);
        permissionUtils.setVideo_Picture_Permissions()
                .setOnSuccess(new VideoPickOnSuccess(this,cls))
                .start();
    }

    /**
     * Compresses the video at path in the background, then, if the fragment is still attached,
     * opens the beautification screen with the output path in the "result" extra.
     */
    public class EncodeTask extends AsyncTask<Boolean, Void, Boolean> {

        private String path;
        private String dstPath;

        public EncodeTask(String path) {
            this.path = path;

        }

        /**
         * Runs on the background thread and stores the compressed file's path in dstPath for
         * onPostExecute to read.
         */
        public Boolean compressVideo() {
            dstPath = mVideoEditor.executeVideoCompress(path, 0);

            return null;
        }

        @Override
        public Boolean doInBackground(Boolean... params) {
            return compressVideo();
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Dismisses and clears the shared dialog only if it is still showing; once cleared,
            // later progress callbacks find null and do nothing.
            if (getProgressDialog(VideoFragment.this) != null&&getProgressDialog(VideoFragment.this).isDialogShow()) {
                getProgressDialog(VideoFragment.this).dismiss();
                setProgressDialog(VideoFragment.this,null);
            }
            //跳到视频美化页面, unless the fragment has left its activity meanwhile
            if (isAdded()) {
                Intent intent = new Intent(getActivity() , VideoBeautificationActivity.class);
                intent.putExtra("result", dstPath);
                startActivity(intent);
            }

            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before compression, so the dialog exists before the first
            // progress callback, and LanSong's temporary directory is pointed at
            // Key.SAVE_PATH_VIDEO before any encoding starts.
            setProgressDialog(VideoFragment.this,new HorizontalProgressDialog(getActivity(), "(视频编码不支持)转码中..."));
            LanSongFileUtil.setTempDIR(Key.SAVE_PATH_VIDEO);
            super.onPreExecute();

        }

    }


    /**
     * Static accessors take the fragment explicitly and reach its private dialog and editor;
     * setProgressDialog returns the value it stored.
     */
    public static HorizontalProgressDialog getProgressDialog(VideoFragment videoFragment) {
        return videoFragment.mProgress;
    }

    public static HorizontalProgressDialog setProgressDialog(VideoFragment videoFragment, HorizontalProgressDialog progress) {
        videoFragment.mProgress = progress;
        return progress;
    }
    public static VideoEditor getVideoEditor(VideoFragment videoFragment) {
        return videoFragment.mVideoEditor;
    }

}
