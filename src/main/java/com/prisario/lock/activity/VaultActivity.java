/*
 * Hosts a MainFragment2 that is created and attached in onInitView, then passes work to it. Select
 * mode is switched on and off by setSelectMode. While select mode is on, back asks the fragment to
 * refresh its vaults instead of leaving. The new-folder dialog checks the name and opens
 * AddPrivacyActivity with it. Menu picks from MenuDialog are forwarded to the fragment, and the
 * fragment's vaults are released when the screen is destroyed.
 */
package com.prisario.lock.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prisario.gallery.activity.AddPrivacyActivity;
import com.prisario.gallery.base.BasePreviewActivity;

import app.settings.MainFragment2;
import db.ToastUtil;
import dialog.RenameDialog;
import menu.MenuDialog;
import menu.MenuItem2;
import tool.app.safe.applocker.R;

/**
 * The privacy vault: hosts MainFragment2. In select mode its title shows the page's bar and back
 * leaves select mode. The page's dialogs hand their picks here, as menu items.
 */
public class VaultActivity extends BasePreviewActivity implements MenuDialog.Callback {
    /**
     * Created in onInitView; the other methods use it, so they must only run after that.
     */
    private MainFragment2 fragment;
    /**
     * Read by handleBack; only setSelectMode changes it.
     */
    private boolean selectMode;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VaultActivity.class));
    }

    @Override
    protected void onInitView(View view, Bundle initBundle) {
        fragment = new MainFragment2();
        // commitNow attaches the fragment before onInitView returns, so the calls made on it
        // afterwards reach an attached fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.vault_container, fragment).commitNow();
    }

    public void setSelectMode(boolean enabled) {
        selectMode = enabled;
        fragment.setPanelShown(enabled);
    }

    @Override
    public void handleBack() {
        // While selecting, back refreshes the fragment's vaults and the screen stays open.
        if (selectMode) {
            fragment.refreshVaults();
        } else {
            super.handleBack();
        }
    }

    /**
     * Asks the new folder's name, then opens the screen that hides pictures into it.
     */
    public void showNewFolderDialog() {
        new RenameDialog(this, 0, new RenameDialog.RenameDialogListener() {
            @Override
            public void onBindInput(EditText editText) {
                editText.setHint(R.string.new_folder_name);
            }

            @Override
            public void onConfirm(Dialog dialog, String newName) {
                // A name that is empty, or only spaces, keeps the dialog open and shows a toast
                // with the folder-name string.
                if (TextUtils.isEmpty(newName.trim())) {
                    ToastUtil.show(VaultActivity.this, R.string.new_folder_name);
                    return;
                }
                dialog.dismiss();
                // The dialog is dismissed and the trimmed name is passed on, so "  Trip " becomes
                // "Trip".
                AddPrivacyActivity.open(VaultActivity.this, newName.trim());
            }
        }).show();
    }

    @Override
    public void onThemeClicked(MenuItem2 item, View anchor) {
        // The callback from MenuDialog is passed on unchanged, with its anchor view.
        fragment.onThemeClicked(item, anchor);
    }

    @Override
    protected void onDestroy() {
        // The vaults are released before the base class tears down the screen.
        fragment.releaseVaults();
        super.onDestroy();
    }
}
