/*
 * Shows a file browser for one of two modes, taken from the "type" argument: mode 1 lists files
 * from rootPath to encrypt, and mode 2 lists FileHelper.getExternalRoot() to decrypt. Both paths
 * run only once MANAGE_EXTERNAL_STORAGE is granted. onResume and onHiddenChanged refresh the
 * permission panels, which then calls lazyLoad, which calls loadFiles to build a
 * FileExplorerAdapter. Clicking a file confirms and then calls encryptFile or decryptFile, which
 * update EntryptEntityStore, drop the row and post an UpdateFileExplorerEvent. A fragment of the
 * other mode answers that event by reloading.
 */
package com.pelnevan.camerascaner.view.fragment;

import android.app.ui.PermissionTransferUI;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.pelnevan.camerascaner.base.BaseFragment;
import com.pelnevan.camerascaner.entity.EntryptEntity;
import com.pelnevan.camerascaner.entity.event.UpdateFileExplorerEvent;
import com.pelnevan.camerascaner.view.delegate.FileExplorerAdapter;
import com.pelnevan.camerascanner.R;
import com.renledex.android.fing.FileKeyUtils;
import com.renledex.android.fing.DialogAction;
import com.renledex.android.fing.FeatureToggle;
import com.renledex.android.fing.EntryptEntityStore;
import com.renledex.android.fing.FileHelper;
import com.renledex.android.fing.FileTaskCallback;
import com.renledex.android.fing.RxBus;
import io.reactivex.disposables.Disposable;
import com.renledex.android.fing.PermissionResultHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileEncryptFragment extends BaseFragment {


    @BindView(R.id.ka)
    public RecyclerView mRecyclerView;
    @BindView(R.id.o2)
    public TextView mTvPath;
    @BindView(R.id.i_)
    public LinearLayout mLlTop;
    @BindView(R.id.di)
    public TextView mEmptyView;
    @BindView(R.id.i8)
    public LinearLayout mllSucView;
    @BindView(R.id.kn)
    public RelativeLayout mrlFailView;
    /**
     * Stays 0 when no arguments are set, and in that case lazyLoad loads nothing.
     */
    public int mode = 0;/*1:加密,2:解密*/

    public String rootPath = "/sdcard";
    /**
     * Tracks the folder on screen, so the back button can climb from it toward rootPath.
     */
    public String currentPath = rootPath;

    // 标记，防止resume和hidden冲突加载两次数据
    public boolean rootLoaded = false;

    public FileEncryptFragment() {
        super(R.layout.ab);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read before subscribing, because onFileExplorerEvent compares its value with each
            // event's type.
            mode = bundle.getInt("type");
        }

        Disposable disposable = RxBus.getInstance().toObservable(UpdateFileExplorerEvent.class).subscribe(updateFileExplorerEvent -> onFileExplorerEvent(updateFileExplorerEvent));
        disposables.add(disposable);
    }

    private void onFileExplorerEvent(UpdateFileExplorerEvent updateFileExplorerEvent) throws Exception {
        // Events this fragment posted itself carry its own mode and are ignored. For example, an
        // encryption in a mode-1 fragment posts type 1, and a mode-2 fragment sees 1 != 2 and
        // reloads its vault listing.
        if (mode != updateFileExplorerEvent.getType()) {
            // Cleared first so that a mode-1 fragment actually reloads, instead of being stopped
            // by the once-only guard in lazyLoad.
            rootLoaded = false;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A rebuilt view starts with an empty list, so the root must load again.
        rootLoaded = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshPermissionView();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPermissionView();
    }

    @Override
    public void lazyLoad() {
        if (FeatureToggle.isPermissionGranted("android.permission.MANAGE_EXTERNAL_STORAGE")) {
            if (mode == 1) {
                // Mode 1 loads the root only once until rootLoaded is cleared, while mode 2
                // reloads on every call.
                if (!rootLoaded) {
                    loadFiles(rootPath);
                    rootLoaded = true;
                }
            } else if (mode == 2) {
                loadFiles(FileHelper.getExternalRoot());
            }
        }

    }

    /**
     * Switches between the list panel and the permission-request panel, then calls lazyLoad, which
     * itself does nothing without the permission.
     */
    public void refreshPermissionView() {
        //权限是否ok
        if (FeatureToggle.isPermissionGranted("android.permission.MANAGE_EXTERNAL_STORAGE")) {
            mllSucView.setVisibility(View.VISIBLE);
            mrlFailView.setVisibility(View.GONE);
        } else {
            mllSucView.setVisibility(View.GONE);
            mrlFailView.setVisibility(View.VISIBLE);
        }
        lazyLoad();

    }

    @OnClick(R.id.bk)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.bk) {
            PermissionTransferUI.launch(getActivity(), new PermissionTransferUI.PtVO().setTitle("加密").setImgLogoID(R.drawable.aw).setContent("\n\n\n" + "\n" +
                    "缺少管理所有文件的权限，文件加密和解密功能暂不可使用~\n\n\n" + "\n").setAskMsgTemplate("温馨提醒：文件加密和解密功能需要管理所有文件的权限用于检索本地文件，然后加载文件列表进行加密和解密操作，因此需要您授权管理所有文件的权限哦~").setCancel("返回").setOk("启用"), new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, new PermissionResultHandler.PermissionCallback() {
                @Override
                public void onPermissionResult(List<String> granted) {
                    // Runs whatever the granted list holds, so the panels always match the current
                    // permission state after the prompt closes.
                    refreshPermissionView();
                }
            });
        }

    }

    /**
     * Puts folders before files, and orders entries of the same kind by name ignoring case. For
     * example, [b.txt, Photos, a.jpg] becomes [Photos, a.jpg, b.txt].
     */
    public final void sortFiles(File[] files) {
        if (files != null && files.length > 1) {
            Arrays.sort(files, (f1, f2) -> {

                if (f1.isDirectory() && f2.isFile()) {
                    return -1;
                } else if (f1.isFile() && f2.isDirectory()) {
                    return 1;
                } else return f1.getName().compareToIgnoreCase(f2.getName());
            });
        }
    }

    public final void loadFiles(String filePath) {
        try {

            // The path bar appears only below either root. The rootPath prefix is swapped for a
            // label, so "/sdcard/DCIM" is shown as the label followed by "/DCIM".
            if (!TextUtils.equals(filePath, rootPath) && !TextUtils.equals(filePath, FileHelper.getExternalRoot())) {
                mTvPath.setText(filePath.replace(rootPath, "手机内存"));
                mLlTop.setVisibility(View.VISIBLE);
            } else {
                mLlTop.setVisibility(View.GONE);
            }
            File f = new File(filePath);
            // If listFiles returns null, the loop below throws and the catch swallows it, so the
            // current adapter stays on screen.
            File[] files = f.listFiles();

            sortFiles(files);
            ArrayList<File> fileList = new ArrayList<>();
            for (File file : files) {
                String name = file.getName();
                // Only hidden folders are skipped; files whose names start with a dot are still
                // listed.
                if (file.isDirectory() && name.startsWith(".")) {
                } else {
                    fileList.add(file);
                }
            }
            if (fileList.size() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setText(mode == 1 ? "暂无文件" : "暂无已加密文件");
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);


            }
            // A new adapter is built on each load, so encryptFile and decryptFile always edit the
            // list that is shown at that moment.
            mRecyclerView.setAdapter(new FileExplorerAdapter(mode, fileList, getActivity(), new FileTaskCallback() {
                @Override
                public void onItemClick(final File file, int position) {
                    if (file.isDirectory()) {
                        if (file.canRead()) {
                            // Set only for a folder that is shown; the back button climbs from
                            // here with getParent.
                            currentPath = file.getAbsolutePath();
                            loadFiles(currentPath);
                        } else {
                            ToastUtils.showShort("[" + file.getName() + "] folder can't be read!");
                        }
                    } else {
                        // Files need a confirmation, while onEncrypt and onDecrypt below act at
                        // once without a dialog.
                        showDialog("", mode == 1 ? "确定要加密该文件?" : "确定要解密该文件?", "取消", null, (mode == 1 ? "加密" : "解密"), new DialogAction() {
                            @Override
                            public void onClick(View v) {
                                if (mode == 1) {
                                    encryptFile(file, position);
                                } else {
                                    decryptFile(file, position);
                                }
                            }
                        });

                    }
                }

                @Override
                public void onEncrypt(File file, int position) {
                    encryptFile(file, position);
                }

                @Override
                public void onDecrypt(File file, int position) {
                    decryptFile(file, position);
                }
            }));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.nl)
    public void onViewClicked() {
        // Stops at rootPath. Each click moves up one level through getParent, and the parent
        // folder is then listed again.
        if (currentPath != null && !currentPath.equals(rootPath)) {
            currentPath = new File(currentPath).getParent();
            loadFiles(currentPath);
        }
    }

    //加密添加文件至加密存储库并刷新
    public final void encryptFile(File sourceFile, int position) {
        // Entries are keyed by the vault file's name, which is numbered when taken, so same-named
        // files from different folders keep their own entries.
        File vaultFile = FileHelper.getVaultFile(sourceFile);
        if (FileHelper.isEncryptable(sourceFile, vaultFile)) {
            // The vault file's name, passed through FileKeyUtils.getKey, becomes the store key.
            // decryptFile later derives the same key from the listed file's name.
            String fileKey = vaultFile.getName();
            FileHelper.removeFile(fileKey);

            // The entity records the source's absolute path and name; decryptFile passes that path
            // to FileHelper.verifyFile.
            EntryptEntityStore.putEntity(FileKeyUtils.getKey(fileKey), new EntryptEntity(sourceFile.getAbsolutePath(), sourceFile.getName()));
            FileExplorerAdapter adapter = (FileExplorerAdapter) mRecyclerView.getAdapter();
            if (adapter != null) {
                // Removes the row by its adapter position, then redraws the whole list and toggles
                // the empty view to match the remaining count.
                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();
                if (adapter.getData().size() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyView.setText(mode == 1 ? "暂无文件" : "暂无已加密文件");

                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
            RxBus.getInstance().post(new UpdateFileExplorerEvent(mode));
            ToastUtils.showShort("加密成功");

        } else {
            ToastUtils.showShort("加密失败");

        }
    }

    //解密文件，移出加密存储库并刷新
    public final void decryptFile(File sourceFile, int position) {
        // Finds the entry only if this file's name is the vault name that was used as the key at
        // encryption time.
        String entryptFileKey = FileKeyUtils.getKey(sourceFile.getName());
        EntryptEntity entity = (EntryptEntity) EntryptEntityStore.getEntity(entryptFileKey);
        if (entity != null && FileHelper.verifyFile(sourceFile, entity.getFilePath())) {
            // The entry is removed only after verifyFile succeeds. A failed check keeps the record
            // and shows the failure toast.
            EntryptEntityStore.removeEntity(entryptFileKey);
            FileExplorerAdapter adapter = (FileExplorerAdapter) mRecyclerView.getAdapter();
            if (adapter != null) {
                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();
                if (adapter.getData().size() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyView.setText(mode == 1 ? "暂无文件" : "暂无已加密文件");
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);

                }
            }

            // Clears the guard so that the next lazyLoad in mode 1 reloads its listing.
            rootLoaded = false;

            RxBus.getInstance().post(new UpdateFileExplorerEvent(mode));

            ToastUtils.showShort("解密成功");
        } else {
            ToastUtils.showShort("解密失败");
        }
    }
}
