/*
 * Checks the VIP gate on the video crop tool against the local server rule: a logged-in user whose
 * membership has run out is sent from the tool's menu button to the VIP centre. Each test reaches
 * the centre through vipCentreFromTheTool and presses buy. It then reads the server's update
 * response again to see whether the membership changed. Last, it presses the tool's menu button to
 * see whether the tool still redirects or now exports.
 */
package com.fensazo.watermarks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.ServerCalls;
import com.fensazo.watermarks.constant.Key;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.wellatra.vipprivilege.VipTestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VipCenterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public ServerCalls.Server server = new ServerCalls.Server();
    private VideoCropActivity tool;

    @Before
    public void setUp() throws Exception {
        Screens.agreedAndLoggedIn("13912345678");
        // Both tests need the server to start with the membership marked out, or the redirect
        // asserted later would not happen.
        assertTrue(update().getVip().isIsout());
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VideoCropActivity.class)
                .putExtra("result", Screens.video(tmp.getRoot()));
        tool = Robolectric.buildActivity(VideoCropActivity.class, intent).setup().get();
    }

    private static UpdateBean update() {
        // The empty braces make an anonymous subclass, which keeps UpdateBean as the superclass's
        // type argument at runtime.
        ServerCalls.Recorder<UpdateBean> update = new ServerCalls.Recorder<UpdateBean>() {
        };
        HttpUtils.getInstance().postUpdate(update);
        return update.success();
    }

    /** The expired user's cut lands in the VIP centre, which is then opened as that intent says. */
    private VipCenterActivity vipCentreFromTheTool() {
        Screens.click(tool, R.id.toolbar_menu_img);
        // Robolectric only records started activities, so the centre is built by hand from the
        // recorded intent.
        Intent next = shadowOf(tool).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), next.getComponent().getClassName());
        VipCenterActivity centre = Robolectric.buildActivity(VipCenterActivity.class, next).setup().get();
        assertEquals("未购买会员", centre.timeOut.getText().toString());
        assertEquals("￥128", centre.tvLiftLong.getText().toString());
        return centre;
    }

    @Test
    public void buyingWithTheBillingLeftUnpaidChangesNothing() {
        VipCenterActivity centre = vipCentreFromTheTool();

        Screens.click(centre, R.id.bt_buy);
        // Two seconds of main-looper time let delayed work from the buy press run before the test
        // checks that nothing changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(update().getVip().isIsout());
        assertEquals("未购买会员", centre.timeOut.getText().toString());
        Screens.click(tool, R.id.toolbar_menu_img);
        assertEquals(VipCenterActivity.class.getName(), shadowOf(tool).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = VipTestSupport.PaidPayTask.class)
    public void aPaidPurchaseMakesAVipWhoseToolThenDoesItsJob() {
        VipCenterActivity centre = vipCentreFromTheTool();

        Screens.click(centre, R.id.bt_buy);
        // With the pay task shadowed as paid, the label change is the sign the purchase went
        // through; the supplier returns null until then.
        Screens.await(() -> "永久".equals(centre.timeOut.getText().toString()) ? true : null);

        assertEquals("永久", update().getVip().getTime());
        Screens.click(tool, R.id.toolbar_menu_img);
        // No started activity means the tool no longer redirects; the wait then ends once an .mp4
        // appears in the video save folder.
        assertNull(shadowOf(tool).getNextStartedActivity());
        File[] saved = Screens.await(() -> {
            File[] files = new File(Key.SAVE_PATH_VIDEO).listFiles((dir, name) -> name.endsWith(".mp4"));
            return files != null && files.length > 0 ? files : null;
        });
        assertTrue(saved[0].length() > 0);
    }
}
