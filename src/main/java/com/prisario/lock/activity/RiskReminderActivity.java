package com.prisario.lock.activity;

import android.content.Context;
import android.content.Intent;

import com.prisario.lock.activity.base.TitleActivity;

import tool.app.safe.applocker.R;

public class RiskReminderActivity extends TitleActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RiskReminderActivity.class));
    }

    @Override
    protected int getTitleId() {
        return R.string.main_risk_title;
    }
}
