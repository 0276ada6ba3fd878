/*
 * Binds the recommendation screen's views into RecommendActivity's annotated fields and clears
 * them again. ButterKnife.inject(this) in the activity's onCreate calls inject, and reset undoes
 * it. Each field is set from the view whose resource id matches its @InjectView annotation.
 */
package com.dratetia.delivery.nav.pharmacist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class RecommendActivity$$ViewInjector<T extends RecommendActivity> implements ButterKnife.Injector<T> {
  /**
   * Each step looks a view up by id in source, then casts it to the declared field type. The
   * quoted field text is what ButterKnife puts in its error if the view is absent or of another
   * type. So a layout without any one of these ids stops injection.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommend_info_store, "field 'tv_store_name'");
    target.tv_store_name = finder.castView(view, R.id.recommend_info_store, "field 'tv_store_name'");
    view = finder.findRequiredView(source, R.id.recommend_info_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.recommend_info_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.recommend_info_name, "field 'tv_apoName'");
    target.tv_apoName = finder.castView(view, R.id.recommend_info_name, "field 'tv_apoName'");
    view = finder.findRequiredView(source, R.id.recommend_hint, "field 'hintTitle'");
    target.hintTitle = finder.castView(view, R.id.recommend_hint, "field 'hintTitle'");
    view = finder.findRequiredView(source, R.id.recommend_info_avatar, "field 'apoAvatar'");
    target.apoAvatar = finder.castView(view, R.id.recommend_info_avatar, "field 'apoAvatar'");
    view = finder.findRequiredView(source, R.id.recommend_info_call, "field 'tv_telephone'");
    target.tv_telephone = finder.castView(view, R.id.recommend_info_call, "field 'tv_telephone'");
    view = finder.findRequiredView(source, R.id.rate_small_ratingbar, "field 'rate_small_ratingbar'");
    target.rate_small_ratingbar = finder.castView(view, R.id.rate_small_ratingbar, "field 'rate_small_ratingbar'");
    view = finder.findRequiredView(source, R.id.linear_recommend, "field 'linear_recommend'");
    target.linear_recommend = finder.castView(view, R.id.linear_recommend, "field 'linear_recommend'");
    view = finder.findRequiredView(source, R.id.ratbar_scare, "field 'ratbar_scare'");
    target.ratbar_scare = finder.castView(view, R.id.ratbar_scare, "field 'ratbar_scare'");
  }

  /**
   * Sets to null every field that inject assigns, so the activity stops holding its views. A field
   * added to inject also needs clearing here.
   */
  @Override public void reset(T target) {
    target.tv_store_name = null;
    target.tv_address = null;
    target.tv_apoName = null;
    target.hintTitle = null;
    target.apoAvatar = null;
    target.tv_telephone = null;
    target.rate_small_ratingbar = null;
    target.linear_recommend = null;
    target.ratbar_scare = null;
  }
}
