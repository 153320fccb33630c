package cn.alletia.adsdkdemo;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    private static Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The tag and message are merged into one string that is passed to Logger as its format. A '%'
     * inside the message can make String.format throw.
     */
    public static void show(String tag, final String message) {
        Logger.i(String.format("Tag:%s ;; Message:%s", tag, message));
        if (AdQuickHelper.isDebugMode()) {
            // Posted to the main looper, so this can be called from SDK callback threads.
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This uses the Application saved by initSdk. Before the first initSdk call it
                    // is null.
                    Toast.makeText(AdQuickHelper.getApplication(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
