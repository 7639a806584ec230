/*
 * Shows the privacy policy: the prav string resource is parsed as HTML into a text view with
 * clickable links, under a toolbar whose up arrow closes the screen.
 */
package com.callarex.punjabiturbanphotoframes;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

public class Privay extends AppCompatActivity {
    public Toolbar toolbar;
    public TextView privacyText;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.privacy);
        privacyText = findViewById(R.id.textView);
        toolbar = findViewById(R.id.mToolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setTitle("Privacy Policy");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

            // LinkMovementMethod makes the anchors from the HTML respond to taps; setText alone
            // would show them without handling clicks.
            privacyText.setText(Html.fromHtml(getResources().getString(R.string.prav)));
            privacyText.setMovementMethod(LinkMovementMethod.getInstance());
            privacyText.setLinksClickable(true);


    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the up arrow is handled here; other items go to the default handling.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
