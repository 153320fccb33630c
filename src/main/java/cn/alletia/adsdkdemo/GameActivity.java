/*
 * Main menu reached from the launcher: a button opens WelcomeActivity and a settings menu item
 * opens AdSettingActivity. On Android M and later it checks a fixed permission list at creation
 * and requests the whole list if any one is missing; earlier versions count as granted. The static
 * hasGetPermission flag records this outcome and is set again when the request result arrives.
 */
package cn.alletia.adsdkdemo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class GameActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "MainActivity";

    private static final int MY_PERMISSIONS_REQUEST = 1;

    /**
     * Static, so the value survives across instances in one process; it is set true only when
     * every listed permission is granted.
     */
    private static boolean hasGetPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.i("%s: %s", "GameActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adp_activity_main);
        findViewById(R.id.adp_welcome).setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission();
        } else {
            hasGetPermission = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.adp_menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        if (id == R.id.adp_action_settings) {
            startActivity(new Intent(this, AdSettingActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private Activity getActivity() {
        return this;
    }

    public void requestPermission() {
        final String[] permissions = new String[]{
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, };
        checkPermission(getActivity(), permissions, MY_PERMISSIONS_REQUEST);
    }

    private void checkPermission(final Activity activity, String[] permissions, int requestCode) {
        Context context = activity.getApplicationContext();
        // i counts the permissions checked before the first missing one, so reaching the array
        // length means none was missing. For example, with seven permissions and the third one
        // missing, the loop breaks at i = 2, the request goes out and the flag is left unchanged
        // until the result arrives.
        int i = 0;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // The full array is requested, not only the permission that was found missing.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                break;
            }
            ++i;
        }
        if (i == permissions.length) {
            hasGetPermission = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST: {
                // Every permission must be granted; one denial leaves the flag false.
                hasGetPermission = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        hasGetPermission = false;
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the welcome button is registered with this listener, so clicks from other views are
        // ignored.
        if (v.getId() == R.id.adp_welcome) { // 闪屏广告
            startActivity(new Intent(this, WelcomeActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
