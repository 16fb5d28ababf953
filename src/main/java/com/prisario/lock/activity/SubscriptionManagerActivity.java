package com.prisario.lock.activity;

import com.prisario.lock.activity.base.TitleActivity;

/**
 * Managing the subscription (none here: billing is a stand-in).
 */
public class SubscriptionManagerActivity extends TitleActivity {
}
