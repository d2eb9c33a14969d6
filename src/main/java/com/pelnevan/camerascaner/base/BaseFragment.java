/*
 * Base for fragments that inflate the layout id given to the constructor, bind ButterKnife views
 * and defer data loading until the fragment is visible. onCreateView and setUserVisibleHint share
 * the dataLoadPending flag, so lazyLoad runs once per created view, at whichever of the two first
 * sees visibility. onDestroy unbinds the views, disposes the CompositeDisposable, dismisses the
 * confirm dialog and clears the flag. showDialog reuses one InputDialog across calls.
 */
package com.pelnevan.camerascaner.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nil.sdk.ui.BaseFragmentV4;
import com.renledex.android.fing.DialogAction;
import io.reactivex.disposables.CompositeDisposable;
import com.renledex.android.fing.InputDialog;

/**
 * 功能描述：Fragment 基类
 */
@SuppressLint("ValidFragment")
public abstract class BaseFragment extends BaseFragmentV4 {


    public final int layoutId;
    public Unbinder unbinder;
    public InputDialog confirmDialog;
    public boolean dataLoadPending = false;

    //Holder of disposables related to this fragment
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 带layoutId的构造器
     */
    public BaseFragment(int layoutId) {
        this.layoutId = layoutId;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent gives the view no layout params from a container, so the
        // next lines set MATCH_PARENT explicitly.
        View view = inflater.inflate(layoutId, null, false);
        unbinder = ButterKnife.bind(this, view);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initView(view, savedInstanceState);

        // If the view is created while the hint is false, the flag stays true; a later
        // setUserVisibleHint(true) then calls lazyLoad and clears it, and further hint changes do
        // nothing until the view is created again.
        dataLoadPending = true;
        if (getUserVisibleHint()) {
            lazyLoad();
            dataLoadPending = false;
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (disposables != null) {
            disposables.dispose();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        dataLoadPending = false;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (dataLoadPending && isVisibleToUser) {
            lazyLoad();
            dataLoadPending = false;
        }
    }


    /**
     * 初始化界面控件等
     */
    public abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 懒加载
     */
    public void lazyLoad() {
    }

    public String getResString(int resId) {
        return getResources().getString(resId);
    }

    public void showDialog(String titleText, CharSequence info, String negativeText,
                           final DialogAction negativeCallback, String posText, final DialogAction posCallback) {

        // The dialog is created on the first call and then reused; the title changes only when
        // non-empty text is given, so an empty title keeps the previous one.
        if (confirmDialog == null) {
            confirmDialog = new InputDialog(getActivity());
        }
        if (!TextUtils.isEmpty(titleText)) {
            confirmDialog.setTitleText(titleText);
        }
        confirmDialog.setMessage(info);
        confirmDialog.setNegativeButton(negativeText, negativeCallback);
        confirmDialog.setPositiveButton(posText, posCallback);
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }


}
