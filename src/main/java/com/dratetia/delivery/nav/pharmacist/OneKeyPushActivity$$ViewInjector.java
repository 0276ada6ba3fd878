/*
 * Binds the six views of OneKeyPushActivity: the status text, the countdown view, and the enabled
 * and disabled versions of the cancel and start buttons. Each id is looked up as a required view
 * in the source and cast into the matching target field, and reset sets all six fields back to
 * null.
 */
package com.dratetia.delivery.nav.pharmacist;

import android.view.View;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class OneKeyPushActivity$$ViewInjector<T extends com.dratetia.delivery.nav.pharmacist.OneKeyPushActivity> implements ButterKnife.Injector<T> {
  /**
   * If any id is missing, its lookup fails immediately and the message names the field. The layout
   * must therefore contain both versions of each button.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_apo_text, "field 'apoTextTv'");
    target.apoTextTv = finder.castView(view, R.id.tv_apo_text, "field 'apoTextTv'");
    view = finder.findRequiredView(source, R.id.arc_progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.arc_progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.recommend_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.recommend_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.recommend_cancel_disable, "field 'btnCancelDisable'");
    target.btnCancelDisable = finder.castView(view, R.id.recommend_cancel_disable, "field 'btnCancelDisable'");
    view = finder.findRequiredView(source, R.id.recommend_start, "field 'btnStart'");
    target.btnStart = finder.castView(view, R.id.recommend_start, "field 'btnStart'");
    view = finder.findRequiredView(source, R.id.recommend_start_disable, "field 'btnStartDisable'");
    target.btnStartDisable = finder.castView(view, R.id.recommend_start_disable, "field 'btnStartDisable'");
  }

  /**
   * Clears every bound field, so the target keeps no view references after reset.
   */
  @Override public void reset(T target) {
    target.apoTextTv = null;
    target.progress = null;
    target.btnCancel = null;
    target.btnCancelDisable = null;
    target.btnStart = null;
    target.btnStartDisable = null;
  }
}
