package com.galvonex.ottPlayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

/**
 * Runs the app as Android would under Robolectric: the backend stand-in, App, the manifest's
 * launcher activity, then each activity that the current one starts, through the activity
 * lifecycle (a covered activity pauses, stops and saves its state; when the one above it finishes
 * it restarts, gets that one's result and resumes); touches the views on the screen of the top
 * window (an open dialog's, else the activity's) by text or view id, scrolls, lets time pass in drawn
 * frames, types, presses back, answers the system's permission dialog, opens a link in the running
 * app, and does the browser's part for a WebView's page.
 */
public final class AppDriver {
    /** The activities that the driver started and that are not destroyed, bottom first. */
    private static final List<Started> stack = new ArrayList<>();
    /** The permission requests that the system's dialog has answered, and the permissions it denied. */
    private static final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    private static final List<String> denied = new ArrayList<>();
    /** Whether the app opened the system's settings page for its exact alarms and nobody has answered it. */
    public static boolean exactAlarmsAsked;
    /** How many toasts the app has shown that were already told. */
    private static int toastsSeen;
    /** How long the app must be quiet before a step ends, and the longest that one screen waits for it. */
    private static final long QUIET_MS = 2500, SCREEN_LIMIT_MS = 20000;

    private AppDriver() {
    }

    /** One started activity and the request that started it, for its result. */
    private static final class Started {
        final ActivityController<? extends Activity> controller;
        final Intent request;
        final int requestCode;

        Started(ActivityController<? extends Activity> controller, Intent request, int requestCode) {
            this.controller = controller;
            this.request = request;
            this.requestCode = requestCode;
        }
    }

    /**
     * Starts the backend stand-in and the launcher activity, or with -Dlink=URI the activity that
     * takes the link's VIEW intent (a link opened from outside), and follows it to the next screen.
     */
    public static Activity launch() throws Exception {
        String link = System.getProperty("link", "");
        return launch(link.isEmpty() ? RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /** Starts the backend stand-in and the activity that takes this intent, as a cold start. */
    public static Activity launch(Intent intent) throws Exception {
        stack.clear();
        answered.clear();
        denied.clear();
        toastsSeen = 0;
        Backend.start();
        // Robolectric creates no content providers here: create the manifest's (Firebase start-up, Picasso's context).
        String name = RuntimeEnvironment.getApplication().getPackageName();
        for (ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(name, PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        return settle(start(intent));
    }

    /** Starts the activity an intent names (or that the manifest's filters give it), as the system would. */
    public static Activity start(Intent intent) throws Exception {
        return start(intent, resolve(intent), -1);
    }

    /** The intent naming the activity that takes it: its own, or the one of this app that its filters give; else null. */
    private static Intent resolve(Intent intent) {
        if (intent == null || intent.getComponent() != null) {
            return intent;
        }
        String name = RuntimeEnvironment.getApplication().getPackageName();
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return target != null && target.activityInfo.packageName.equals(name) ? new Intent(intent).setClassName(name, target.activityInfo.name) : null;
    }

    /** The driver's activities, once those of an earlier test (another application) are dropped. */
    private static List<Started> stack() {
        if (!stack.isEmpty() && stack.get(0).controller.get().getApplication() != RuntimeEnvironment.getApplication()) {
            stack.clear();
        }
        return stack;
    }

    /**
     * The activity it covers pauses; the new one is created, started and resumed; the covered one
     * stops and, unless it is finishing, saves its state. A singleTask activity that runs already
     * is brought back instead (the ones above it finish) and gets the intent as a new intent.
     */
    private static Activity start(Intent request, Intent intent, int requestCode) throws Exception {
        List<Started> stack = stack();
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        Started covered = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        Started running = null;
        for (Started started : stack) {
            if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && started.controller.get().getClass().getName().equals(info.name)) {
                running = started;
            }
        }
        if (covered != null) {
            covered.controller.pause();
        }
        if (running != null) {
            List<Started> above = new ArrayList<>(stack.subList(stack.indexOf(running) + 1, stack.size()));
            stack.removeAll(above);
            if (running != covered) {
                running.controller.restart();
            }
            running.controller.newIntent(intent).resume();
            for (int i = above.size() - 1; i >= 0; i--) {
                (above.get(i) == covered ? covered.controller.stop() : above.get(i).controller).destroy();
            }
            return running.controller.get();
        }
        Started started = new Started(Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent), request, requestCode);
        stack.add(started);
        started.controller.setup();
        if (covered != null) {
            covered.controller.stop();
            if (!covered.controller.get().isFinishing()) {
                covered.controller.saveInstanceState(new Bundle());
            }
        }
        return started.controller.get();
    }

    /**
     * Ends what finished: a covered activity is destroyed; the top one pauses, the one below it
     * restarts, gets its result (when it was started for one) and resumes, then the top one stops
     * and is destroyed. Gives the new top activity, or null when none finished on top.
     */
    private static Activity endFinished() {
        List<Started> stack = stack();
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (stack.get(i).controller.get().isFinishing()) {
                stack.remove(i).controller.destroy();
            }
        }
        Started top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (top == null || !top.controller.get().isFinishing()) {
            return null;
        }
        stack.remove(top);
        top.controller.pause();
        Activity below = null;
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> controller = stack.get(stack.size() - 1).controller.restart();
            below = controller.get();
            if (top.requestCode >= 0) {
                ShadowActivity result = shadowOf(top.controller.get());
                shadowOf(below).receiveResult(top.request, result.getResultCode(), result.getResultIntent());
            }
            controller.resume();
        }
        top.controller.stop().destroy();
        return below;
    }

