/*
 * Binds a JcAudio playlist to item_audio rows and passes row taps and delete taps to one
 * OnItemClickListener as adapter positions. updateProgress records which audio is playing and how
 * far it has got, then rebinds every row. onBindViewHolder fills the bar only on the row whose
 * audio is that same object and sets every other bar to zero. The list is held as given, so
 * changes made to it elsewhere show after the next notify.
 */
package com.sellano.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.jean.jcplayer.model.JcAudio;
import com.sellano.R;

import java.util.List;

/**
 * RecyclerView adapter over a JcAudio playlist. A row shows the title and, for the playing track,
 * its progress.
 */
public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {

    private List<JcAudio> playlist;
    private OnItemClickListener onItemClickListener;
    /**
     * Compared by reference in onBindViewHolder, so an equal but separate JcAudio object gets no
     * progress.
     */
    private JcAudio playingAudio;
    private float progress;

    public AudioAdapter(List<JcAudio> playlist) {
        this.playlist = playlist;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shows the progress (0 to 1) on the row of the given audio; a null audio clears it.
     */
    public void updateProgress(JcAudio jcAudio, float progress) {
        playingAudio = jcAudio;
        this.progress = progress;
        // Every row is rebound because the row that was playing before must be reset to zero as
        // well as the new row filled.
        notifyDataSetChanged();
    }

    static class AudioViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        ProgressBar progressSong;
        View btnDelete;

        AudioViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            progressSong = itemView.findViewById(R.id.progressSong);
            btnDelete = itemView.findViewById(R.id.btnDelete);
        }
    }

    @NonNull
    @Override
    public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio, parent, false);
        final AudioViewHolder holder = new AudioViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time because rows may have moved since they were
                    // bound; during a removal it can be RecyclerView.NO_POSITION (-1), which is
                    // passed on as is.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onSongItemDeleteClicked(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AudioViewHolder holder, int position) {
        JcAudio audio = playlist.get(position);
        holder.txtTitle.setText(audio.getTitle());
        // A progress of 0.42 gives 42 on a bar whose maximum is the default 100; the cast
        // truncates, so 0.999 gives 99.
        holder.progressSong.setProgress(audio == playingAudio ? (int) (progress * 100) : 0);
    }

    @Override
    public int getItemCount() {
        return playlist != null ? playlist.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onSongItemDeleteClicked(int position);
    }
}
