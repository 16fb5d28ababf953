/*
 * Base class for setup steps. Subclasses say how to start a step and how to tell it is done, while
 * this class keeps the dialog open across attempts and records whether it closed because the step
 * finished.
 */
package dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

/**
 * A step of the privacy setup: its button starts the step, and the dialog stays until
 * updateState finds the step done; then it is confirmed and closes.
 */
public abstract class SetupDialog extends AlertDialog {
    protected final Activity activity;
    /**
     * Set only by updateState, so false means the dialog was skipped or the step was never
     * finished.
     */
    private boolean confirmed;

    SetupDialog(Activity activity, int titleId, int messageId, int actionId) {
        super(activity);
        this.activity = activity;
        setTitle(titleId);
        setMessage(activity.getString(messageId));
        // A null message creates the button without a click action; onCreate attaches the real
        // one.
        setButton(BUTTON_POSITIVE, activity.getString(actionId), (Message) null);
    }

    protected abstract boolean isStepDone();

    protected abstract void startStep();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When canSkip returns false, back and an outside touch cannot close the dialog.
        setCancelable(canSkip());
        // Buttons exist only after super.onCreate. A listener set directly on the button replaces
        // AlertDialog's click handling, so tapping never closes the dialog.
        getButton(BUTTON_POSITIVE).setOnClickListener(v -> startStep());
        onConfigurationChanged();
    }

    /**
     * A skippable step closes on back or a touch outside, unconfirmed.
     */
    public boolean canSkip() {
        return true;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    /**
     * If the step is still not done, nothing changes and the dialog stays open.
     */
    public void updateState() {
        if (isStepDone()) {
            confirmed = true;
            dismiss();
        }
    }

    /**
     * Fits the dialog to the width of the screen, which may have turned.
     */
    public void onConfigurationChanged() {
        if (getWindow() != null) {
            // Sets the width to 90% of the screen: a screen 1080 px wide gives 972. The height
            // follows the content.
            getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
