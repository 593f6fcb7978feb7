/*
 * Tests for the launch path and login. The splash screen leads to the guide on the first launch
 * and straight to login after that. A login with the seed credentials reaches the main screen,
 * whose parcel, message and profile tabs fill from the test server. Empty and wrong passwords keep
 * the user on the login screen.
 */
package com.raldelin.youxiaoer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.raldelin.youxiaoer.AppTestCase;
import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.ui.activity.GuideActivity;
import com.raldelin.youxiaoer.ui.activity.LoginActivity_;
import com.raldelin.youxiaoer.ui.activity.MainActivity_;
import com.raldelin.youxiaoer.ui.activity.SplashActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class StartTest extends AppTestCase {

    @Test
    public void launcherShowsGuideThenLogin() throws Exception {
        // The package's launcher intent is used, so the splash receives the same intent as a
        // launch from the home screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.raldelin.youxiaoer");
        SplashActivity_ splash = start(SplashActivity_.class, launch);
        // Moves the clock 2.1 s ahead, so the test relies on the splash delay being shorter than
        // that.
        idle(2100);
        Intent guideIntent = nextStarted(splash);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        // The splash finishes itself, so it is not left behind the guide.
        assertTrue(splash.isFinishing());

        GuideActivity guide = start(GuideActivity.class, guideIntent);
        guide.findViewById(R.id.start_button).performClick();
        assertEquals(LoginActivity_.class.getName(), nextStarted(guide).getComponent().getClassName());

        // The guide shows once per version: the next start goes straight to login.
        splash = start(SplashActivity_.class, launch);
        idle(2100);
        // The second launch must skip the guide because the guide was already shown for this
        // version.
        assertEquals(LoginActivity_.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    /**
     * Starts a fresh login screen, fills both fields and clicks, then returns without waiting, so
     * callers can check either the immediate toast or the later outcome.
     */
    private LoginActivity_ typeLogin(String mobile, String password) {
        LoginActivity_ login = start(LoginActivity_.class, null);
        ((EditText) login.findViewById(R.id.mobile_edit)).setText(mobile);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void loginReachesMainWithParcelsAndSendOrders() throws Exception {
        final LoginActivity_ login = typeLogin("13800000000", "123456");
        waitUntil(() -> login.isFinishing());
        Intent main = nextStarted(login);
        assertEquals(MainActivity_.class.getName(), main.getComponent().getClassName());
        // A successful login stores user id "1" for this account before the main screen opens.
        assertEquals("1", UserStore.getUser(login).getId());

        final MainActivity_ activity = start(MainActivity_.class, main);
        final View root = activity.getWindow().getDecorView();
        // Runs delayed main-screen work before the parcel text is awaited.
        idle(1100);
        waitUntil(() -> texts(root).contains("开箱码：771946"));
        assertTrue(texts(root).contains("A01号自提柜"));

        activity.findViewById(R.id.message_tab).performClick();
        waitUntil(() -> texts(root).contains("SF2000000102"));

        activity.findViewById(R.id.mine_tab).performClick();
        // A short idle lets the profile tab render before its texts are collected.
        idle(100);
        List<String> profile = texts(root);
        assertTrue(profile.contains("张三"));
        assertTrue(profile.contains("张先生"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity_ login = typeLogin("13800000000", "");
        // The empty password is refused locally, so the toast is already there with no wait.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.password_edit)).setText("wrong");
        login.findViewById(R.id.login_button).performClick();
        // The wrong password reaches the server, so the test waits for the server's message, and
        // login must stay open.
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }
}
