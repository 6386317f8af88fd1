/*
 * Callback through which the presenter asks the view to show a fragment.
 */
package com.sellano.activity.mvp.view;

public interface HomeView {

    void setViewFragment(int view);

}
