/*
 * Base activity adding two click handlers for views: one forwards to back navigation, the other
 * toggles the requested orientation.
 */
package cn.alletia.adsdkdemo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void backPressed(View view) {
        onBackPressed();
    }

    public void switchOrientation(View view) {
        // Any value other than an explicit landscape request, including unspecified, switches to
        // landscape.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 切换为竖屏
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
