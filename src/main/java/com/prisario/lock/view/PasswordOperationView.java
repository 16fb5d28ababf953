/*
 * Drives one operation at a time through a password screen. refresh() picks the input mode from
 * the operation string and rebuilds the keys. Taps go through type() into the input buffer, and a
 * full number code or the OK button hands it to submit(), which branches on the operation.
 * Outcomes go to OperationCallback, every keystroke to InputPasswordListener, and the forget and
 * fingerprint buttons to ForgetPasswordListener. initViews() must run before anything else,
 * because every view field is null until it does.
 */
package com.prisario.lock.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.AttemptCounter;

import fingerprint.FingerprintHelper;

import helper.AppSettings;
import helper.UnlockModeStore;

import listener.ForgetPasswordListener;
import listener.InputPasswordListener;

import tool.app.safe.applocker.R;

/**
 * Takes a password and runs an operation with it: verify_password (the unlock mode, or the
 * secondary one after switchStyle), verify_pattern/number_4/number_6_password, setting_pattern/
 * number_4/number_6 and their _sub forms (typed twice, then onPasswordSet), modify_password
 * (verify, then set), setting_secret_guard (store the answer) and forget_password (check the
 * answer, then set). Mode 1000 is typed on a number pad as 4 digits, 3000 as 6 digits; 2000 is a
 * pattern, a 3x3 grid of dots tapped in order and confirmed with OK.
 */
public class PasswordOperationView extends LinearLayout {
    /**
     * The AppSettings key of the security answer. setting_secret_guard writes it and
     * forget_password compares typed text against it.
     */
    private static final String SECRET_ANSWER = "secret_answer";

    /**
     * Only the calls that a host needs are overridden.
     */
    public interface OperationCallback {
        default void onOperationClick(View v) {
        }

        /**
         * Receives the shared wrong-attempt count as it stands at that moment and the accepted
         * entry. This view never resets the count.
         */
        default void onPasswordVerified(int errorCount, String letter) {
        }

        default void onVerifySuccess() {
        }

        /**
         * The operation is done and the host closes, e.g. after the security answer was stored.
         */
        default void finish() {
        }

        default void onPasswordError(int errorCount) {
        }

        default void onPasswordSet(String first, String confirm) {
        }

        default void onCancelClick() {
        }
    }

    private OperationCallback callback;
    /**
     * Starts as an empty anonymous listener, so type() and submit() can notify it before a host
     * sets its own.
     */
    private InputPasswordListener inputListener = new InputPasswordListener() {
    };
    private ForgetPasswordListener forgetListener;
    /**
     * Read by refresh() to show or hide the row of lock buttons. Set it before setOperation() so
     * the first refresh uses it.
     */
    private boolean needStyle;
    private boolean showFingerprint;
    /**
     * Toggled by switchStyle(). It takes effect only in refresh()'s fallback branch, and only when
     * a distinct secondary mode exists.
     */
    private boolean useSecondary;
    private String operation = "verify_password";
    /**
     * Chooses the key layout, the maximum length and, for a verify, which stored password the
     * entry is compared with.
     */
    private int mode;
    /**
     * The first entry of a new password, until it is typed again.
     */
    private String first;
    /**
     * Holds the digits typed so far. For a pattern it holds the dot numbers 1 to 9 in tap order.
     * showKeys() empties it.
     */
    private final StringBuilder input = new StringBuilder();
    private View toolbarImageLayout;
    private TextView toolbarTitle;
    private ImageView appIcon;
    private TextView prompt;
    private TextView inputText;
    private EditText answer;
    private GridLayout keys;
    private View okButton;
    private View forget;
    private View skin;

