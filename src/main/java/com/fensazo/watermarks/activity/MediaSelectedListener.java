package com.fensazo.watermarks.activity;

import android.content.Intent;

import com.fensazo.watermarks.utils.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

// 选好媒体后带着结果打开目标页面
public class MediaSelectedListener implements PictureSelectorUtils.OnSuccess {
  public final MainActivity activity;
  public final Class targetClass;

  public MediaSelectedListener(MainActivity mainActivity, Class value) {
    activity = mainActivity;
    this.targetClass = value;
  }

  @Override
  public void success(List<LocalMedia> list) {
    Intent intent = new Intent(activity, targetClass);
    // The cast requires the selector to pass an ArrayList; any other List type throws
    // ClassCastException.
    intent.putParcelableArrayListExtra("result", (ArrayList) list);
    this.activity.startActivity(intent);
  }
}
