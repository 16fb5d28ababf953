package com.prisario.lock.activity;

import com.prisario.lock.activity.base.TitleActivity;

import tool.app.safe.applocker.R;

/**
 * Hides App Lock behind another launcher icon.
 */
public class HideAppLockActivity extends TitleActivity {

    @Override
    protected int getTitleId() {
        return R.string.settings_hide_app_lock;
    }
}
