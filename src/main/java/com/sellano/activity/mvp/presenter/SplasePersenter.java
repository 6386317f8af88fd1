/*
 * Contract for starting the splash screen's delayed hand-off to the next screen.
 */
package com.sellano.activity.mvp.presenter;

public interface SplasePersenter {
    void splaseHandaler();

}
