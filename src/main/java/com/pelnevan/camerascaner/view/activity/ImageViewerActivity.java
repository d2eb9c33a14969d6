/*
 * Shows one image full-screen with no title and no action bar. start() passes the path in the
 * "img" extra, and onCreate loads it into photoView with Picasso. The window feature and
 * fullscreen flags are set before setContentView.
 */
package com.pelnevan.camerascaner.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnevan.camerascanner.R;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.squareup.picasso.Picasso;

public class ImageViewerActivity extends BaseAppCompatActivity {


    @BindView(R.id.jx) public ImageView photoView;

    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putExtra("img", path);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to be called before setContentView, otherwise Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.f);
        hideActionBar();
        ButterKnife.bind(this);
        // If the activity was started without the "img" extra, imgUrl is null.
        String imgUrl = getIntent().getStringExtra("img");
        Picasso.get()
                .load(imgUrl)
                .into(photoView);
    }


}
