/*
 * Turns each NewAlbumModel of the list into a row of the new_package_item layout, setting the
 * album name as text and loading the album image through Glide; the list given to the constructor
 * is the adapter's data.
 */
package com.sellano.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
public class AlbumNewAdapter extends ArrayAdapter<NewAlbumModel> {

    public AlbumNewAdapter(Context context, List<NewAlbumModel> albums) {
        super(context, 0, albums);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Rows scrolled off screen come back as convertView and are refilled here rather than
        // inflated again.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.new_package_item, parent, false);
        }
        NewAlbumModel album = getItem(position);
        ((TextView) convertView.findViewById(R.id.tnxAlbumName)).setText(album.getAlbum());
        ImageView imgAlbum = convertView.findViewById(R.id.imgAlbum);
        // The image address is the text of the img string resource with the album's image name
        // appended, with no separator added; app_logo shows while the image loads.
        Glide.with(getContext()).load(getContext().getString(R.string.img) + album.getImage()).centerCrop().placeholder(R.drawable.app_logo).into(imgAlbum);
        return convertView;
    }
}
