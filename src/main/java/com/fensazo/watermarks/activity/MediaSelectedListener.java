/*
 * Video picker callback that takes the first selected item and hands its file path to
 * PictureSelectedStarter with the target screen chosen in MainActivity.
 */
package com.fensazo.watermarks.activity;

import app.handlers.PictureSelectedStarter;

import com.fensazo.watermarks.utils.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

// 选好媒体后带着结果打开目标页面
public class MediaSelectedListener implements PictureSelectorUtils.OnSuccess {
  public final MainActivity activity;
  public final Class targetClass;

  public MediaSelectedListener(MainActivity mainActivity, Class targetClass) {
    activity = mainActivity;
    this.targetClass = targetClass;
  }

  @Override
  public void success(List<LocalMedia> list) {
    String path = list.get(0).getPath();
    if (path != null && path.contains("content://")) {
      path = list.get(0).getRealPath();
    }
    new PictureSelectedStarter(activity, targetClass).success(path);
  }
}
