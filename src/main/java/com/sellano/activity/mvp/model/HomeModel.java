/*
 * Implements the home presenter by passing each requested fragment identifier straight to the home
 * view, keeping the view and a context supplied at construction.
 */
package com.sellano.activity.mvp.model;

import android.content.Context;

import com.sellano.activity.mvp.presenter.HomePresenter;
import com.sellano.activity.mvp.view.HomeView;

public class HomeModel implements HomePresenter {

    private Context mContext;
    private HomeView homeView;


    public HomeModel(HomeView homeView, Context mContext) {
        this.homeView = homeView;
        this.mContext = mContext;
    }

    @Override
    public void setFragment(int view) {
        homeView.setViewFragment(view);
    }


}
