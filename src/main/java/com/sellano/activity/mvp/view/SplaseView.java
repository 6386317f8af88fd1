/*
 * Callback the splash model invokes after it has started the next screen.
 */
package com.sellano.activity.mvp.view;

public interface SplaseView {

    void splaseHandler();

}
