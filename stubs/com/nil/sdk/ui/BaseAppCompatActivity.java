// Stand-in for the maker's SDK base activity (not served): the helpers the app's screens call.
package com.nil.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class BaseAppCompatActivity extends AppCompatActivity {
    public Context context = this;

    public Activity getActivity() {
        return this;
    }

    public void hideActionBar() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.hide();
        }
    }

    /** Shows the up arrow in the action bar; tapping it closes the screen. */
    public void setDisplayHomeAsUpEnabled(boolean show) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(show);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
