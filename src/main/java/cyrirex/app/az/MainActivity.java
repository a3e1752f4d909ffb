package cyrirex.app.az;

import cyrirex.app.az.base.BaseActivity;

// The screen the guide leads to.
public class MainActivity extends BaseActivity {
}
