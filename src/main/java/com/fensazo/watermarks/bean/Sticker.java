/*
 * Serializable description of a sticker: a preview image URL, raw picture bytes, an original image
 * URL, a config string, a VIP flag, a type and an added flag. Because the class is Serializable,
 * the picData byte array is included when an instance is serialized.
 */
package com.fensazo.watermarks.bean;

import java.io.Serializable;

public class Sticker implements Serializable {
    private String imageUrl;
    private byte[] picData;
    private String origiUrl;//原图
    private String config;
    /**
     * Stored as an int rather than a boolean, and returned unchanged by its getter.
     */
    private int isvip;
    private int stickerType;
    private boolean isAdd;


    /**
     * Type codes 1 to 4 for stickerType. setStickerType accepts any int, and nothing here checks
     * it against these values.
     */
    public static int STICKER_WATER_MARKER = 1;
    public static int STICKER_IMAGE = 2;
    public static int STICKER_LABEL = 3;
    public static int STICKER_CODE =4;


    public String getConfig() {
        return config;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsvip() {
        return isvip;
    }

    public String getOrigiUrl() {
        return origiUrl;
    }

    public int getStickerType() {
        return stickerType;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public void setOrigiUrl(String origiUrl) {
        this.origiUrl = origiUrl;
    }

    public byte[] getPicData() {
        return picData;
    }

    public void setPicData(byte[] picData) {
        this.picData = picData;
    }

    public void setStickerType(int stickerType) {
        this.stickerType = stickerType;
    }
}
