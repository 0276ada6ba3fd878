/*
 * Binds the eight annotated view fields of MainActivity to views found by id in a given source,
 * and clears them again. inject looks up each id with findRequiredView and then castView assigns
 * the result to the field's type, while reset sets the same fields back to null.
 * ButterKnife.inject in MainActivity.onCreate runs inject after the layout has been set.
 */
package com.dratetia.delivery.nav;

import android.view.View;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class MainActivity$$ViewInjector<T extends com.dratetia.delivery.nav.MainActivity> implements ButterKnife.Injector<T> {
  /**
   * The string passed with each id only describes the field for the failure message. The view is
   * found first and then cast, so a missing id and a wrong view type fail separately.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_image_slider, "field 'imageSlider'");
    target.imageSlider = finder.castView(view, R.id.main_image_slider, "field 'imageSlider'");
    view = finder.findRequiredView(source, R.id.main_apo_recommend, "field 'apoRecommend'");
    target.apoRecommend = finder.castView(view, R.id.main_apo_recommend, "field 'apoRecommend'");
    view = finder.findRequiredView(source, R.id.main_apo_push, "field 'apoPush'");
    target.apoPush = finder.castView(view, R.id.main_apo_push, "field 'apoPush'");
    view = finder.findRequiredView(source, R.id.main_apo_self, "field 'selfExam'");
    target.selfExam = finder.castView(view, R.id.main_apo_self, "field 'selfExam'");
    view = finder.findRequiredView(source, R.id.main_toolbar_member, "field 'mainToMember'");
    target.mainToMember = finder.castView(view, R.id.main_toolbar_member, "field 'mainToMember'");
    view = finder.findRequiredView(source, R.id.main_order_segue, "field 'mainToOrder'");
    target.mainToOrder = finder.castView(view, R.id.main_order_segue, "field 'mainToOrder'");
    view = finder.findRequiredView(source, R.id.main_order_layout, "field 'mainOrderLayout'");
    target.mainOrderLayout = finder.castView(view, R.id.main_order_layout, "field 'mainOrderLayout'");
    view = finder.findRequiredView(source, R.id.main_order_empty, "field 'mainOrderEmpty'");
    target.mainOrderEmpty = finder.castView(view, R.id.main_order_empty, "field 'mainOrderEmpty'");
  }

  /**
   * Nulls every field that inject set, so the target no longer holds these views.
   */
  @Override public void reset(T target) {
    target.imageSlider = null;
    target.apoRecommend = null;
    target.apoPush = null;
    target.selfExam = null;
    target.mainToMember = null;
    target.mainToOrder = null;
    target.mainOrderLayout = null;
    target.mainOrderEmpty = null;
  }
}
