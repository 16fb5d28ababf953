/*
 * Builds its content in code as a vertical LinearLayout whose first row is the activity's title.
 * addSwitchRow appends rows under it. Each row shows a boolean flag from AppSettings and writes
 * that flag back each time the row is tapped. Subclasses must call addSwitchRow after
 * super.onCreate, because the layout is created there.
 */
package com.prisario.lock.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prisario.view.button.SwitchButton;

import helper.AppSettings;
import tool.app.safe.applocker.R;

/**
 * A screen that shows just its title, the label that the manifest gives it, and the rows that it
 * adds under it.
 */
public abstract class TitleActivity extends AppCompatActivity {
    private LinearLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field, so rows added later go under the title.
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        // getTitle gives the activity's label.
        title.setText(getTitle());
        content.addView(title);
        setContentView(content);
    }

    /**
     * A switch row as on the settings screen, labelled textId: it shows the stored flag key, and a
     * tap flips and stores it.
     */
    protected void addSwitchRow(int textId, String key) {
        // Inflated against content for its layout params but not attached, so it is added at the
        // end, after setup.
        View row = getLayoutInflater().inflate(R.layout.item_switch_row, content, false);
        SwitchButton toggle = row.findViewById(R.id.switch_row_cb);
        toggle.setText(textId);
        // Taps go to the row instead, and the row flips the toggle itself.
        toggle.setClickable(false);
        // A flag that was never stored shows as off.
        toggle.setChecked(AppSettings.getInstance().getBoolean(key, false), false);
        row.setOnClickListener(v -> {
            toggle.setChecked(!toggle.isChecked(), true);
            // The value stored is the toggle's state after the flip.
            AppSettings.getInstance().putBoolean(key, toggle.isChecked());
        });
        content.addView(row);
    }
}
