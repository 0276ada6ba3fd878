/*
 * Binds the three views that ApoOrderListActivity marks with @InjectView: each id is looked up in
 * the source, cast to the field's type and stored in the matching target field. reset then clears
 * all three fields.
 */
package com.dratetia.delivery.nav.order;

import android.view.View;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class ApoOrderListActivity$$ViewInjector<T extends com.dratetia.delivery.nav.order.ApoOrderListActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout that lacks any of these ids fails here at once. The
   * quoted field name only goes into that failure message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apo_order_pullRefreshLayout, "field 'pullRefreshLayout'");
    target.pullRefreshLayout = finder.castView(view, R.id.apo_order_pullRefreshLayout, "field 'pullRefreshLayout'");
    view = finder.findRequiredView(source, R.id.apo_order_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.apo_order_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.apo_order_no_order_layout, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.apo_order_no_order_layout, "field 'noDataLayout'");
  }

  /**
   * Drops the view references set by inject, so the target no longer holds them.
   */
  @Override public void reset(T target) {
    target.pullRefreshLayout = null;
    target.recyclerView = null;
    target.noDataLayout = null;
  }
}
