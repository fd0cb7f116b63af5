package com.fensazo.watermarks.utils;

import android.app.Activity;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

/**
 * 需要选择图片时候调用这个
 */
public class PictureSelectorUtils {
    /**
     * Host for every picker; getImg and getVideo check it for null and only log, while openCamera
     * uses it directly.
     */
    private Activity activity;
    private OnSuccess onSuccess;
    private OnFailure onFailure;
    private OnSuccessOne onSuccessOne;
    /**
     * Called when the user backs out of a picker; while null, each picker shows a toast instead.
     */
    private OnCancel onCancel;
    /**
     * The field size caps the number of videos in getVideo. It also gates the single-path callback
     * in getVideo and openCamera. getImg(boolean, int) ignores this field and uses its own size
     * parameter.
     */
    private int size = 1;
    private static PictureSelectorUtils mInstance;

    /**
     * Chainable; the value reaches PictureSelector only in getVideo.
     */
    public PictureSelectorUtils setMinSize(int minSize) {
        this.minSize = minSize;
        return this;
    }

    /**
     * minSize is the minimum number of videos getVideo requires. It defaults to 1.
     */
    private int minSize = 1;

    public PictureSelectorUtils setSize(int size) {
        this.size = size;
        return this;
    }

    public PictureSelectorUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Picks up to size videos and hands them to onSuccess.
     */
    public static void selectVideo(Activity activity, int size, OnSuccess onSuccess) {
        new PictureSelectorUtils(activity).setSize(size).setOnSuccess(onSuccess).getVideo();
    }

    public PictureSelectorUtils setOnSuccess(OnSuccess onSuccess) {
        this.onSuccess = onSuccess;
        return this;
    }

