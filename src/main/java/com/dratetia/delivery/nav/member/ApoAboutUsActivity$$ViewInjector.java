/*
 * Binds the five TextView fields of ApoAboutUsActivity to views in its layout and clears them
 * again. ButterKnife.inject(this) in the activity's onCreate runs inject, which looks up each id
 * in source through the Finder and casts it to the field's type. reset nulls the same five fields.
 */
package com.dratetia.delivery.nav.member;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class ApoAboutUsActivity$$ViewInjector<T extends ApoAboutUsActivity> implements ButterKnife.Injector<T> {

    /**
     * Each id must be present in the layout, because findRequiredView fails when a view is
     * missing. The quoted string only names the field in that error message.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.apo_version, "field 'apo_version'");
        target.apo_version = finder.castView(view, R.id.apo_version, "field 'apo_version'");
        view = finder.findRequiredView(source, R.id.apo_feedback, "field 'apo_feedback'");
        target.apo_feedback = finder.castView(view, R.id.apo_feedback, "field 'apo_feedback'");
        view = finder.findRequiredView(source, R.id.apo_welcome_page, "field 'apo_welcome_page'");
        target.apo_welcome_page = finder.castView(view, R.id.apo_welcome_page, "field 'apo_welcome_page'");
        view = finder.findRequiredView(source, R.id.apo_service_terms, "field 'apo_service_terms'");
        target.apo_service_terms = finder.castView(view, R.id.apo_service_terms, "field 'apo_service_terms'");
        view = finder.findRequiredView(source, R.id.apo_version_updating, "field 'apo_version_updating'");
        target.apo_version_updating = finder.castView(view, R.id.apo_version_updating, "field 'apo_version_updating'");
    }

    /**
     * This clears every field that inject sets, so the activity must not touch these views after a
     * reset.
     */
    @Override public void reset(T target) {
        target.apo_version = null;
        target.apo_feedback = null;
        target.apo_welcome_page = null;
        target.apo_service_terms = null;
        target.apo_version_updating = null;
    }
}
