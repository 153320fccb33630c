package cn.alletia.adsdkdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the host's part, as Android's launcher would. It starts the app's launch
 * activity, runs the main looper on, and starts each activity of the app's that it opens in
 * turn, printing each screen, until the app waits for the user (a screen that opens nothing, or
 * a system screen such as the permission dialog). Run by `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The intent Android's launcher would send; resolving it names the first activity to
        // build.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        while (info != null) {
            // Each activity is built with the intent that started it, so it sees that intent's
            // extras as in a real start.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            System.out.println("== " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView());
            // Runs posted tasks, delayed ones included, so timed hand-offs such as a splash delay
            // happen at once.
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            intent = shadowOf(app).getNextStartedActivity();
            // No started intent, or one that resolves to no activity, ends the loop.
            info = intent == null ? null : app.getPackageManager().resolveActivity(intent, 0);
        }
        System.out.println("== waiting for the user" + (intent == null ? "" : ": " + intent.getAction()));
    }

    private static void printTexts(View view) {
        // isShown also checks ancestors, so nothing inside a hidden group is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
