/*
 * Base for activities that receive their layout id, and optionally whether to keep the action bar,
 * through the constructor. onCreate applies the theme, sets that layout, hides the action bar
 * unless showTitleBar is true, binds ButterKnife views, then calls initView and initData in that
 * order. getResources forces a 1.5 font scale while the large-font setting is on, and onDestroy
 * dismisses any loading dialog.
 */
package com.pelnevan.camerascaner.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.pelnevan.camerascanner.R;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.renledex.android.fing.FontScaleConfig;
import com.renledex.android.fing.InputDialog;

/**
 * 功能描述：Activity基类<br />
 */
public abstract class BaseActivity extends BaseAppCompatActivity {

    /**
     * layout资源id
     */
    public int layoutId;

    /**
     * 标记是否需要标题栏(隐藏标题)
     */
    public boolean showTitleBar;

    public InputDialog loadingDialog;


    public BaseActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    public BaseActivity(int layoutId, boolean showTitleBar) {
        this.layoutId = layoutId;
        this.showTitleBar = showTitleBar;
    }

    @Override
    public Resources getResources() {
        Resources result = super.getResources();
        // The returned configuration is changed in place and pushed back, so every resource lookup
        // made while the flag is on re-applies fontScale 1.5.
        if (FontScaleConfig.isLargeFontEnabled()) {
            Configuration c = result.getConfiguration();
            c.fontScale = 1.5f;
            result.updateConfiguration(c, result.getDisplayMetrics());
        }
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.i);
        setContentView(layoutId);
        //隐藏标题栏
        if (!showTitleBar) {
            hideActionBar();
        }
        // Binding must come after setContentView, because the views exist only once the layout is
        // inflated; initView can then use the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public abstract void initView();

    public void initData() {
    }

}
