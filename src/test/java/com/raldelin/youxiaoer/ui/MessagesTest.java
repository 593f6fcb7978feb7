/*
 * Tests the unread-message flow against the test server: MainActivity_'s unread badge and tab dot,
 * the message list's paging, pull-to-refresh and mark-all-read, reading a message in the detail
 * screen, and the empty state. Helpers look up the badge views, encode the list's unread dots as a
 * string, wait for the pull header to settle, add messages to the server's table and fake a pull
 * gesture.
 */
package com.raldelin.youxiaoer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raldelin.youxiaoer.AppTestCase;
import com.raldelin.youxiaoer.R;
import com.raldelin.youxiaoer.ui.activity.MainActivity_;
import com.raldelin.youxiaoer.ui.activity.MessageDetailActivity_;
import com.raldelin.youxiaoer.ui.activity.MessageListActivity_;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

public class MessagesTest extends AppTestCase {

    /**
     * Looked up on every call, so the waits below always see the current view.
     */
    private static View badge(MainActivity_ main) {
        return main.findViewById(R.id.msg_unread_badge);
    }

    private static View tabDot(MainActivity_ main) {
        return main.findViewById(R.id.extra_icon);
    }

    /** Unread dots shown in the list's rows, top to bottom. */
    private static String dots(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View dot = list.getChildAt(i).findViewById(R.id.unread_icon_view);
            // Each attached row adds * for a visible dot, . for a hidden one and nothing when it
            // has no dot view; rows off screen are not children and add nothing. Two unread rows
            // above two read ones give "**..".
            out.append(dot == null ? "" : dot.getVisibility() == View.VISIBLE ? "*" : ".");
        }
        return out.toString();
    }

    /** Runs until the pull header is back up and its scroller has run out: the list takes the next refresh. */
    private static void settle(MessageListActivity_ list) throws Exception {
        final PtrFrameLayout ptr = (PtrFrameLayout) list.findViewById(R.id.ptr_frame);
        // A new pull is taken only after refreshing has ended and the header has slid back above
        // the top.
        waitUntil(() -> !ptr.isRefreshing() && ptr.getHeaderView().getBottom() <= 0);
        // Then waits 800 ms more of shadow time, measured on the shadow clock that waitUntil
        // advances, so the header's scroller has run out.
        final long end = SystemClock.uptimeMillis() + 800;
        waitUntil(() -> SystemClock.uptimeMillis() > end);
    }

    @Test
    public void unreadBadgeAfterFiveSecondsAndClearedByMarkAllRead() throws Exception {
        loginSeedUser();
        long opened = SystemClock.uptimeMillis();
        final MainActivity_ main = start(MainActivity_.class, null);
        // Runs to 4950 ms after the start began, just short of five seconds: subtracting the time
        // start already used keeps the badge due but not yet shown.
        idle(opened + 4950 - SystemClock.uptimeMillis());
        assertEquals(View.GONE, badge(main).getVisibility());
        assertEquals(View.GONE, tabDot(main).getVisibility());
        // The badge appears only past the five-second point, with the count of the seed's unread
        // messages.
        waitUntil(() -> badge(main).getVisibility() == View.VISIBLE);
        assertEquals("2", ((TextView) badge(main)).getText().toString());
        assertEquals(View.VISIBLE, tabDot(main).getVisibility());

        main.findViewById(R.id.mine_tab).performClick();
        main.findViewById(R.id.user_msg).performClick();
        Intent open = nextStarted(main);
        assertEquals(MessageListActivity_.class.getName(), open.getComponent().getClassName());
        // The list is started with the exact intent the main screen sent, as the system would
        // start it.
        final MessageListActivity_ list = start(MessageListActivity_.class, open);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // The seed data gives four rows, the two unread ones first.
        waitUntil(() -> dots(rows).equals("**.."));
        // Waits for the first load's header to finish, since a refresh is refused while the header
        // is still moving.
        settle(list);

        // The confirmation dialog must be accepted before anything is marked; afterwards every dot
        // is hidden.
        list.findViewById(R.id.mark_all_read).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> dots(rows).equals("...."));

        list.findViewById(R.id.back_button).performClick();
        assertTrue(list.isFinishing());
        // Robolectric does not pass results between activities, so the list's result code 1 is
        // handed to the main screen by hand, which then hides both the badge and the tab dot.
        assertEquals(1, shadowOf(list).getResultCode());
        shadowOf(main).receiveResult(open, 1, null);
        waitUntil(() -> badge(main).getVisibility() == View.GONE);
        assertEquals(View.GONE, tabDot(main).getVisibility());
    }

    private void addMessage(String id, String createdAt, boolean lookover) {
        // Copied into a HashMap so the row can be changed later, which the immutable map from
        // Map.of would forbid.
        server.table("messages").add(new HashMap<String, Object>(Map.of("id", id, "userId", "1", "title", "通知" + id,
                "brief", "内容" + id, "createdAt", createdAt, "lookover", lookover)));
    }

    /**
     * Fakes a downward drag from y 10 to 610 in 20 px steps, each event timed y ms after the down,
     * and releases at 700 ms.
     */
    private static void pull(View frame) {
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 610; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 610, 0));
    }

    @Test
    public void messageListPagesRefreshesAndReadingClearsTheDot() throws Exception {
        loginSeedUser();
        for (int i = 10; i < 18; i++) {
            // Adds eight read messages with ids 10 to 17; i - 9 gives days 1 to 8, so every date
            // keeps a single digit after the zero.
            addMessage("" + i, "2024-05-0" + (i - 9) + " 08:00:00", true);
        }
        ActivityController<MessageListActivity_> controller = Robolectric.buildActivity(MessageListActivity_.class).setup();
        final MessageListActivity_ list = controller.get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // The first page gives 11 rows; scrolling to the last one fetches more and the count grows
        // to 13, then the end text shows.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 11);
        settle(list);
        rows.scrollToPosition(10);
        waitUntil(() -> rows.getAdapter().getItemCount() == 13);
        rows.scrollToPosition(12);
        waitUntil(() -> texts(rows).contains("没有更多了"));

        rows.scrollToPosition(0);
        // A pull only starts when the list is at its top, so it scrolls back and waits until it
        // cannot scroll up.
        waitUntil(() -> !rows.canScrollVertically(-1));
        // A new unread message with the latest date, so the refresh puts it first.
        addMessage("20", "2024-06-01 08:00:00", false);
        pull(list.findViewById(R.id.ptr_frame));
        waitUntil(() -> texts(rows).contains("通知20"));
        settle(list);
        // The refresh reloads from the first page, so the count is back to 11 and three unread
        // dots lead.
        assertEquals(11, rows.getAdapter().getItemCount());
        assertTrue(dots(rows).startsWith("***."));
        View read = rows.getChildAt(3);
        // In a read row the hidden dot takes no room: the title starts at the row's left padding,
        // so the dot is GONE rather than INVISIBLE.
        assertEquals(read.getPaddingLeft(), read.findViewById(R.id.title_view).getLeft());

        // Row 1 is seed message 2, still unread, whose id goes into the detail intent.
        rows.getChildAt(1).performClick();
        Intent open = nextStarted(list);
        assertEquals("2", open.getStringExtra("id"));
        final MessageDetailActivity_ detail = start(MessageDetailActivity_.class, open);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("您的中通快递包裹已到文三路驿站，开箱码771946。"));
        detail.findViewById(R.id.toolbar_arrow_back).performClick();
        assertTrue(detail.isFinishing());

        // Pausing and resuming makes the list reload, and row 1 loses its dot now that it has been
        // read.
        controller.pause().resume();
        waitUntil(() -> dots(rows).startsWith("*.*."));
    }

    @Test
    public void messageListWithoutMessagesShowsTheEmptyImage() throws Exception {
        loginSeedUser();
        // With the table emptied, every list request returns nothing.
        server.table("messages").clear();
        final MessageListActivity_ list = start(MessageListActivity_.class, null);
        waitUntil(() -> list.findViewById(R.id.empty_image).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
