package com.fensazo.watermarks.models;

import com.fensazo.watermarks.whole.editpic.marker.models.Sticker;

/**
 * An EventBus event: its name and what it carries ("add_sticker" a sticker, "scroll_enable"
 * whether paging is allowed, "update_code" / "update_user_info" a text).
 */
public class EventStrings {
    private final String event;
    private Sticker sticker;
    private String value;
    private boolean canScroll;

    public EventStrings(String event, Sticker sticker) {
        this.event = event;
        this.sticker = sticker;
    }

    public EventStrings(String event, String value) {
        this.event = event;
        this.value = value;
    }

    public EventStrings(String event, boolean canScroll) {
        this.event = event;
        this.canScroll = canScroll;
    }

    public String getEvent() {
        return event;
    }

    public Sticker getSticker() {
        return sticker;
    }

    public String getValue() {
        return value;
    }

    public boolean isCanScroll() {
        return canScroll;
    }
}
