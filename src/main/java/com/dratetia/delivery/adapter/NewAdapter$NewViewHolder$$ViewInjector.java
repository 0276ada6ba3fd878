/*
 * Binds the three view fields of NewAdapter.NewViewHolder to the views with matching ids in the
 * source, and clears them again in reset.
 */
package com.dratetia.delivery.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class NewAdapter$NewViewHolder$$ViewInjector<T extends NewAdapter.NewViewHolder>
    implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
      // The NewContent field is bound to the item_new_content view; the quoted field name only
      // appears in the error message when the view is missing.
      view = finder.findRequiredView(source, R.id.item_new_content, "field 'NewContent'");
      target.NewContent = finder.castView(view, R.id.item_new_content, "field 'NewContent'");
      view = finder.findRequiredView(source, R.id.item_new_time, "field 'item_new_time'");
      target.item_new_time = finder.castView(view, R.id.item_new_time, "field 'item_new_time'");
      view = finder.findRequiredView(source, R.id.item_new_look, "field 'item_new_look'");
      target.item_new_look = finder.castView(view, R.id.item_new_look, "field 'item_new_look'");
  }

  /**
   * Nulls the three fields that inject set, so the holder keeps no view references.
   */
  @Override
  public void reset(T target) {
      target.NewContent = null;
      target.item_new_time = null;
      target.item_new_look = null;
  }
}
