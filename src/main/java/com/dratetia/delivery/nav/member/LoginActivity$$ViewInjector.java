/*
 * Binds the five LoginActivity widgets that the screen reads and clicks. inject looks up each view
 * by resource ID in the given source and casts it into the matching target field, failing through
 * the finder if any ID is absent. reset nulls the same fields so the activity no longer holds the
 * views.
 */
package com.dratetia.delivery.nav.member;

import android.view.View;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
    /**
     * Lookups run in declaration order, and the string passed with each ID names the field in any
     * error the finder reports.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.login_btn_code, "field 'btnCode'");
        target.btnCode = finder.castView(view, R.id.login_btn_code, "field 'btnCode'");
        view = finder.findRequiredView(source, R.id.login_edit_phone, "field 'editPhone'");
        target.editPhone = finder.castView(view, R.id.login_edit_phone, "field 'editPhone'");
        view = finder.findRequiredView(source, R.id.login_edit_code, "field 'editCode'");
        target.editCode = finder.castView(view, R.id.login_edit_code, "field 'editCode'");
        view = finder.findRequiredView(source, R.id.login_edit_rec_code, "field 'editRecCode'");
        target.editRecCode = finder.castView(view, R.id.login_edit_rec_code, "field 'editRecCode'");
        view = finder.findRequiredView(source, R.id.login_btn_submit, "field 'btnSubmit'");
        target.btnSubmit = finder.castView(view, R.id.login_btn_submit, "field 'btnSubmit'");
    }

    @Override public void reset(T target) {
        target.btnCode = null;
        target.editPhone = null;
        target.editCode = null;
        target.editRecCode = null;
        target.btnSubmit = null;
    }
}
