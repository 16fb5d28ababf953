/*
 * Browser screen on TitleActivity; start opens it from the given context with a plain explicit
 * intent.
 */
package com.prisario.browser.activity;

import android.content.Context;
import android.content.Intent;

import com.prisario.lock.activity.base.TitleActivity;

public class WebBrowserActivity extends TitleActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WebBrowserActivity.class));
    }
}
