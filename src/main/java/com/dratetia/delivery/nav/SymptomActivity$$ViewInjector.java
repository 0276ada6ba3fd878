/*
 * Binds the symptom list view and the type tab bar of a SymptomActivity. inject finds each
 * required id and casts it to the field's type, and reset nulls both fields again.
 */
package com.dratetia.delivery.nav;

import android.view.View;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class SymptomActivity$$ViewInjector<T extends SymptomActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_symptom_list, "field 'symListView'");
    target.symListView = finder.castView(view, R.id.activity_symptom_list, "field 'symListView'");
    view = finder.findRequiredView(source, R.id.symptom_type_tab, "field 'symptom_type_title'");
    target.symptom_type_title = finder.castView(view, R.id.symptom_type_tab, "field 'symptom_type_title'");
  }

  @Override public void reset(T target) {
    target.symListView = null;
    target.symptom_type_title = null;
  }
}
