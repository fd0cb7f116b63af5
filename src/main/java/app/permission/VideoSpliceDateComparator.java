/*
 * Shared, stateless comparator for VideoSpliceBean items, whose single INSTANCE is created in the
 * static initializer.
 */
package app.permission;

import com.fensazo.watermarks.bean.VideoSpliceBean;

import java.util.Comparator;

/** Orders videos by date added, newest first. */
public final class VideoSpliceDateComparator implements Comparator {

    public static final VideoSpliceDateComparator INSTANCE;

    @Override
    public final int compare(Object o1, Object o2) {
        long num1 = ((VideoSpliceBean) o1).getAdddate();
        long num2 = ((VideoSpliceBean) o2).getAdddate();
        byte result;
        // A larger add date returns -1 so that it sorts first; for example, comparing 200 with 100
        // gives -1 and comparing 100 with 200 gives 1.
        if (num1 == num2) {
            result = 0;
        } else if (num1 >= num2) {
            result = -1;
        } else {
            result = 1;
        }
        return result;
    }

    static {
        INSTANCE = new VideoSpliceDateComparator();
    }
}
