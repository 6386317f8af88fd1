/*
 * Loads the albums of one package and type from the server and lists them; tapping a row opens the
 * player for that album. Each resume calls getAlbums, which shows a blocking progress dialog,
 * sends one authorized GET on a fresh Volley queue and, when the answer comes, parses the
 * "success" array into NewAlbumModel rows for a new AlbumNewAdapter. The package and type ids come
 * from PersistentUser.pkg_id and type_id, which the package and type screens set before this one
 * opens. A tap writes PersistentUser.albumId and swaps in PlayerFragment on the back stack.
 */
package com.sellano.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sellano.R;
import com.sellano.activity.PlayerFragment;
import com.sellano.adapter.AlbumNewAdapter;
import com.sellano.model.NewAlbumModel;
import com.sellano.util.PersistentUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumFragment extends Fragment {
    public Context mContext;
    private ListView listView;
    AlbumNewAdapter mainAdapter;
    public View view;
    ArrayList<NewAlbumModel> allalbums;
    /**
     * Created at the start of each load and dismissed by whichever callback answers.
     */
    ProgressDialog mBusyDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // The application context serves the queue, the base URL string and the token, while the
        // dialog is built on the activity, because a dialog needs an activity window.
        mContext = getActivity().getApplicationContext();
        listView =  view.findViewById(R.id.recyclerview);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

           // Fetching on every resume means that coming back from the player, which pops this
           // fragment off the back stack, loads the list again.
           getAlbums();

        }

    private void getAlbums() {


        // A new list is made for each load. The click listener below reads the adapter that is
        // shown, so a failed reload leaves the shown rows tappable.
        allalbums = new ArrayList<>();


        // The dialog is indeterminate and not cancelable, so the screen stays blocked until the
        // response or error callback dismisses it.
        mBusyDialog = ProgressDialog.show(getActivity(), "Please Wait", "Loading...", true, false);
        mBusyDialog.show();

        Log.d("AuthApi", "Inside VerifyAUTH");

        final HashMap<String, String> params = new HashMap<>();
        Log.d("MAINPACKAGE","PARAMS: "+params.toString());

        // Each load gets its own queue, and each callback stops it once its single request is
        // done.
        RequestQueue queue = Volley.newRequestQueue(mContext);

        // The URL is the base from R.string.http plus the path. The package and type ids are read
        // from PersistentUser when the request is built, so a changed pick takes effect on the
        // next resume.
        StringRequest sr = new StringRequest(Request.Method.GET,mContext.getString (R.string.http)+"en/v0.1/package-album-by-type?package_id="+PersistentUser.pkg_id+"&type_id="+PersistentUser.type_id,
                new com.android.volley.Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {
                        // The queue is stopped before the isAdded check, so it shuts down even
                        // when the answer is dropped.
                        queue.stop();
                        // An answer that arrives after this screen was left or recreated is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        Log.d("MAINPACKAGE","MUSIC RESPONSE: "+response);
                        try {
                            allalbums.clear();
                            JSONObject resp = new JSONObject(response);
                            // A missing or non-array "success" throws JSONException and jumps to
                            // the outer catch, which closes the dialog and leaves the previous
                            // adapter in place.
                            JSONArray arr = resp.getJSONArray("success");
                            // indexes past the end of the array yield null and are skipped by the catch below
                            for(int i=0;i<2500;i++){
                                JSONObject obj = arr.optJSONObject(i);
                                try {
                                    NewAlbumModel model = new NewAlbumModel();

                                    // Each getString throws if its key is missing, so an entry
                                    // lacking any of the seven fields is logged and left out. For
                                    // example, three entries where the second has no "image" give
                                    // a list of two.
                                    model.setId(obj.getString("id"));
                                    model.setAlbum(obj.getString("album"));

                                    model.setImage(obj.getString("image"));
                                    model.setPackageId(obj.getString("package_id"));
                                    model.setCreated_at(obj.getString("created_at"));
                                    model.setUpdated_at(obj.getString("updated_at"));
                                    model.setType_id(obj.getString("type_id"));


                                    allalbums.add(model);
                                }catch(Exception e){
                                    Log.d("AuthApi","ERROR: "+e.toString());

                                }


                            }
                            mBusyDialog.dismiss();
                            // The adapter is built only after the whole array is read, so every
                            // row appears at once and holds only entries that parsed in full.
                            mainAdapter = new AlbumNewAdapter(getActivity(), allalbums);
                            listView.setAdapter(mainAdapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {




                                    // The position indexes the adapter that shows the rows.
                                    PersistentUser.albumId = String.valueOf( mainAdapter.getItem(position).getId()) ;

                                       // The player receives the tapped album's id and its album
                                       // name.
                                       PlayerFragment playerFragment = PlayerFragment.getInstance(mainAdapter.getItem(position).getId(), mainAdapter.getItem(position).getAlbum());
                                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    // Replacing main_container and adding to the back stack lets
                                    // Back return here, which resumes this fragment and reloads.
                                    // commitAllowingStateLoss lets the swap go through even after
                                    // the activity has saved its state, at the cost of that change
                                    // not being kept.
                                    transaction.replace(R.id.main_container, playerFragment).addToBackStack(null).commitAllowingStateLoss();







                                }
                            });


                            mBusyDialog.dismiss();
                        } catch (JSONException e) {
                            mBusyDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {


            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure the queue is stopped and the dialog closed, and the
                // list keeps whatever it showed before.
                queue.stop();
                Log.i("error", "error");
                mBusyDialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // No form fields are added, because the query string already carries the ids.
                Map<String, String> params = new HashMap<String, String>();



                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();


                // Every request sends the stored token from PersistentUser as its Authorization
                // header, and the log prints only the header names.
                headers.put("Authorization", PersistentUser.getToken(mContext));
                Log.d("MAINPACKAGE","HEADERS: "+headers.keySet().toString());
                return headers;
            }

        };
        queue.add(sr);
        Log.d("MAINPACKAGE",sr.getUrl());


    }


}
