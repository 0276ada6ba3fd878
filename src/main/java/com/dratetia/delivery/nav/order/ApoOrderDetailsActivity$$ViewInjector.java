package com.dratetia.delivery.nav.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

/**
 * ButterKnife Injector for com.dratetia.delivery.nav.order.ApoOrderDetailsActivity
 */
public class ApoOrderDetailsActivity$$ViewInjector<T extends ApoOrderDetailsActivity> implements ButterKnife.Injector<T> {

  /**
   * Binds each annotated field of the activity to its view in the inflated layout, by resource id.
   * Every binding is required: if an id is missing from the layout, findRequiredView throws, and
   * the message names the field.
   */
  @SuppressWarnings("unchecked")
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apo_order_number, "field 'apo_order_number'");
    target.apo_order_number = finder.castView(view, R.id.apo_order_number, "field 'apo_order_number'");
    view = finder.findRequiredView(source, R.id.order_detail_service, "field 'order_detail_service'");
    target.order_detail_service = finder.castView(view, R.id.order_detail_service, "field 'order_detail_service'");
    view = finder.findRequiredView(source, R.id.tv_aponame, "field 'tv_aponame'");
    target.tv_aponame = finder.castView(view, R.id.tv_aponame, "field 'tv_aponame'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tv_store_name'");
    target.tv_store_name = finder.castView(view, R.id.tv_store_name, "field 'tv_store_name'");
    view = finder.findRequiredView(source, R.id.tv_store_address, "field 'tv_store_address'");
    target.tv_store_address = finder.castView(view, R.id.tv_store_address, "field 'tv_store_address'");
    view = finder.findRequiredView(source, R.id.tv_phone_contact, "field 'tv_phone_contact'");
    target.tv_phone_contact = finder.castView(view, R.id.tv_phone_contact, "field 'tv_phone_contact'");
    view = finder.findRequiredView(source, R.id.linear_bom_receiving, "field 'linear_bom_receiving'");
    target.linear_bom_receiving = finder.castView(view, R.id.linear_bom_receiving, "field 'linear_bom_receiving'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.linear_bottom_btn, "field 'linear_bottom_btn'");
    target.linear_bottom_btn = finder.castView(view, R.id.linear_bottom_btn, "field 'linear_bottom_btn'");
    view = finder.findRequiredView(source, R.id.apo_order_date, "field 'apo_order_date'");
    target.apo_order_date = finder.castView(view, R.id.apo_order_date, "field 'apo_order_date'");
    view = finder.findRequiredView(source, R.id.apo_collect, "field 'apo_collect'");
    target.apo_collect = finder.castView(view, R.id.apo_collect, "field 'apo_collect'");
    view = finder.findRequiredView(source, R.id.rate_small_ratingbar, "field 'rate_small_ratingbar'");
    target.rate_small_ratingbar = finder.castView(view, R.id.rate_small_ratingbar, "field 'rate_small_ratingbar'");
    view = finder.findRequiredView(source, R.id.apo_start_cotent, "field 'apo_start_cotent'");
    target.apo_start_cotent = finder.castView(view, R.id.apo_start_cotent, "field 'apo_start_cotent'");
    view = finder.findRequiredView(source, R.id.apo_grade, "field 'apo_grade'");
    target.apo_grade = finder.castView(view, R.id.apo_grade, "field 'apo_grade'");
    view = finder.findRequiredView(source, R.id.relative_apo_collect, "field 'relative_apo_collect'");
    target.relative_apo_collect = finder.castView(view, R.id.relative_apo_collect, "field 'relative_apo_collect'");
    view = finder.findRequiredView(source, R.id.tv_explain, "field 'tv_explain'");
    target.tv_explain = finder.castView(view, R.id.tv_explain, "field 'tv_explain'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view = finder.findRequiredView(source, R.id.tv_refuse, "field 'tv_refuse'");
    target.tv_refuse = finder.castView(view, R.id.tv_refuse, "field 'tv_refuse'");
    view = finder.findRequiredView(source, R.id.apo_accept, "field 'apo_accept'");
    target.apo_accept = finder.castView(view, R.id.apo_accept, "field 'apo_accept'");
    view = finder.findRequiredView(source, R.id.relative_apo_evaluate, "field 'relative_apo_evaluate'");
    target.relative_apo_evaluate = finder.castView(view, R.id.relative_apo_evaluate, "field 'relative_apo_evaluate'");
    view = finder.findRequiredView(source, R.id.linear_bottom_btnService, "field 'linear_bottom_btnService'");
    target.linear_bottom_btnService = finder.castView(view, R.id.linear_bottom_btnService, "field 'linear_bottom_btnService'");
    // The rate_ratingbar id here binds the screen's own bar. The rating dialog looks up the same
    // id inside its own inflated view, so the two never clash.
    view = finder.findRequiredView(source, R.id.rate_ratingbar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rate_ratingbar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.apo_head_portrait, "field 'apo_head_portrait'");
    target.apo_head_portrait = finder.castView(view, R.id.apo_head_portrait, "field 'apo_head_portrait'");
    view = finder.findRequiredView(source, R.id.tv_evaluate, "field 'tv_evaluate'");
    target.tv_evaluate = finder.castView(view, R.id.tv_evaluate, "field 'tv_evaluate'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  /**
   * Clears every bound field. After reset, any access to these views from the activity throws
   * NullPointerException until inject runs again.
   */
  @Override public void reset(T target) {
    target.apo_order_number = null;
    target.order_detail_service = null;
    target.tv_aponame = null;
    target.tv_store_name = null;
    target.tv_store_address = null;
    target.tv_phone_contact = null;
    target.linear_bom_receiving = null;
    target.tv_price = null;
    target.linear_bottom_btn = null;
    target.apo_order_date = null;
    target.apo_collect = null;
    target.rate_small_ratingbar = null;
    target.apo_start_cotent = null;
    target.apo_grade = null;
    target.relative_apo_collect = null;
    target.tv_explain = null;
    target.tv_cancel = null;
    target.tv_refuse = null;
    target.apo_accept = null;
    target.relative_apo_evaluate = null;
    target.linear_bottom_btnService = null;
    target.ratingBar = null;
    target.apo_head_portrait = null;
    target.tv_evaluate = null;
    target.content = null;
  }
}
