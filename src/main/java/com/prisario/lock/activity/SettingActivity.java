/*
 * A BaseLockActivity whose layout is activity_setting and which puts a SettingsFragment in that
 * layout's container on its first creation.
 */
package com.prisario.lock.activity;

import android.os.Bundle;
import android.view.View;

import com.prisario.lock.activity.base.BaseLockActivity;

import app.settings.SettingsFragment;
import tool.app.safe.applocker.R;

/**
 * Hosts the settings screen. After a recreation the fragment manager restores the fragment.
 */
public class SettingActivity extends BaseLockActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onInitView(View view, Bundle initBundle) {
        // A non-null bundle means a recreation. Replacing then would throw away the restored
        // fragment and its state.
        if (initBundle == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.setting_fragment_container, new SettingsFragment()).commit();
        }
    }
}
