// Stand-in for the maker's SDK (com.gtdev5.geetolsdk): the OSS transfer tool's progress callback.
package com.gtdev5.geetolsdk.mylibrary.util;

public class AliOssAdvanceTool {
    public interface ProgressCallBack {
        void onProgressCallBack(double percent);
    }
}
