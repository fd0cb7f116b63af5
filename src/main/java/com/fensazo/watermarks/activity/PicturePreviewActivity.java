/*
 * Shows one image whose path comes in the picture_path extra, loading it with Glide, under a
 * toolbar titled 图片预览 whose return button closes the screen.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.watermarks.R;

public class PicturePreviewActivity extends BaseActivity {

    /**
     * PicWorksActivity puts the path under this same literal key.
     */
    public static final String PICTURE_PATH = "picture_path";

    @BindView(R.id.iv_pic_preview)
    public ImageView imageView;

    @BindView(R.id.toolbar_title)
    public TextView title;

    @OnClick({R.id.toolbar_return})
    public void onClick() {
        finish();
    }

    @Override
    public void initViews() {
        String path = getIntent().getStringExtra(PICTURE_PATH);
        // When Utils.isEmpty reports the path empty, nothing is loaded and the image view stays as
        // the layout defines it.
        if (!Utils.isEmpty(path)) {
            Glide.with(this).load(path).into(imageView);
        }
        title.setText("图片预览");
        // The shared toolbar hides its title and return button until a screen shows them.
        title.setVisibility(View.VISIBLE);
        findViewById(R.id.toolbar_return).setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_preview;
    }
}
