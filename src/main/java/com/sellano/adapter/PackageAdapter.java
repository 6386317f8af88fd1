/*
 * Binds package models into cells that show the package name and an image loaded with Glide from a
 * base address stored in a string resource plus the model's image path. Taps on the cell or on its
 * image go to a shared item-click listener with the holder's current adapter position. The package
 * list is held by reference, and a null list counts as empty.
 */
package com.sellano.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellano.R;
import com.sellano.model.NewPackageModel;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.DataObjectHolder> {


    public String TAG = "MainProductListAdapter";
    private Activity mContext;
    private AudioAdapter.OnItemClickListener onItemClickListener;

    public List<NewPackageModel> itemsList;

    public PackageAdapter(Activity mActivity, List<NewPackageModel> packages, AudioAdapter.OnItemClickListener onItemClickListener) {
        itemsList = packages;
        mContext = mActivity;
        this.onItemClickListener = onItemClickListener;
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        private View view;

        public LinearLayout ll_main;
        public ImageView imgAlbum;
        public TextView tnxAlbumName;

        public DataObjectHolder(View itemView) {
            super(itemView);
            view = itemView;
            ll_main = itemView.findViewById(R.id.ll_main);
            imgAlbum = itemView.findViewById(R.id.imgAlbum);
            tnxAlbumName = itemView.findViewById(R.id.tnxAlbumName);
        }
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflating against the parent without attaching lets the row take its layout parameters
        // from the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_package_item, viewGroup, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PackageAdapter.DataObjectHolder holder, int position) {

        NewPackageModel packageModel = itemsList.get(position);

        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position at tap time, which may be -1 if the row is detached or
                // awaiting layout, so the listener must handle that value.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.imgAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.tnxAlbumName.setText(packageModel.getName());
        // Center-crops into the image view and shows the app logo while the image is loading.
        Glide.with(mContext).load(mContext.getString(R.string.img) + packageModel.getImage()).centerCrop().placeholder(R.drawable.app_logo).into(holder.imgAlbum);


    }

    @Override
    public int getItemCount() {
        return itemsList != null ? itemsList.size() : 0;
    }
}
