// Stand-in for the maker's SDK (com.gtdev5.geetolsdk): login information carried by events.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class LoginInfo {
}
