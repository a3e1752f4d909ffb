/*
 * Adds a startActivity overload that opens a screen by its class alone, with no extras or flags.
 */
package cyrirex.app.az.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
