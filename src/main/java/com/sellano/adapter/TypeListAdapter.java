/*
 * Shows each TypeModel's type text in an item_type row of a ListView; the list given to the
 * constructor is the adapter's data.
 */
package com.sellano.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellano.R;
import com.sellano.model.TypeModel;

import java.util.List;

/**
 * ListView adapter for the music types: one row with the type's name each.
 */
public class TypeListAdapter extends ArrayAdapter<TypeModel> {

    public TypeListAdapter(Context context, List<TypeModel> types) {
        super(context, 0, types);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Inflating only when no recycled row is offered keeps scrolling from creating a new view
        // for every item.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_type, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtType)).setText(getItem(position).getType());
        return convertView;
    }
}
