package com.sellano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellano.R;
import com.sellano.model.NewAlbumModel;

import java.util.List;

/**
 * ListView adapter for albums: the album's name and its image, loaded as PackageAdapter loads a
 * package's image.
 */
public class AlbumNewAdapter extends BaseAdapter {

    private Context mContext;
    private List<NewAlbumModel> itemsList;

    public AlbumNewAdapter(Context context, List<NewAlbumModel> albums) {
        mContext = context;
        itemsList = albums;
    }

    @Override
    public int getCount() {
        return itemsList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_package_item, parent, false);
        }
        NewAlbumModel album = itemsList.get(position);
        ((TextView) convertView.findViewById(R.id.tnxAlbumName)).setText(album.getAlbum());
        ImageView imgAlbum = convertView.findViewById(R.id.imgAlbum);
        Glide.with(mContext).load(mContext.getString(R.string.img) + album.getImage()).centerCrop().placeholder(R.drawable.app_logo).into(imgAlbum);
        return convertView;
    }
}
