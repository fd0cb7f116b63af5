/*
 * Lets the user choose a start cover image and a start time. Each of three image views opens a
 * permission-gated picker for one non-video item, whose success callback receives this fragment;
 * setStartImagePath stores the chosen path and loads it into the preview with Glide. The seek bar
 * runs from 0 to 30 and is read in tenths, and the save button only notifies the listener set
 * through setonStartCoverOnClickListener, while the path and time are exposed through getters.
 */
package com.fensazo.watermarks.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.picker.StartCoverPickOnSuccess;

import com.bumptech.glide.Glide;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.utils.PermissionUtils;

import java.io.File;

public class VideoStartCoverFragment extends BaseFragment {
    @BindView(R.id.start_cover_choose_image)
    public ImageView chooseImage;
    @BindView(R.id.start_cover_time_bar)
    public SeekBar seekBar;
    @BindView(R.id.start_cover_time)
    public TextView time;

    /**
     * 封面
     */
    private String imagePath="";

    /**
     * isVideo and maxCount are passed through to the picker callback; the only caller here asks
     * for one image with (false, 1).
     */
    private void imgJump(boolean isVideo,int maxCount) {
            PermissionUtils permissionUtils =new PermissionUtils(getActivity());
            permissionUtils.setmInstance(permissionUtils);
            permissionUtils.setVideo_Picture_Permissions()
                    .setOnSuccess(new StartCoverPickOnSuccess(this,isVideo,maxCount))
                    .start();
    }

    private void initView() {
        // Max 30 divided by 10 gives 0.0 to 3.0; for example progress 15 shows 1.5 in the label
        // and getStartTime returns 1.5f.
        seekBar.setMax(30);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The label changes only when the drag ends, since onProgressChanged does nothing.
                time.setText(seekBar.getProgress()/ 10.0 + "ms");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
    }

    /**
     * Glide is tied to this fragment, so the load follows the fragment's lifecycle.
     */
    public void setStartImagePath(String path){
        imagePath=path;
        Glide.with(this).load(new File(imagePath)).into(chooseImage);
    }
    public String getStartImagePath(){
        return imagePath;
    }
    /**
     * Reads the seek bar directly, so the view must be bound; it uses the same tenths scale as the
     * label.
     */
    public float getStartTime() {
        return (float) (seekBar.getProgress()/10.0);
    }

    @OnClick({R.id.start_go_photo_jt, R.id.start_choose_image, R.id.start_cover_choose_image, R.id.save_start_cover})
    public void onClickView(View view) {
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            // Three ids fall through to the same picker launch.
            case R.id.start_go_photo_jt: //跳转到相册
            case R.id.start_choose_image:
            case R.id.start_cover_choose_image:
                imgJump(false,1);
                break;

            case R.id.save_start_cover: //保存封面图


                // Saving has no effect until a listener is set.
                if (listener != null) {
                    listener.onStartCoverClick();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_start_cover_layout, container, false);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }
    /**
     * Null until setonStartCoverOnClickListener is called.
     */
    private StartCoverOnClickListener listener;

    public void setonStartCoverOnClickListener(StartCoverOnClickListener listener) {
        this.listener = listener;
    }

    public interface StartCoverOnClickListener{
        void onStartCoverClick();
    }
}
