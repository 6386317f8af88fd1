/*
 * Contract through which the home screen asks for a fragment by integer identifier.
 */
package com.sellano.activity.mvp.presenter;

public interface HomePresenter {

    void setFragment(int view);

}
