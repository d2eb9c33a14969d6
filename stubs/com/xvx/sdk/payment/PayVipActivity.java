// Stand-in for the maker's payment SDK purchase screen (not served): says buying is not available.
package com.xvx.sdk.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class PayVipActivity extends Activity {
    public static void start(Activity activity, String title) {
        activity.startActivity(new Intent(activity, PayVipActivity.class).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("此版本不提供购买。");
        setContentView(text);
    }
}
