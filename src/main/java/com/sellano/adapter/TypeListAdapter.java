package com.sellano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellano.R;
import com.sellano.model.TypeModel;

import java.util.List;

/**
 * ListView adapter for the music types: one row with the type's name each.
 */
public class TypeListAdapter extends BaseAdapter {

    private Context mContext;
    private List<TypeModel> itemsList;

    public TypeListAdapter(Context context, List<TypeModel> types) {
        mContext = context;
        itemsList = types;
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
        return itemsList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_type, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtType)).setText(itemsList.get(position).getType());
        return convertView;
    }
}
