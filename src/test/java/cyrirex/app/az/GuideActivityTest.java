/*
 * Robolectric tests that start GuideActivity as the launcher does and check the consent dialog,
 * the saved agreement flag, the countdown that opens MainActivity, skipping, back, and relaunch
 * when not task root. Helpers advance the paused main looper by whole seconds and pop the next
 * started intent. The agreement flag stored through LivePreference lasts across launches within
 * one test, so a second launch after agreeing finds no dialog.
 */
package cyrirex.app.az;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cyrirex.app.az.constant.AppEnum;
import cyrirex.app.az.utils.LivePreference;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    // Starts the app as the launcher does: its MAIN/LAUNCHER intent.
    static GuideActivity launch(boolean taskRoot) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class, intent);
        // Task-root status is set before setup because the activity acts on it during creation, as
        // the non-root test shows.
        shadowOf(controller.get()).setIsTaskRoot(taskRoot);
        GuideActivity activity = controller.setup().get();
        // Runs tasks already posted to the main looper, such as the dialog fragment commit,
        // without moving the clock.
        idle(0);
        return activity;
    }

    static DialogFragment dialog(GuideActivity activity) {
        // Null when no dialog is attached, which tests use to assert it was never shown or was
        // dismissed.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommonDialog");
    }

    private static void idle(int seconds) {
        // Advances the paused main looper clock, running delayed posts such as countdown ticks
        // that fall due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String started() {
        // Each call consumes one recorded start, so a later null proves nothing else was opened.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static boolean agreed() {
        return LivePreference.getAppFlag(AppEnum.ONEDIALOG.name());
    }

    @Test
    public void agreeSavesFlagSoLaterLaunchCountsDownAtOnce() {
        GuideActivity activity = launch(true);
        TextView content = dialog(activity).getDialog().findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().startsWith("您可阅读《隐私政策》和《服务协议》"));
        dialog(activity).getDialog().findViewById(R.id.tv_ok).performClick();
        idle(0);
        assertNull(dialog(activity));
        assertTrue(agreed());
        // Already 4s right after agreeing, so the countdown begins as soon as consent is given.
        assertEquals("跳过\n4s", activity.mTvLauncherTimer.getText().toString());
        // A later launch shows no dialog and counts down at once.
        GuideActivity later = launch(true);
        assertNull(dialog(later));
        assertEquals("跳过\n4s", later.mTvLauncherTimer.getText().toString());
    }

    @Test
    public void firstLaunchDeclineClosesGuideAndAsksAgain() {
        GuideActivity activity = launch(true);
        dialog(activity).getDialog().findViewById(R.id.tv_qx).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(agreed());
        assertNull(started());
        // The flag stayed false, so a fresh launch asks again.
        assertTrue(dialog(launch(true)).getDialog().isShowing());
    }

    @Test
    public void agreementLinksOpenBundledPages() throws Exception {
        // Each row holds the link's start offset in the dialog text, the bundled asset and the
        // expected title; offset 4 is the opening 《 of 《隐私政策》, and the six-character range ends at
        // its closing 》.
        String[][] links = {{"4", "yinsixieyi.html", "隐私政策"}, {"11", "fuwutiaokuang.html", "服务条款"}};
        TextView content = dialog(launch(true)).getDialog().findViewById(R.id.tv_content);
        for (String[] link : links) {
            int start = Integer.parseInt(link[0]);
            ((Spanned) content.getText()).getSpans(start, start + 6, ClickableSpan.class)[0].onClick(content);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            MainWebViewActivity page = Robolectric.buildActivity(MainWebViewActivity.class, intent).setup().get();
            assertEquals(link[2], page.getTitle());
            // The WebView is taken as the first child of the content root, so the page is expected
            // to set it as its whole content view.
            WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("file:///android_asset/" + link[1], shadowOf(webView).getLastLoadedUrl());
            assertTrue(new String(page.getAssets().open(link[1]).readAllBytes(), "UTF-8").contains(link[2]));
        }
    }

    @Test
    public void countdownTicksThenOpensMainOnce() {
        LivePreference.setAppFlag(AppEnum.ONEDIALOG.name(), true);
        GuideActivity activity = launch(true);
        // After one second one tick has passed, taking 4s to 3s, and nothing is started yet.
        idle(1);
        assertEquals("跳过\n3s", activity.mTvLauncherTimer.getText().toString());
        assertNull(started());
        // Five seconds in all: the countdown ends, MainActivity starts and the guide finishes.
        idle(4);
        assertEquals(MainActivity.class.getName(), started());
        assertTrue(activity.isFinishing());
        // Ten more seconds start nothing, so no leftover tick opens MainActivity twice.
        idle(10);
        assertNull(started());
    }

    @Test
    public void backDuringCountdownOpensNothing() {
        LivePreference.setAppFlag(AppEnum.ONEDIALOG.name(), true);
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        // Back during the countdown, then full teardown; the idle after it checks no pending
        // callback still fires.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        idle(10);
        assertNull(started());
    }

    @Test
    public void skipOpensMainAtOnceAndCancelsCountdown() {
        LivePreference.setAppFlag(AppEnum.ONEDIALOG.name(), true);
        GuideActivity activity = launch(true);
        // The timer text also works as the skip button.
        activity.mTvLauncherTimer.performClick();
        assertEquals(MainActivity.class.getName(), started());
        assertTrue(activity.isFinishing());
        idle(10);
        assertNull(started());
    }

    @Test
    public void launcherRelaunchOfNonRootJustFinishes() {
        GuideActivity activity = launch(false);
        assertTrue(activity.isFinishing());
        // A null timer field shows the activity finished before binding its views.
        assertNull(activity.mTvLauncherTimer);
        assertNull(dialog(activity));
    }
}
