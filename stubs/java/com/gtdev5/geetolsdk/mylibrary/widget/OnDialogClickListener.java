// Stand-in for the maker's SDK (com.gtdev5.geetolsdk): the two buttons of its tip dialogs.
package com.gtdev5.geetolsdk.mylibrary.widget;

public interface OnDialogClickListener {
    void OnDialogOK();

    void OnDialogExit();
}
