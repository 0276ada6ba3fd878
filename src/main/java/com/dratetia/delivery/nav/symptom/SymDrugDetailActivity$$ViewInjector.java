/*
 * Binds each annotated view field of the drug detail screen by looking up its layout id in the
 * given source and casting the found view to the field's type, and clears the same fields again in
 * reset. SymDrugDetailActivity reaches inject through ButterKnife.inject(this) in its onCreate,
 * after the layout is set, so every id here must exist in that layout by then.
 */
package com.dratetia.delivery.nav.symptom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;
import com.dratetia.delivery.views.ListViewForScrollView;

public class SymDrugDetailActivity$$ViewInjector<T extends SymDrugDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps: findRequiredView locates the view by id in the source, then
   * castView converts it to the field's declared type. The shared local view is overwritten at
   * every pair, so each cast must follow its own lookup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only a description, used in the error that findRequiredView raises
    // when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.detail_drug_name, "field 'detail_drug_name'");
    target.detail_drug_name = finder.castView(view, R.id.detail_drug_name, "field 'detail_drug_name'");
    view = finder.findRequiredView(source, R.id.detail_rx_lable, "field 'detail_rx_lable'");
    target.detail_rx_lable = finder.castView(view, R.id.detail_rx_lable, "field 'detail_rx_lable'");
    view = finder.findRequiredView(source, R.id.detail_son_lable, "field 'detail_son_lable'");
    target.detail_son_lable = finder.castView(view, R.id.detail_son_lable, "field 'detail_son_lable'");
    view = finder.findRequiredView(source, R.id.detail_pat_lable, "field 'detail_pat_lable'");
    target.detail_pat_lable = finder.castView(view, R.id.detail_pat_lable, "field 'detail_pat_lable'");
    view = finder.findRequiredView(source, R.id.detail_nw_lable, "field 'detail_nw_lable'");
    target.detail_nw_lable = finder.castView(view, R.id.detail_nw_lable, "field 'detail_nw_lable'");
    view = finder.findRequiredView(source, R.id.detail_import_lable, "field 'detail_import_lable'");
    target.detail_import_lable = finder.castView(view, R.id.detail_import_lable, "field 'detail_import_lable'");
    view = finder.findRequiredView(source, R.id.detail_feature_content, "field 'detail_feature_content'");
    target.detail_feature_content = finder.castView(view, R.id.detail_feature_content, "field 'detail_feature_content'");
    view = finder.findRequiredView(source, R.id.detail_drug_name_factory, "field 'detail_drug_name_factory'");
    target.detail_drug_name_factory = finder.castView(view, R.id.detail_drug_name_factory, "field 'detail_drug_name_factory'");
    // The view is cast to ListViewForScrollView, the type the activity declares for this field.
    view = finder.findRequiredView(source, R.id.detail_recyclerView, "field 'detail_recyclerView'");
    target.detail_recyclerView = finder.castView(view, R.id.detail_recyclerView, "field 'detail_recyclerView'");
    view = finder.findRequiredView(source, R.id.relative_feature, "field 'relative_feature'");
    target.relative_feature = finder.castView(view, R.id.relative_feature, "field 'relative_feature'");
  }

  /**
   * Sets to null exactly the ten fields that inject assigns, so the target holds no view
   * references after unbinding; add any new binding to both methods.
   */
  @Override public void reset(T target) {
    target.detail_drug_name = null;
    target.detail_rx_lable = null;
    target.detail_son_lable = null;
    target.detail_pat_lable = null;
    target.detail_nw_lable = null;
    target.detail_import_lable = null;
    target.detail_feature_content = null;
    target.detail_drug_name_factory = null;
    target.detail_recyclerView = null;
    target.relative_feature = null;
  }
}
