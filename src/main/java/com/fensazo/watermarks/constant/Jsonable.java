/*
 * Subclasses print as their Gson JSON form through toString.
 */
package com.fensazo.watermarks.constant;

import com.google.gson.Gson;

public abstract class Jsonable {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
