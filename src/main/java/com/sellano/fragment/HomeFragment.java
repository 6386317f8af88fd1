/*
 * Shows the types fetched from the server for the package chosen on the previous screen, and opens
 * the album list for a tapped type. getInstance packs the package id and name into the arguments,
 * and onCreateView reads them and calls initUI, which runs loadTypes once per view creation.
 * loadTypes sends one authorized GET, parses the "success" array into TypeModel rows and attaches
 * a TypeListAdapter. Its click handler saves the type id in PersistentUser.type_id for
 * AlbumFragment to read.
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
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.sellano.R;
import com.sellano.adapter.TypeListAdapter;
import com.sellano.model.NewMusicModel;
import com.sellano.model.NewPackageModel;
import com.sellano.model.TypeModel;
import com.sellano.util.PersistentUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    public Context mContext;
    private ListView listView;
    String package_id="",package_name="";
    List<NewMusicModel> allmusic;
    List<NewPackageModel> allpackages;
    List<TypeModel>  alltypes;
    ProgressDialog mBusyDialog;
    public View view;
    private TypeListAdapter mainAdapter;
    /**
     * Create this fragment through this factory: onCreateView reads both keys from getArguments(),
     * which is null when setArguments was never called.
     */
    public static HomeFragment getInstance(String package_id, String package_name) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("package_id", package_id);
        bundle.putString("package_name", package_name);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // The application context is used for the queue, the base URL, the token and the error
        // toast, while the dialog uses getContext(), the host activity.
        mContext = getActivity().getApplicationContext();
        package_id = getArguments().getString("package_id");
        package_name = getArguments().getString("package_name");

        initUI();
        return view;
    }

    private void initUI() {

        listView =  view.findViewById(R.id.recyclerview);

        loadTypes();
    }

    public void loadTypes() {
        listView =  view.findViewById(R.id.recyclerview);

        // The dialog blocks the screen until the response or error callback dismisses it.
        mBusyDialog = ProgressDialog.show(getContext(), "Please Wait", "Loading...", true, false);
        mBusyDialog.show();
        // Fresh lists are made for each load, so rows never pile up across loads.
        this.alltypes = new ArrayList<>();
        this.allpackages = new ArrayList<>();

        Log.d("AuthApi", "Inside VerifyAUTH");

        final HashMap<String, String> params = new HashMap<>();

        // A new queue serves this one request, and both callbacks stop it.
        RequestQueue queue = Volley.newRequestQueue(mContext);
        // This is a GET with no body, and Volley hands the parsed JSON object straight to
        // onResponse.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                mContext.getString(R.string.http)+"en/v0.1/types", null, new com.android.volley.Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject response) {
                // The queue is stopped first, so it shuts down even when a late answer is dropped.
                queue.stop();
                // An answer that arrives after this screen was left or recreated is dropped.
                if (!isAdded()) {
                    return;
                }
                Log.d("AuthApi","RESPONSE: "+response.toString());
                try {

                    JSONArray arr = response.getJSONArray("success");
                    for(int i=0;i<arr.length();i++){
                        JSONObject obj = arr.optJSONObject(i);
                        TypeModel model = new TypeModel();

                        // The id is read as an int. Any missing key or non-numeric id throws
                        // JSONException to the outer catch, which ends the loop before any adapter
                        // is set. For example, if the third of five entries lacks "type", nothing
                        // is listed, though the dialog still closes.
                        model.setId(obj.getInt("id"));
                        model.setType(obj.getString("type"));
                        model.setCreated_at(obj.getString("created_at"));
                        model.setUpdated_at(obj.getString("updated_at"));

                        alltypes.add(model);
                    }

                    // The adapter is attached only after the whole array parsed.
                    mainAdapter = new TypeListAdapter(getActivity(), alltypes);
                    listView.setAdapter(mainAdapter);



                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // The position indexes alltypes, the same list the adapter was built
                            // from.
                            PersistentUser.type_id =  String.valueOf(alltypes.get(position).getId() );
                            // AlbumFragment gets no arguments and reads the ids from
                            // PersistentUser, so type_id must be set first, as the line above
                            // does.
                            AlbumFragment albumFragment = new AlbumFragment();

                            FragmentTransaction transaction= getActivity().getSupportFragmentManager().beginTransaction();


                            // Back returns to this list. commitAllowingStateLoss lets the swap
                            // proceed even after the activity has saved its state.
                            transaction.replace(R.id.main_container, albumFragment).addToBackStack(null).commitAllowingStateLoss();


                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed after both a full parse and a JSONException.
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
               Log.d(  "AuthApi", "HEADERS: "+headers.keySet().toString());
                return headers;
            }
        };
        // The tag lets this request be cancelled with cancelAll("RESPONSE") on its queue.
        jsonObjReq.setTag("RESPONSE");
        queue.add(jsonObjReq);
    }

}
