/*
 * Maps an int filter code to a newly built GPUImage filter. Ten codes are covered, in no numeric
 * order, and every other code gives null, so callers must treat null as no filter.
 */
package com.fensazo.watermarks.utils;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * 滤镜类型代码 -> GPUImage 滤镜；原图 (1001) 及未知代码返回 null
 */
public class GPUImageUtil {

    /**
     * Each call makes a fresh filter, so one result is never shared between two callers.
     */
    public static GPUImageFilter createFilterForType(int type) {
        // The labels are unsorted, so scan the whole switch before adding a code; a duplicate
        // label would not compile.
        switch (type) {
            case 7:
                return new GPUImageSepiaToneFilter();
            case 42:
                return new GPUImageBilateralBlurFilter();
            case 11:
                return new GPUImageEmbossFilter();
            case 21:
                return new GPUImageVignetteFilter();
            case 53:
                return new GPUImageSketchFilter();
            case 55:
                return new GPUImageToonFilter();
            case 0:
                // GPUImage brightness runs from -1 to 1, with 0 leaving the picture unchanged, so
                // 0.2 brightens it slightly.
                return new GPUImageBrightnessFilter(0.2f);
            case 2:
                return new GPUImageColorInvertFilter();
            case 46:
                // A blur size of 3 widens the Gaussian blur beyond GPUImage's default of 1.
                return new GPUImageGaussianBlurFilter(3f);
            case 50:
                return new GPUImageGrayscaleFilter();
            default:
                return null;
        }
    }
}
