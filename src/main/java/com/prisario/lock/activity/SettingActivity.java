package com.prisario.lock.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the settings screen.
 */
public class SettingActivity extends AppCompatActivity {
}
