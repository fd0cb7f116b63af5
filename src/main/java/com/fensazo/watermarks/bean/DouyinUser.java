/*
 * A subclass of Jsonable that adds no fields or methods of its own.
 */
package com.fensazo.watermarks.bean;

import com.fensazo.watermarks.constant.Jsonable;

public class DouyinUser extends Jsonable {
}
