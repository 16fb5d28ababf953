/*
 * A title-only TitleActivity with no rows and no starter method.
 */
package com.prisario.lock.activity;

import com.prisario.lock.activity.base.TitleActivity;

public class SearchActivity extends TitleActivity {
}
