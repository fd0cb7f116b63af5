/*
 * A name and value pair, read-only through getters.
 */
package com.fensazo.watermarks.models;

public class TitleBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
