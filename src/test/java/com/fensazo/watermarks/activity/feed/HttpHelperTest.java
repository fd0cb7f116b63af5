/*
 * Exercises the feedback calls of HttpHelper against the stub server that the ServerCalls.Server
 * rule provides: one ticket is added, listed, read, replied to and ended, and the other tests
 * cover calls that are refused and a server that is down. Each call is handed a Recorder that
 * receives the callback, and the test reads the outcome from that recorder. The ticket id read
 * from the list is what the detail, reply and end calls all use. Ending a ticket therefore has to
 * come after the reply that is expected to succeed.
 */
package com.fensazo.watermarks.activity.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fensazo.watermarks.ServerCalls;
import com.fensazo.watermarks.ServerCalls.Recorder;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceDetailBean;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    @Rule
    public ServerCalls.Server server = new ServerCalls.Server();

    /**
     * Gives the recorder to the request and then returns whatever recorder.success() yields. The
     * recorder is an empty anonymous subclass at each call site, so its type argument names the
     * result bean the callback produces.
     */
    private static <T> T call(java.util.function.Consumer<Recorder<T>> request, Recorder<T> recorder) {
        request.accept(recorder);
        return recorder.success();
    }

    /**
     * Reads one ticket through getFeedbackDetail and asserts that the reply succeeded before
     * handing back its data, so a refusal fails here rather than as a null later.
     */
    private static ServiceDetailBean detail(int id) {
        DataResultBean<ServiceDetailBean> result = call(r -> HttpHelper.getFeedbackDetail(id, r),
                new Recorder<DataResultBean<ServiceDetailBean>>() {
                });
        assertTrue(result.getIssucc());
        return result.getData();
    }

    @Test
    public void aTicketIsStoredListedShownRepliedToAndEnded() {
        ResultBean added = call(r -> HttpHelper.addFeedback("闪退", "导出时闪退", "程序BUG", "http://a/1.jpg,http://a/2.jpg,", r),
                new Recorder<ResultBean>() {
                });
        assertTrue(added.isIssucc());

        DataResultBean<List<ServiceDetailBean>> list = call(HttpHelper::getFeedbackList,
                new Recorder<DataResultBean<List<ServiceDetailBean>>>() {
                });
        assertEquals(1, list.getData().size());
        // The list holds only the ticket just added, so entry 0 gives its id.
        int id = list.getData().get(0).getId();

        ServiceDetailBean ticket = detail(id);
        assertEquals("导出时闪退", ticket.getDescribe());
        assertEquals("程序BUG", ticket.getType());
        assertEquals(Arrays.asList("http://a/1.jpg", "http://a/2.jpg"), ticket.getImg());
        assertNotNull(ticket.getAddtime());

        assertTrue(call(r -> HttpHelper.addReply(id, "还在闪退", "", r), new Recorder<ResultBean>() {
        }).isIssucc());
        assertEquals("还在闪退", detail(id).getReply().get(0).getDescribe());

        // The ticket is ended through the library's HttpUtils rather than HttpHelper. After that
        // its status reads 99, and a further reply to it is refused.
        assertTrue(call(r -> HttpUtils.getInstance().postEndService(id, r), new Recorder<ResultBean>() {
        }).isIssucc());
        assertEquals(99, detail(id).getStatus());
        assertFalse(call(r -> HttpHelper.addReply(id, "再问一次", "", r), new Recorder<ResultBean>() {
        }).isIssucc());
    }

    @Test
    public void emptyContentAndAnotherDevicesTicketAreRefused() {
        // An empty description is refused as a failed result, not as a transport failure.
        assertFalse(call(r -> HttpHelper.addFeedback("标题", "", "其他", "", r), new Recorder<ResultBean>() {
        }).isIssucc());

        call(r -> HttpHelper.addFeedback("标题", "内容", "其他", "", r), new Recorder<ResultBean>() {
        });
        int id = call(HttpHelper::getFeedbackList, new Recorder<DataResultBean<List<ServiceDetailBean>>>() {
        }).getData().get(0).getId();
        // After switching to a newly registered device, the detail of the ticket added under the
        // previous device is expected to be refused.
        ServerCalls.newRegisteredDevice();
        assertFalse(call(r -> HttpHelper.getFeedbackDetail(id, r), new Recorder<DataResultBean<ServiceDetailBean>>() {
        }).getIssucc());
    }

    @Test
    public void aDeadServerReachesOnFailure() {
        // With the stub server stopped before the call, the outcome comes through the recorder's
        // failure side instead of its success side.
        StubServer.stop();
        Recorder<ResultBean> added = new Recorder<ResultBean>() {
        };
        HttpHelper.addFeedback("标题", "内容", "其他", "", added);
        assertNotNull(added.failure());
    }
}
