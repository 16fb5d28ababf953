/*
 * An accessibility service whose event and interrupt handlers do nothing, plus a static check of
 * whether the user has enabled it. isEnabled reads the secure setting listing enabled
 * accessibility services and looks for this service's flattened component name in it.
 */
package com.prisario.lock.module.service;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;

/**
 * The accessibility service that the user turns on so that battery saving doesn't stop the lock.
 */
public class CustomAccessibilityService extends AccessibilityService {

    /**
     * Whether the system's list of enabled accessibility services holds this one.
     */
    public static boolean isEnabled(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The setting is null when no service is enabled, which reads as false. The match is a
        // substring test of this service's flattened package/class name against the whole list.
        return services != null && services.contains(new ComponentName(context, CustomAccessibilityService.class).flattenToString());
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
