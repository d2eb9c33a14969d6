package com.pelnevan.camerascaner.view.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevan.camerascanner.R;
import com.renledex.android.fing.BaseQuickAdapter;
import com.renledex.android.fing.BaseViewHolder;
import com.renledex.android.fing.DateUtils;
import com.renledex.android.fing.FileTaskCallback;
import com.renledex.android.fing.FileUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Files and folders of one folder in the file row (layout al). A row tap calls onItemClick; the
 * row's action button (g8, "加密" in mode 1, "解密" in mode 2, shown for files only) calls
 * onEncrypt in mode 1 and onDecrypt in mode 2.
 */
public class FileExplorerAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    private final int mode;

    /** activity is the caller's screen; the rows need nothing from it. */
    public FileExplorerAdapter(int mode, List<File> data, Activity activity, final FileTaskCallback callback) {
        super(R.layout.al, data);
        this.mode = mode;
        setOnItemClickListener((adapter, view, position) -> callback.onItemClick(getData().get(position), position));
        setOnItemChildClickListener((adapter, view, position) -> {
            if (this.mode == 1) {
                callback.onEncrypt(getData().get(position), position);
            } else {
                callback.onDecrypt(getData().get(position), position);
            }
        });
    }

    @Override
    public void convert(BaseViewHolder holder, File file) {
        boolean folder = file.isDirectory();
        ((ImageView) holder.getView(R.id.g1)).setImageResource(folder ? R.drawable.aw : R.drawable.bs);
        holder.setText(R.id.ni, file.getName());
        holder.setText(R.id.nk, DateUtils.format(new Date(file.lastModified()), "yyyy/MM/dd"));
        holder.setText(R.id.nj, folder ? "" : FileUtils.formatSize(file));
        holder.getView(R.id.g7).setVisibility(View.GONE);
        holder.getView(R.id.gj).setVisibility(View.GONE);
        TextView action = (TextView) holder.getView(R.id.g8);
        action.setText(mode == 1 ? "加密" : "解密");
        action.setVisibility(folder ? View.GONE : View.VISIBLE);
        holder.addOnClickListener(R.id.g8);
    }
}
