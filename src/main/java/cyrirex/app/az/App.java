package cyrirex.app.az;

import android.app.Application;

public class App extends Application {

    // The running application, for code that has no Context of its own.
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
