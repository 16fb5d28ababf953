package com.prisario.lock.activity;

import com.prisario.lock.activity.base.TitleActivity;

/**
 * Hides App Lock behind another launcher icon.
 */
public class HideAppLockActivity extends TitleActivity {
}
