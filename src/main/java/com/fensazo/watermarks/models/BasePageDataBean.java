/*
 * Generic paged answer: a success flag, a message and items of type T, readable only through
 * getters.
 */
package com.fensazo.watermarks.models;

public class BasePageDataBean<T> {
    private boolean issucc;
    private String msg;
    private T items;

    public boolean isIssucc() {
        return issucc;
    }

    public String getMsg() {
        return msg;
    }

    public T getItems() {
        return items;
    }
}