    public PasswordOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Inflates the layout into this view and wires the buttons. OK sends the trimmed answer text
     * for answer operations and the key buffer for all others. The four lock-row buttons share
     * onOperationClick and are told apart by the view passed in. The cancel and forget buttons
     * call their listeners directly, so those listeners must be set before they are tapped.
     */
    public void initViews() {
        inflate(getContext(), R.layout.view_password_operation, this);
        toolbarImageLayout = findViewById(R.id.pw_toolbar_image_layout);
        toolbarTitle = findViewById(R.id.pw_toolbar_title);
        appIcon = findViewById(R.id.pw_app_icon);
        prompt = findViewById(R.id.pw_prompt);
        inputText = findViewById(R.id.pw_input);
        answer = findViewById(R.id.pw_answer);
        keys = findViewById(R.id.pw_keys);
        okButton = findViewById(R.id.pw_ok);
        forget = findViewById(R.id.pw_forget);
        skin = findViewById(R.id.skin);
        findViewById(R.id.pw_cancel).setOnClickListener(v -> callback.onCancelClick());
        okButton.setOnClickListener(v -> submit(isAnswerOperation() ? answer.getText().toString().trim() : input.toString()));
        forget.setOnClickListener(v -> forgetListener.onForgetPassword());
        for (int id : new int[]{R.id.style_switch, R.id.re_lock_settings, R.id.fingerprint, R.id.skin}) {
            findViewById(id).setOnClickListener(v -> callback.onOperationClick(v));
        }
        setSkinVisibility(GONE);
    }

    /**
     * Also resets the screen, so any half-typed input and any parked first entry are dropped.
     */
    public void setOperation(String operation) {
        this.operation = operation;
        refresh();
    }

    public String getOperation() {
        return operation;
    }

    /**
     * Reads the stored modes and skin again and shows an empty input for the operation.
     */
    public void refresh() {
        // Dropping the first entry means every operation change, goBack() or switchStyle() starts
        // a new password from its first entry.
        first = null;
        int secondary = AppSettings.getInstance().getSecondaryUnlockMode();
        // A secondary mode counts only when it is non-zero and differs from the unlock mode. For
        // example, a secondary of 1000 with an unlock mode of 1000 gives no switch button, and
        // switchStyle() changes nothing.
        boolean hasSecondary = secondary != 0 && secondary != UnlockModeStore.getUnlockMode();
        // The mode comes from a substring of the operation. setting_pattern_sub and verify_pattern
        // both give the pattern mode. Operations without one of the three markers, such as
        // verify_password, modify_password or forget_password, use the stored mode.
        if (operation.contains("pattern")) {
            mode = UnlockModeStore.MODE_PATTERN;
        } else if (operation.contains("number_4")) {
            mode = UnlockModeStore.MODE_NUMBER_4;
        } else if (operation.contains("number_6")) {
            mode = UnlockModeStore.MODE_NUMBER_6;
        } else {
            mode = useSecondary && hasSecondary ? secondary : UnlockModeStore.getUnlockMode();
        }
        boolean verify = operation.equals("verify_password");
        findViewById(R.id.pw_lock_buttons).setVisibility(needStyle ? VISIBLE : GONE);
        // The switch button is offered only while verifying with the stored mode and only when a
        // distinct secondary mode exists.
        findViewById(R.id.style_switch).setVisibility(hasSecondary && verify ? VISIBLE : GONE);
        findViewById(R.id.fingerprint).setVisibility(isFingerprintEnabled() ? VISIBLE : GONE);
        forget.setVisibility(verify ? VISIBLE : GONE);
        // The skin is looked up by password type, so the pattern and the number pads can be styled
        // apart. Any style other than "light" gets the dark colours.
        boolean light = UnlockModeStore.getSkin(getPasswordType()).getStyle().equals("light");
        setBackgroundColor(light ? Color.WHITE : Color.DKGRAY);
        prompt.setTextColor(light ? Color.BLACK : Color.WHITE);
        inputText.setTextColor(prompt.getCurrentTextColor());
        boolean answerInput = isAnswerOperation();
        answer.setVisibility(answerInput ? VISIBLE : GONE);
        answer.setText("");
        keys.setVisibility(answerInput ? GONE : VISIBLE);
        // OK is shown only where the input has no fixed length, meaning answers and patterns.
        // Number codes submit themselves when full.
        okButton.setVisibility(answerInput || mode == UnlockModeStore.MODE_PATTERN ? VISIBLE : GONE);
        prompt.setText(answerInput ? R.string.lock_secret_question : operation.startsWith("setting_") ? R.string.lock_new_password : R.string.lock_enter_password);
        showKeys();
    }

    private boolean isAnswerOperation() {
        return operation.equals("setting_secret_guard") || operation.equals("forget_password");
    }

