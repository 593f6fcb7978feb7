/*
 * Robolectric tests for the settings screen, each starting from settings(), which logs in the seed
 * user before the activity opens. A test clicks one of the screen's rows by id and then waits for
 * what follows: a toast, a dialog, a started activity, or a change in the test server's tables or
 * UserStore. Update tests must call server.setVersion before settings(). updateDialog first checks
 * the dialog's message, so every update test also proves that a newer version was detected.
 */
package com.raldelin.youxiaoer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.raldelin.youxiaoer.AppTestCase;
import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.ui.activity.AboutActivity_;
import com.raldelin.youxiaoer.ui.activity.FeedBackActivity_;
import com.raldelin.youxiaoer.ui.activity.LoginActivity_;
import com.raldelin.youxiaoer.ui.activity.SetActivity_;
import com.raldelin.youxiaoer.ui.activity.WebViewActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

public class SettingsTest extends AppTestCase {

    private SetActivity_ settings() {
        // The login has to come first, because the screen is built from the stored user as it
        // starts; the null intent starts it with no extras.
        loginSeedUser();
        return start(SetActivity_.class, null);
    }

    /** Taps "check for update" and waits for the update dialog that the checker's thread shows. */
    private AlertDialog updateDialog(SetActivity_ set) throws Exception {
        set.findViewById(R.id.check_version_layout).performClick();
        // The dialog comes from the checker's thread, so the latest dialog is polled rather than
        // read right after the click.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到新版本，立即更新吗？", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void updateCheckSaysNewestWhenTheServerIsNotNewer() throws Exception {
        SetActivity_ set = settings();
        set.findViewById(R.id.check_version_layout).performClick();
        // With no setVersion call the server is not newer, so the check must end in a toast and no
        // dialog may have been shown.
        waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerVersionMayBeLeftForLater() throws Exception {
        // Version 2 with the flag false is newer but not forced, so the dialog keeps its negative
        // button for the test to press.
        server.setVersion(2, false);
        final AlertDialog dialog = updateDialog(settings());
        Button later = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("稍后更新", later.getText().toString());
        later.performClick();
        waitUntil(() -> !dialog.isShowing());
    }

    @Test
    public void forcedUpdateDownloadsTheApkWithProgressAndInstallsIt() throws Exception {
        // The download goes under the external storage directory, so storage is reported as
        // mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.setVersion(2, true);
        final SetActivity_ set = settings();
        AlertDialog dialog = updateDialog(set);
        // With the flag true, the negative button is hidden, which leaves only the positive button
        // that starts the download.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The install intent is started only once the download has finished on another thread, so
        // the test waits for it before reading it.
        waitUntil(() -> shadowOf(set).peekNextStartedActivity() != null);
        Intent install = nextStarted(set);
        File apk = new File(Environment.getExternalStorageDirectory(), "download/app-update.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file://" + apk, install.getDataString());
        // Checking the length catches a partial write: the file must hold all 1024 bytes.
        assertEquals(1024, apk.length());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Once the progress dialog is dismissed, its bar must read 100, which shows that progress
        // reached the end and did not just stop.
        assertEquals(100, findProgress(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getProgress());
    }

    /**
     * Depth-first search that returns the view itself if it is a ProgressBar, otherwise the first
     * bar among its children in child order, or null if there is none. The loop condition stops as
     * soon as one is found; for example, decor → frame → bar is found two levels down.
     */
    private static ProgressBar findProgress(View view) {
        ProgressBar bar = view instanceof ProgressBar ? (ProgressBar) view : null;
        for (int i = 0; bar == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            bar = findProgress(((ViewGroup) view).getChildAt(i));
        }
        return bar;
    }

    @Test
    public void agreementAndAboutPages() {
        SetActivity_ set = settings();
        set.findViewById(R.id.agreement_layout).performClick();
        Intent agreement = nextStarted(set);
        assertEquals(WebViewActivity_.class.getName(), agreement.getComponent().getClassName());
        // The web page is started with the captured intent, so that whatever it carries picks the
        // agreement page.
        WebViewActivity_ web = start(WebViewActivity_.class, agreement);
        assertTrue(texts(web.getWindow().getDecorView()).contains("用户协议"));
        // A volume key leaves the page open; back closes it.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(web.isFinishing());
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());

        set.findViewById(R.id.about_layout).performClick();
        // The about page is checked for the app's version label.
        AboutActivity_ about = start(AboutActivity_.class, nextStarted(set));
        assertTrue(texts(about.getWindow().getDecorView()).contains("版本号 1.0"));
    }

    @Test
    public void feedbackIsSentAndAnEmptyTextRefused() throws Exception {
        SetActivity_ set = settings();
        set.findViewById(R.id.feedback_layout).performClick();
        final FeedBackActivity_ feedback = start(FeedBackActivity_.class, nextStarted(set));
        feedback.findViewById(R.id.submit_button).performClick();
        // An empty text is refused on the spot with a toast, and the screen stays open.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.content_edit)).setText("取件码能否短信发送");
        feedback.findViewById(R.id.submit_button).performClick();
        waitUntil(() -> feedback.isFinishing());
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The server's first feedback row must hold the typed text, which proves it was sent and
        // not only acknowledged.
        assertEquals("取件码能否短信发送", server.table("feedbacks").get(0).get("content"));
    }

    @Test
    public void logoutSendsThePushIdsClearsTheUserAndGoesToLogin() throws Exception {
        final SetActivity_ set = settings();
        // Registers the push ids and waits until the server's user row holds the channel id, so
        // that logout's clearing of it below can be seen.
        UserStore.registBpush(set, "700001", "800001");
        final Map<String, Object> user = server.table("users").get(0);
        waitUntil(() -> "800001".equals(user.get("bpush_channel_id")));

        set.findViewById(R.id.logout_layout).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> set.isFinishing());
        assertEquals(LoginActivity_.class.getName(), nextStarted(set).getComponent().getClassName());
        // After logout, the server row's channel id is null and the local user id and push user id
        // are both empty strings.
        assertNull(user.get("bpush_channel_id"));
        assertEquals("", UserStore.getUser(set).getId());
        assertEquals("", UserStore.getBpushUserId(set));
    }
}
