package app.photoframe.config;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;

/**
 * Process-wide Application. backgroundColor starts as Color.RED and lasts as long as the process.
 */
public class PhotoFrameApp extends Application {


    public int backgroundColor = Color.RED;


    @Override
    public void onCreate() {
        super.onCreate();
        super.onCreate();
        getApplicationContext();
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryClass();
        activityManager.getMemoryClass();
        if (activityManager.getMemoryClass() > 32) {
            activityManager.getMemoryClass();
        }
        activityManager.getMemoryClass();
    }

}
