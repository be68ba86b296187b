/*
 * On start, publishes the Application in a static field and builds its Params from it.
 */
package game.happy.sdk;

import android.app.Application;

public class MainApplication extends Application {
    public static MainApplication application;

    public Params params;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        params = new Params(this);
    }
}
