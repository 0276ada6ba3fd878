/*
 * Binds each view of an ApoListAdapter row holder by resource id and clears those references
 * again. The inject method looks up every required view in source and casts it into the matching
 * field. The reset method sets the same eight fields back to null, so the holder no longer
 * references the row's views.
 */
package com.dratetia.delivery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class ApoListAdapter$ViewHolder$$ViewInjector<T extends ApoListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The string passed with each lookup names the field and is used only in the error that Butter
   * Knife raises when a required view is absent.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_apothecary_order, "field 'tv_apothecary_order'");
    target.tv_apothecary_order = finder.castView(view, R.id.tv_apothecary_order, "field 'tv_apothecary_order'");
    view = finder.findRequiredView(source, R.id.tv_apo_name, "field 'tv_apo_name'");
    target.tv_apo_name = finder.castView(view, R.id.tv_apo_name, "field 'tv_apo_name'");
    view = finder.findRequiredView(source, R.id.tv_servers, "field 'tv_servers'");
    target.tv_servers = finder.castView(view, R.id.tv_servers, "field 'tv_servers'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tv_store_name'");
    target.tv_store_name = finder.castView(view, R.id.tv_store_name, "field 'tv_store_name'");
    view = finder.findRequiredView(source, R.id.tv_store_address, "field 'tv_store_address'");
    target.tv_store_address = finder.castView(view, R.id.tv_store_address, "field 'tv_store_address'");
    // The layout id tv_phone_context feeds the field tv_phone_contact, which is an ImageView
    // despite the tv_ prefix.
    view = finder.findRequiredView(source, R.id.tv_phone_context, "field 'tv_phone_contact'");
    target.tv_phone_contact = finder.castView(view, R.id.tv_phone_context, "field 'tv_phone_contact'");
    view = finder.findRequiredView(source, R.id.linear_list, "field 'linear_list'");
    target.linear_list = finder.castView(view, R.id.linear_list, "field 'linear_list'");
    // The id im_head_portrait maps to the shorter field name head_portrait.
    view = finder.findRequiredView(source, R.id.im_head_portrait, "field 'head_portrait'");
    target.head_portrait = finder.castView(view, R.id.im_head_portrait, "field 'head_portrait'");
  }

  @Override public void reset(T target) {
    target.tv_apothecary_order = null;
    target.tv_apo_name = null;
    target.tv_servers = null;
    target.tv_store_name = null;
    target.tv_store_address = null;
    target.tv_phone_contact = null;
    target.linear_list = null;
    target.head_portrait = null;
  }
}
