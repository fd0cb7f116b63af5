/*
 * Checks the red-packet screen against the stub server. It loads six entries and a total from the
 * server, and after a reward ad and the countdown it fetches the list again. With the server
 * stopped, it must open without an uncaught throw and with an empty list.
 */
package com.wellatra.vipprivilege.ui.snatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fensazo.watermarks.ServerCalls;
import com.wellatra.vipprivilege.Init;
import com.wellatra.vipprivilege.R;
import com.wellatra.vipprivilege.VipTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SnatchRedPackageActivityTest {
    @Rule
    public ServerCalls.Server server = new ServerCalls.Server();

    private static void watchRewardAd(Activity activity) {
        AtomicBoolean closed = new AtomicBoolean();
        // The close callback sets the flag, so the helper returns only after the ad reports that
        // it closed.
        Init.show(activity, () -> {
            closed.set(true);
            return kotlin.Unit.INSTANCE;
        });
        ServerCalls.await(() -> closed.get() ? true : null);
    }

    @Test
    public void showsTheServerCountWithOpenedPacketsAndRefetchesWhenTheCountdownEnds() {
        SnatchRedPackageActivity activity = Robolectric.buildActivity(SnatchRedPackageActivity.class).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>)
                ((RecyclerView) activity.findViewById(R.id.recycler_view_red_package)).getAdapter();
        ServerCalls.await(() -> adapter.getData().isEmpty() ? null : true);
        // Before any ad there are six entries, all 1, and the total reads 0 yuan.
        assertEquals("[1, 1, 1, 1, 1, 1]", adapter.getData().toString());
        assertEquals("恭喜获得0元红包", ((TextView) activity.findViewById(R.id.tv_total_size)).getText().toString());

        watchRewardAd(activity);
        // Advancing the main looper 61 seconds runs the countdown past its end. The refetch that
        // follows turns the first entry to 0 and the total to 1 yuan.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        ServerCalls.await(() -> adapter.getData().toString().startsWith("[0,") ? true : null);
        assertEquals("[0, 1, 1, 1, 1, 1]", adapter.getData().toString());
        assertEquals("恭喜获得1元红包", ((TextView) activity.findViewById(R.id.tv_total_size)).getText().toString());
    }

    @Test
    public void anUnreachableServerLeavesTheListEmpty() {
        StubServer.stop();
        AtomicReference<SnatchRedPackageActivity> opened = new AtomicReference<>();
        // The activity is built inside crashesDuring, so a failed fetch that throws uncaught
        // within 2000 ms shows up in the list.
        assertEquals("[]", VipTestSupport.crashesDuring(() -> opened.set(
                Robolectric.buildActivity(SnatchRedPackageActivity.class).setup().get()), 2000).toString());
        RecyclerView list = opened.get().findViewById(R.id.recycler_view_red_package);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
