package com.dratetia.delivery.nav.member;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.login_btn_code, "field 'btnCode'");
        target.btnCode = (Button) finder.castView(view, R.id.login_btn_code, "field 'btnCode'");
        view = (View) finder.findRequiredView(source, R.id.login_edit_phone, "field 'editPhone'");
        target.editPhone = (EditText) finder.castView(view, R.id.login_edit_phone, "field 'editPhone'");
        view = (View) finder.findRequiredView(source, R.id.login_edit_code, "field 'editCode'");
        target.editCode = (EditText) finder.castView(view, R.id.login_edit_code, "field 'editCode'");
        view = (View) finder.findRequiredView(source, R.id.login_edit_rec_code, "field 'editRecCode'");
        target.editRecCode = (EditText) finder.castView(view, R.id.login_edit_rec_code, "field 'editRecCode'");
        view = (View) finder.findRequiredView(source, R.id.login_btn_submit, "field 'btnSubmit'");
        target.btnSubmit = (Button) finder.castView(view, R.id.login_btn_submit, "field 'btnSubmit'");
    }

    @Override public void reset(T target) {
        target.btnCode = null;
        target.editPhone = null;
        target.editCode = null;
        target.editRecCode = null;
        target.btnSubmit = null;
    }
}
