/*
 * Lets the user edit a picture in a SmallFaceView and save what the view shows as a PNG file.
 * initViews reads a file path from the "result" intent extra and loads it as a bitmap into the
 * view. When the toolbar's done image is tapped, onViewClicked lets at most one save through every
 * two seconds. viewSaveToImage then draws the view into a bitmap, writes it to a directory
 * supplied by FileUtils, and, if a file path was set, opens a dialog showing that path.
 */
package com.fensazo.watermarks.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.widget.PressedImageView;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.LogUtils;
import com.fensazo.watermarks.widget.BackPromptBoxDialog;
import com.fensazo.watermarks.widget.ResizableImageView;
import com.fensazo.watermarks.widget.SmallFaceView;

import java.io.File;
import java.io.FileOutputStream;

public class ImgPictureTransformationActivity extends BaseActivity {
    @BindView(R.id.toolbar_return)
    public ResizableImageView toolbarReturn;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar_menu)
    public PressedTextView toolbarMenu;
    @BindView(R.id.toolbar_menu_img)
    public PressedImageView toolbarMenuImg;
    @BindView(R.id.toolbar)
    public ConstraintLayout toolbar;
    @BindView(R.id.smallFaceView)
    public SmallFaceView smallFaceView;
    /**
     * Time in milliseconds of the last save click that was accepted; it starts at 0, so the first
     * click always passes the two-second check.
     */
    private long time;
    private String mPath;


  /**
   * Makes a bitmap the size the view has now, lays the view out at the origin and draws it onto a
   * canvas over that bitmap.
   */
  private Bitmap loadBitmapFromView(View v){
    int w = v.getWidth();
    int h = v.getHeight();
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(bitmap);
    // Layout at (0, 0) puts the view's content at the bitmap's top-left corner, whatever the
    // view's position inside its parent.
    v.layout(0, 0, w, h);
    v.draw(c);
    return bitmap;
  }

  private void viewSaveToImage(View view) {
    view.setDrawingCacheEnabled(true);
    view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    view.setDrawingCacheBackgroundColor(Color.WHITE);

    // 把一个View转换成图片
    Bitmap cachebmp = loadBitmapFromView(view);
    // Stays empty if creating the file or stream throws, and in that case no dialog is shown
    // below.
    String imagePath="";
    try {
      String path = FileUtils.getDirectoryPath(this, 0, true);
      String ext = ".png";
      // The file is named after the current time in milliseconds, so saves made at different
      // moments get different names.
      File file = new File(path, System.currentTimeMillis() + ext);
      FileOutputStream fos = new FileOutputStream(file);
      imagePath = file.getAbsolutePath();

      // PNG is lossless, so Android ignores the quality value of 90 for this format.
      cachebmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
      fos.flush();
      fos.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    LogUtils.i("imagePath="+imagePath);
    if (!TextUtils.isEmpty(imagePath)) {
      // The lambda given to setOnFailure finishes the activity; the message includes the absolute
      // path of the saved file.
      BackPromptBoxDialog.getInstance(context).setCancelable(true).setBpbdTitle_text("图片编辑成功").setBpbdContent_text("图片编辑成功，文件已保存在" + imagePath + "目录文件中，详情可以去文件夹中查看，接下来您可以选择继续编辑或者退出查看。").setBpbdNo_text("退出查看").setBpbdYes_text("继续编辑").setOnFailure(()->{
        finish();
      }).showDialog();
    }
  }


    @Override
    public void initViews() {
        ButterKnife.bind(this);
        setToolbar(true, "图片改造");
        setMenuImage(R.drawable.ic_done_white);
        // If the extra is absent, the bitmap load is skipped and the view keeps whatever it shows
        // by default.
        mPath = getIntent().getStringExtra("result");

        if (mPath!=null){
          // decodeFile returns null when the file cannot be decoded, and that null is passed to
          // the view unchanged.
          Bitmap bitmap = BitmapFactory.decodeFile(mPath);
          smallFaceView.setBitmap(bitmap);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_img_picture_transformation;
    }


    @OnClick(R.id.toolbar_menu_img)
    public void onViewClicked(View view) {
      int vid = view.getId();
      if(vid==R.id.toolbar_menu_img) {
        long now = System.currentTimeMillis();
        // Example: accepted click at 5000, next at 6500 gives 1500, which is ignored; a click at
        // 7100 gives 2100, which passes and moves time to 7100.
        if (now-time>2000){
          time = now;
          viewSaveToImage(smallFaceView);
        }
      }
    }


}