    /**
     * The number pad (1-9, fingerprint, 0, delete) or the nine pattern dots, with an empty input.
     */
    private void showKeys() {
        // The buffer is emptied before showInput() so the dots show only empty slots.
        input.setLength(0);
        showInput();
        // The buttons are rebuilt on every call, so pattern dots disabled by earlier taps come
        // back enabled.
        keys.removeAllViews();
        boolean pattern = mode == UnlockModeStore.MODE_PATTERN;
        // Each character is one key in grid order. On a number pad, F is the fingerprint slot and
        // < is delete. For a pattern, the digit is the dot's id appended to the input.
        String labels = pattern ? "123456789" : "123456789F0<";
        for (int i = 0; i < labels.length(); i++) {
            char key = labels.charAt(i);
            Button button = new Button(getContext());
            keys.addView(button);
            if (pattern) {
                // A tapped dot is disabled, so each dot joins the pattern at most once. A pattern
                // therefore holds 1 to 9 distinct digits.
                button.setText("○");
                button.setOnClickListener(v -> {
                    button.setText("●");
                    button.setEnabled(false);
                    type(key);
                });
            } else if (key == 'F') {
                button.setText(R.string.lock_fingerprint);
                // The fingerprint key stays in the grid but is invisible when fingerprint is off.
                // Its tap goes to the forget listener, not the callback.
                button.setVisibility(isFingerprintEnabled() ? VISIBLE : INVISIBLE);
                button.setOnClickListener(v -> forgetListener.onFingerprintUnlock());
            } else if (key == '<') {
                button.setText(R.string.delete);
                button.setOnClickListener(v -> {
                    // Delete on an empty input does nothing. Reaching zero also reports
                    // onInputCleared() after onInputChanged(0).
                    if (input.length() > 0) {
                        input.setLength(input.length() - 1);
                        showInput();
                        inputListener.onInputChanged(input.length());
                        if (input.length() == 0) {
                            inputListener.onInputCleared();
                        }
                    }
                });
            } else {
                button.setText(String.valueOf(key));
                button.setOnClickListener(v -> type(key));
            }
        }
    }

    /**
     * Returns 6 for six digits, 4 for four digits, and 9 otherwise, which for a pattern is the
     * number of dots.
     */
    private int getMaxLength() {
        return mode == UnlockModeStore.MODE_NUMBER_6 ? 6 : mode == UnlockModeStore.MODE_NUMBER_4 ? 4 : 9;
    }

    private void type(char key) {
        // Keys past the maximum are ignored, such as a fifth digit in mode 1000.
        if (input.length() >= getMaxLength()) {
            return;
        }
        input.append(key);
        showInput();
        inputListener.onInputChanged(input.length());
        // Number codes submit as soon as they are full. In mode 1000 the fourth digit calls
        // onInputComplete(4) and then submit(). Patterns wait for OK, even at 9 dots.
        if (mode != UnlockModeStore.MODE_PATTERN && input.length() == getMaxLength()) {
            inputListener.onInputComplete(getMaxLength());
            submit(input.toString());
        }
    }

    private void showInput() {
        StringBuilder dots = new StringBuilder();
        // A number pad shows a fixed row of getMaxLength() slots filled up to the input length.
        // For example, 2 digits typed in mode 3000 show ●●○○○○. A pattern shows one filled dot per
        // dot tapped.
        for (int i = 0; i < (mode == UnlockModeStore.MODE_PATTERN ? input.length() : getMaxLength()); i++) {
            dots.append(i < input.length() ? '●' : '○');
        }
        inputText.setText(dots);
    }

