package app.settings;

/**
 * Payment apps: Android names no payment category, and wallets and banking apps are listed with
 * the tools.
 */
public class PaymentAppFragment extends AdvancedAppFragment {
}
