package com.dratetia.delivery.nav.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

/**
 * This binds recyclerView, noDataLayout and deleteImage to their ids. A missing id or a wrong view
 * type fails at inject time. reset sets all three fields back to null.
 */
public class NewActivity$$ViewInjector<T extends NewActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.new_recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.new_recycler_view, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.new_no_order_layout, "field 'noDataLayout'");
        target.noDataLayout = (LinearLayout) finder.castView(view, R.id.new_no_order_layout, "field 'noDataLayout'");
        view = (View) finder.findRequiredView(source, R.id.new_toolbar_delete, "field 'deleteImage'");
        target.deleteImage = (ImageButton) finder.castView(view, R.id.new_toolbar_delete, "field 'deleteImage'");
    }

    @Override public void reset(T target) {
        target.recyclerView = null;
        target.noDataLayout = null;
        target.deleteImage = null;
    }
}
