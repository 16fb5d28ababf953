package com.prisario.gallery.activity;

import androidx.appcompat.app.AppCompatActivity;

public class SecuritySettingActivity extends AppCompatActivity {
}
