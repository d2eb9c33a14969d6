/*
 * Shows one category of files as a single-column list and lets the user open, export or delete
 * them. The caller picks the category, screen title and tip text through start(). onCreate wires
 * the adapter and a Picasso instance, then loadFiles fetches the category's files on a worker
 * thread, sorts them newest first, and hands them to the adapter on the UI thread. Row taps and
 * the row's child buttons go through the two click callbacks. Each callback reads its FileEntity
 * from the adapter's live list by position, so that list is the single state every action shares.
 */
package com.pelnevan.camerascaner.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.pelnevan.camerascaner.entity.FileEntity;
import com.pelnevan.camerascanner.R;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;
import com.renledex.android.fing.ImageLoadCallback;
import com.renledex.android.fing.MediaFileRepository;
import com.renledex.android.fing.ThumbnailLoader;
import com.renledex.android.fing.ImageKeys;
import com.renledex.android.fing.FileUtils;
import com.renledex.android.fing.BaseViewHolder;
import com.renledex.android.fing.DateUtils;
import com.renledex.android.fing.FileOpener;
import com.renledex.android.fing.ExtraFileRepository;
import com.renledex.android.fing.BaseQuickAdapter;
import com.renledex.android.fing.ExportPaths;
import com.renledex.android.fing.MediaScanner;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own item and child-click listener, so the adapter reports taps back into this
 * activity.
 */
