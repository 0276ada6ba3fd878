/*
 * Binds the four view fields of ApoFeedbackActivity for ButterKnife. inject finds each required id
 * in source, casts it to the field's declared type (EditText or TextView) and assigns it to the
 * target. reset clears the same four fields. Each lookup must succeed, because findRequiredView
 * fails on an absent id with a message naming the field.
 */
package com.dratetia.delivery.nav.member;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class ApoFeedbackActivity$$ViewInjector<T extends com.dratetia.delivery.nav.member.ApoFeedbackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drug_editer_suggest, "field 'drug_editer_suggest'");
    target.drug_editer_suggest = finder.castView(view, R.id.drug_editer_suggest, "field 'drug_editer_suggest'");
    view = finder.findRequiredView(source, R.id.drug_num_words, "field 'drug_num_words'");
    target.drug_num_words = finder.castView(view, R.id.drug_num_words, "field 'drug_num_words'");
    view = finder.findRequiredView(source, R.id.drug_bk, "field 'drug_bk'");
    target.drug_bk = finder.castView(view, R.id.drug_bk, "field 'drug_bk'");
    view = finder.findRequiredView(source, R.id.drug_bk_sub, "field 'drug_bk_sub'");
    target.drug_bk_sub = finder.castView(view, R.id.drug_bk_sub, "field 'drug_bk_sub'");
  }

  @Override public void reset(T target) {
    target.drug_editer_suggest = null;
    target.drug_num_words = null;
    target.drug_bk = null;
    target.drug_bk_sub = null;
  }
}
