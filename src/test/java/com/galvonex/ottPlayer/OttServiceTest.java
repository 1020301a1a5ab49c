package com.galvonex.ottPlayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.UserProfileInfo;
import com.galvonex.ottPlayer.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;
import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;

/** OttService against the backend stand-in: a request parses its model; other return codes fail with their code. */
@RunWith(RobolectricTestRunner.class)
public class OttServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** Subscribes and runs the main looper until the answer (delivered there) arrives. */
    private static <T> TestSubscriber<T> await(Flowable<T> flowable) throws InterruptedException {
        TestSubscriber<T> subscriber = flowable.test();
        // Polls at most 400 times with a 25 ms sleep, about ten seconds. It stops at the first
        // value or error; if neither comes, the subscriber is returned empty and the test's get(0)
        // fails instead of hanging.
        for (int i = 0; i < 400 && subscriber.valueCount() == 0 && subscriber.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return subscriber;
    }

    @Test
    public void requestParsesItsModel() throws Exception {
        List<MenuInfo> menus = await(OttService.getMainMenu(context, "1")).values().get(0);
        assertEquals("首頁", menus.get(0).getName());
        assertEquals(5, menus.size());
        // The answer's event menus are kept for Category2Fragment's menu look-ups.
        assertEquals("[]", Prefs.getString(context, "event_menu"));
    }

    @Test
    public void otherReturnCodeRaisesResponseExceptionWithItsCode() throws Exception {
        // An unknown session makes the backend answer with a non-success code, and both the
        // exception's body and its message hold that code.
        TestSubscriber<?> subscriber = await(OttService.updateUserProfile(context, "no-such-session", new UserProfileInfo()));
        ResponseException error = (ResponseException) subscriber.errors().get(0);
        assertEquals("07003-003", error.getResponseBody());
        assertEquals("07003-003", error.getMessage());
    }
}
