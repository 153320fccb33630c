/*
 * Splash screen that shows a welcome ad and then opens the game's Main activity. On Android M and
 * later it first asks for whichever of three permissions it lacks. Once they are held it starts
 * the SDK through AdQuickHelper and, on Wi-Fi, 4G or 3G, loads the ad into the container view with
 * this activity as listener. A failed init, an ad error or an unsupported network goes straight to
 * enterGame. Closing the ad and the pause/resume cycle share canCloseAd, so the game opens only
 * while the activity is in front.
 */
package cn.alletia.adsdkdemo;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.alletia.nga.NGASDK;
import cn.alletia.nga.NGASDKFactory;
import cn.alletia.nga.properties.NGAWelcomeListener;
import cn.alletia.nga.properties.NGAWelcomeProperties;
import cn.alletia.nga.properties.NGAdController;

import com.lionguard.draw.animals.Main;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WelcomeActivity extends Activity implements NGAWelcomeListener {

    private ViewGroup container;
    private ImageView splashHolder;
    /**
     * Set false by onPause and true by onResume, or by a close that arrives while it is false;
     * whichever of resume or close finds it already true enters the game. For example, the user
     * taps the ad and leaves (false), the ad closes meanwhile (true), and coming back runs
     * onResume, which enters the game.
     */
    private boolean canCloseAd = false;
    private static final String TAG = "WelcomeActivity";
    private NGAWelcomeProperties properties;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adp_activity_splash);
        container = findViewById(R.id.adp_splash_container);
        /** LOGO占位图*/
        splashHolder = findViewById(R.id.adp_splash_holder);
        // Starts hidden, and onShowAd hides it again when the ad appears.
        splashHolder.setVisibility(View.INVISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            fetchSplashAD();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Only these three permissions are checked; the SDK is started only after all three are
        // held, either here or in the request result.
        List<String> lackedPermission = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            fetchSplashAD();
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            // Only an explicit denial fails, so an empty result array passes as all granted.
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other outcome shows a message, opens this app's system settings page and finishes,
        // so the splash has to be opened again after the permissions are granted.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD();
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    private void fetchSplashAD() {
        // initSdk may answer synchronously when the SDK is already initialized, in which case
        // showAd runs inside this call.
        AdQuickHelper.initSdk(getApplication(), new NGASDK.InitCallback() {
            @Override
            public void success() {
                ToastUtil.show(TAG, "init success");
                showAd(WelcomeActivity.this);
            }

            @Override
            public void fail(Throwable throwable) {
                ToastUtil.show(TAG, "init fail=" + throwable.getMessage());
                // A failed init skips the ad; AdQuickHelper has already reset its status, so a
                // later launch retries the init.
                enterGame();
            }
        });
    }

    @Override
    public void onRequestAd() {
        ToastUtil.show(TAG, "onRequestAd");
    }

    @Override
    public <T extends NGAdController> void onReadyAd(T adController) {
        ToastUtil.show(TAG, "onReadyAd");
    }

    @Override
    public void onErrorAd(int errorCode, String message) {
        ToastUtil.show(TAG, "onErrorAd errorCode:" + errorCode + ", message:" + message);
        // Any load or display error goes straight to the game without waiting for onCloseAd.
        enterGame();
    }

    @Override
    public void onShowAd() {
        splashHolder.setVisibility(View.INVISIBLE);
        ToastUtil.show(TAG, "onShowAd");
    }

    @Override
    public void onClickAd() {
        ToastUtil.show(TAG, "onClickAd");
    }

    @Override
    public void onTimeTickAd(long millisUntilFinished) {
    }

    @Override
    public void onCloseAd() {
        ToastUtil.show(TAG, "onCloseAd");
        tryEnterGame();
    }

    public void showAd(Activity activity) {
        // 仅在WiFi、4G、3G网络下加载开屏广告
        Set<String> supportNetworkType = new HashSet<>();
        supportNetworkType.add(NetworkUtil.NetworkState.WIFI.getName());
        supportNetworkType.add(NetworkUtil.NetworkState.NET_4G.getName());
        supportNetworkType.add(NetworkUtil.NetworkState.NET_3G.getName());
        NetworkUtil.NetworkState networkState = NetworkUtil.getNetworkType(this);
        // The check compares label strings, so UNAVAILABLE, UNKNOWN and NET_2G skip the ad and
        // enter the game at once.
        if (supportNetworkType.contains(networkState.getName())) {
            // Uses the IDs held in AdConfig at this point, after the settings file was read during
            // SDK start-up.
            properties = new NGAWelcomeProperties(activity, AdConfig.appId, AdConfig.welcomeId, container);
            properties.setListener(this);
            NGASDK ngasdk = NGASDKFactory.getNGASDK();
            ngasdk.loadAd(properties);
        } else {
            enterGame();
        }
    }

    private void tryEnterGame() {
        if (canCloseAd) {
            enterGame();
        } else {
            canCloseAd = true;
        }
    }

    private void enterGame() {
        // Finishing removes the splash so that back from Main does not return to it.
        startActivity(new Intent(this, Main.class));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        canCloseAd = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canCloseAd) {
            enterGame();
        }
        canCloseAd = true;
    }

    /**
     * 开屏页禁用返回键和Home键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes key-down events for back and home; all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
