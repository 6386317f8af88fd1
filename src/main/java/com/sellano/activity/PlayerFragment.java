/*
 * Shows the tracks of one album as a list and reports list loads and song taps to the hosting
 * activity. getInstance stores the album id and name as fragment arguments. Once the view exists,
 * initUI reads them and getmusic fetches the album's tracks over HTTP with the stored token,
 * behind a blocking progress dialog. The JSON becomes NewMusicModel records, then JcAudio entries
 * made from a title and a download URL. setPlayer binds these to the RecyclerView through
 * AudioAdapter and calls onPlayListLoaded; callbacks reach the host only if it implements
 * OnInteractionListener.
 */
package com.sellano.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sellano.R;
import com.sellano.adapter.AudioAdapter;
import com.sellano.model.NewMusicModel;
import com.sellano.util.PersistentUser;
import com.example.jean.jcplayer.model.JcAudio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerFragment extends Fragment {

    private final static String TAG = PlayerFragment.class.getSimpleName();

    String  currentAlbumName;
    String currentAlbumID;
    /**
     * Shared by the adapter and every listener callback; it stays null until a response arrives or
     * updateToNewAlbum sets it.
     */
    private ArrayList<JcAudio> playlist;
    private RecyclerView recyclerView;
     private AudioAdapter audioAdapter;
    private OnInteractionListener onInteractionListener;
        /**
         * Set in onCreateView, so getmusic, adapterSetup and the toasts all depend on that having
         * run first.
         */
        public Context mContext;
    public PlayerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host implementing the interface gets callbacks; with any other host the listener
        // stays null and every callback is skipped.
        if (context instanceof OnInteractionListener) {
            onInteractionListener = (OnInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so callbacks arriving after detach do not reach the old activity.
        onInteractionListener = null;
    }

    /**
     * Passes the album through the arguments Bundle, which Android restores when it recreates the
     * fragment.
     */
    public static PlayerFragment getInstance(String albumid,String albumname) {

        PlayerFragment playerFragment = new PlayerFragment();
        Bundle args = new Bundle();
        args.putString("albumid",albumid);
        args.putString("albumname",albumname);
         playerFragment.setArguments(args);
        return playerFragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
      return inflater.inflate(R.layout.fragment_player, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI(view);

    }

    private void initUI(View view) {

         recyclerView = view.findViewById(R.id.recyclerView);
        // Expects the fragment to have been built by getInstance, because the arguments are read
        // without a null check.
        currentAlbumName = getArguments().getString("albumname");
        currentAlbumID= getArguments().getString("albumid");
        getmusic(currentAlbumID);
        view.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    protected void adapterSetup() {

        // A new adapter is made on each call, so setPlayer replaces the whole list rather than
        // updating rows.
        audioAdapter = new AudioAdapter(playlist);
        audioAdapter.setOnItemClickListener(new AudioAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(onInteractionListener != null) {
                    // Sends the whole playlist plus the tapped entry, so the host can start
                    // playback at that song within the album.
                    onInteractionListener.onSongSelected(currentAlbumID,currentAlbumName,
                            playlist,
                            playlist.get(position)
                    );
                }
            }

            @Override
            public void onSongItemDeleteClicked(int position) {
                // Only shows a toast; neither the list nor the adapter is changed.
                Toast.makeText(mContext, "Delete song at position " + position, Toast.LENGTH_SHORT).show();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // The following line turns off the crossfade RecyclerView plays when an item is changed in
        // place.
        recyclerView.setAdapter(audioAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    List<NewMusicModel> allmusic;
    ProgressDialog mBusyDialog;
    private void getmusic(String albumId) {

        allmusic = new ArrayList<>();
        // The dialog is indeterminate and not cancelable, so the screen stays blocked until one of
        // the callbacks dismisses it.
        mBusyDialog = ProgressDialog.show(mContext, "Please Wait", "Loading...", true, false);
        mBusyDialog.show();
        Log.d("AuthApi", "Inside VerifyAUTH");
        HashMap<String, String> params = new HashMap<String, String>();

        Log.d("MAINPACKAGE", "PARAMS: " + params.toString());

        // A new queue is made per call, and both callbacks stop it once the single request ends.
        RequestQueue queue = Volley.newRequestQueue(mContext);

        // The album id is appended to the resource base URL as a query parameter, and the body is
        // read as a plain string and parsed by hand.
        StringRequest sr = new StringRequest(com.android.volley.Request.Method.GET,  mContext.getString(R.string.http)+ "en/v0.1/package-music-by-album?album_id="+ albumId, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                Log.d("MAINPACKAGE", "MUSIC RESPONSE: " + response);
                JSONArray arr;
                 try {
                    // The response must be an object whose "success" key holds an array. Otherwise
                    // the outer catch only dismisses the dialog, and the playlist and list stay
                    // unchanged.
                    JSONObject object = new JSONObject(response);
                     arr = object.getJSONArray("success");


                    Log.d("AuthApi", "CURRENT ID: " + currentAlbumID);

                    // entries past the end of the array are null and end up in the catch below
                    for (int i = 0; i < 2500; i++) {
                        JSONObject obj = arr.optJSONObject(i);

                        try {
                            NewMusicModel musicModel = new NewMusicModel();
                            // If any of the five fields is missing, only that track is logged and
                            // skipped. For example, if item 3 lacks "file", items 0–2 and 4 onward
                            // are still added.
                            musicModel.setId(obj.getString("id"));
                            Log.d("AuthApi", "ID: " + musicModel.getId());
                            musicModel.setAlbum_id(obj.getString("album_id"));
                            musicModel.setTitle(obj.getString("title"));
                            musicModel.setPackage_id(obj.getString("package_id"));
                            musicModel.setFile(obj.getString("file"));

                            allmusic.add(musicModel);

                        } catch (Exception e) {
                            Log.d("AuthApi", "ERROR: " + e.toString());
                        }
                    }

                    mBusyDialog.dismiss();
                    // Rebuilt from scratch. Positions match allmusic only while no createFromURL
                    // call fails.
                    playlist = new ArrayList<>();

                    for (int i = 0; i < allmusic.size(); i++) {
                        try {
                            // The URL is the download resource base followed by the track's file
                            // path. The ""+ turns a null title into the text "null".
                            playlist.add(JcAudio.createFromURL(""+allmusic.get(i).getTitle(), mContext.getString(R.string.download) + allmusic.get(i).getFile()));
                        } catch (Exception e) {
                            Log.i("error","error");
                        }
                    }

                    mBusyDialog.dismiss();

                    // This runs even when no track was parsed, giving the adapter and the host an
                    // empty list.
                    setPlayer();

                } catch (JSONException e) {
                    mBusyDialog.dismiss();
                    // JSON error
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                Log.i("error","error");
                mBusyDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<String, String>();

                return parameters;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                // The stored token already carries the "Bearer " prefix added at sign-in, so it is
                // sent as is.
                headers.put("Authorization", PersistentUser.getToken(mContext));
                Log.d("MAINPACKAGE", "HEADERS: " + headers.keySet().toString());
                return headers;
            }
        };

        // The request runs asynchronously, so getmusic returns at once with the dialog still
        // showing.
        queue.add(sr);

        Log.d("MAINPACKAGE", sr.getUrl());
    }

    public void setPlayer() {
        adapterSetup();
        if(onInteractionListener != null) {
            onInteractionListener.onPlayListLoaded(currentAlbumName,playlist);
        }
    }

    /**
     * Ignored until the first playlist has been bound.
     */
    public void updateProgress(JcAudio jcAudio,float progress) {
        if(audioAdapter != null) {
            audioAdapter.updateProgress(jcAudio,progress);
        }
    }

    /**
     * Only the name and list change; currentAlbumID keeps the earlier album's id, and that id is
     * what onSongSelected reports. playFirst picks index 0, otherwise the last entry: with 5 songs
     * and false, index 4. An empty list throws on get.
     */
    public void updateToNewAlbum(String loadedPlaylistName, ArrayList<JcAudio> playlist,boolean playFirst) {
        currentAlbumName = loadedPlaylistName;
        Log.i("mytag", "going to update: "+ currentAlbumName);
        this.playlist = playlist;
        setPlayer();
        if(onInteractionListener != null) {
            onInteractionListener.onSongSelected(currentAlbumID,currentAlbumName,playlist,playlist.get(playFirst ? 0 : playlist.size()-1));
        }
    }

    /**
     * The host activity implements this to load and play the list the fragment shows.
     */
    public interface OnInteractionListener {
        void onPlayListLoaded(String albumname,ArrayList<JcAudio> playlist);
        void onSongSelected(String albumId,String albumname,ArrayList<JcAudio> playlist, JcAudio jcAudio);
    }
}
