/*
 * Binds the two TextViews of a DetailDirectionAdapter.ViewHolder from its item view. inject looks
 * up each id with findRequiredView, casts the view into the matching field, and reset clears both
 * fields to null.
 */
package com.dratetia.delivery.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class DetailDirectionAdapter$ViewHolder$$ViewInjector<T extends DetailDirectionAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the layout.
    // castView then checks that the view fits the field's type.
    view = finder.findRequiredView(source, R.id.drug_detail_leaflet_name, "field 'drug_detail_leaflet_name'");
    target.drug_detail_leaflet_name = finder.castView(view, R.id.drug_detail_leaflet_name, "field 'drug_detail_leaflet_name'");
    view = finder.findRequiredView(source, R.id.drug_detail_leaflet_explain, "field 'drug_detail_leaflet_explain'");
    target.drug_detail_leaflet_explain = finder.castView(view, R.id.drug_detail_leaflet_explain, "field 'drug_detail_leaflet_explain'");
  }

  @Override public void reset(T target) {
    target.drug_detail_leaflet_name = null;
    target.drug_detail_leaflet_explain = null;
  }
}
