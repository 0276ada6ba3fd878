/*
 * Binds the twelve view fields of SymDrugFactoryActivity to views found in its layout, and clears
 * them again on reset. The activity triggers this through ButterKnife.inject(this) in onCreate,
 * after which every annotated field holds a live view. The type parameter lets the same binder
 * fill a subclass of the activity.
 */
package com.dratetia.delivery.nav.symptom;

import android.view.View;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class SymDrugFactoryActivity$$ViewInjector<T extends com.dratetia.delivery.nav.symptom.SymDrugFactoryActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field is looked up by its R.id with findRequiredView, which fails rather than returning
   * null when the id is absent, and the quoted string names the field in that failure message.
   * castView then converts the plain View to the field's declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ic_factory_log, "field 'ic_factory_log'");
    target.ic_factory_log = finder.castView(view, R.id.ic_factory_log, "field 'ic_factory_log'");
    view = finder.findRequiredView(source, R.id.ic_factory_border, "field 'ic_factory_border'");
    target.ic_factory_border = finder.castView(view, R.id.ic_factory_border, "field 'ic_factory_border'");
    view = finder.findRequiredView(source, R.id.sym_factory_name, "field 'sym_factory_name'");
    target.sym_factory_name = finder.castView(view, R.id.sym_factory_name, "field 'sym_factory_name'");
    view = finder.findRequiredView(source, R.id.sym_factory_web, "field 'sym_factory_web'");
    target.sym_factory_web = finder.castView(view, R.id.sym_factory_web, "field 'sym_factory_web'");
    view = finder.findRequiredView(source, R.id.sym_profile_content, "field 'sym_profile_content'");
    target.sym_profile_content = finder.castView(view, R.id.sym_profile_content, "field 'sym_profile_content'");
    view = finder.findRequiredView(source, R.id.sym_honor_content, "field 'sym_honor_content'");
    target.sym_honor_content = finder.castView(view, R.id.sym_honor_content, "field 'sym_honor_content'");
    view = finder.findRequiredView(source, R.id.sym_brand_content, "field 'sym_brand_content'");
    target.sym_brand_content = finder.castView(view, R.id.sym_brand_content, "field 'sym_brand_content'");
    view = finder.findRequiredView(source, R.id.sym_ResearchContent, "field 'sym_ResearchContent'");
    target.sym_ResearchContent = finder.castView(view, R.id.sym_ResearchContent, "field 'sym_ResearchContent'");
    view = finder.findRequiredView(source, R.id.sym_social_content, "field 'sym_social_content'");
    target.sym_social_content = finder.castView(view, R.id.sym_social_content, "field 'sym_social_content'");
    view = finder.findRequiredView(source, R.id.sym_vision_content, "field 'sym_vision_content'");
    target.sym_vision_content = finder.castView(view, R.id.sym_vision_content, "field 'sym_vision_content'");
    view = finder.findRequiredView(source, R.id.linear_info, "field 'linear_info'");
    target.linear_info = finder.castView(view, R.id.linear_info, "field 'linear_info'");
    // The field 'line' is declared as a plain View, so the found view is assigned directly with no
    // cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  /**
   * Nulls the same twelve fields that inject sets, so the activity keeps no references to views
   * after the binding is released.
   */
  @Override public void reset(T target) {
    target.ic_factory_log = null;
    target.ic_factory_border = null;
    target.sym_factory_name = null;
    target.sym_factory_web = null;
    target.sym_profile_content = null;
    target.sym_honor_content = null;
    target.sym_brand_content = null;
    target.sym_ResearchContent = null;
    target.sym_social_content = null;
    target.sym_vision_content = null;
    target.linear_info = null;
    target.line = null;
  }
}
