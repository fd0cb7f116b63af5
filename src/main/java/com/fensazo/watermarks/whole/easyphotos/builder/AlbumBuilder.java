/*
 * Collects picker options through chained setters; start publishes the engine and launches
 * EasyPhotosActivity for a result, with the options as intent extras.
 */
package com.fensazo.watermarks.whole.easyphotos.builder;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.fensazo.watermarks.utils.GlideEngine;
import com.fensazo.watermarks.whole.easyphotos.ui.EasyPhotosActivity;

/**
 * 相册参数，start 打开相册界面
 */
public class AlbumBuilder {
    /**
     * Static so the picker activity can reach the engine; start overwrites it, so the builder
     * started last wins.
     */
    public static GlideEngine imageEngine;

    private final FragmentActivity activity;
    private final boolean showCamera;
    private final GlideEngine engine;
    private String fileProviderAuthority;
    /**
     * Defaults to picking a single item.
     */
    private int count = 1;
    private boolean needCount;

    public AlbumBuilder(FragmentActivity activity, boolean showCamera, GlideEngine engine) {
        this.activity = activity;
        this.showCamera = showCamera;
        this.engine = engine;
    }

    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public AlbumBuilder setNeedCount(boolean needCount) {
        this.needCount = needCount;
        return this;
    }

    /**
     * 项目中没有拼图界面，相册不显示拼图菜单
     */
    public AlbumBuilder setPuzzleMenu(boolean puzzleMenu) {
        return this;
    }

    public void start(int requestCode) {
        imageEngine = engine;
        Intent intent = new Intent(activity, EasyPhotosActivity.class);
        intent.putExtra(EasyPhotosActivity.EXTRA_COUNT, count);
        // The camera entry is enabled only when showCamera is true and setFileProviderAuthority
        // has been given a non-null value.
        intent.putExtra(EasyPhotosActivity.EXTRA_SHOW_CAMERA, showCamera && fileProviderAuthority != null);
        intent.putExtra(EasyPhotosActivity.EXTRA_AUTHORITY, fileProviderAuthority);
        intent.putExtra(EasyPhotosActivity.EXTRA_NEED_COUNT, needCount);
        // The result comes back to this activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
