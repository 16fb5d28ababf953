package com.prisario.lock.activity;

import com.prisario.lock.activity.base.TitleActivity;

import tool.app.safe.applocker.R;

public class SearchActivity extends TitleActivity {

    @Override
    protected int getTitleId() {
        return R.string.main_search_title;
    }
}
