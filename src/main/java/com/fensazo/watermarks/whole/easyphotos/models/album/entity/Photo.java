/*
 * Carries one picked image. The path, size and rotation survive a Parcel, while the editing state
 * (filter, rotated bitmap, text and sticker edits, brush layer data and brush settings) lives only
 * in memory. Equality and hashing use only the path, so two instances for the same file match in
 * sets, lists and maps.
 */
package com.fensazo.watermarks.whole.easyphotos.models.album.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.fensazo.watermarks.whole.editpic.marker.models.PicEdit;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * 相册中的一张图片，以及编辑水印时这张图片的状态
 */
public class Photo implements Parcelable {
    /**
     * The only field that equals and hashCode read.
     */
    public String path;
    public int width;
    public int height;
    /**
     * Rotation that SavePhotoUtils passes to ImageHelper.rotateBitmap when it renders the photo.
     */
    public int degree;

    /**
     * Not parcelled; null means no filter, and the save render then skips GPUImage.
     */
    private GPUImageFilter filter;
    private int fitHeight;
    private Bitmap rotateBitmap;
    /**
     * Encoded image of the brush layer, which the save render decodes and draws last; null means
     * there is no brush layer.
     */
    private byte[] brushPicData;
    /**
     * Text and sticker edits in drawing order; null entries are skipped when saving.
     */
    private ArrayList<PicEdit> picEdits;
    private boolean paint;
    private boolean paintDrawMode;
    private boolean canUndo;
    private int paintSize;
    private int paintColor;
    private int opacity;
    private int eraserSize;

    public Photo(String path, int width, int height, int degree) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.degree = degree;
    }

    /**
     * Reads fields in the same order that writeToParcel writes them, so the two must change
     * together; the editing state is not restored and keeps default values.
     */
    protected Photo(Parcel in) {
        path = in.readString();
        width = in.readInt();
        height = in.readInt();
        degree = in.readInt();
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(degree);
    }

    @Override
    public boolean equals(Object o) {
        // Editing state is ignored, so a copy with different edits still counts as equal.
        return o instanceof Photo && path != null && path.equals(((Photo) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public int getFitHeight() {
        return fitHeight;
    }

    public void setFitHeight(int fitHeight) {
        this.fitHeight = fitHeight;
    }

    public Bitmap getRotateBitmap() {
        return rotateBitmap;
    }

    public void setRotateBitmap(Bitmap rotateBitmap) {
        this.rotateBitmap = rotateBitmap;
    }

    public List<PicEdit> getPicEdits() {
        return picEdits;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show up here.
     */
    public void setPicEdits(ArrayList<PicEdit> picEdits) {
        this.picEdits = picEdits;
    }

    public byte[] getBrushPicData() {
        return brushPicData;
    }

    /**
     * Keeps the given array reference rather than a copy.
     */
    public void setBrushPicData(byte[] brushPicData) {
        this.brushPicData = brushPicData;
    }

    public boolean isPaint() {
        return paint;
    }

    public void setPaint(boolean paint) {
        this.paint = paint;
    }

    public boolean isPaintDrawMode() {
        return paintDrawMode;
    }

    public void setPaintDrawMode(boolean paintDrawMode) {
        this.paintDrawMode = paintDrawMode;
    }

    public boolean isCanUndo() {
        return canUndo;
    }

    public void setCanUndo(boolean canUndo) {
        this.canUndo = canUndo;
    }

    public int getPaintSize() {
        return paintSize;
    }

    public void setPaintSize(int paintSize) {
        this.paintSize = paintSize;
    }

    public int getPaintColor() {
        return paintColor;
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getEraserSize() {
        return eraserSize;
    }

    public void setEraserSize(int eraserSize) {
        this.eraserSize = eraserSize;
    }
}
