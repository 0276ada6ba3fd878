/*
 * Binds the fourteen view fields of ApoAddInfoActivity to views in its layout and clears them
 * again. inject looks up each id through the Finder, then either casts the view to the field's
 * declared type or, for plain View fields, assigns it directly. reset nulls all fourteen fields,
 * and the activity relies on these bindings existing after ButterKnife.inject(this) in onCreate.
 */
package com.dratetia.delivery.nav.member;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class ApoAddInfoActivity$$ViewInjector<T extends ApoAddInfoActivity> implements ButterKnife.Injector<T> {

    /**
     * castView takes its target type from the field being assigned. A layout element whose class
     * does not match that field fails here during injection.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.et_apo_order, "field 'etApoOrder'");
        target.etApoOrder = finder.castView(view, R.id.et_apo_order, "field 'etApoOrder'");
        view = finder.findRequiredView(source, R.id.tv_apo_sure, "field 'tvApoSure'");
        target.tvApoSure = finder.castView(view, R.id.tv_apo_sure, "field 'tvApoSure'");
        view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
        // line3 is declared as a plain View, so it is assigned without a cast. line5 below works
        // the same way.
        target.line3 = view;
        view = finder.findRequiredView(source, R.id.relative_add_info, "field 'linearAddInfo'");
        // The id relative_add_info is bound to a field declared as LinearLayout, so the element
        // with that id in the layout must be a LinearLayout.
        target.linearAddInfo = finder.castView(view, R.id.relative_add_info, "field 'linearAddInfo'");
        view = finder.findRequiredView(source, R.id.apocode_info, "field 'apocodeInfo'");
        target.apocodeInfo = finder.castView(view, R.id.apocode_info, "field 'apocodeInfo'");
        view = finder.findRequiredView(source, R.id.tv_apo_addname, "field 'tvApoAddname'");
        target.tvApoAddname = finder.castView(view, R.id.tv_apo_addname, "field 'tvApoAddname'");
        view = finder.findRequiredView(source, R.id.tv_addphone, "field 'tvAddphone'");
        target.tvAddphone = finder.castView(view, R.id.tv_addphone, "field 'tvAddphone'");
        view = finder.findRequiredView(source, R.id.tv_addstore_name, "field 'tvAddstoreName'");
        target.tvAddstoreName = finder.castView(view, R.id.tv_addstore_name, "field 'tvAddstoreName'");
        view = finder.findRequiredView(source, R.id.tv_addstore_address, "field 'tvStoreAddress'");//店铺地址
        target.tvStoreAddress = finder.castView(view, R.id.tv_addstore_address, "field 'tvStoreAddress'");//店铺地址
        view = finder.findRequiredView(source, R.id.line5, "field 'line5'");
        target.line5 = view;
        view = finder.findRequiredView(source, R.id.linear_saving, "field 'linearSaving'");
        // linear_saving is cast to RelativeLayout, and tv_saving below is cast to Button. The
        // layout elements must have those classes even though their names suggest otherwise.
        target.linearSaving = finder.castView(view, R.id.linear_saving, "field 'linearSaving'");
        view = finder.findRequiredView(source, R.id.tv_saving, "field 'tvSaving'");//收藏
        target.tvSaving = finder.castView(view, R.id.tv_saving, "field 'tvSaving'");//收藏
        view = finder.findRequiredView(source, R.id.tv_apo_dissure, "field 'tv_apo_dissure'");
        target.tv_apo_dissure = finder.castView(view, R.id.tv_apo_dissure, "field 'tv_apo_dissure'");
    }

    /**
     * Every field set in inject is cleared here, in the same order. Any access to these views
     * after reset hits null.
     */
    @Override public void reset(T target) {
        target.toolbarTitle = null;
        target.etApoOrder = null;
        target.tvApoSure = null;
        target.line3 = null;
        target.linearAddInfo = null;
        target.apocodeInfo = null;
        target.tvApoAddname = null;
        target.tvAddphone = null;
        target.tvAddstoreName = null;
        target.tvStoreAddress = null;
        target.line5 = null;
        target.linearSaving = null;
        target.tvSaving = null;
        target.tv_apo_dissure = null;
    }
}