    /**
     * Lets the main looper run the answers of the app's requests until the app is quiet: 2.5 s
     * in which the backend stand-in answered nothing and no activity started (the main looper is
     * run all along; the app's timers hand it work without end, so that work does not count). A
     * screen waits at most 20 s, so that a playing stream's requests do not hold a step forever.
     * When the activity starts another one of this app, that one is started and followed in turn,
     * and when the top one finishes, the one below it comes back.
     */
    public static Activity settle(Activity current) throws Exception {
        long quietUntil = System.currentTimeMillis() + QUIET_MS, limit = System.currentTimeMillis() + SCREEN_LIMIT_MS;
        while (System.currentTimeMillis() < Math.min(quietUntil, limit)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            ShadowActivity.IntentForResult forResult = shadowOf(current).peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent == next) {
                shadowOf(current).getNextStartedActivityForResult();
            }
            Intent intent = resolve(next);
            exactAlarmsAsked |= next != null && Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM.equals(next.getAction());
            Activity top = intent == null ? endFinished()
                    : start(next, intent, forResult != null && forResult.intent == next ? forResult.requestCode : -1);
            if (top != null) {
                current = top;
                quietUntil = System.currentTimeMillis() + QUIET_MS;
                limit = System.currentTimeMillis() + SCREEN_LIMIT_MS;
            }
            quietUntil = Math.max(quietUntil, Backend.busyAt() + QUIET_MS);
            Thread.sleep(50);
        }
        return current;
    }

    /** Presses back on the top window: an open dialog of the activity, else the activity. */
    public static Activity back(Activity activity) throws Exception {
        List<Dialog> dialogs = dialogs(activity);
        Window.Callback window = dialogs.isEmpty() ? activity : dialogs.get(dialogs.size() - 1);
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return settle(activity);
    }

    /** The activity's dialogs that are open, in the order they were shown. */
    public static List<Dialog> dialogs(Activity activity) {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == activity && !dialogs.contains(dialog)) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    /** The window that takes taps and keys: the last open dialog's, else the activity's. */
    private static View top(Activity activity) {
        List<Dialog> dialogs = dialogs(activity);
        return (dialogs.isEmpty() ? activity.getWindow() : dialogs.get(dialogs.size() - 1).getWindow()).getDecorView();
    }

    /** The texts that the activity shows, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts that a window (an activity's or a dialog's) shows, in layout order. */
    public static List<String> texts(View window) {
        List<String> texts = new ArrayList<>();
        collect(window, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first visible view showing this text, or described by it (an icon's content description), or null. */
    public static View find(View view, String text) {
        return first(view, shows(text));
    }

    /** Whether a view shows this text, or is described by it. */
    private static Predicate<View> shows(String text) {
        return view -> view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || view.getContentDescription() != null && text.contentEquals(view.getContentDescription());
    }

    /** The views of the top window that lie on the screen and show this text (or, "id:NAME", have the id R.id.NAME), in layout order. */
    private static List<View> onScreen(Activity activity, String target) {
        int id = target.startsWith("id:") ? activity.getResources().getIdentifier(target.substring(3), "id", activity.getPackageName()) : 0;
        Predicate<View> test = target.startsWith("id:") ? view -> id != 0 && view.getId() == id : shows(target);
        List<View> found = new ArrayList<>();
        all(top(activity), view -> test.test(view) && view.getGlobalVisibleRect(new Rect()), found);
        return found;
    }

    /**
     * Taps the view of the top window that lies on the screen and shows (or is described by) this
     * text, with a finger, and follows what happens; "TEXT#N" taps the Nth such view.
     */
    public static Activity tap(Activity activity, String text) throws Exception {
        touch(activity, text);
        return settle(activity);
    }

    /** Taps the view of the top window on the screen with this id name (R.id.NAME; "NAME#N": the Nth), e.g. an icon with no text. */
    public static Activity tapId(Activity activity, String name) throws Exception {
        return tap(activity, "id:" + name);
    }

    /**
     * Clicks the first visible view showing this text (or its nearest clickable parent) wherever it
     * lies, and follows what happens: for a test's control that no finger reaches because the
     * layout leaves it off the window (the start command's steps only touch).
     */
    public static Activity click(Activity activity, String text) throws Exception {
        View view = find(top(activity), text);
        if (view == null) {
            throw new IllegalArgumentException("no view shows \"" + text + "\"");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle(activity);
    }

    /** Taps these views ("text" or "id:NAME", as tap and tapId) one after the other as quickly as a finger does: half a second apart. */
    public static Activity tapQuickly(Activity activity, String... targets) throws Exception {
        for (int i = 0; i < targets.length; i++) {
            if (i > 0) {
                frames(activity, 500);
            }
            touch(activity, targets[i]);
        }
        return settle(activity);
    }

    /**
     * A finger's touch (down, then up) at the on-screen centre of the view of the top window that
     * a target names ("text" or "id:NAME", with "#N" for the Nth), dispatched to its window as the
     * screen's input is: touch listeners get it, and a click follows.
     */
    private static void touch(Activity activity, String target) {
        // A frame passes first, as the screen that a finger touches is drawn: what was just shown is laid out.
        frames(activity, 16);
        Matcher nth = Pattern.compile("(.+)#([1-9][0-9]*)").matcher(target);
        String name = nth.matches() ? nth.group(1) : target;
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        List<View> found = onScreen(activity, name);
        if (found.size() < n) {
            throw new IllegalArgumentException("no view on the screen shows " + (name.startsWith("id:") ? "id " + name.substring(3) : "\"" + name + "\"")
                    + (n > 1 ? " " + n + " times (" + found.size() + ")" : ""));
        }
        Rect shown = new Rect();
        found.get(n - 1).getGlobalVisibleRect(shown);
        View window = found.get(n - 1).getRootView();
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            dispatch(window, time, action, shown.exactCenterX(), shown.exactCenterY());
        }
    }

    /** One touch event at (x, y) of a window, as the touch screen delivers it. */
    private static void dispatch(View window, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Scrolls the screen's list or scroll view (the largest one on the screen that can scroll that
     * way) down its content ("down") or up ("up"), as a finger does.
     */
    public static Activity scroll(Activity activity, String way) throws Exception {
        int direction = "up".equals(way) ? -1 : 1;
        List<View> lists = new ArrayList<>();
        all(top(activity), view -> view.canScrollVertically(direction) && view.getGlobalVisibleRect(new Rect()), lists);
        View list = null;
        for (View candidate : lists) {
            if (list == null || area(candidate) > area(list)) {
                list = candidate;
            }
        }
        if (list == null) {
            throw new IllegalArgumentException("nothing on the screen scrolls " + ("up".equals(way) ? "up" : "down"));
        }
        return swipe(activity, list, true, direction);
    }

    private static int area(View view) {
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        return shown.width() * shown.height();
    }

    /**
     * Drags a list (or a row, a pager) by 70% of its shown height (width) to bring the content after
     * (direction 1) or before (-1) into view, and holds still before it lifts, so nothing flings on.
     */
    private static Activity swipe(Activity activity, View list, boolean vertical, int direction) throws Exception {
        Rect shown = new Rect();
        list.getGlobalVisibleRect(shown);
        View window = list.getRootView();
        float from = direction > 0 ? 0.85f : 0.15f;
        float[] start = vertical ? new float[]{shown.exactCenterX(), shown.top + shown.height() * from}
                : new float[]{shown.left + shown.width() * from, shown.exactCenterY()};
        float[] end = vertical ? new float[]{start[0], shown.top + shown.height() * (1 - from)}
                : new float[]{shown.left + shown.width() * (1 - from), start[1]};
        long down = SystemClock.uptimeMillis();
        dispatch(window, down, MotionEvent.ACTION_DOWN, start[0], start[1]);
        for (int i = 1; i <= 10; i++) {
            frames(activity, 16);
            dispatch(window, down, MotionEvent.ACTION_MOVE, start[0] + (end[0] - start[0]) * i / 10, start[1] + (end[1] - start[1]) * i / 10);
        }
        frames(activity, 200);
        dispatch(window, down, MotionEvent.ACTION_MOVE, end[0], end[1]);
        dispatch(window, down, MotionEvent.ACTION_UP, end[0], end[1]);
        return settle(activity);
    }

    /**
     * Scrolls until a view on the screen shows this text, as a person looks for it: the list, row
     * or pager that holds it off the screen is dragged towards it; while no view holds it yet, the
     * screen's list is scrolled down.
     */
    public static Activity scrollTo(Activity activity, String text) throws Exception {
        frames(activity, 16);
        for (int i = 0; i < 30 && onScreen(activity, text).isEmpty(); i++) {
            View target = find(top(activity), text);
            int[] at = new int[2];
            if (target != null) {
                target.getLocationInWindow(at);
            }
            View list = null;
            for (View parent = target; list == null && parent != null && parent.getParent() instanceof View; ) {
                parent = (View) parent.getParent();
                Rect shown = new Rect();
                if (parent.getGlobalVisibleRect(shown)) {
                    int vertical = at[1] >= shown.bottom ? 1 : at[1] + target.getHeight() <= shown.top ? -1 : 0;
                    int horizontal = at[0] >= shown.right ? 1 : at[0] + target.getWidth() <= shown.left ? -1 : 0;
                    if (vertical != 0 && parent.canScrollVertically(vertical)) {
                        activity = swipe(activity, list = parent, true, vertical);
                    } else if (horizontal != 0 && parent.canScrollHorizontally(horizontal)) {
                        activity = swipe(activity, list = parent, false, horizontal);
                    }
                }
            }
            if (list == null) {
                activity = scroll(activity, "down");
            }
        }
        if (onScreen(activity, text).isEmpty()) {
            throw new IllegalArgumentException("no view on the screen shows \"" + text + "\" after 30 scrolls");
        }
        return activity;
    }

    /** Lets this many seconds pass, of the app's clock and of real time (the player's threads keep it), and follows what happens. */
    public static Activity await(Activity activity, double seconds) throws Exception {
        for (long waited = 0; waited < seconds * 1000; waited += 50) {
            Thread.sleep(50);
            frames(activity, 50);
        }
        return settle(activity);
    }

    /**
     * Lets this many milliseconds of the app's clock pass in frames of 16 ms, drawing each window
     * that changed (the activity's and its open dialogs') as a device draws its frames, so that
     * what moves as it is drawn (a sliding drawer, a settling pager, a fading image) goes on.
     */
    public static void frames(Activity activity, long millis) {
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - passed)));
            List<View> windows = new ArrayList<>();
            windows.add(activity.getWindow().getDecorView());
            for (Dialog dialog : dialogs(activity)) {
                windows.add(dialog.getWindow().getDecorView());
            }
            for (View window : windows) {
                if (window.isDirty() && window.getWidth() > 0 && window.getHeight() > 0) {
                    window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
        }
    }

    /** The activity with a permission request that the system's dialog has not answered yet (the top one first), or null. */
    public static Activity asking() {
        for (int i = stack().size() - 1; i >= 0; i--) {
            Activity activity = stack().get(i).controller.get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && !answered.contains(request) && !granted(activity, request.requestedPermissions)) {
                return activity;
            }
        }
        return null;
    }

    /** Whether the app holds them all already (granted through another request): the system asks nothing then. */
    private static boolean granted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Answers the pending permission request as the system's dialog does: grants or denies the
     * permissions (after a first denial the app is told to show its rationale, after a second not
     * any more) and hands the result to the activity's onRequestPermissionsResult.
     */
    public static Activity answer(Activity activity, boolean grant) throws Exception {
        Activity asking = asking();
        if (asking == null && exactAlarmsAsked) {
            // The settings page's switch for the app's alarms and reminders; back then returns to the app.
            ShadowAlarmManager.setCanScheduleExactAlarms(grant);
            exactAlarmsAsked = false;
            return settle(activity);
        }
        if (asking == null) {
            throw new IllegalArgumentException("no permission asked for");
        }
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        answered.add(request);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String permission = request.requestedPermissions[i];
            if (grant) {
                shadowOf(asking.getApplication()).grantPermissions(permission);
            } else {
                shadowOf(asking.getApplication()).denyPermissions(permission);
                shadowOf(asking.getPackageManager()).setShouldShowRequestPermissionRationale(permission, !denied.contains(permission));
                denied.add(permission);
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return settle(activity);
    }

    /** Opens a link in the running app, as the system does for one opened outside it: a VIEW intent to the activity that takes it. */
    public static Activity link(Activity activity, String uri) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (resolve(intent) == null) {
            throw new IllegalArgumentException("no activity takes " + uri);
        }
        start(intent);
        return settle(activity);
    }

    /** The texts of the toasts shown since this was last asked. */
    public static List<String> toasts() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        List<String> texts = new ArrayList<>();
        for (Toast toast : shown.subList(Math.min(toastsSeen, shown.size()), shown.size())) {
            texts.add(toast.getView() != null ? String.join(" ", texts(toast.getView())) : ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        toastsSeen = shown.size();
        return texts;
    }

    /** Types into the focused text field of the top window, or its first one. */
    public static Activity type(Activity activity, String words) throws Exception {
        View focused = top(activity).findFocus();
        EditText field = focused instanceof EditText ? (EditText) focused : (EditText) first(top(activity), view -> view instanceof EditText);
        if (field == null) {
            throw new IllegalArgumentException("no text field to type into");
        }
        field.setText(words);
        return settle(activity);
    }

    /** Every visible view that passes the test, in layout order. */
    private static void all(View view, Predicate<View> test, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (test.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), test, found);
            }
        }
    }

    /** The first visible view that passes the test, in layout order, or null. */
    private static View first(View view, Predicate<View> test) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Does the browser's part for the page that the top window's WebView shows (Robolectric has no
     * web engine): fetches the page; unless it answers at once, submits its form with its hidden
     * fields and the given ones (a URL-encoded form, "account=demo&amp;password=demo1234"). An
     * answer's alert() goes to the app's WebChromeClient; another answer is shown in the WebView.
     */
    public static Activity web(Activity activity, String fields) throws Exception {
        WebView page = (WebView) first(top(activity), view -> view instanceof WebView);
        if (page == null || shadowOf(page).getLastLoadedUrl() == null) {
            throw new IllegalArgumentException("no web page shown");
        }
        String url = shadowOf(page).getLastLoadedUrl();
        String answer = fetch(url, null);
        Matcher form = Pattern.compile("<form([^>]*)>(.*?)</form>", Pattern.DOTALL).matcher(answer);
        if (!answer.contains("alert(") && form.find()) {
            StringBuilder body = new StringBuilder();
            Matcher input = Pattern.compile("<input([^>]*type=\"hidden\"[^>]*)>").matcher(form.group(2));
            while (input.find()) { // the hidden fields come first in the form, as a browser sends them
                body.append(URLEncoder.encode(attribute(input.group(1), "name"), "UTF-8")).append('=')
                        .append(URLEncoder.encode(attribute(input.group(1), "value"), "UTF-8")).append('&');
            }
            body.append(fields);
            url = new URL(new URL(url), attribute(form.group(1), "action")).toString();
            answer = "post".equalsIgnoreCase(attribute(form.group(1), "method")) ? fetch(url, body.toString())
                    : fetch(url + (url.contains("?") ? "&" : "?") + body, null);
        }
        Matcher alert = Pattern.compile("alert\\(\"((?:[^\"\\\\]|\\\\.)*)\"\\)").matcher(answer);
        if (alert.find()) {
            shadowOf(page).getWebChromeClient().onJsAlert(page, url, alert.group(1).replaceAll("\\\\(.)", "$1"), new JsResult(result -> { }));
        } else {
            page.loadDataWithBaseURL(url, answer, "text/html", "utf-8", null);
        }
        return settle(activity);
    }

    private static String attribute(String tag, String name) {
        Matcher value = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(tag);
        return value.find() ? value.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : "";
    }

    private static String fetch(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Draws the activity's window and, over it, its open dialogs' windows into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : dialogs(activity)) {
            View window = dialog.getWindow().getDecorView();
            if ((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawARGB((int) (255 * dialog.getWindow().getAttributes().dimAmount), 0, 0, 0);
            }
            canvas.save();
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
