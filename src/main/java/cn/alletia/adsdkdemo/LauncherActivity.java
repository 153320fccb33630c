/*
 * Shows a full-screen white text view with the screen kept on, then after _splashTime milliseconds
 * opens GameActivity and finishes itself. All touches are consumed while it is shown.
 */
package cn.alletia.adsdkdemo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class LauncherActivity extends Activity {

    //splash screen
    /** 用户触摸闪屏后置为false */
	protected boolean _active = true;
    /** Splash screen 时长 in milliseconds. */
    protected int _splashTime = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.i("%s: %s", "LauncherActivity", "onCreate");
        super.onCreate(savedInstanceState);
        Window wnd = getWindow();
        wnd.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        TextView splashView = new TextView(this);
        splashView.setTextSize(36);
        splashView.setText("我是模拟闪屏");
        splashView.setBackgroundColor(Color.WHITE);
        splashView.setTextColor(Color.BLACK);
        splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        setContentView(splashView);

        splashView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the hand-off if the activity is already finishing, for example after back
                // was pressed during the 1500 ms wait, so GameActivity is not opened afterwards.
                if (isFinishing()) {
                    return;
                }
                Logger.i("%s: %s", "LauncherActivity", "startNewActivity");
                Intent intent = new Intent(LauncherActivity.this, GameActivity.class);
                startActivity(intent);
                // Finishing removes the launcher from the back stack, so back from GameActivity
                // does not return here.
                LauncherActivity.this.finish();
            }
        }, _splashTime);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.adp_menu_main, menu);
        return true;
    }

    /** Splash screen下不让用户做任何操作. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Logger.i("%s: %s", "appplay.ap", "splashscreen touchdown");
            _active = false;
        }
        // Returns true for every action, so all touches are consumed; only ACTION_DOWN changes
        // _active.
        return true;
    }


}
