/*
 * Binds the seven view fields of SymDrugListActivity to views looked up by resource ID, and clears
 * them again. inject works through a fixed list of ID and field pairs. For each pair it finds the
 * view through the ButterKnife Finder and casts it to the field's declared type. reset sets the
 * same seven fields to null. The activity's onCreate calls ButterKnife.inject(this) right after
 * super.onCreate, before it first uses any of these fields.
 */
package com.dratetia.delivery.nav.symptom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class SymDrugListActivity$$ViewInjector<T extends SymDrugListActivity> implements ButterKnife.Injector<T> {

    /**
     * Each lookup is required, so a missing ID fails here rather than leaving a null field. The
     * quoted field name is the label for that failure. castView then converts the found View to
     * the field's type, so a layout element of another class also fails at this point.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sym_drug_list_head, "field 'headLayout'");
        target.headLayout = finder.castView(view, R.id.sym_drug_list_head, "field 'headLayout'");
        view = finder.findRequiredView(source, R.id.sym_drug_list_head_content, "field 'headContent'");
        target.headContent = finder.castView(view, R.id.sym_drug_list_head_content, "field 'headContent'");
        view = finder.findRequiredView(source, R.id.sym_recyclerView, "field 'sym_recyclerView'");
        target.sym_recyclerView = finder.castView(view, R.id.sym_recyclerView, "field 'sym_recyclerView'");
        view = finder.findRequiredView(source, R.id.relative_drug, "field 'relative_drug'");
        target.relative_drug = finder.castView(view, R.id.relative_drug, "field 'relative_drug'");
        view = finder.findRequiredView(source, R.id.btn_drug, "field 'btn_drug'");
        target.btn_drug = finder.castView(view, R.id.btn_drug, "field 'btn_drug'");
        view = finder.findRequiredView(source, R.id.ic_check_funnel, "field 'ic_check_funnel'");
        target.ic_check_funnel = finder.castView(view, R.id.ic_check_funnel, "field 'ic_check_funnel'");
        view = finder.findRequiredView(source, R.id.relative_feature, "field 'relative_feature'");
        target.relative_feature = finder.castView(view, R.id.relative_feature, "field 'relative_feature'");
    }

    /**
     * Drops every view reference set in inject, so the target no longer holds those views. The
     * fields must be injected again before they are used.
     */
    @Override public void reset(T target) {
        target.headLayout = null;
        target.headContent = null;
        target.sym_recyclerView = null;
        target.relative_drug = null;
        target.btn_drug = null;
        target.ic_check_funnel = null;
        target.relative_feature = null;
    }
}
