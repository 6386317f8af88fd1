/*
 * Binds a FeebookFragment to its inflated layout. The constructor finds the subject and feedback
 * fields and the submit view by id, stores the fields in the fragment and routes submit taps to
 * setFeedback. unbind may run once; it clears those fields and removes the click listener.
 */
package com.sellano.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellano.R;

public class FeebookFragment_ViewBinding implements Unbinder {
  private FeebookFragment target;

  private View view2131231027;

  @UiThread
  public FeebookFragment_ViewBinding(final FeebookFragment target, View source) {
    this.target = target;

    View view;
    target.edtSubject = Utils.findRequiredViewAsType(source, R.id.edtSubject, "field 'edtSubject'", EditText.class);
    target.edtFeedback = Utils.findRequiredViewAsType(source, R.id.edtFeedback, "field 'edtFeedback'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txtSubmit, "method 'setFeedback'");
    view2131231027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFeedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeebookFragment target = this.target;
    // A second unbind throws. The target is kept in a local so its fields can still be cleared
    // after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSubject = null;
    target.edtFeedback = null;

    view2131231027.setOnClickListener(null);
    view2131231027 = null;
  }
}
