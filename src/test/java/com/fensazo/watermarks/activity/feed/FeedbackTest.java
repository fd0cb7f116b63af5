/*
 * Runs the feedback screens against the local server rule: writing a ticket with pictures, listing
 * it, opening its details, replying and closing, plus two refusal paths. Tickets are created
 * through SuAddActivity via writeWith or directly through HttpHelper, and read back with tickets,
 * so the server's stored state is checked alongside what the screens show. setUp fetches the
 * upload parameters because picture tickets need them; one test then clears them to force a failed
 * upload. Pictures are real files made by ffmpeg in a temporary folder and compared byte for byte
 * with what the server returns.
 */
package com.fensazo.watermarks.activity.feed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.ServerCalls;
import com.fensazo.watermarks.ServerCalls.Recorder;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceDetailBean;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Job 5: write a ticket with a picture, find it in the list, follow it, reply, close it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public ServerCalls.Server server = new ServerCalls.Server();

    @Before
    public void setUp() {
        // The empty braces keep ResultBean as the type argument at runtime; the result is taken
        // before any test runs, so later picture uploads find the parameters in place.
        Recorder<ResultBean> oss = new Recorder<ResultBean>() {
        };
        HttpUtils.getInstance().getAliOss(oss);
        oss.success();
    }

    private static List<ServiceDetailBean> tickets() {
        Recorder<DataResultBean<List<ServiceDetailBean>>> list = new Recorder<DataResultBean<List<ServiceDetailBean>>>() {
        };
        // Reads the ticket list from the server; the tests treat it as the stored state, and an
        // empty list means nothing was saved.
        HttpHelper.getFeedbackList(list);
        return list.success().getData();
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private static View row(Activity activity, int recycler, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // window is laid out at 720 by 1280 first.
        layout(activity);
        return ((RecyclerView) activity.findViewById(recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private File picture(String dir, String colour) throws Exception {
        File file = new File(folder.newFolder(dir), "shot.jpg");
        // -nostdin keeps ffmpeg off the test's input and -y overwrites. Each call makes a new
        // folder, so repeated calls can share the file name shot.jpg.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "color=c=" + colour + ":s=64x48",
                "-frames:v", "1", file.getAbsolutePath()).redirectErrorStream(true).start();
        // The merged output is drained before waitFor so a full pipe cannot stall the process;
        // exit code 0 shows the file was written.
        ffmpeg.getInputStream().readAllBytes();
        assertEquals(0, ffmpeg.waitFor());
        return file;
    }

    /** A feedback screen with title, content and the pictures picked through the add slot. */
    private static SuAddActivity writeWith(File... pictures) {
        // Storage permissions are granted before the screen is built so the picker path can run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SuAddActivity add = Robolectric.buildActivity(SuAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_title)).setText("导出失败");
        ((EditText) add.findViewById(R.id.et_content)).setText("导出到一半就停了");
        // Position 2 of the type list is picked; the first test expects the stored type to be that
        // row's label.
        row(add, R.id.rc_type, 2).performClick();
        row(add, R.id.rc_imag, 0).performClick();
        ShadowActivity shadow = shadowOf(add);
        // The add slot starts an ACTION_OPEN_DOCUMENT picker for a result, and the reply is faked
        // below.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        Intent picked = new Intent();
        // pictures must hold at least one file, which seeds the ClipData; the rest are added in
        // order, so the stored images keep the pick order.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(pictures[0]));
        for (int i = 1; i < pictures.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(pictures[i])));
        }
        picked.setClipData(clip);
        // receiveResult hands the picked URIs to the activity's result handling as if the picker
        // had returned.
        shadow.receiveResult(pick, Activity.RESULT_OK, picked);
        return add;
    }

    private static byte[] download(String url) throws Exception {
        // A plain GET of a stored picture URL that returns the whole body.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    @Test
    public void aTicketWithPicturesIsStoredAndListed() throws Exception {
        // two pictures of one name from two folders are stored apart
        File picture = picture("camera", "red");
        File other = picture("download", "blue");
        SuAddActivity add = writeWith(picture, other);
        ShadowActivity shadow = shadowOf(add);
        // The bottom button submits; the wait polls until the screen finishes, and its result code
        // must be RESULT_OK.
        add.findViewById(R.id.bt_bottom).performClick();
        ServerCalls.await(() -> add.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());

        List<ServiceDetailBean> tickets = tickets();
        assertEquals(1, tickets.size());
        ServiceDetailBean ticket = tickets.get(0);
        assertEquals("导出失败", ticket.getTitle());
        assertEquals("导出到一半就停了", ticket.getDescribe());
        assertEquals("网络问题", ticket.getType());
        assertEquals(2, ticket.getImg().size());
        // Each stored URL must serve exactly the bytes of its local file, in pick order.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), download(ticket.getImg().get(0)));
        assertArrayEquals(Files.readAllBytes(other.toPath()), download(ticket.getImg().get(1)));

        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rc_feedback);
        ServerCalls.await(() -> rows.getAdapter().getItemCount() == 1 ? true : null);
        View first = row(list, R.id.rc_feedback, 0);
        assertEquals("导出失败", text(first, R.id.tv_title));
        first.performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(SuDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The list passes the ticket id as an int under data, with -1 as the fallback if the extra
        // is missing.
        assertEquals(ticket.getId(), details.getIntExtra("data", -1));
    }

    @Test
    public void detailsShowTheTicketARepliedTextAndClosingHidesReply() {
        Recorder<ResultBean> added = new Recorder<ResultBean>() {
        };
        // The ticket is created straight through HttpHelper with an empty image field, skipping
        // the add screen.
        HttpHelper.addFeedback("闪退", "打开就闪退", "程序BUG", "", added);
        assertTrue(added.success().isIssucc());
        int id = tickets().get(0).getId();
        Intent open = new Intent().putExtra("data", id);

        SuDetailsActivity details = Robolectric.buildActivity(SuDetailsActivity.class, open).setup().get();
        // Details load asynchronously; the supplier stays null while the content text is empty.
        ServerCalls.await(() -> text(details.getWindow().getDecorView(), R.id.tv_content).isEmpty() ? null : true);
        assertEquals("打开就闪退", text(details.getWindow().getDecorView(), R.id.tv_content));
        assertEquals("程序BUG", text(details.getWindow().getDecorView(), R.id.tv_type));

        details.findViewById(R.id.bt_bottom).performClick();
        // The bottom button on an open ticket starts the reply screen for a result.
        ShadowActivity.IntentForResult toReply = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(SuRebackActivity.class.getName(), toReply.intent.getComponent().getClassName());
        SuRebackActivity reply = Robolectric.buildActivity(SuRebackActivity.class, toReply.intent).setup().get();
        ((EditText) reply.findViewById(R.id.et_content)).setText("更新后还是闪退");
        reply.findViewById(R.id.bt_bottom).performClick();
        ServerCalls.await(() -> reply.isFinishing() ? true : null);
        // Robolectric does not route results between activities, so the reply's result code is
        // handed to details by hand; after that the chat is expected to show one row.
        shadowOf(details).receiveResult(toReply.intent, shadowOf(reply).getResultCode(), null);
        RecyclerView chat = details.findViewById(R.id.rc_chat);
        ServerCalls.await(() -> chat.getAdapter().getItemCount() == 1 ? true : null);
        View mine = row(details, R.id.rc_chat, 0);
        assertEquals(":我", text(mine, R.id.tv_name));
        assertEquals("更新后还是闪退", text(mine, R.id.tv_context));

        // tv_end closes the ticket and finishes details; reopening with the same intent must show
        // the reply bar and the close button hidden.
        details.findViewById(R.id.tv_end).performClick();
        ServerCalls.await(() -> details.isFinishing() ? true : null);
        SuDetailsActivity closed = Robolectric.buildActivity(SuDetailsActivity.class, open).setup().get();
        ServerCalls.await(() -> text(closed.getWindow().getDecorView(), R.id.tv_content).isEmpty() ? null : true);
        assertEquals(View.GONE, closed.findViewById(R.id.relativeLayout).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.tv_end).getVisibility());
    }

    @Test
    public void withoutUploadParametersAPictureTicketSaysTheUploadFailed() throws Exception {
        // Overwriting the stored upload parameters with an empty value undoes setUp, so the
        // picture upload fails.
        SpUtils.getInstance().putString(Utils.KEY_ALI_OSS, "");
        SuAddActivity add = writeWith(picture("camera", "red"));
        add.findViewById(R.id.bt_bottom).performClick();
        // The failure must show right after the press with no wait: toast shown, progress bar
        // hidden, nothing stored.
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.findViewById(R.id.progressBar).getVisibility());
        assertTrue(tickets().isEmpty());
    }

    @Test
    public void anEmptyTitleOrContentIsRefused() {
        // No pictures or permissions are set up here. Title is empty while content is filled, then
        // the reverse, and each press must be refused with its own toast.
        SuAddActivity add = Robolectric.buildActivity(SuAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_content)).setText("内容");
        add.findViewById(R.id.bt_bottom).performClick();
        assertEquals("反馈标题不能为空哦", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_title)).setText("标题");
        ((EditText) add.findViewById(R.id.et_content)).setText("");
        add.findViewById(R.id.bt_bottom).performClick();
        assertEquals("反馈内容不能为空哦", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.findViewById(R.id.progressBar).getVisibility());
        // Neither refusal may store a ticket, so the server's list stays empty.
        assertTrue(tickets().isEmpty());
    }
}
