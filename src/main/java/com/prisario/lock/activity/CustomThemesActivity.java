package com.prisario.lock.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the custom themes grid.
 */
public class CustomThemesActivity extends AppCompatActivity {

    public void updateToolbar() {
    }

    public void refreshToolbar() {
    }

    public void createCustomTheme() {
    }

    public void applyTheme(String name) {
    }
}
