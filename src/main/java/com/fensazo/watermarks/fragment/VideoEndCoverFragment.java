/*
 * Lets the user pick an end image and an end time for a video. Tapping any of three image controls
 * runs a permission check that hands off to CoverImagePickOnSuccess, and loadEndImage stores the
 * chosen path and shows the image. The save button notifies a registered listener, and the results
 * can be read through getEndImagePath and getEndTime. getEndTime reads the seek bar, so it works
 * only while the view is bound.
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

import app.picker.CoverImagePickOnSuccess;

import com.bumptech.glide.Glide;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.utils.PermissionUtils;

import java.io.File;

public class VideoEndCoverFragment extends BaseFragment {
    @BindView(R.id.end_cover_time_bar)
    public SeekBar seekBar;
    @BindView(R.id.end_cover_choose_image)
    public ImageView chooseImage;
    @BindView(R.id.end_cover_time)
    public TextView time;
    private EndCoverOnClickListener listener;

    /**
     * Stays empty until loadEndImage is called.
     */
    private String imagePath="";

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_end_cover_layout, container, false);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView(){
        // The bar runs from 0 to 30, each step being one tenth: progress 25 gives 2.5, shown as
        // "2.5ms". The label changes only when a drag ends, so the layout's own text stays until
        // the first drag.
        seekBar.setMax(30);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                time.setText(seekBar.getProgress() * 1.0 / 10 + "ms");
            }
        });
    }

    public void loadEndImage(String path){
         this.imagePath=path;
        // The path is recorded before loading, and Glide loads the file into the preview under
        // this fragment's lifecycle.
        Glide.with(this).load(new File(path)).into(chooseImage);
    }

    public String getEndImagePath(){
        return imagePath;
    }

    public float getEndTime(){
        // Reads the bar directly, so the result matches the label after any drag; for example,
        // progress 30 returns 3.0.
        return (float)(seekBar.getProgress() * 1.0 / 10);
    }

    /**
     * 跳转
     */
    private void imgJump(boolean single, int type) {
        PermissionUtils utils = new PermissionUtils(getActivity());
        // This is the same permission flow as in the picture screen, but success is handled by
        // CoverImagePickOnSuccess, which is given this fragment, the single flag and the type.
        utils.setmInstance(utils);
        utils.setVideo_Picture_Permissions()
                .setOnSuccess(new CoverImagePickOnSuccess(this, single, type))
                .start();
    }

    @OnClick({R.id.save_end_cover,R.id.end_cover_choose_image,R.id.end_choose_image,R.id.end_go_photo_jt})
    public void onClickView(View v) {
        if(v!=null){
            switch (v.getId()){
                case R.id.end_cover_choose_image:
                case R.id.end_choose_image:
                // Three different controls share one path: single is false and the type is 1.
                case R.id.end_go_photo_jt:
                    imgJump(false,1);
                    break;
                case R.id.save_end_cover:
                    // With no listener registered, a tap on save does nothing.
                    if(listener!=null){
                        listener.onEndCoverClick();
                    }
                    break;
            }
        }
    }

    public interface EndCoverOnClickListener{
        void onEndCoverClick();
    }

    public void setonEndCoverOnClickListener(EndCoverOnClickListener listener){
        this.listener=listener;
    }
}
