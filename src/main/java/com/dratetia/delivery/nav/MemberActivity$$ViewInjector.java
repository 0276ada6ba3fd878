/*
 * Binds the nine member-screen views to the matching fields of a MemberActivity and can clear them
 * again. ButterKnife.inject(this) in MemberActivity.onCreate finds this class and runs inject,
 * which must finish before the activity attaches any listener. inject resolves each id from the
 * source through the Finder and then casts the view to the field's declared type. reset nulls the
 * same nine fields, so the activity no longer holds references to the views.
 */
package com.dratetia.delivery.nav;

import android.view.View;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class MemberActivity$$ViewInjector<T extends MemberActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required: if an id is missing from the inflated layout, the Finder fails and
   * uses the quoted field text to name the field that could not be bound.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_profile, "field 'memberProfile'");
    target.memberProfile = finder.castView(view, R.id.member_profile, "field 'memberProfile'");
    view = finder.findRequiredView(source, R.id.member_message, "field 'memberMessage'");
    target.memberMessage = finder.castView(view, R.id.member_message, "field 'memberMessage'");
    view = finder.findRequiredView(source, R.id.member_fav_pha, "field 'memberFavPha'");
    target.memberFavPha = finder.castView(view, R.id.member_fav_pha, "field 'memberFavPha'");
    view = finder.findRequiredView(source, R.id.member_alert, "field 'memberAlert'");
    target.memberAlert = finder.castView(view, R.id.member_alert, "field 'memberAlert'");
    view = finder.findRequiredView(source, R.id.member_guide, "field 'memberGuide'");
    target.memberGuide = finder.castView(view, R.id.member_guide, "field 'memberGuide'");
    view = finder.findRequiredView(source, R.id.member_about, "field 'memberAbout'");
    target.memberAbout = finder.castView(view, R.id.member_about, "field 'memberAbout'");
    view = finder.findRequiredView(source, R.id.member_name, "field 'memberName'");
    target.memberName = finder.castView(view, R.id.member_name, "field 'memberName'");
    view = finder.findRequiredView(source, R.id.member_btn_logout, "field 'btnLogout'");
    target.btnLogout = finder.castView(view, R.id.member_btn_logout, "field 'btnLogout'");
    // Names the field member_basc to match the activity's underscore field name, which differs
    // from the other fields.
    view = finder.findRequiredView(source, R.id.member_basc, "field 'member_basc'");
    target.member_basc = finder.castView(view, R.id.member_basc, "field 'member_basc'");
  }

  /**
   * Nulls exactly the fields that inject set. Any later use of these views by the target then
   * needs a fresh inject.
   */
  @Override public void reset(T target) {
    target.memberProfile = null;
    target.memberMessage = null;
    target.memberFavPha = null;
    target.memberAlert = null;
    target.memberGuide = null;
    target.memberAbout = null;
    target.memberName = null;
    target.btnLogout = null;
    target.member_basc = null;
  }
}
