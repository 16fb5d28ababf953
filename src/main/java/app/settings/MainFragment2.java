/*
 * Main vault screen. The constructor copies the display mode and sort mode from SettingsManager
 * into the static GalleryConfig fields, first resetting the sort mode to 3 when AppSettings flags
 * a reset. initView wires the header clicks, builds a VaultsController inside the vaults layout
 * and registers for ProtectionStatus changes. onDestroyView removes that registration. Menu clicks
 * and the item-list getters all go to the controller. setPanelShown switches the title flipper
 * between its default child and the controller's operation panel.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import common.GalleryConfig;
import common.SettingsManager;
import helper.AppSettings;
import protection.ProtectionStatus;
import com.prisario.gallery.activity.TrashActivityEx;
import com.prisario.gallery.base.BaseGalleryActivity;
import com.prisario.lock.activity.UninstallProtectionActivity;
import com.prisario.lock.activity.VaultActivity;

import java.util.List;

import base.BaseFragment;
import tool.app.safe.applocker.R;
import menu.FunctionPopup;
import menu.MenuDialog;
import menu.MenuItem2;
import vault.VaultsController;

public class MainFragment2 extends BaseFragment implements View.OnClickListener, MenuDialog.Callback,
        ProtectionStatus.Listener {
    /**
     * Runs before any view exists. The reset is written before the sort mode is read back, so once
     * a reset is flagged GalleryConfig.sortMode gets 3, and the flag is cleared so the reset
     * happens once.
     */
    public MainFragment2() {
        GalleryConfig.displayMode = SettingsManager.getInstance().getDisplayMode();

        if(AppSettings.getInstance().needsOrderReset()){
            SettingsManager.getInstance().setSortMode(3);
            AppSettings.getInstance().setNeedsOrderReset(false);
        }
        GalleryConfig.sortMode = SettingsManager.getInstance().getSortMode();
    }

    @Override
    public void onThemeClicked(MenuItem2 menuItem, View anchor) {
        vaultsController.onThemeClicked(menuItem, anchor);
    }


    @Override
    public void updateUninstallVisibility() {
        // The hint is hidden while protection is enabled and shown otherwise. onResume also calls
        // this, so the hint catches up with changes made while the screen was away. It needs
        // uninstallDescribeLayout from initView.
        uninstallDescribeLayout.setVisibility(ProtectionStatus.getInstance().isEnabled() ? View.GONE : View.VISIBLE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_values;
    }

    private ViewGroup mainOperationContainer;
    private ViewFlipper titleSwitcher;

    @Override
    protected void initView(View rootView, LayoutInflater layoutInflater, Bundle savedInstanceState) {
        rootView.findViewById(R.id.back).setOnClickListener(this);
        View viewFunctionPup = rootView.findViewById(R.id.image_main_iv_function_pup);
        viewFunctionPup.setVisibility(View.VISIBLE);
        viewFunctionPup.setOnClickListener(this);

        rootView.findViewById(R.id.new_privacy_folder_top).setOnClickListener(this);

        AppCompatImageView trash = rootView.findViewById(R.id.trash);
        trash.setVisibility(View.VISIBLE);
        trash.setOnClickListener(this);
        uninstallDescribeLayout = rootView.findViewById(R.id.uninstall_describe_layout);
        TextView uninstallText = rootView.findViewById(R.id.uninstall_describe);
        uninstallText.setOnClickListener(this);
        // The app name is placed into the uninstall_describe format string.
        uninstallText.setText(String.format(getResources().getString(R.string.uninstall_describe), getResources().getString(R.string.app_locker_name)));

        // vaultsLayout must be found before setupVaults, because attachTo places the controller
        // inside it.
        vaultsLayout = rootView.findViewById(R.id.vaults_ll);
        setupVaults();

        titleSwitcher = rootView.findViewById(R.id.title_switcher);
        mainOperationContainer = titleSwitcher.findViewById(R.id.main_operation);

        // Registered last, after uninstallDescribeLayout is assigned. The matching removal is in
        // onDestroyView.
        ProtectionStatus.getInstance().addListener(this);
    }

    public boolean panelShown;

    public void setPanelShown(boolean shown) {
        // Only a real change swaps views. For example, calling setPanelShown(true) twice installs
        // the panel once. Showing the panel replaces the container's children with the
        // controller's operation view and displays child 1. Hiding it displays child 0 and leaves
        // the panel in the container.
        if (this.panelShown != shown) {
            this.panelShown = shown;
            if (shown) {
                View panelView = vaultsController.getOperationView();
                mainOperationContainer.removeAllViews();
                mainOperationContainer.addView(panelView);
                titleSwitcher.setDisplayedChild(1);
            } else {
                titleSwitcher.setDisplayedChild(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            activity.onBackPressed();
        } else if (id == R.id.image_main_iv_function_pup) {
            // The popup and the new-folder dialog are skipped while isOperationBlocked reports
            // true. The new-folder branch casts the host to VaultActivity, so it needs that host.
            if (BaseGalleryActivity.isOperationBlocked(activity)) return;
            final FunctionPopup menu = new FunctionPopup(activity, this);
            menu.show(v);
        } else if (id == R.id.uninstall_describe) {
            UninstallProtectionActivity.open(activity);
        } else if (id == R.id.new_privacy_folder_top) {
            if (BaseGalleryActivity.isOperationBlocked(activity)) return;
            ((VaultActivity) activity).showNewFolderDialog();
        }else if (id == R.id.trash) {
            TrashActivityEx.open(activity);
        }

    }


    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, pairing with addListener in initView.
        ProtectionStatus.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUninstallVisibility();
    }
    /**
     * These getters delegate to the controller created in initView; calling them before that
     * dereferences null.
     */
    public List<MenuItem2> getSafeItems() {
        return vaultsController.getSafeItems();
    }
    public List<MenuItem2> getLockedItems() {
        return vaultsController.getLockedItems();
    }

    public List<MenuItem2> getHiddenItems() {
        return vaultsController.getHiddenItems();
    }
    public List<MenuItem2> getRecentItems() {
        return vaultsController.getRecentItems();
    }
    public List<MenuItem2> getTrashItems() {
        return vaultsController.getTrashItems();
    }
    public List<MenuItem2> getPrivateItems() {
        return vaultsController.getPrivateItems();
    }

    private View uninstallDescribeLayout;

    private VaultsController vaultsController;
    private LinearLayoutCompat vaultsLayout;
    /**
     * Does nothing if setupVaults has not run.
     */
    public void releaseVaults() {
        if (vaultsController != null) vaultsController.release();
    }

    public void setupVaults() {
        // Casts the host to BaseGalleryActivity. Each call builds a new controller and replaces
        // the field.
        vaultsController = new VaultsController((BaseGalleryActivity) activity);
        vaultsController.attachTo(vaultsLayout);
    }

    public void refreshVaults() {
        // Has no null check, so it needs setupVaults to have run.
        vaultsController.refresh();
    }

    public void setVaultPage(int visibility) {
        // Does nothing before setupVaults. Otherwise it passes the visibility value to the
        // controller's bottom area.
        if (vaultsController != null) vaultsController.setBottomVisibility(visibility);
    }

}
