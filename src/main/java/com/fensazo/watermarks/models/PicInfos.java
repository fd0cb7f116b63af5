/*
 * Holds a template's list of text entries. Each entry has its text, a colour string, and size, x
 * and y floats. Both classes are Serializable and only expose getters.
 */
package com.fensazo.watermarks.models;

import java.io.Serializable;
import java.util.List;

/**
 * 水印模板：模板图上的文字，位置和字号按模板图宽高的比例
 */
public class PicInfos implements Serializable {

    private List<TextInfo> texts;

    public List<TextInfo> getTexts() {
        return texts;
    }

    /**
     * One text on the template. It has no constructor or setters, so its values only come in from
     * outside.
     */
    public static class TextInfo implements Serializable {
        private String text;
        private String color;
        private float size;
        private float x;
        private float y;

        public String getText() {
            return text;
        }

        public String getColor() {
            return color;
        }

        public float getSize() {
            return size;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }
}
