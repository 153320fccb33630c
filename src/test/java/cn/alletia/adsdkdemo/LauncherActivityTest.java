/*
 * Robolectric test of LauncherActivity's mock splash. The splash is a TextView that is the first
 * child of the content view, and the window keeps the screen on. After 1500 ms of main-looper time
 * it starts GameActivity and finishes. Idling 1400 ms and then 100 ms more brackets that delay, so
 * a change to the timing fails the test.
 */
package cn.alletia.adsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void splashOpensGameAfter1500ms() {
        LauncherActivity activity = Robolectric.setupActivity(LauncherActivity.class);
        TextView splash = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("我是模拟闪屏", splash.getText().toString());
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // At 1400 ms the delayed start has not fired yet, so no activity has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(GameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
