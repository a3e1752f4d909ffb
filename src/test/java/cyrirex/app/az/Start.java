/*
 * Reuses GuideActivityTest.launch and dialog, so the run matches a test's first launch with no
 * flag saved, and then walks the view trees.
 */
package cyrirex.app.az;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Starts the app in Robolectric, its host here, from the launcher intent and prints what the screen shows.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        GuideActivity activity = GuideActivityTest.launch(true);
        System.out.println("Started " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
        DialogFragment dialog = GuideActivityTest.dialog(activity);
        if (dialog != null) {
            // The dialog has its own window, so the activity's decor view alone would miss the
            // dialog's text.
            print(dialog.getDialog().getWindow().getDecorView());
        }
    }

    /**
     * Walks depth-first: a view's own text is printed before its children's, and empty TextViews
     * are skipped.
     */
    private static void print(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // The instanceof check in the loop condition ends the loop at once for views that are not
        // ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
