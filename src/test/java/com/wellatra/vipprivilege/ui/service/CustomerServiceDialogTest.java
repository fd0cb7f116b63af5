/*
 * Shows CustomerServiceDialog over a bare activity, clicks one of its rows and checks the outcome.
 * The outcomes are the refund toast before and after a paid order, the web page opened for online
 * service, and the CALL_PHONE permission round trip that ends in a call intent.
 */
package com.wellatra.vipprivilege.ui.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fensazo.watermarks.ServerCalls;
import com.wellatra.vipprivilege.R;
import com.wellatra.vipprivilege.VipTestSupport;
import com.wellatra.vipprivilege.bean.CustomerService;
import com.wellatra.vipprivilege.ui.web.WebViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceDialogTest {
    @Rule
    public ServerCalls.Server server = new ServerCalls.Server();
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // A bare AppCompatActivity hosts the dialog, so any started activity or permission request
        // seen later comes from the dialog.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private View click(int id) {
        // Each call shows a fresh dialog with service phone "4000000000" and the page URL checked
        // below. Idling lets the fragment's view exist before it is looked up by its class-name
        // tag.
        CustomerServiceDialog.showDialog(activity.getSupportFragmentManager(), new CustomerService("0", "#FFFFFF", "1",
                "4000000000", "http://127.0.0.1:8089/page/service.html", "0"));
        shadowOf(Looper.getMainLooper()).idle();
        CustomerServiceDialog dialog = (CustomerServiceDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(CustomerServiceDialog.class.getName());
        View view = dialog.requireView().findViewById(id);
        view.performClick();
        return view;
    }

    @Test
    public void aRefundReachesTheServerOnlyForAPaidOrder() {
        click(R.id.ll_withdraw_deposit);
        // With no paid order the refund row reports nothing to refund; after payForYear the same
        // click reports the request as submitted.
        assertEquals("没有可退款的订单", nextToastAfterClick());

        VipTestSupport.payForYear();
        click(R.id.ll_withdraw_deposit);
        assertEquals("退款申请已提交", nextToastAfterClick());
    }

    @Test
    public void onlineServiceOpensTheServicePage() {
        click(R.id.ll_online_service);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("客服", web.getStringExtra("title"));
        assertEquals("http://127.0.0.1:8089/page/service.html", web.getStringExtra("url"));
    }

    @Test
    public void thePhoneRowCallsOnceCallingIsAllowed() {
        click(R.id.ll_phone);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is recorded on the application and then handed to the activity by hand, as if
        // the user had allowed the request.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
        // Once the call has started, the dialog is no longer in the fragment manager.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(CustomerServiceDialog.class.getName()));
    }

    private static String nextToastAfterClick() {
        String text = ServerCalls.await(ShadowToast::getTextOfLatestToast);
        // Clearing the recorded toasts keeps the next await from returning this toast again.
        ShadowToast.reset();
        return text;
    }
}