    /**
     * 获取图片
     *
     * @param isCut 是否裁剪
     * @param size  选择的数量
     */
    public void getImg(boolean isCut, int size) {

        if (activity == null) {
            LogUtils.i("小老弟先初始化一下行吗");
            return;
        }

        // size here is the parameter, which shadows the field, so maxSelectNum and the single-path
        // check below follow the caller's count rather than setSize.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngineUtils.createGlideEngine())
                .isWeChatStyle(true)
                .isAndroidQTransform(false)
                .imageSpanCount(3)
                .isReturnEmpty(true)
                .queryMaxFileSize(30)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(isCut)
                .setCircleStrokeWidth(3)
                .maxSelectNum(size)
                .minimumCompressSize(100)
                .compress(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    //选择结果回调
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Unlike getVideo, both callbacks can fire for one result: with size 1 and
                        // both set, onSuccess gets a one-item list and then onSuccessOne gets that
                        // item's path.
                        if (result != null && result.size() > 0) {
                            if (onSuccess != null) {
                                onSuccess.success(result);
                            }

                            if (size == 1 && onSuccessOne != null) {
                                try {
                                    String path = result.get(0).getPath();
                                    if (path != null && path.contains("content://")) {
                                        path = result.get(0).getRealPath();
                                    }
                                    onSuccessOne.success(path);
                                } catch (Exception e) {
                                    if (onFailure != null) {
                                        onFailure.failure();
                                    } else {
                                        Toast.makeText(activity, "选择图片失败", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        } else {
                            // A null or empty list counts as a failure, not a cancel.
                            if (onFailure != null) {
                                onFailure.failure();
                            } else {
                                Toast.makeText(activity, "选择图片失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    }


                    //选择取消回调
                    @Override
                    public void onCancel() {

                        if (onCancel != null) {
                            onCancel.cancel();
                        } else {
                            Toast.makeText(activity, "选择图片失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Takes one photo with the camera. Only onSuccessOne is ever called with a result, and only
     * while the size field is 1; onSuccess is not used here.
     */
    public void openCamera() {
        //直接开启相机
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngineUtils.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    //选择结果回调
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            if (size == 1 && onSuccessOne != null) {
                                try {
                                    String path = result.get(0).getPath();
                                    if (path != null && path.contains("content://")) {
                                        path = result.get(0).getRealPath();
                                    }
                                    onSuccessOne.success(path);
                                } catch (Exception e) {
                                    if (onFailure != null) {
                                        onFailure.failure();
                                    } else {
                                        Toast.makeText(activity, "获取图片失败", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        } else {
                            if (onFailure != null) {
                                onFailure.failure();
                            } else {
                                Toast.makeText(activity, "选择视频失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    //选择取消回调
                    @Override
                    public void onCancel() {
                        if (onCancel != null) {
                            onCancel.cancel();
                        } else {
                            Toast.makeText(activity, "拍照失败", Toast.LENGTH_LONG).show();
                        }

                    }
                });


    }

    /**
     * Opens the video gallery with minSize and size as the lower and upper bounds on how many
     * videos may be picked; both must be set through the chained setters before this call.
     */
    public void getVideo() {

        if (activity == null) {
            LogUtils.i("小老弟先初始化一下行吗");
            return;
        }
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .loadImageEngine(GlideEngineUtils.createGlideEngine())
                .isWeChatStyle(true)
                .isAndroidQTransform(false)
                .minVideoSelectNum(minSize)
                .maxVideoSelectNum(size)
                .imageSpanCount(3)
                .isReturnEmpty(true)
                .queryMaxFileSize(200)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .setCircleStrokeWidth(3)
                .compress(true)
                .videoQuality(1)
                .videoMaxSecond(2000)
                .videoMinSecond(10)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    //选择结果回调
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            // The two success callbacks are exclusive here. For example,
                            // selectVideo(activity, 3, cb) leaves size at 3, so three picked
                            // videos go to onSuccess as a list even if onSuccessOne is set. With
                            // size 1 and onSuccessOne set, onSuccess is skipped.
                            if (size == 1 && onSuccessOne != null) {
                                try {
                                    String path = result.get(0).getPath();
                                    if (path != null && path.contains("content://")) {
                                        path = result.get(0).getRealPath();
                                    }
                                    onSuccessOne.success(path);
                                } catch (Exception e) {
                                    if (onFailure != null) {
                                        onFailure.failure();
                                    } else {
                                        Toast.makeText(activity, "选择视频失败", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                if (onSuccess != null) {
                                    onSuccess.success(result);
                                }
                            }
                        } else {
                            if (onFailure != null) {
                                onFailure.failure();
                            } else {
                                Toast.makeText(activity, "选择视频失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    //选择取消回调
                    @Override
                    public void onCancel() {
                        // The cancel fallback reuses the video failure text, so a cancel and a
                        // failed selection look the same to the user.
                        if (onCancel != null) {
                            onCancel.cancel();
                        } else {
                            Toast.makeText(activity, "选择视频失败", Toast.LENGTH_LONG).show();
                        }

                    }
                });

    }

    /**
     * Selects up to 9 images with cropping off. forResult(requestCode) sends the selection back to
     * the activity under requestCode, so none of this object's callbacks run.
     */
    public void getImg(int requestCode) {
        if (activity == null) {
            LogUtils.i("小老弟先初始化一下行吗");
            return;
        }
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngineUtils.createGlideEngine())
                .isWeChatStyle(true)
                .isAndroidQTransform(false)
                .imageSpanCount(3)
                .isReturnEmpty(true)
                .queryMaxFileSize(30)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .setCircleStrokeWidth(3)
                .maxSelectNum(9)
                .minimumCompressSize(100)
                .compress(true)
                .enableCrop(false)
                .forResult(requestCode);
    }

    /**
     * Called on an empty result and on an exception while resolving a single path; while null,
     * those cases show a toast.
     */
    public PictureSelectorUtils setOnFailure(OnFailure onFailure) {
        this.onFailure = onFailure;
        return this;
    }

    /**
     * Receives the first item's path only when the size in effect is 1.
     */
    public PictureSelectorUtils setOnSuccessOne(OnSuccessOne onSuccessOne) {
        this.onSuccessOne = onSuccessOne;
        return this;
    }

    /**
     * Receives every selected item; in getVideo this happens only when the single-path branch is
     * not taken.
     */
    public interface OnSuccess {
        void success(List<LocalMedia> images);
    }

    public interface OnSuccessOne {
        void success(String path);
    }

    public interface OnFailure {
        void failure();
    }

    public interface OnCancel {
        void cancel();
    }
}