public class LocalVideoImgActivity extends BaseAppCompatActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.kq)
    public RecyclerView rv;
    @BindView(R.id.a2m)
    public RelativeLayout vgTip;
    @BindView(R.id.a1u)
    public TextView tvTip;
    @BindView(R.id.bq)
    public TextView btn_delete_all;
    @BindView(R.id.in)
    public RelativeLayout loadView;
    /**
     * Starts with no data; loadFiles fills it, and the delete actions remove entries from its list
     * in place.
     */
    public FileAdapter adapter;


    public String title;
    public String tips;

    /**
     * Picks which repository and category loadFiles reads: 31 to 36 use MediaFileRepository, 91 to
     * 96 use ExtraFileRepository, and any other value loads nothing.
     */
    public int startType;



    /**
     * Packs the three values into intent extras under the keys onCreate reads back, so the keys
     * must match on both sides.
     */
    public static void start(Activity from, int startType, String title, String tips) {

        Intent starter = new Intent(from, LocalVideoImgActivity.class);
        starter.putExtra("startType", startType);
        starter.putExtra("title", title);
        starter.putExtra("tips", tips);
        BaseUtils.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h);
        setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        // Without a "startType" extra the screen falls back to 31, the first MediaFileRepository
        // category.
        startType = getIntent().getIntExtra("startType", 31);
        title = getIntent().getStringExtra("title");
        tips = getIntent().getStringExtra("tips");
        // The adapter holds no rows until loadFiles delivers data, which happens only after
        // picasso is built further down. That order matters because binding a row uses picasso.
        adapter = new FileAdapter(R.layout.al, null);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // A grid with one span gives a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        // Shown by the adapter whenever its list is empty, for example when the chosen category
        // has no files.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.a7, null);
        adapter.setEmptyView(emptyView);
        adapter.openLoadAnimation();
        rv.setAdapter(adapter);

        // Built on the application context with the ImageKeys handler added, so thumbnail requests
        // that use the ImageKeys.KEY_PREFIX scheme can be served alongside normal file and
        // resource loads.
        Picasso.Builder builder = new Picasso.Builder(context.getApplicationContext());
        builder.addRequestHandler(new ImageKeys());
        picasso = builder.build();

        setTitle(title);

        tvTip.setText(tips);
        loadFiles();
    }

    public Picasso picasso;

    @OnClick(R.id.bq)
    public void onDeleteAllClicked() {

        // An empty list only shows a toast; no dialog is opened.
        if (adapter.getData().size() == 0) {
            ToastUtils.showShort("已经清空");
        } else {
            String message = "是否清除这" + adapter.getData().size() + "个文件？";
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("清除全部（请谨慎操作）")
                    .setContentText(message)
                    .setCancelText("取消")
                    .setConfirmText("清除")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog dd) {
                            dd.dismissWithAnimation();
                            // Only the files that are gone leave the list; one that failed to
                            // delete stays in view.
                            List<FileEntity> deleted = new ArrayList<>();
                            // Deleted entries are gathered in a separate list because removing
                            // from adapter.getData() while iterating it would break the loop. An
                            // exception on one file only skips that file.
                            for (FileEntity item : adapter.getData()) {
                                try {
                                    if (FileUtils.delete(new File(item.getFullPath()))) {
                                        deleted.add(item);
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // removeAll matches entries by equals, so only the collected entries
                            // leave the list, and the view is refreshed once afterwards.
                            adapter.getData().removeAll(deleted);
                            adapter.notifyDataSetChanged();
                        }
                    }).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Copies the file at position into the export directory under a fresh name, then asks the
     * media scanner to index the copy. The name is a prefix, the current time in milliseconds, and
     * the document type as extension. For example, type "mp4" at 1700000000000 ms gives prefix +
     * "1700000000000.mp4". The path of the copy is returned for the success message.
     */
    public final String exportFile(int position) {
        FileEntity fileInfo = adapter.getData().get(position);
        File file = new File(fileInfo.getFullPath());
        String extension = "." + fileInfo.getDocumentType();
        String fileName = "导出_" + System.currentTimeMillis() + extension;
        String exportPath = ExportPaths.getExportDir() + File.separator + fileName;

        FileUtils.copyFile(file.getAbsolutePath(), exportPath, null);
        // Scanning makes the new copy visible to other apps that read the media index.
        MediaScanner.scanFile(getApplication(), exportPath);
        return exportPath;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on the row body does the same as the open button handled in onItemChildClick.
        openItem(position);
    }

    /**
     * Opens the file at position by its path and document type; any exception, including a bad
     * position, is printed and the tap does nothing more.
     */
    public final void openItem(int position) {
        try {
            FileEntity entity = adapter.getData().get(position);
            FileOpener.open(entity.getFullPath(), entity.getDocumentType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the child view that addOnClickListener registered in convert: g7 deletes,
        // g8 exports, gj opens.
        switch (view.getId()) {
            case R.id.g7:
                // The size and modified time are read before the dialog opens, and the same File
                // is deleted if the user confirms.
                FileEntity info = (FileEntity) adapter.getData().get(position);
                final File file = new File(info.getFullPath());
                String message = "文件大小：" + FileUtils.formatSize(file);
                message += "\n创建日期：" + DateUtils.format(new Date(file.lastModified()), "yyyy/MM/dd HH:mm");
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定删除")
                        .setContentText(message)
                        .setCancelText("取消")
                        .setConfirmText("删除")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog dd) {
                                dd.dismissWithAnimation();

                                // The entry is removed from the list whether or not the delete
                                // returns true.
                                FileUtils.delete(file);
                                adapter.getData().remove(info);
                                adapter.notifyDataSetChanged();
                            }
                        }).show();

                break;
            case R.id.g8:
                // Export runs on the UI thread, and the dialog appears only after the copy and the
                // scan call return.
                String path = exportFile(position);
                if (path == null) {
                    return;
                }
                String message2 = "你可以在工作室里查看导出的视频，视频路径：";
                message2 += path;
                SweetAlertDialog sad = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("导出成功")
                        .setContentText(message2)
                        .setConfirmText("确定");
                sad.show();
                break;
            case R.id.gj:
                openItem(position);
                break;
        }
    }

    // Loads the files of the chosen category off the UI thread, newest first.
    public final void loadFiles() {

        loadView.setVisibility(View.VISIBLE);

        // Uses a plain thread so the repository lookup and the sort, which reads each file's
        // timestamp, stay off the UI thread.
        new Thread() {
            @Override
            public void run() {

                List<FileEntity> files = null;
                // Each case maps one startType to a category label in one repository. An unmatched
                // value leaves files null, and the list is then cleared.
                switch (startType) {
                    case 31:
                        files = MediaFileRepository.getInstance().getFiles("图片");
                        break;
                    case 32:
                        files = MediaFileRepository.getInstance().getFiles("视频");
                        break;
                    case 33:
                        files = MediaFileRepository.getInstance().getFiles("音频");
                        break;
                    case 34:
                        files = MediaFileRepository.getInstance().getFiles("文档");
                        break;
                    case 35:
                        files = MediaFileRepository.getInstance().getFiles("朋友圈");
                        break;
                    case 36:
                        files = MediaFileRepository.getInstance().getFiles("聊天");
                        break;
                    case 91:
                        files = ExtraFileRepository.getInstance().getFiles("图片");
                        break;
                    case 92:
                        files = ExtraFileRepository.getInstance().getFiles("视频");
                        break;
                    case 93:
                        files = ExtraFileRepository.getInstance().getFiles("音频");
                        break;
                    case 94:
                        files = ExtraFileRepository.getInstance().getFiles("文档");
                        break;
                    case 95:
                        files = ExtraFileRepository.getInstance().getFiles("其它");
                        break;
                    case 96:
                        files = ExtraFileRepository.getInstance().getFiles("聊天");
                        break;
                }
                // A null result skips sorting.
                if (files != null) {
                    Collections.sort(files, new Comparator<FileEntity>() {
                        @Override
                        public int compare(FileEntity lhs, FileEntity rhs) {
                            File file0 = new File(lhs.getFullPath());
                            File file1 = new File(rhs.getFullPath());

                            // Returns 1 when rhs is newer, so newer files sort first. For example,
                            // lhs modified at 1000 and rhs at 2000 gives diff 1000, the result 1,
                            // and rhs ahead of lhs.
                            long diff = file1.lastModified() - file0.lastModified();
                            if (diff > 0)
                                return 1;
                            else if (diff < 0)
                                return -1;
                            return 0;
                        }
                    });
                }
                // Copied into a final local so the UI-thread Runnable can capture it.
                final List<FileEntity> loaded = files;
                // The list is swapped, the adapter notified and the spinner hidden on the UI thread,
                // since the views read the list and may only be touched there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first means a reload replaces the rows instead of appending to
                        // them.
                        adapter.getData().clear();
                        if (loaded != null) {
                            adapter.getData().addAll(loaded);
                        }
                        adapter.notifyDataSetChanged();
                        loadView.setVisibility(View.GONE);
                    }
                });
            }
        }.start();
    }

    /**
     * Inner, not static, so its rows can reach the activity's picasso and context.
     */
    public class FileAdapter extends BaseQuickAdapter<FileEntity, BaseViewHolder> {

        public FileAdapter(int layoutResId, List<FileEntity> dataList) {
            super(layoutResId, dataList);
        }

        @Override
        public void convert(BaseViewHolder helper, FileEntity entity) {

            File file = new File(entity.getFullPath());
            String date = DateUtils.format(new Date(file.lastModified()), "yyyy/MM/dd");
            helper.setText(R.id.ni, entity.getFileName());
            helper.setText(R.id.nk, date);
            helper.setText(R.id.nj, FileUtils.getFileSize(entity.getFullPath()));
            // Without these registrations, taps on the export, open and delete views never reach
            // onItemChildClick.
            helper.addOnClickListener(R.id.g8);
            helper.addOnClickListener(R.id.gj);
            helper.addOnClickListener(R.id.g7);

            loadThumbnail(helper, (ImageView) helper.getView(R.id.g1), entity.getType(), entity);
        }


        /**
         * Only types 107, 108 and 109 go to ThumbnailLoader; every other type gets the fixed
         * drawable bs.
         */
        public final void loadThumbnail(BaseViewHolder helper, ImageView iv, int type, final FileEntity entity) {
            switch (type) {
                case 107:
                case 108:
                case 109:
                    // ThumbnailLoader chooses one of three callbacks and also returns a resource
                    // id. When that id is not -1 it is set right away as the row image.
                    int resId = ThumbnailLoader.loadThumbnail(entity.getDocumentType(), new ImageLoadCallback() {
                        @Override
                        public void onLoad() {
                            // The path is prefixed with ImageKeys.KEY_PREFIX so the ImageKeys
                            // handler added in onCreate serves the request. The image is cropped
                            // to a 200 by 200 square.
                            RequestCreator creator = picasso.load(ImageKeys.KEY_PREFIX + ":" + entity.getFullPath());
                            creator.placeholder(R.drawable.bt);
                            creator.resize(200, 200);
                            creator.centerCrop();
                            creator.into((ImageView) helper.getView(R.id.g1));
                        }

                        @Override
                        public void onFallback() {
                            RequestCreator creator = picasso.load("file://" + entity.getFullPath());
                            creator.placeholder(R.drawable.bp);
                            creator.resize(200, 200);
                            creator.centerCrop();
                            creator.into((ImageView) helper.getView(R.id.g1));
                        }

                        @Override
                        public void onEmpty() {
                            // Loads the bn drawable, which is also the placeholder, so the row
                            // shows bn either way.
                            RequestCreator creator = picasso.load(R.drawable.bn);
                            creator.placeholder(R.drawable.bn);
                            creator.resize(200, 200);
                            creator.centerCrop();
                            creator.into((ImageView) helper.getView(R.id.g1));
                        }
                    });
                    // The id -1 means no drawable is set here, and the image comes only from
                    // whichever callback runs.
                    if (resId != -1) {
                        iv.setImageDrawable(ContextCompat.getDrawable(LocalVideoImgActivity.this.context, resId));
                    }
                    break;
                // Types outside 107 to 109 never call ThumbnailLoader.
                default:
                    iv.setImageDrawable(ContextCompat.getDrawable(LocalVideoImgActivity.this.context, R.drawable.bs));
                    break;
            }
        }
    }
}
