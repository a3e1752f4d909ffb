package cyrirex.app.az.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog extends DialogFragment {

    private int margin;
    private boolean showBottom;

    public BaseDialog() {
        // The layout is the whole dialog, with no title above it.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is the screen less the margin (dp) on each side; the dialog sits at the bottom or centre.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float density = getResources().getDisplayMetrics().density;
        params.width = getResources().getDisplayMetrics().widthPixels - (int) (2 * margin * density);
        params.gravity = showBottom ? Gravity.BOTTOM : Gravity.CENTER;
        window.setAttributes(params);
    }

    public BaseDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseDialog setOutCancel(boolean outCancel) {
        // Covers both a tap outside and the back key.
        setCancelable(outCancel);
        return this;
    }

    public BaseDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseDialog show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
        return this;
    }
}
