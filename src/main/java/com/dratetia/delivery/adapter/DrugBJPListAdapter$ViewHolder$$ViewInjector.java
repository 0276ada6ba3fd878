/*
 * Binds the eleven widgets of a DrugBJPListAdapter.ViewHolder from a row view. inject finds each
 * required id in turn, casts it to the field's declared type (LinearLayout, ImageView or TextView)
 * and assigns it. reset sets every one of those fields back to null.
 */
package com.dratetia.delivery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class DrugBJPListAdapter$ViewHolder$$ViewInjector<T extends DrugBJPListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field uses the same pair of calls. findRequiredView fails, naming the quoted field,
    // when the id is missing from the layout, and castView fails when the view does not fit the
    // field's type. A new holder field needs a matching pair here and a line in reset.
    view = finder.findRequiredView(source, R.id.linear_BJP, "field 'linear_BJP'");
    target.linear_BJP = finder.castView(view, R.id.linear_BJP, "field 'linear_BJP'");
    view = finder.findRequiredView(source, R.id.item_Bjp_factory, "field 'item_Bjp_factory'");
    target.item_Bjp_factory = finder.castView(view, R.id.item_Bjp_factory, "field 'item_Bjp_factory'");
    view = finder.findRequiredView(source, R.id.item_drugBjp_factory_border, "field 'item_drugBjp_factory_border'");
    target.item_drugBjp_factory_border = finder.castView(view, R.id.item_drugBjp_factory_border, "field 'item_drugBjp_factory_border'");
    view = finder.findRequiredView(source, R.id.item_drugbjp_Names, "field 'item_drugbjp_Names'");
    target.item_drugbjp_Names = finder.castView(view, R.id.item_drugbjp_Names, "field 'item_drugbjp_Names'");
    // The four label image views are bound here, but onBindViewHolder sets none of them, so they
    // show only what the layout gives them.
    view = finder.findRequiredView(source, R.id.ic_csbjp_lable, "field 'ic_csbjp_lable'");
    target.ic_csbjp_lable = finder.castView(view, R.id.ic_csbjp_lable, "field 'ic_csbjp_lable'");
    view = finder.findRequiredView(source, R.id.ic_externalbjp_lable, "field 'ic_externalbjp_lable'");
    target.ic_externalbjp_lable = finder.castView(view, R.id.ic_externalbjp_lable, "field 'ic_externalbjp_lable'");
    view = finder.findRequiredView(source, R.id.ic_sonbjp_lable, "field 'ic_sonbjp_lable'");
    target.ic_sonbjp_lable = finder.castView(view, R.id.ic_sonbjp_lable, "field 'ic_sonbjp_lable'");
    view = finder.findRequiredView(source, R.id.ic_patentbjp_lable, "field 'ic_patentbjp_lable'");
    target.ic_patentbjp_lable = finder.castView(view, R.id.ic_patentbjp_lable, "field 'ic_patentbjp_lable'");
    view = finder.findRequiredView(source, R.id.icon_importbjp_lable, "field 'icon_importbjp_lable'");
    target.icon_importbjp_lable = finder.castView(view, R.id.icon_importbjp_lable, "field 'icon_importbjp_lable'");
    view = finder.findRequiredView(source, R.id.item_drugbjp_factory, "field 'item_drugbjp_factory'");
    target.item_drugbjp_factory = finder.castView(view, R.id.item_drugbjp_factory, "field 'item_drugbjp_factory'");
    view = finder.findRequiredView(source, R.id.item_drugbjp_feature, "field 'item_drugbjp_feature'");
    target.item_drugbjp_feature = finder.castView(view, R.id.item_drugbjp_feature, "field 'item_drugbjp_feature'");
  }

  /**
   * Mirrors inject with one null per bound field, in the same order, so the two lists must change
   * together.
   */
  @Override public void reset(T target) {
    target.linear_BJP = null;
    target.item_Bjp_factory = null;
    target.item_drugBjp_factory_border = null;
    target.item_drugbjp_Names = null;
    target.ic_csbjp_lable = null;
    target.ic_externalbjp_lable = null;
    target.ic_sonbjp_lable = null;
    target.ic_patentbjp_lable = null;
    target.icon_importbjp_lable = null;
    target.item_drugbjp_factory = null;
    target.item_drugbjp_feature = null;
  }
}
