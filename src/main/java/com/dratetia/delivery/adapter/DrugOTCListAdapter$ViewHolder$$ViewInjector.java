/*
 * Binds the twelve view fields of DrugOTCListAdapter.ViewHolder to the views with matching
 * resource ids inside the given source, and clears them again. inject looks up each id and assigns
 * the result to its field, and reset sets the same twelve fields back to null.
 */
package com.dratetia.delivery.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class DrugOTCListAdapter$ViewHolder$$ViewInjector<T extends DrugOTCListAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

  /**
   * Each pair of calls first looks up the view by id with findRequiredView, then casts it with
   * castView to the type of the field it is assigned to. The quoted field name is only used in the
   * error message when a view is missing or has the wrong type, so a layout without one of these
   * ids stops the binding at that field. The order of the pairs follows the field order and
   * carries no dependency between them.
   */
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.item_drug, "field 'item_drug'");
      target.item_drug = finder.castView(view, R.id.item_drug, "field 'item_drug'");
      view = finder.findRequiredView(source, R.id.item_drug_factory, "field 'item_drug_factory'");
      target.item_drug_factory = finder.castView(view, R.id.item_drug_factory, "field 'item_drug_factory'");
      view = finder.findRequiredView(source, R.id.item_drug_factory_border, "field 'item_drug_factory_border'");
      target.item_drug_factory_border = finder.castView(view, R.id.item_drug_factory_border, "field 'item_drug_factory_border'");
      view = finder.findRequiredView(source, R.id.item_drugName, "field 'item_drugName'");
      target.item_drugName = finder.castView(view, R.id.item_drugName, "field 'item_drugName'");
      view = finder.findRequiredView(source, R.id.ic_cs_lable, "field 'ic_cs_lable'");
      target.ic_cs_lable = finder.castView(view, R.id.ic_cs_lable, "field 'ic_cs_lable'");
      view = finder.findRequiredView(source, R.id.ic_patent_lable, "field 'ic_patent_lable'");
      target.ic_patent_lable = finder.castView(view, R.id.ic_patent_lable, "field 'ic_patent_lable'");
      view = finder.findRequiredView(source, R.id.ic_son_lable, "field 'ic_son_lable'");
      target.ic_son_lable = finder.castView(view, R.id.ic_son_lable, "field 'ic_son_lable'");
      view = finder.findRequiredView(source, R.id.ic_external_lable, "field 'ic_external_lable'");
      target.ic_external_lable = finder.castView(view, R.id.ic_external_lable, "field 'ic_external_lable'");
      view = finder.findRequiredView(source, R.id.icon_import_lable, "field 'icon_import_lable'");
      target.icon_import_lable = finder.castView(view, R.id.icon_import_lable, "field 'icon_import_lable'");
      view = finder.findRequiredView(source, R.id.item_drug_distance, "field 'item_drug_distance'");
      target.item_drug_distance = finder.castView(view, R.id.item_drug_distance, "field 'item_drug_distance'");
      view = finder.findRequiredView(source, R.id.item_drug_feature, "field 'item_drug_feature'");
      target.item_drug_feature = finder.castView(view, R.id.item_drug_feature, "field 'item_drug_feature'");
      view = finder.findRequiredView(source, R.id.item_drug_factoryname, "field 'item_drug_factoryname'");
      target.item_drug_factoryname = finder.castView(view, R.id.item_drug_factoryname, "field 'item_drug_factoryname'");
  }

  /**
   * Nulls every field that inject set, so that after unbinding the holder keeps no reference to
   * the row's views.
   */
  @Override
  public void reset(T target) {
      target.item_drug = null;
      target.item_drug_factory = null;
      target.item_drug_factory_border = null;
      target.item_drugName = null;
      target.ic_cs_lable = null;
      target.ic_patent_lable = null;
      target.ic_son_lable = null;
      target.ic_external_lable = null;
      target.icon_import_lable = null;
      target.item_drug_distance = null;
      target.item_drug_feature = null;
      target.item_drug_factoryname = null;
  }
}
