/*
 * Shows one outer row per type model, and in each row a three-column grid driven by a nested
 * AlbumListAdapter over the same full list. Tapping a grid cell replaces the main container with a
 * player fragment built from that album's id and type. The transaction is added to the back stack,
 * so Back returns to this list. The outer row title and album count are filled in but then hidden.
 */
package com.sellano.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellano.R;
import com.sellano.activity.PlayerFragment;
import com.sellano.model.TypeModel;

import java.util.List;

public class AlbumMainAdapter extends RecyclerView.Adapter<AlbumMainAdapter.ItemRowHolder> {
    private AppCompatActivity mActivity;
    private List<TypeModel> dataList;
    private int lastClickedAlbum = -1;

    public AlbumMainAdapter(AppCompatActivity activity, List<TypeModel> mArrayList) {
        mActivity = activity;
        dataList = mArrayList;
    }

    @NonNull
    @Override
    public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_main_category, null);
        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemRowHolder itemRowHolder, @SuppressLint("RecyclerView") final int i) {

        final List<TypeModel> singleSectionItems = dataList;

        itemRowHolder.itemTitle.setText(dataList.get(i).getId());
        // Shows the list size, for example "4 Albums" for four items, though the next steps hide
        // this text.
        itemRowHolder.txtTotalSong.setText(dataList.size() + " Albums");

        itemRowHolder.itemTitle.setVisibility(View.GONE);
        itemRowHolder.txtTotalSong.setVisibility(View.GONE);

        AlbumListAdapter itemListDataAdapter = new AlbumListAdapter(mActivity, singleSectionItems, new AudioAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // the grid shows the whole list, so open the album that was tapped
                int index = position >= 0 && position < dataList.size() ? position : i;
                // A tap reported at -1 or beyond the list falls back to this outer row's index i;
                // for example a position of -1 in row 2 opens item 2.
                String albumImage = dataList.get(index).getType();
                PlayerFragment mPlayerFragment = PlayerFragment.getInstance(String.valueOf(dataList.get(index).getId()), albumImage);
                // commitAllowingStateLoss lets the replace go through even after the activity has
                // saved its state, at the cost that the change may be lost if that state is
                // restored.
                mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, mPlayerFragment).addToBackStack(null).commitAllowingStateLoss();

            }

            @Override
            public void onSongItemDeleteClicked(int position) {

            }
        });

        // Declares that the grid's own size does not change with its adapter content, so content
        // updates need not trigger a re-measure.
        itemRowHolder.recycler_view_list.setHasFixedSize(true);

        itemRowHolder.recycler_view_list.setLayoutManager(new GridLayoutManager(mActivity, 3));
        itemRowHolder.recycler_view_list.setAdapter(itemListDataAdapter);

        // Nested scrolling is off so the grid moves with the outer list instead of scrolling on
        // its own.
        itemRowHolder.recycler_view_list.setNestedScrollingEnabled(false);
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    class ItemRowHolder extends RecyclerView.ViewHolder {

        TextView itemTitle, txtTotalSong;
        RecyclerView recycler_view_list;
        TextView btnMore;

        ItemRowHolder(View view) {
            super(view);
            this.itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            this.txtTotalSong = (TextView) view.findViewById(R.id.txtTotalSong);
            this.recycler_view_list = (RecyclerView) view.findViewById(R.id.recycler_view_list);
            this.btnMore = (TextView) view.findViewById(R.id.btnMore);
        }
    }
}
