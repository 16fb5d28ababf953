/*
 * Builds the policy screen in code: a title TextView above a scrolling TextView, with texts and
 * colours taken from a PolicyParams. open() packs the params under the "params" extra, which
 * onCreate reads back. Starting the activity any other way leaves params null. The asset is read
 * whole, the app and developer names are formatted into it, and the result is rendered as HTML.
 */
package com.prisario.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import policy.PolicyParams;

/**
 * Shows the privacy policy from an HTML asset whose %1$s and %2$s are the app's and the
 * developer's names, under a title bar.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {
    /**
     * The title bar's colour when the params give none: the app's primary colour.
     */
    private static final int DEFAULT_TITLE_BACKGROUND = 0xFF3F51B5;

    public static void open(Context context, PolicyParams params) {
        context.startActivity(new Intent(context, PrivacyPolicyActivity.class).putExtra("params", params));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PolicyParams params = (PolicyParams) getIntent().getSerializableExtra("params");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(params.title);
        title.setTextColor(params.titleColor);
        // The colour fields checked against null are boxed and optional. A missing title
        // background falls back to the constant, and a missing page background keeps the layout's
        // default.
        title.setBackgroundColor(params.titleBackground != null ? params.titleBackground : DEFAULT_TITLE_BACKGROUND);
        TextView text = new TextView(this);
        text.setText(Html.fromHtml(String.format(readAsset(params.fileName), params.appName, params.developer)));
        text.setTextColor(params.textColor);
        if (params.background != null) {
            layout.setBackgroundColor(params.background);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        layout.addView(title);
        layout.addView(scrollView);
        setContentView(layout);
    }

    private String readAsset(String fileName) {
        try (InputStream in = getAssets().open(fileName)) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // file as a single token. An empty file makes next() throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception naming the file, so
            // onCreate fails rather than showing an empty policy.
            throw new IllegalStateException(fileName, e);
        }
    }
}
