/*
 * Binds NewActivity's message list, empty-state layout and delete button by resource ID, casting
 * each into its target field and failing through the finder if an ID is missing. reset clears all
 * three fields.
 */
package com.dratetia.delivery.nav.member;

import android.view.View;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class NewActivity$$ViewInjector<T extends NewActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.new_recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.new_recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.new_no_order_layout, "field 'noDataLayout'");
        target.noDataLayout = finder.castView(view, R.id.new_no_order_layout, "field 'noDataLayout'");
        view = finder.findRequiredView(source, R.id.new_toolbar_delete, "field 'deleteImage'");
        target.deleteImage = finder.castView(view, R.id.new_toolbar_delete, "field 'deleteImage'");
    }

    /**
     * Nulling the fields drops the activity's references to the views.
     */
    @Override public void reset(T target) {
        target.recyclerView = null;
        target.noDataLayout = null;
        target.deleteImage = null;
    }
}
