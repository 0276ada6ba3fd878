/*
 * Binds the four view fields of ApoCollectActivity for ButterKnife. inject looks up each id in
 * source, casts the view to the field's type and stores it on the target. reset sets the same
 * fields back to null. The quoted field names only appear in the library's error message when a
 * required view is missing or has the wrong type.
 */
package com.dratetia.delivery.nav.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class ApoCollectActivity$$ViewInjector<T extends com.dratetia.delivery.nav.member.ApoCollectActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apo_collect_recyclerView, "field 'recyclerCollectView'");
    target.recyclerCollectView = finder.castView(view, R.id.apo_collect_recyclerView, "field 'recyclerCollectView'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_nodata, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.tv_apo_add, "field 'tvApoAdd'");
    target.tvApoAdd = finder.castView(view, R.id.tv_apo_add, "field 'tvApoAdd'");
    view = finder.findRequiredView(source, R.id.ic_nohead, "field 'ic_nohead'");
    target.ic_nohead = finder.castView(view, R.id.ic_nohead, "field 'ic_nohead'");
  }

  @Override public void reset(T target) {
    target.recyclerCollectView = null;
    target.tvNoData = null;
    target.tvApoAdd = null;
    target.ic_nohead = null;
  }
}
