/*
 * Checks HttpManager's static calls against the stub server that the ServerCalls.Server rule
 * provides. The private helpers turn callback-style calls into plain values: each puts the success
 * or error result into an AtomicReference and hands its getter to ServerCalls.await. The tests
 * cover the login code round trip, how action and equity answers change once payForYear has paid
 * an order, that any host in a URL reaches the stub, the one-time Alipay authorisation, and the
 * error paths once StubServer is stopped.
 */
package com.wellatra.vipprivilege.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensazo.watermarks.ServerCalls;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.wellatra.vipprivilege.VipTestSupport;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private static final String PHONE = "13800138000";

    @Rule
    public ServerCalls.Server server = new ServerCalls.Server();

    /**
     * Parses the raw body; a body that is not a JSON object makes JSONObject throw, which fails
     * the test.
     */
    private static JSONObject post(String url, String json) throws Exception {
        return new JSONObject(HttpManager.post(url, json));
    }

    private static String sendCode(String phone) {
        // Success and error both land in this one reference; only a String counts as a sent code,
        // so an error comes back as null.
        AtomicReference<Object> answer = new AtomicReference<>();
        HttpManager.sendCode(phone, code -> {
            answer.set(code);
            return null;
        }, e -> {
            answer.set(e);
            return null;
        });
        Object value = ServerCalls.await(answer::get);
        return value instanceof String ? (String) value : null;
    }

    private static Object login(String phone, String code) {
        AtomicReference<Object> answer = new AtomicReference<>();
        // The head-image argument is ignored: success is recorded as "ok" and failure as the
        // exception, so callers test with instanceof.
        HttpManager.login(phone, code, headImg -> {
            answer.set("ok");
            return null;
        }, e -> {
            answer.set(e);
            return null;
        });
        return ServerCalls.await(answer::get);
    }

    private static String showAction(String code) {
        AtomicReference<String> type = new AtomicReference<>();
        HttpManager.isShowAction(code, value -> {
            type.set(value);
            return kotlin.Unit.INSTANCE;
        });
        return ServerCalls.await(type::get);
    }

    private static boolean vipEquities() {
        AtomicReference<Boolean> show = new AtomicReference<>();
        HttpManager.isVipEquities(value -> {
            show.set(value);
            return kotlin.Unit.INSTANCE;
        }, error -> {
            fail(error);
            return kotlin.Unit.INSTANCE;
        });
        return ServerCalls.await(show::get);
    }

    private static boolean authAliPay() {
        AtomicReference<Boolean> auth = new AtomicReference<>();
        HttpManager.isAuthAliPay(value -> {
            auth.set(value);
            return kotlin.Unit.INSTANCE;
        });
        return ServerCalls.await(auth::get);
    }

    @Test
    public void theSentCodeLogsInAndAnyOtherIsRefused() {
        assertNull(sendCode("12345"));
        // For a valid phone the success callback carries an empty string, and the code itself is
        // read back from the stub server.
        assertEquals("", sendCode(PHONE));
        String code = StubServer.sentCode(PHONE);
        assertEquals(4, code.length());

        // The wrong code can never equal the real one: "1111" when the sent code is "0000", and
        // "0000" otherwise.
        assertTrue(login(PHONE, code.equals("0000") ? "1111" : "0000") instanceof Exception);
        // The right code on another number must also fail, so a code only works for the phone it
        // was sent to.
        assertTrue(login("13800138001", code) instanceof Exception);

        assertEquals("ok", login(PHONE, code));
        assertFalse(Utils.getUserId().isEmpty());
    }

    @Test
    public void gatesAndEquitiesFollowThePaidOrder() throws Exception {
        assertEquals("1", showAction("spqsy"));
        assertEquals("2", showAction("spys"));
        assertEquals("0", showAction("spxz"));
        assertTrue(vipEquities());
        assertEquals("1", post("https://api.example/user/user/getUserEquity.do", "{}").getString("code"));

        // Before this payment the three actions answer "1", "2" and "0" and the equity endpoint
        // answers code "1"; afterwards the first action becomes "0", equities turn false and the
        // equity data is filled.
        VipTestSupport.payForYear();

        assertEquals("0", showAction("spqsy"));
        assertFalse(vipEquities());
        JSONObject equity = post("https://api.example/user/user/getUserEquity.do", "{}");
        assertEquals("视频去水印", equity.getJSONObject("data").getJSONArray("equities").getJSONObject(0).getString("title"));
    }

    @Test
    public void postReachesTheServerWhateverHostTheCallerNames() throws Exception {
        JSONObject vips = post("http://app-server.example/user/user/getPublicVipList.do", "{}");
        assertEquals("周会员", vips.getJSONObject("data").getJSONObject("vipData")
                .getJSONArray("publicVipList").getJSONObject(0).getString("title"));
        // The agreement link is built on the stub's own address, not on the host named in the
        // request.
        assertTrue(post("http://app-server.example/user/user/getPackConfig.do", "{}")
                .getJSONObject("data").getString("userAgreement").startsWith("http://127.0.0.1:8089/"));
        // A non-zero amount gets an auth URL with an agreement number, while an amount of "0" is
        // answered with code "1".
        assertTrue(post("https://api.example/user/user/deduction.do", "{\"amount\":\"5800\"}")
                .getJSONObject("data").getString("authUrl").contains(".do?agreement_no="));
        assertEquals("1", post("https://api.example/user/user/deduction.do", "{\"amount\":\"0\"}").getString("code"));
    }

    @Test
    public void reportedAdsOpenRedPacketsAndTheNewUserPacketAuthorisesAlipayOnce() throws Exception {
        HttpManager.report();
        HttpManager.report();
        String url = "http://api.example/user/user/getPublicRedpackList.do";
        // The lambda returns null until the two reports have raised the count to "2", and any
        // parse error becomes an AssertionError.
        ServerCalls.await(() -> {
            try {
                return "2".equals(post(url, "{}").getJSONObject("data").getString("publicRedpackNum")) ? true : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        assertFalse(authAliPay());
        String withdraw = "https://api.example/user/user/newUserRedpackWithdraw.do";
        String body = "{\"auth_code\":\"abc\", \"channel\":\"yiyuesiqi_0\"}";
        // The first withdrawal (code "0") turns authorisation on; the same request again gets code
        // "1", so the packet pays only once.
        assertEquals("0", post(withdraw, body).getString("code"));
        assertTrue(authAliPay());
        assertEquals("1", post(withdraw, body).getString("code"));
    }

    @Test
    public void aDeadServerReachesTheErrorCallbacks() {
        // With the stub stopped, each call must reach its error path: no code, false
        // authorisation, the "网络异常" message, and an IOException from the synchronous post.
        StubServer.stop();
        assertNull(sendCode(PHONE));
        assertFalse(authAliPay());
        AtomicReference<String> error = new AtomicReference<>();
        HttpManager.isVipEquities(value -> {
            fail();
            return kotlin.Unit.INSTANCE;
        }, message -> {
            error.set(message);
            return kotlin.Unit.INSTANCE;
        });
        assertEquals("网络异常", ServerCalls.await(error::get));
        try {
            HttpManager.post("https://api.example/user/user/getUserEquity.do", "{}");
            fail();
        } catch (IOException expected) {
        }
    }
}
