package com.prisario.lock.activity;

/**
 * The custom themes opened from outside the app; the grid hides its create controls here.
 */
public class CustomThemesActivityExternal extends CustomThemesActivity {
}
