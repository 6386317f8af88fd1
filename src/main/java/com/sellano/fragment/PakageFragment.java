package com.sellano.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sellano.R;

/**
 * The three packages of the store. Each button opens the store's packages page in the browser;
 * nothing is bought in the app. PakageFragment_ViewBinding wires the buttons.
 */
public class PakageFragment extends Fragment {

    private static final String PACKAGES_URL = "http://music-store.example/our-packages/";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pakage, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void btnEnterinment(View view) {
        openPackagesPage();
    }

    public void btn_enterainment_extra(View view) {
        openPackagesPage();
    }

    public void btn_total_bundle(View view) {
        openPackagesPage();
    }

    private void openPackagesPage() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PACKAGES_URL)));
    }
}
