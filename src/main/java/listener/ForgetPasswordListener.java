/*
 * Two callbacks with no arguments; implementers decide what each path does.
 */
package listener;

/**
 * The ways out of a forgotten password: the fingerprint key and the forgot-password link.
 */
public interface ForgetPasswordListener {
    void onFingerprintUnlock();

    void onForgetPassword();
}
