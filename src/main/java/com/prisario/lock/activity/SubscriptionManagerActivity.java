package com.prisario.lock.activity;

import com.prisario.lock.activity.base.TitleActivity;

import tool.app.safe.applocker.R;

/**
 * Managing the subscription (none here: billing is a stand-in).
 */
public class SubscriptionManagerActivity extends TitleActivity {

    @Override
    protected int getTitleId() {
        return R.string.settings_manage_subscription;
    }
}
