/*
 * Binds the pager and the three dot images that NavigatorActivity declares to views found by id in
 * the given source, and clears those fields again on reset. Each lookup asks ButterKnife for a
 * required view, so an id missing from the layout fails during inject instead of leaving a null
 * field for later code to hit.
 */
package com.dratetia.delivery.main;

import android.view.View;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class NavigatorActivity$$ViewInjector<T extends NavigatorActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
        View view1 = finder.findRequiredView(source, R.id.v_dot1, "field 'navigator1'");
        target.navigator1 = finder.castView(view1, R.id.v_dot1, "field 'navigator1'");
        View view2 = finder.findRequiredView(source, R.id.v_dot2, "field 'navigator2'");
        target.navigator2 = finder.castView(view2, R.id.v_dot2, "field 'navigator2'");
        View view3 = finder.findRequiredView(source, R.id.v_dot3, "field 'navigator3'");
        target.navigator3 = finder.castView(view3, R.id.v_dot3, "field 'navigator3'");
    }

    @Override
    public void reset(T target) {
        // Nulls every field inject set, so the activity keeps no references to its views once it
        // is reset.
        target.viewpager = null;
        target.navigator1 = null;
        target.navigator2 = null;
        target.navigator3 = null;
    }
}
