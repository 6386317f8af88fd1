/*
 * Fetches packages from the user-packages endpoint, lists them, and opens the type list for a
 * tapped package. onCreateView calls initUI, which sets up the RecyclerView and calls loadPackages
 * once per view creation. loadPackages shows a blocking dialog, sends one authorized GET on a
 * fresh Volley queue, turns the "success" field into NewPackageModel rows whether it comes as an
 * object or an array, and attaches a PackageAdapter in a vertical linear layout. A tap saves the
 * package id in PersistentUser.pkg_id, which AlbumFragment later reads, and replaces the screen
 * with a HomeFragment built from that id and name.
 */
package com.sellano.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sellano.R;
import com.sellano.adapter.AudioAdapter;
import com.sellano.adapter.PackageAdapter;
import com.sellano.model.NewPackageModel;
import com.sellano.util.PersistentUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPakageFragment  extends Fragment {
    public Context mContext;
    private RecyclerView recyclerView;
    private PackageAdapter mainAdapter;
    ProgressDialog mBusyDialog;
    public View view;
    /**
     * Filled by loadPackages; the adapter is handed this list.
     */
    List<NewPackageModel> allpackages;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_package, container, false);
        // The application context serves the queue, the base URL, the token and the toast, while
        // the dialog takes getContext(), the activity.
        mContext = getActivity().getApplicationContext();

        initUI();
        return view;
    }

    private void initUI() {

        recyclerView =  view.findViewById(R.id.recyclerview);
        // This tells the RecyclerView its own size does not depend on the adapter's contents, so
        // content changes need not trigger a full relayout.
        recyclerView.setHasFixedSize(true);
        loadPackages();
    }

    public void loadPackages() {
        recyclerView =  view.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        // The dialog blocks the screen until a callback dismisses it.
        mBusyDialog = ProgressDialog.show(getContext(), "Please Wait", "Loading Packages...", true, false);
        mBusyDialog.show();
               // A new list is made for each load, so a reload does not append to earlier rows.
               this.allpackages = new ArrayList<>();

        Log.d("AuthApi", "Inside VerifyAUTH");

        // This map stays empty and is only logged on error.
        final HashMap<String, String> params = new HashMap<>();

        // A new queue serves this one request, and both callbacks stop it.
        RequestQueue queue = Volley.newRequestQueue(mContext);

        // The request is a GET on the base URL from R.string.http plus the path, with no query
        // parameters.
        StringRequest sr = new StringRequest(Request.Method.GET,mContext.getString (R.string.http)+"en/v0.1/user-packages",
                new com.android.volley.Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {
                        // The queue is stopped first, so it shuts down whatever the answer holds.
                        queue.stop();
                        Log.d("MAINPACKAGE","MUSIC RESPONSE: "+response);
                        Log.d("AuthApi","RESPONSE: "+response);
                        try {
                            // Invalid JSON, or a "success" that is neither an object nor an array,
                            // lands in the JSONException catch below, and the dialog is still
                            // dismissed after it.
                            JSONObject resp = new JSONObject(response);

                            // Two response shapes are accepted. As an object, every key is read
                            // in the order sent. An entry that is not an object is caught and
                            // logged on its own.
                            try {// "success" as an object keyed "1", "2", ...
                            // If "success" is not an object, this throws and the array branch
                            // runs. Errors inside the loop are caught per entry, so the fallback
                            // starts only while allpackages is still empty.
                            JSONObject  arr= resp.getJSONObject("success");
                                for(Iterator<String> keys = arr.keys(); keys.hasNext();){
                                    try {
                                        JSONObject  obj= arr.optJSONObject(keys.next());
                                        NewPackageModel model = new NewPackageModel();

                                            // A missing id, image or name throws, and that one
                                            // entry is logged and skipped.
                                            model.setId(obj.getString("id"));
                                        model.setImage(obj.getString("image"));
                                        model.setName(obj.getString("name"));

                                        allpackages.add(model);
                                    }catch (Exception e){
                                        Log.d("MAINPACKAGE",e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            }catch (Exception d){

                                // "success" as a plain array
                                JSONArray arr = resp.getJSONArray("success");

                                // The same three fields are read per entry. For example, an array
                                // of three where one lacks "name" lists two packages.
                                for(int i=0;i<arr.length();i++){
                                    try {
                                        JSONObject obj = arr.optJSONObject(i);

                                        NewPackageModel model = new NewPackageModel();

                                        model.setId(obj.getString("id"));
                                        model.setImage(obj.getString("image"));
                                        model.setName(obj.getString("name"));

                                        allpackages.add(model);
                                    }catch (Exception e){
                                        Log.d("MAINPACKAGE",e.toString());
                                        e.printStackTrace();
                                    }
                                }
                            }


                            // Positions passed to onItemClick index the list of the adapter that
                            // is shown, so a failed refresh leaves the shown rows tappable.
                            mainAdapter = new PackageAdapter((AppCompatActivity) getActivity(), allpackages, new AudioAdapter.OnItemClickListener() {
                                @Override
                                public void onSongItemDeleteClicked(int position) {

                                }

                                @Override
                                public void onItemClick(int position) {
                                    // The id and name come from the adapter's own itemsList at the
                                    // tapped position.
                                    String package_id = mainAdapter.itemsList.get(position).getId();

                                    // The id is saved for AlbumFragment, which builds its request
                                    // URL from it.
                                    PersistentUser.pkg_id  = package_id;
                                    Log.d("MAINPACKAGE","PACKAGE: "+package_id);
                                    String package_name = mainAdapter.itemsList.get(position).getName();

                                    // HomeFragment receives the id and name as its arguments.
                                    HomeFragment homeFragment = HomeFragment.getInstance(package_id, package_name);
                                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    // Back returns to the package list. commitAllowingStateLoss
                                    // lets the swap proceed even after the activity has saved its
                                    // state.
                                    transaction.replace(R.id.main_container, homeFragment).addToBackStack(null).commitAllowingStateLoss();

                                }
                            });
                            recyclerView.setHasFixedSize(true);
                            // The rows are laid out in a vertical list that is not reversed.
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

                            recyclerView.setAdapter(mainAdapter);
                            // With nested scrolling off, this list takes no part in a
                            // nested-scrolling parent's scroll.
                            recyclerView.setNestedScrollingEnabled(false);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This line is reached both after a full parse and after a JSONException.
                        mBusyDialog.dismiss();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                Log.d("AuthApi", "ERROR PARAMS: "+params.toString());
                mBusyDialog.dismiss();
                // The Volley error text is shown in a long toast.
                Toast.makeText(mContext, "ErrResponse"+error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                // The stored token goes into the Authorization header, and only the header names
                // are logged.
                headers.put("Authorization", PersistentUser.getToken(mContext));
                Log.d("MAINPACKAGE","HEADERS: "+headers.keySet().toString());
                return headers;
            }

        };
        queue.add(sr);
    }

}
