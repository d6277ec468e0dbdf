package bm.fuxing.demos.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import bm.fuxing.R;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;

/**
 * Photo tiles over the caller's own list (kept by reference, so removing from that list and
 * calling notifyDataSetChanged is enough). A PhotoInfo without a path is the "add" tile and shows
 * common_icon_add_picture; the others load their path (a local file or an http URL). The delete
 * mark shows on photo tiles only, and only after setIsshow(true).
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {

    private ArrayList<PhotoInfo> mList;
    private boolean isshow;
    private Callback mCallback;

    public interface Callback {
        void onItemClick(PhotoInfo photoInfo);

        void onDeleteImage(PhotoInfo photoInfo);
    }

    public PictureAdapter(ArrayList<PhotoInfo> list) {
        mList = list;
    }

    public void setData(ArrayList<PhotoInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PhotoInfo info = mList.get(position);
        if (TextUtils.isEmpty(info.getPhotoPath())) {
            // A load still pending on a recycled holder would replace the icon.
            Glide.clear(holder.image);
            holder.image.setImageResource(R.drawable.common_icon_add_picture);
            holder.delete.setVisibility(View.GONE);
        } else {
            Glide.with(holder.itemView.getContext())
                    .load(info.getPhotoPath())
                    .centerCrop()
                    .into(holder.image);
            holder.delete.setVisibility(isshow ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onItemClick(info);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onDeleteImage(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView delete;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_picture_image);
            delete = (TextView) itemView.findViewById(R.id.item_picture_delete);
        }
    }
}
