/*
 * Shows the image whose path arrives in the "imagePath" extra inside a PhotoEditorView, and closes
 * through a listener on the back icon.
 */
package com.fensazo.watermarks.activity;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.handlers.PhotoPreviewCloseListener;

import com.fensazo.watermarks.R;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * 图片预览
 */
public class PhotoPreviewActivity extends BaseActivity {
    public PhotoEditorView mPhotoEditorView;
    public ImageView image;
    public ImageView iv_back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    public void initViews() {
        String imagePath = getIntent().getStringExtra("imagePath");
        // decodeFile returns null when the path is missing or can't be decoded, which leaves the
        // source view empty.
        mPhotoEditorView.getSource().setImageBitmap(BitmapFactory.decodeFile(imagePath));
        iv_back.setOnClickListener(new PhotoPreviewCloseListener(this));
    }
}
