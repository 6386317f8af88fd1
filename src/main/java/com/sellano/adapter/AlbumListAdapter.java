/*
 * Binds a list of type models into grid cells that show each item's type text. Taps on a cell or
 * on its image go to a shared item-click listener with the cell's current adapter position. The
 * list is held by reference, so a caller that changes it must notify the adapter itself. A helper
 * also maps a display name to a drawable resource and falls back to a default album image.
 */
package com.sellano.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellano.R;
import com.sellano.model.TypeModel;

import java.util.List;

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.DataObjectHolder> {


    public String TAG = "MainProductListAdapter";
    private Activity mContext;
    private AudioAdapter.OnItemClickListener onItemClickListener;

    public List<TypeModel> itemsList;

    public AlbumListAdapter(Activity mActivity, List<TypeModel> mProductItems, AudioAdapter.OnItemClickListener onItemClickListener) {
        itemsList = mProductItems;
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
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_pakage, null);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumListAdapter.DataObjectHolder holder, int i) {
        TypeModel asSingle = itemsList.get(i);

        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured from the bind index, so it
                // stays correct after items move; it can be RecyclerView.NO_POSITION (-1) while
                // the holder is detached or awaiting layout.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });

        holder.imgAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });

        holder.tnxAlbumName.setText(asSingle.getType());

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        return itemsList != null ? itemsList.size() : 0;
    }


    public int getResId(String shortName) {

        // Normalises the name to a resource key, e.g. "Rock Hits" becomes "rock_hits".
        shortName = shortName.toLowerCase().replaceAll(" ", "_");
        Resources resources = mContext.getResources();
        final int resourceId = resources.getIdentifier(shortName, "drawable", mContext.getPackageName());

        // getIdentifier returns 0 when no drawable has that name, so the default album picture is
        // used.
        if (resourceId == 0) {
            return R.drawable.albumpic;
        } else
            return resourceId;
    }
}
