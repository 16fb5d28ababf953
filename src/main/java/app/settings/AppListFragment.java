/*
 * Shows apps as single-line rows with the icon at the start. initView puts an ArrayAdapter on the
 * list view and fills it through reloadData, which asks getAppList, the hook that subclasses
 * override to narrow the page. refreshView redraws the rows without fetching the apps again.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import base.BaseFragment;
import manager.AppDataManager;
import model.AppInfo;
import tool.app.safe.applocker.R;

/**
 * A page of the main screen listing apps with label and icon: all installed ones here; each
 * subclass narrows getAppList.
 */
public class AppListFragment extends BaseFragment {
    /**
     * Null until initView runs, so reloadData and refreshView do nothing before the view exists.
     */
    private ArrayAdapter<AppInfo> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_list_main;
    }

    @Override
    protected void initView(View view, @NonNull LayoutInflater inflater, Bundle savedInstanceState) {
        adapter = new ArrayAdapter<AppInfo>(activity, android.R.layout.simple_list_item_1) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // simple_list_item_1 is a single TextView, so the cast holds; ArrayAdapter sets
                // its text from each AppInfo's toString.
                TextView textView = (TextView) super.getView(position, convertView, parent);
                // Set on every call, because convertView may still carry a previous row's icon.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(getItem(position).getIcon(), null, null, null);
                return textView;
            }
        };
        ((ListView) view.findViewById(R.id.app_list_view)).setAdapter(adapter);
        reloadData();
    }

    public List<AppInfo> getAppList() {
        return AppDataManager.getInstance().getAllApps();
    }

    /**
     * Fills the list with getAppList() anew.
     */
    public void reloadData() {
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(getAppList());
        }
    }

    public void refreshView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
