/*
 * Wires three buttons of a PakageFragment layout to the fragment's handlers of the same names,
 * each handler receiving the tapped view. The constructor looks each view up by id, keeps it in a
 * field and attaches a DebouncingOnClickListener. unbind detaches all three listeners and drops
 * the views.
 */
package com.sellano.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellano.R;

public class PakageFragment_ViewBinding implements Unbinder {
  private PakageFragment target;

  private View view2131230759;

  private View view2131230772;

  private View view2131230777;

  @UiThread
  public PakageFragment_ViewBinding(final PakageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the inflated layout, naming the method in
    // its message.
    view = Utils.findRequiredView(source, R.id.btnEnterinment, "method 'btnEnterinment'");
    view2131230759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEnterinment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enterainment_extra, "method 'btn_enterainment_extra'");
    view2131230772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_enterainment_extra(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_total_bundle, "method 'btn_total_bundle'");
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_total_bundle(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing a second time throws. The fragment holds no bound fields here, so only the three
    // listeners are undone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230759.setOnClickListener(null);
    view2131230759 = null;
    view2131230772.setOnClickListener(null);
    view2131230772 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}
