package com.wellatra.vipprivilege.ui.red;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fensazo.watermarks.ServerCalls;
import com.wellatra.vipprivilege.R;
import com.wellatra.vipprivilege.http.HttpManager;
import com.wellatra.vipprivilege.utils.CacheUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NewUserRedDialogTest {
    @Rule
    public ServerCalls.Server server = new ServerCalls.Server();

    private static <T extends Fragment> T shown(AppCompatActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("not shown: " + type.getSimpleName());
    }

    @Test
    public void newUserFlowStoresFirstVisitAndTheRefusedSignInSendsNoWithdrawal() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewUserRedDialog.showDialog(activity.getSupportFragmentManager());
        shown(activity, NewUserRedDialog.class).requireView().findViewById(R.id.btn_get).performClick();
        assertEquals("1", CacheUtils.get("FIRST_INTO_HOME"));

        shown(activity, AlipayAuthDialog.class).requireView().findViewById(R.id.btn_enter).performClick();
        assertEquals("授权失败", ServerCalls.await(ShadowToast::getTextOfLatestToast));

        AtomicReference<Boolean> authorised = new AtomicReference<>();
        HttpManager.isAuthAliPay(isAuth -> {
            authorised.set(isAuth);
            return kotlin.Unit.INSTANCE;
        });
        assertFalse(ServerCalls.await(authorised::get));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof RuleHintDialog);
        }
    }
}
