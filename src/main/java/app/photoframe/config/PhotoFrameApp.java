/*
 * Application subclass with a public backgroundColor field that starts as red.
 */
package app.photoframe.config;

import android.app.Application;
import android.graphics.Color;

public class PhotoFrameApp extends Application {


    public int backgroundColor = Color.RED;


    @Override
    public void onCreate() {
        super.onCreate();
    }

}
