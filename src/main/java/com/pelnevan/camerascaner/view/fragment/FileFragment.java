/*
 * Shows the device's free and total storage with a percentage bar, and offers twelve tappable file
 * categories. A tap first goes through PermissionTransferUI with the read and write external
 * storage permissions, and only its onGranted callback calls openCategory, which starts
 * LocalVideoImgActivity with a numeric category code, a title and a notice text. Storage figures
 * are recomputed in onResume and whenever the fragment is shown again after being hidden. The view
 * fields are filled by ButterKnife in onCreateView and released through unbinder in onDestroyView,
 * so updateStorageInfo relies on running only between those two calls.
 */
package com.pelnevan.camerascaner.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ui.PermissionTransferUI;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelnevan.camerascaner.view.activity.LocalVideoImgActivity;
import com.pelnevan.camerascanner.R;
import com.nil.sdk.ui.BaseFragmentV4;
import com.renledex.android.fing.StorageUtils;
import com.renledex.android.fing.PermissionResultHandler;

import java.util.List;

public class FileFragment extends BaseFragmentV4 {
    /**
     * Filled by ButterKnife.bind in onCreateView from the inflated layout and reset to null when
     * unbinder.unbind runs.
     */
    @BindView(R.id.a1x)
    public TextView mTvTotal;
    @BindView(R.id.a1z)
    public TextView mTvUseable;

    @BindView(R.id.k1)
    public ProgressBar mProgress;

    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind on it once for each created view.
     */
    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.aa, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide calls do not pass through onResume, so without this the figures would stay
        // stale after the fragment is shown again.
        if (!hidden) {
            updateStorageInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateStorageInfo();
    }

    /**
     * Every id listed here needs a matching case in openCategory, or the click asks for permission
     * and then does nothing.
     */
    @OnClick({R.id.i4, R.id.i0, R.id.hz, R.id.i1, R.id.i3,
            R.id.i2, R.id.ij, R.id.il, R.id.ih, R.id.ig,
            R.id.ik, R.id.wechat_chat})
    public void onViewClicked(View view) {
        // Both storage permissions are requested together, and a category opens only from the
        // granted callback, never on denial.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionTransferUI.launch(getActivity(),
                new PermissionTransferUI.PtVO()
                        .setTitle("隐私")
                        .setImgLogoID(R.drawable.aw)
                        .setContent("缺少存储权限，读取本地的图片、视频、音频、文档、朋友圈等文件不可使用~\n\n\n\n")
                        .setAskMsgTemplate("温馨提醒：读取本地的图片、视频、音频、文档、朋友圈等文件需要存储权限，然后进行加载文件列表，因此需要您授权${per_list}哦~")
                        .setCancel("返回")
                        .setOk("启用"),
                permissions, new PermissionResultHandler.PermissionCallback() {
                    @Override
                    public void onGranted(List<String> filteredGranted) {
                        // The clicked view is captured here and read again after the permission
                        // result arrives, so openCategory switches on the original view's id.
                        openCategory(view);
                    }
                });
    }

    @SuppressLint("NonConstantResourceId")
    public void openCategory(View view) {
        // An id with no case falls out of the switch and nothing opens. The two chat-history
        // entries (i0 and wechat_chat) share the same title string and differ only in the code
        // passed (96 or 36) and the notice text.
        switch (view.getId()) {
            case R.id.i1:
                LocalVideoImgActivity.start(getActivity(), 94, "QQ文档",
                        "通过QQ发送或接受的文档，请注意保护隐私");
                break;
            case R.id.i2:
                LocalVideoImgActivity.start(getActivity(), 91, "QQ图片",
                        "通过QQ发送或接受的图片，请注意保护隐私");
                break;
            case R.id.i0:
                LocalVideoImgActivity.start(getActivity(), 96, "聊天记录",
                        "QQ聊天过程中的图片或视频缓存，请注意保护隐私");

                break;
            case R.id.hz:
                LocalVideoImgActivity.start(getActivity(), 93, "QQ音频",
                        "通过QQ发送或接受的音频，请注意保护隐私");
                break;
            case R.id.i4:
                LocalVideoImgActivity.start(getActivity(), 92, "QQ视频",
                        "通过QQ发送或接受的视频，请注意保护隐私");
                break;
            case R.id.i3:
                LocalVideoImgActivity.start(getActivity(), 95, "其他",
                        "QQ传输的其他文件，请注意保护隐私");
                break;
            case R.id.ij:
                LocalVideoImgActivity.start(getActivity(), 31, "微信图片",
                        "通过微信发送或接受的图片，请注意保护隐私");
                break;
            case R.id.il:
                LocalVideoImgActivity.start(getActivity(), 32, "微信视频",
                        "通过微信发送或接受的视频，请注意保护隐私");
                break;
            case R.id.ih:
                LocalVideoImgActivity.start(getActivity(), 33, "微信音频",
                        "通过微信发送或接受的音频，请注意保护隐私");
                break;
            case R.id.ig:
                LocalVideoImgActivity.start(getActivity(), 34, "微信文档",
                        "通过微信发送或接受的文档，请注意保护隐私");
                break;
            case R.id.ik:
                LocalVideoImgActivity.start(getActivity(), 35, "朋友圈",
                        "朋友圈的缓存，可放心清理");
                break;
            case R.id.wechat_chat:
                LocalVideoImgActivity.start(getActivity(), 36, "聊天记录",
                        "微信聊天过程中的图片或视频缓存，请注意保护隐私");
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updateStorageInfo() {
        // Index 0 is shown as the available amount and index 1 as the total.
        long[] sizes = StorageUtils.getStorageSizes(requireContext());
        mTvUseable.setText("可用：" + StorageUtils.formatSize(sizes[0], 1000f));
        mTvTotal.setText("总共：" + StorageUtils.formatSize(sizes[1], 1000f));
        // The bar shows the free share, not the used share: for 32,000,000,000 free of
        // 128,000,000,000 total, 0.25 * 100 gives 25. The float division keeps the fraction; with
        // a zero total it yields NaN or infinity, which the int cast turns into 0 or
        // Integer.MAX_VALUE.
        mProgress.setProgress((int) ((float) sizes[0] / sizes[1] * 100));
    }
}
