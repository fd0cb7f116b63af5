/*
 * Tells a PicEdit whether it carries text or image bytes.
 */
package com.fensazo.watermarks.whole.editpic.marker.models;

public enum ViewType {
    TEXT, IMAGE
}
