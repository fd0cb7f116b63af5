/*
 * Tests MainActivity against StubServer. Covered are the privacy link, the new-user red-packet
 * dialogs, a tool opened with a picked video, a tool blocked behind VipEquitiesDialog, and the
 * update check with and without a newer version. setUp puts every test in an agreed, logged-in
 * state. startMain starts the stub and registers a device before building the screen. tearDown
 * stops the stub and clears the stubserver.catalogue property, so a catalogue swapped in by one
 * test never reaches the next.
 */
package com.fensazo.watermarks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.ServerCalls;
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.wellatra.vipprivilege.ui.red.AlipayAuthDialog;
import com.wellatra.vipprivilege.ui.red.NewUserRedDialog;
import com.wellatra.vipprivilege.ui.red.RuleHintDialog;
import com.wellatra.vipprivilege.ui.vip.VipEquitiesDialog;
import com.wellatra.vipprivilege.utils.CacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        Screens.agreedAndLoggedIn("13912345678");
    }

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty("stubserver.catalogue");
    }

    /**
     * The stub starts and a device is registered before the activity is built and set up.
     */
    private MainActivity startMain() throws Exception {
        StubServer.start();
        ServerCalls.newRegisteredDevice();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void thePrivacyLinkOpensThePolicyPageWithItsTitleAndABackArrowThatCloses() throws Exception {
        MainActivity main = startMain();
        Spanned line = (Spanned) main.yszcFwxy.getText();
        ClickableSpan[] links = line.getSpans(0, line.length(), ClickableSpan.class);
        // The agreement line must carry exactly two clickable spans, and the first must open the
        // privacy policy.
        assertEquals(2, links.length);

        links[0].onClick(main.yszcFwxy);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserUsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://cdn.app.example/privacy_policy.html", page.getStringExtra("url"));

        // The policy page must show its title and a visible back arrow that finishes the page when
        // clicked.
        BrowserUsActivity browser = Robolectric.buildActivity(BrowserUsActivity.class, page).setup().get();
        TextView title = browser.findViewById(R.id.toolbar_title);
        assertTrue(title.isShown());
        assertEquals("隐私政策", title.getText().toString());
        View back = browser.findViewById(R.id.toolbar_return);
        assertTrue(back.isShown());
        back.performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aFirstVisitWithoutAlipayShowsTheNewUserRedPacketWhoseSignInIsRefused() throws Exception {
        // a new process: NewUserRedDialog shows once a process, and the tests share one
        Field shownOnce = NewUserRedDialog.class.getDeclaredField("isShow");
        // setAccessible is needed because the field is not public, and null is passed as the owner
        // because the field is static.
        shownOnce.setAccessible(true);
        shownOnce.set(null, false);
        MainActivity main = startMain();

        Screens.await(() -> shown(main, NewUserRedDialog.class)).requireView()
                .findViewById(com.wellatra.vipprivilege.R.id.btn_get).performClick();
        // Accepting the red packet marks FIRST_INTO_HOME as "1" and must then bring up
        // AlipayAuthDialog.
        assertEquals("1", CacheUtils.get("FIRST_INTO_HOME"));
        Screens.await(() -> shown(main, AlipayAuthDialog.class)).requireView()
                .findViewById(com.wellatra.vipprivilege.R.id.btn_enter).performClick();

        // Against the stub the authorization fails, so the failure toast is awaited and no
        // RuleHintDialog may have been added.
        assertEquals("授权失败", Screens.await(ShadowToast::getTextOfLatestToast));
        assertNull(shown(main, RuleHintDialog.class));
    }

    /**
     * Returns the first fragment of the given type attached to the activity's support fragment
     * manager, or null, so it can serve directly as a Screens.await condition.
     */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    @Test
    public void aToolGatedByAnAdPlaysItThenOpensTheToolWithThePickedVideo() throws Exception {
        String video = Screens.video(tmp.getRoot());
        MainActivity main = startMain();
        // Camera and storage permissions are granted before the click, so the picker opens without
        // a permission prompt.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        Screens.click(main, R.id.video_play_back);
        Intent selector = Screens.awaitStarted(main);
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(), selector.getComponent().getClassName());

        LocalMedia picked = new LocalMedia();
        picked.setPath(video);
        picked.setRealPath(video);
        // PictureSelectionConfig.listener is the static callback the picker reports to. Calling
        // onResult directly delivers the chosen file, with both its path and real path set.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        Intent tool = Screens.awaitStarted(main);

        assertEquals(VideoPlaybackActivity.class.getName(), tool.getComponent().getClassName());
        // The chosen video's path must reach the tool in the "result" extra.
        assertEquals(video, tool.getStringExtra("result"));
    }

    @Test
    public void aToolGatedForVipShowsTheVipDialogAndOpensNothing() throws Exception {
        MainActivity main = startMain();

        // The click must add VipEquitiesDialog and must start no activity.
        Screens.click(main, R.id.main_out_video_water);
        Fragment dialog = Screens.await(() -> shown(main, VipEquitiesDialog.class));

        assertTrue(dialog.isAdded());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void checkForUpdateDownloadsTheNewerApkAndHandsItToTheInstaller() throws Exception {
        MainActivity main = startMain();

        Screens.click(main, R.id.left_check_update_layout);
        // Returns the latest dialog only once it is a DownloadApkDialog, so await hands that
        // dialog back.
        Dialog update = Screens.await(() -> ShadowDialog.getLatestDialog() instanceof DownloadApkDialog
                ? ShadowDialog.getLatestDialog() : null);
        update.findViewById(R.id.tv_update).performClick();
        Intent install = Screens.awaitStarted(main);

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download must land as a non-empty file in the app's external Downloads folder.
        File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update_3.2.0.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void checkForUpdateWithNoNewerVersionSaysSo() throws Exception {
        // Copies the stub's catalogue with versionCode lowered from 3 to 2 and points the stub at
        // the copy. The property is set before startMain and cleared again in tearDown.
        File catalogue = tmp.newFile("catalogue.json");
        String json = new String(Files.readAllBytes(new File(StubServer.CATALOGUE).toPath()), StandardCharsets.UTF_8);
        Files.write(catalogue.toPath(), json.replace("\"versionCode\": 3", "\"versionCode\": 2").getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubserver.catalogue", catalogue.getPath());
        MainActivity main = startMain();

        Screens.click(main, R.id.left_check_update_layout);

        assertEquals("已是最新版本", Screens.await(ShadowToast::getTextOfLatestToast));
    }
}
