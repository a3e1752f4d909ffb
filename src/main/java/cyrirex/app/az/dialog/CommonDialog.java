/*
 * Builds a dialog from any layout and hands its views to a caller's callback to fill in, while
 * BaseDialog supplies the width, placement and cancel rules.
 */
package cyrirex.app.az.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CommonDialog extends BaseDialog {

    public interface ViewConvertListener {
        void convertView(ViewHolder holder, BaseDialog dialog);
    }

    private int layoutId;
    private ViewConvertListener convertListener;

    public static CommonDialog newInstance() {
        return new CommonDialog();
    }

    public CommonDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public CommonDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layoutId and the listener must both be set before show, because both are used here with
        // no check; passing false leaves attaching the view to the dialog.
        View view = inflater.inflate(layoutId, container, false);
        convertListener.convertView(new ViewHolder(view), this);
        return view;
    }
}
