/*
 * Security settings screen that adds nothing to TitleActivity.
 */
package com.prisario.gallery.activity;

import com.prisario.lock.activity.base.TitleActivity;

public class SecuritySettingActivity extends TitleActivity {
}
