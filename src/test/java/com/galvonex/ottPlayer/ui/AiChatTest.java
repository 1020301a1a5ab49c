package com.galvonex.ottPlayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.BuildConfig;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Login;
import com.galvonex.ottPlayer.util.AccountManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.Backend;

/** The member's home rows: the AI finder (a question, its answer and titles), a vote, the category rows and smart reminders. */
@RunWith(RobolectricTestRunner.class)
public class AiChatTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        Backend.start();
        UserProfileSelectActivity.bSingleton = false;
        AccountManager.saveLogin(context, new Gson().fromJson(post("https://scc.ott.example/api/auth/authMemberLogin.php",
                "account=demo&password=demo1234&serial_no=ai-test"), Login.class));
    }

    @After
    public void logOut() {
        AccountManager.clearLogin(context);
    }

    /** The start asks who is watching; the home screen is under that screen. */
    private static MainActivity home() throws Exception {
        AppDriver.tap(AppDriver.launch(), "Demo");
        return (MainActivity) AppDriver.settle(App.mainActivity);
    }

    @Test
    public void questionShowsAnswerAndTitlesThatOpenTheirDetailPage() throws Exception {
        Activity home = AppDriver.tap(AppDriver.scrollTo(home(), "問問 AI 找劇"), "問問 AI 找劇");
        View chat = home.findViewById(R.id.content_ai_core);
        // The panel keeps its field and 送出 on the screen.
        assertTrue(chat.findViewById(R.id.edit_input).getGlobalVisibleRect(new Rect()) && chat.findViewById(R.id.btn_send).getGlobalVisibleRect(new Rect()));
        ((EditText) chat.findViewById(R.id.edit_input)).setText("港");
        chat.findViewById(R.id.btn_send).performClick();
        // The streamed answer and the title it found (the list scrolls to the start of the answer).
        List<String> shown = List.of("為您找到 1 部與「港」相關的內容", "夜港");
        for (int i = 0; i < 8 && !AppDriver.texts(home).containsAll(shown); i++) {
            AppDriver.settle(home);
        }
        assertTrue(AppDriver.texts(home).toString(), AppDriver.texts(home).containsAll(shown));
        // The answer's title (not the home row's) opens its detail page.
        View title = AppDriver.find(chat, "夜港");
        while (!title.isClickable()) {
            title = (View) title.getParent();
        }
        title.performClick();
        Activity detail = AppDriver.settle(home);
        assertTrue(detail instanceof VideoDetailActivity);
        assertTrue(AppDriver.texts(detail).contains("夜港"));
    }

    @Test
    public void voteDialogOpensTheRowsVotePageForTheMember() throws Exception {
        MainActivity home = (MainActivity) AppDriver.tap(AppDriver.scrollTo(home(), "我要投票"), "我要投票");
        VoteDialogFragment dialog = (VoteDialogFragment) home.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("VOTE_DIALOG");
        WebView page = dialog.getDialog().findViewById(R.id.web_view);
        // The social server's vote page of the row's vote, asked for with the member's session.
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertEquals(BuildConfig.SOCIAL_URL + "/social/vote/vote.do", url.buildUpon().clearQuery().build().toString());
        assertEquals(AccountManager.getSessionId(context), url.getQueryParameter("sessionId"));
        assertEquals("VOTE1", url.getQueryParameter("voteId"));
    }

    /** The category rows are poster rows that a member sees too (on home, and on the 影劇 tab with its sub-menu). */
    @Test
    public void categoryRowsShowTheirTitlesToTheMember() throws Exception {
        MainActivity home = home();
        // 山徑's card (its score) in the 電影 row, then 海的故事's card (its episodes) in the 影劇 row: the banner names both too.
        for (String card : new String[]{"8.1", "更新至第3集"}) {
            AppDriver.scrollTo(home, card);
            assertTrue(AppDriver.texts(home).toString(), AppDriver.texts(home).contains(card));
        }
        // The 影劇 tab opens on 全部 (its own titles), beside its sub-menu 兒童.
        AppDriver.tap(home, "影劇");
        LiveSupport.runUntil(() -> AppDriver.texts(home).contains("兒童"));
        assertTrue(AppDriver.texts(home).toString(), AppDriver.texts(home).containsAll(List.of("全部", "更新至第3集")));
    }

    /** The smart-reminder row's "more" opens the reminders of its group; leaving after a change asks first. */
    @Test
    public void smartReminderRowOpensRemindersThatPromptOnLeaving() throws Exception {
        MainActivity home = home();
        AppDriver.scrollTo(home, "看更多");
        Activity reminders = AppDriver.tapId(home, "tv_more");
        assertTrue(reminders instanceof SmartNotificationActivity);
        assertTrue(AppDriver.texts(reminders).toString(), AppDriver.texts(reminders).containsAll(List.of("棒球", "籃球")));
        AppDriver.tapId(reminders, "switch_nightnotify");
        assertEquals(reminders, AppDriver.back(reminders));
        List<String> prompt = AppDriver.texts(AppDriver.dialogs(reminders).get(0).getWindow().getDecorView());
        assertTrue(prompt.toString(), prompt.contains("夜間提醒已開啟"));
        assertEquals(home, AppDriver.tap(reminders, "確定"));
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
