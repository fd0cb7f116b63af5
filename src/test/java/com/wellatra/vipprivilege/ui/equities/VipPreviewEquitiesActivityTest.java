/*
 * Opens the VIP preview for a phone number and checks what it shows and what its protocol flow
 * does. After the adapter has loaded, it reads the selected tier, the price text and the equity
 * titles. It then clicks commit, finds the protocol dialog among the attached fragments and
 * confirms in it. It does this first with no Alipay handler installed and then with one
 * registered. A second test closes the dialog straight after confirming and checks that the late
 * answer crashes nothing.
 */
package com.wellatra.vipprivilege.ui.equities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.fensazo.watermarks.ServerCalls;
import com.wellatra.vipprivilege.R;
import com.wellatra.vipprivilege.VipTestSupport;
import com.wellatra.vipprivilege.bean.EquitiesItemData;
import com.wellatra.vipprivilege.bean.VipData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VipPreviewEquitiesActivityTest {
    @Rule
    public ServerCalls.Server server = new ServerCalls.Server();

    @Test
    public void previewListsTheServerTierAndEquitiesAndTheProtocolFlowSignsInCents() {
        ActivityController<VipPreviewEquitiesActivity> controller = Robolectric.buildActivity(
                VipPreviewEquitiesActivity.class,
                new Intent().putExtra("phone", "13800138000")).setup();
        VipPreviewEquitiesActivity activity = controller.get();
        BaseBinderAdapter adapter = activity.getMAdapter();
        // Items load after setup, so the test waits for a non-empty adapter before reading it.
        ServerCalls.await(() -> adapter.getData().isEmpty() ? null : true);

        List<String> titles = new ArrayList<>();
        VipData vipData = null;
        // The adapter mixes item types: equity titles are collected in order, and the last VipData
        // is kept.
        for (Object item : adapter.getData()) {
            if (item instanceof EquitiesItemData) titles.add(((EquitiesItemData) item).getTitle());
            if (item instanceof VipData) vipData = (VipData) item;
        }
        assertNotNull(vipData);
        assertEquals("周会员", activity.getMSelectVip().getTitle());
        // The weekly tier priced at 58 yuan shows as "￥58/周", and the renewal hint repeats that
        // price.
        assertEquals("￥58/周", vipData.getTitleStr().toString());
        assertEquals("[视频去水印, 视频压缩, 专属客服]", titles.toString());
        assertEquals("到期时自动续费58元/周，可随时取消", textOf(activity, R.id.tv_hint));

        activity.findViewById(R.id.sb_commit).performClick();
        // Idling lets the dialog's fragment transaction commit, so that flowDialog can find it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        VipProtocolFlowDialog dialog = flowDialog(activity);
        dialog.requireView().findViewById(R.id.sb_ok).performClick();
        ServerCalls.await(ShadowToast::getTextOfLatestToast);
        // No activity handles the alipays scheme yet, so confirming only shows the install toast
        // and the activity stays open.
        assertEquals("请安装支付宝", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Registers an activity with a VIEW filter for the alipays scheme in the default category,
        // so the link built on confirm now resolves.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("alipays");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.Launcher");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(alipay);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(alipay, filter);
        dialog.requireView().findViewById(R.id.sb_ok).performClick();
        ServerCalls.await(() -> activity.isFinishing() ? true : null);
        // Once the link resolves the activity finishes, and the started intent's sign_params ends
        // in amount=5800, which is 58 yuan in cents (58 × 100).
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        Uri link = started.getData();
        assertEquals("alipays", link.getScheme());
        assertTrue(link.getQueryParameter("sign_params").endsWith("&amount=5800"));
    }

    @Test
    public void closingTheProtocolFlowBeforeTheAnswerOpensNothing() {
        VipPreviewEquitiesActivity activity = Robolectric.buildActivity(VipPreviewEquitiesActivity.class,
                new Intent().putExtra("phone", "13800138000")).setup().get();
        ServerCalls.await(() -> activity.getMAdapter().getData().isEmpty() ? null : true);
        activity.findViewById(R.id.sb_commit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        VipProtocolFlowDialog dialog = flowDialog(activity);

        // For 2000 ms after confirming and then closing, crashesDuring collects uncaught throws,
        // and that list must be empty.
        assertEquals("[]", VipTestSupport.crashesDuring(() -> {
            dialog.requireView().findViewById(R.id.sb_ok).performClick();
            dialog.requireView().findViewById(R.id.iv_close).performClick();
        }, 2000).toString());
        assertFalse(dialog.isAdded());
        assertFalse(activity.isFinishing());
    }

    private static String textOf(VipPreviewEquitiesActivity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    private static VipProtocolFlowDialog flowDialog(VipPreviewEquitiesActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VipProtocolFlowDialog) return (VipProtocolFlowDialog) fragment;
        }
        // Reached when no VipProtocolFlowDialog is among the fragments, for example if the commit
        // click opened nothing.
        throw new AssertionError("no protocol dialog");
    }
}
