/*
 * Base of the main screen's pages. onAttach keeps the host, onCreateView inflates the subclass's
 * layout and hands it to initView, and bus registration lasts from view creation until
 * onDestroyView.
 */
package base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import event.EventBus;

/**
 * A fragment that inflates getLayoutId(), hands the view to initView, and has its subscriber
 * methods registered with the event bus while it has that view.
 */
public abstract class BaseFragment extends Fragment {
    protected AppCompatActivity activity;

    protected abstract int getLayoutId();

    protected abstract void initView(View view, @NonNull LayoutInflater inflater, Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails with ClassCastException unless the host is an AppCompatActivity; onAttach runs
        // before onCreateView, so initView can use activity.
        activity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view, inflater, savedInstanceState);
        // Registered after initView, so handlers find the view already set up.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view goes, so a fragment kept without a view gets no events
        // until onCreateView registers it again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