    private void submit(String entered) {
        // Empty input, such as OK with nothing tapped or a blank answer after trimming, is ignored
        // without notifying anyone.
        if (entered.isEmpty()) {
            return;
        }
        inputListener.onPasswordEntered(entered);
        // The parked first entry is taken and the screen reset before branching, so every outcome
        // starts from a cleared input. Only the first step of a setting parks an entry again.
        String pending = first;
        first = null;
        showKeys();
        if (operation.equals("setting_secret_guard")) {
            AppSettings.getInstance().putString(SECRET_ANSWER, entered);
            callback.finish();
        } else if (operation.equals("forget_password")) {
            // A correct answer switches to setting the password of the current unlock mode. A
            // wrong one only changes the prompt and counts no attempt.
            if (entered.equals(AppSettings.getInstance().getString(SECRET_ANSWER, ""))) {
                setOperation(settingOperation(UnlockModeStore.getUnlockMode()));
            } else {
                prompt.setText(R.string.lock_wrong_answer);
            }
        } else if (operation.startsWith("setting_")) {
            // Setting takes two entries. The first is parked and the prompt asks again. A match
            // hands both entries to onPasswordSet(), which leaves storing to the host. A mismatch
            // leaves nothing parked, so after 1234 then 1243 the next entry starts over as a first
            // entry.
            if (pending == null) {
                first = entered;
                prompt.setText(R.string.lock_confirm_password);
            } else if (pending.equals(entered)) {
                callback.onPasswordSet(pending, entered);
            } else {
                prompt.setText(R.string.lock_not_match);
            }
        } else if (entered.equals(UnlockModeStore.getPassword(mode))) {
            callback.onPasswordVerified(AttemptCounter.getInstance().getCount(), entered);
            // modify_password first verifies the current password, then switches to setting a new
            // one for the same mode instead of reporting success.
            if (operation.equals("modify_password")) {
                setOperation(settingOperation(mode));
            } else {
                callback.onVerifySuccess();
            }
        } else {
            // A wrong entry raises the shared counter by one, shows the new count in the prompt (a
            // third miss shows 3) and passes that count to onPasswordError().
            AttemptCounter counter = AttemptCounter.getInstance();
            counter.setCount(counter.getCount() + 1);
            prompt.setText(getContext().getString(R.string.lock_wrong_password, counter.getCount()));
            inputListener.onInputCleared();
            callback.onPasswordError(counter.getCount());
        }
    }

    /**
     * The operation that sets the password of a mode.
     */
    public static String settingOperation(int mode) {
        // Any mode other than pattern or six digits maps to setting_number_4.
        return mode == UnlockModeStore.MODE_PATTERN ? "setting_pattern" : mode == UnlockModeStore.MODE_NUMBER_6 ? "setting_number_6" : "setting_number_4";
    }

    /**
     * The mode whose password is typed now.
     */
    public int getMode() {
        return mode;
    }

    /**
     * Both number modes share the number type. refresh() uses it to pick the skin.
     */
    public String getPasswordType() {
        return mode == UnlockModeStore.MODE_PATTERN ? UnlockModeStore.PATTERN_TYPE : UnlockModeStore.NUMBER_TYPE;
    }

    /**
     * Switches between the input of the unlock mode and that of the secondary unlock mode.
     */
    public void switchStyle() {
        useSecondary = !useSecondary;
        refresh();
    }

    public int getMaxErrorCount() {
        return AttemptCounter.getInstance().getLimit();
    }

    /**
     * A new password's second entry can go back to the first.
     */
    public boolean canGoBack() {
        return first != null;
    }

    /**
     * Going back is a full refresh(), which drops the parked first entry and empties the input.
     */
    public void goBack() {
        refresh();
    }

    /**
     * Empties the input and rebuilds the keys, which re-enables any pattern dots.
     */
    public void onUnlocked() {
        showKeys();
    }

    public void destroy() {
        keys.removeAllViews();
    }

    public void setNeedStyle(boolean needStyle) {
        this.needStyle = needStyle;
    }

    public void setShowFingerprint(boolean showFingerprint) {
        this.showFingerprint = showFingerprint;
    }

    /**
     * Requires both the host's request and the helper. refresh() and showKeys() read it, so call
     * setShowFingerprint() before them.
     */
    public boolean isFingerprintEnabled() {
        return showFingerprint && FingerprintHelper.getInstance().isEnabled();
    }

    public void setSkinVisibility(int visibility) {
        skin.setVisibility(visibility);
    }

    public void setOperationCallback(OperationCallback callback) {
        this.callback = callback;
    }

    public void setOnInputPasswordListener(InputPasswordListener listener) {
        inputListener = listener;
    }

    public void setOnForgetPasswordListener(ForgetPasswordListener listener) {
        forgetListener = listener;
    }

    public View getToolbarImageLayout() {
        return toolbarImageLayout;
    }

    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    public ImageView getAppIcon() {
        return appIcon;
    }
}
