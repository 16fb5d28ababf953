package com.prisario.lock.activity.base;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that shows just its title.
 */
public abstract class TitleActivity extends AppCompatActivity {

    protected abstract int getTitleId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getTitleId());
        TextView title = new TextView(this);
        title.setText(getTitleId());
        setContentView(title);
    }
}
