/*
 * Wraps a TextView in a focusable popup sized to its text, with a white background and black text.
 */
package dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short hint shown over the screen; a touch outside closes it.
 */
public class UnlockHintDialog extends PopupWindow {
    private final TextView text;

    public UnlockHintDialog(Context context) {
        // The fourth argument makes the popup focusable, so it takes key input such as back while
        // it is shown.
        super(new TextView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        text = (TextView) getContentView();
        // The padding is 40 raw pixels, not scaled by screen density.
        text.setPadding(40, 40, 40, 40);
        text.setBackgroundColor(Color.WHITE);
        text.setTextColor(Color.BLACK);
        setOutsideTouchable(true);
    }

    public void setMessage(int resId) {
        text.setText(resId);
    }

    public void showAt(View parent) {
        // Centred in parent's window, which must already be attached.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
