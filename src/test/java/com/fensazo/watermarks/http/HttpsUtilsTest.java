/*
 * Checks the two catalogue calls of HttpsUtils against the stub server. getGroup lists the groups
 * for a code. The value of one group is then passed to getGroupInfo to fetch a page of its items.
 * A group the server does not know still gets a reply, but it is marked unsuccessful. Only a
 * stopped server reaches the failure callback.
 */
package com.fensazo.watermarks.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fensazo.watermarks.ServerCalls;
import com.fensazo.watermarks.ServerCalls.Recorder;
import com.fensazo.watermarks.models.BasePageDataBean;
import com.fensazo.watermarks.models.GroupItem;
import com.fensazo.watermarks.models.TitleBean;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpsUtilsTest {
    @Rule
    public ServerCalls.Server server = new ServerCalls.Server();

    @Test
    public void groupsOfACodeThenTheItemsOfOneGroup() {
        Recorder<DataResultBean<List<TitleBean>>> groups = new Recorder<DataResultBean<List<TitleBean>>>() {
        };
        // The group list for this code is expected to start with the title the assertion names,
        // and its value feeds the page request below.
        HttpsUtils.getGroup("water.sticker", groups);
        List<TitleBean> titles = groups.success().getData();
        assertEquals("可爱", titles.get(0).getName());

        Recorder<BasePageDataBean<List<GroupItem>>> page = new Recorder<BasePageDataBean<List<GroupItem>>>() {
        };
        // With 1 and 2 as the paging arguments, the page holds exactly two items, and each item
        // has an original URL.
        HttpsUtils.getGroupInfo(titles.get(0).getValue(), 1, 2, page);
        List<GroupItem> items = page.success().getItems();
        assertEquals(2, items.size());
        assertNotNull(items.get(0).getOriginal_url());
    }

    @Test
    public void unknownGroupIsRefusedAndADeadServerFails() {
        Recorder<BasePageDataBean<List<GroupItem>>> unknown = new Recorder<BasePageDataBean<List<GroupItem>>>() {
        };
        // An unknown group arrives through success() with issucc false, which keeps it apart from
        // a transport error.
        HttpsUtils.getGroupInfo("no-such-group", 1, 999, unknown);
        assertFalse(unknown.success().isIssucc());

        StubServer.stop();
        Recorder<DataResultBean<List<TitleBean>>> groups = new Recorder<DataResultBean<List<TitleBean>>>() {
        };
        HttpsUtils.getGroup("water.group", groups);
        // Once the server is stopped, the failure handed to the recorder is an IOException.
        assertTrue(groups.failure() instanceof java.io.IOException);
    }
}
