/*
 * Shows the bundled asset images in a two-column grid and opens the tapped image full-screen.
 * loadImagePaths runs before the adapter is built, because the adapter is handed the same
 * imagePaths list. onItemClick indexes that list by position and passes the path to
 * ImageViewerActivity. ButterKnife.bind fills rv after setContentView, so it must run before rv is
 * used.
 */
package com.pelnevan.camerascaner.view.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnevan.camerascanner.R;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.renledex.android.fing.BaseQuickAdapter;
import com.renledex.android.fing.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImageListActivity extends BaseAppCompatActivity implements BaseQuickAdapter.OnItemClickListener {

    public List<String>               imagePaths;
    public ImageAdapter               adapter;

    @BindView(R.id.ka) public RecyclerView rv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
        loadImagePaths();
        adapter = new ImageAdapter(R.layout.ak, imagePaths);
        adapter.setOnItemClickListener(this);

        LinearLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
    }

    public final void loadImagePaths() {
        imagePaths = new ArrayList<String>();
        // The loop goes from 1 to 34 and builds 34 paths, img_show_1.jpg through img_show_34.jpg.
        for (int i = 1; i < 35; i++) {
            imagePaths.add("file:///android_asset/img_show/img_show_" + i + ".jpg");

        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's data is imagePaths itself, so the clicked position indexes it directly.
        ImageViewerActivity.start(this, imagePaths.get(position));
    }

    public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImageAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            ImageView imgv_show = (ImageView) helper.getView(R.id.fn);
            // Picasso loads the image asynchronously. Calling into() on a recycled ImageView
            // cancels that view's earlier request, so an old image cannot land in the wrong cell.
            Picasso.get()
                    .load(item)
                    .into(imgv_show);
        }
    }


}
