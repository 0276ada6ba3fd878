/*
 * Binds the toolbar title and the list view of the product list screen to the activity's fields,
 * failing with the field description if either id is missing; reset clears both.
 */
package com.dratetia.delivery.nav.symptom;

import android.view.View;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class SymDrugBJPListActivity$$ViewInjector<T extends com.dratetia.delivery.nav.symptom.SymDrugBJPListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.sym_bjp_recyclerView, "field 'sym_bjp_recyclerView'");
    target.sym_bjp_recyclerView = finder.castView(view, R.id.sym_bjp_recyclerView, "field 'sym_bjp_recyclerView'");
  }

  /**
   * Nulls both fields so the activity stops holding its views.
   */
  @Override public void reset(T target) {
    target.toolbar_title = null;
    target.sym_bjp_recyclerView = null;
  }
}
