/*
 * Follows a paying member from the main screen's VIP centre into VipEquitiesActivity. Setup stores
 * the agreement flag and a phone number, clicks the entry, checks the started intent and builds
 * the equities activity from it. The test waits for the list, checks its header, and taps the last
 * equity that has a redirect URL to open its web page.
 */
package com.wellatra.vipprivilege.ui.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.watermarks.ServerCalls;
import com.fensazo.watermarks.activity.MainActivity;
import com.fensazo.watermarks.activity.Screens;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.wellatra.vipprivilege.R;
import com.wellatra.vipprivilege.VipTestSupport;
import com.wellatra.vipprivilege.bean.EquitiesItemData;
import com.wellatra.vipprivilege.ui.web.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VipEquitiesActivityTest {
    @Rule
    public ServerCalls.Server server = new ServerCalls.Server();

    /** A member taps the main screen's VIP centre. */
    private static VipEquitiesActivity open() {
        // Both preferences are set before MainActivity is built, and the stored phone is what the
        // started intent must carry as its "phone" extra.
        SpUtils.getInstance().putBoolean("is_confirm_user_agreement", true);
        SpUtils.getInstance().putString("phone_number", "13800138000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(com.fensazo.watermarks.R.id.vip_center).performClick();
        Intent intent = Screens.awaitStarted(main);
        assertEquals(VipEquitiesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("13800138000", intent.getStringExtra("phone"));
        // The captured intent is used to build the equities activity directly, because Robolectric
        // does not launch started activities by itself.
        return Robolectric.buildActivity(VipEquitiesActivity.class, intent).setup().get();
    }

    private static List<?> items(VipEquitiesActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return ((com.chad.library.adapter.base.BaseBinderAdapter) list.getAdapter()).getData();
    }

    @Test
    public void aMemberSeesTheEquitiesAndALinkedOneOpensItsPage() {
        VipTestSupport.payForYear();
        VipEquitiesActivity activity = open();
        ServerCalls.await(() -> items(activity).isEmpty() ? null : true);
        List<?> data = items(activity);
        // Position 1 holds a plain string header, not an item object.
        assertEquals("VIP会员功能", data.get(1));
        int linked = -1;
        // Keeps the last EquitiesItemData with a non-empty redirect URL; if none has one, linked
        // stays at -1.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof EquitiesItemData && !((EquitiesItemData) data.get(i)).getRedirectUrl().isEmpty()) {
                linked = i;
            }
        }
        // The click is sent straight to the activity's item handler, with the decor view standing
        // in as the clicked view.
        activity.onItemClick((com.chad.library.adapter.base.BaseBinderAdapter)
                ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter(), activity.getWindow().getDecorView(), linked);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("专属客服", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/page/service.html"));
        // Runs any main-looper work the click queued before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
