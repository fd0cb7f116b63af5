/*
 * Sticker record stored through LitePal's DataSupport: stickerType holds one of the four type
 * codes, picData the image bytes, and the two URL fields the source path. Instances are filled
 * through setters and written with save(); WaterEditActivity does this for type 1, setting both
 * URLs to the template path.
 */
package com.fensazo.watermarks.whole.editpic.marker.models;

import org.litepal.crud.DataSupport;

/**
 * A sticker the user added, stored with its picture.
 */
public class Sticker extends DataSupport {
    public static int STICKER_WATER_MARKER = 1;
    public static int STICKER_IMAGE = 2;
    public static int STICKER_LABEL = 3;
    public static int STICKER_CODE = 4;

    private String imageUrl;
    /**
     * Raw image bytes; WaterEditActivity fills this with the drawn bitmap converted by
     * BitmapUtils.bmpToByte.
     */
    private byte[] picData;
    private String origiUrl;
    private String config;
    private int isvip;
    private int stickerType;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public byte[] getPicData() {
        return picData;
    }

    public void setPicData(byte[] picData) {
        this.picData = picData;
    }

    public String getOrigiUrl() {
        return origiUrl;
    }

    public void setOrigiUrl(String origiUrl) {
        this.origiUrl = origiUrl;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public int getStickerType() {
        return stickerType;
    }

    public void setStickerType(int stickerType) {
        this.stickerType = stickerType;
    }
}
