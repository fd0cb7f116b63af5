/*
 * Seven editing tool kinds, from watermark and sticker to filter.
 */
package com.fensazo.watermarks.models;

public enum BottomType {
    WATER_MARKER, IMAGE_STICKER, TEXT, PAINT, LABEL, QR_CODE, FILTER
}
