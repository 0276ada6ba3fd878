/*
 * Binds the views of the symptom introduction layout to the activity's fields, and unbinds them
 * again. inject looks up each id in source with findRequiredView, which fails with the quoted
 * field description when the id is missing, then castView turns the view into the field's declared
 * type. reset sets the same nineteen fields back to null. The activity's ButterKnife.inject(this)
 * reaches inject through the library, so every field is filled before the rest of onCreate uses
 * it.
 */
package com.dratetia.delivery.nav.symptom;

import android.view.View;

import butterknife.ButterKnife;

import com.dratetia.delivery.R;

public class SymDisIntroduceActivity$$ViewInjector<T extends com.dratetia.delivery.nav.symptom.SymDisIntroduceActivity> implements ButterKnife.Injector<T> {
  /**
   * Lookups go section by section: title row, arrow icon, divider, then content views. Any one
   * missing id stops binding at that point with an exception, leaving the later fields unset.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup, and each field takes its value before the local is
    // overwritten.
    View view;
    view = finder.findRequiredView(source, R.id.layout_one_title, "field 'layout_one_title'");
    target.layout_one_title = finder.castView(view, R.id.layout_one_title, "field 'layout_one_title'");
    view = finder.findRequiredView(source, R.id.ic_dis_down, "field 'ic_dis_down'");
    target.ic_dis_down = finder.castView(view, R.id.ic_dis_down, "field 'ic_dis_down'");
    view = finder.findRequiredView(source, R.id.layout_one_line, "field 'layout_one_line'");
    // The divider fields are declared as plain View, so the found view is stored without castView;
    // the other three divider lines are handled the same way.
    target.layout_one_line = view;
    view = finder.findRequiredView(source, R.id.sym_dis_content, "field 'sym_dis_content'");
    target.sym_dis_content = finder.castView(view, R.id.sym_dis_content, "field 'sym_dis_content'");
    view = finder.findRequiredView(source, R.id.layout_two_title, "field 'layout_two_title'");
    target.layout_two_title = finder.castView(view, R.id.layout_two_title, "field 'layout_two_title'");
    view = finder.findRequiredView(source, R.id.ic_sym_of, "field 'ic_sym_of'");
    target.ic_sym_of = finder.castView(view, R.id.ic_sym_of, "field 'ic_sym_of'");
    view = finder.findRequiredView(source, R.id.layout_two_line, "field 'layout_two_line'");
    target.layout_two_line = view;
    view = finder.findRequiredView(source, R.id.sym_of_content, "field 'sym_of_content'");
    target.sym_of_content = finder.castView(view, R.id.sym_of_content, "field 'sym_of_content'");
    view = finder.findRequiredView(source, R.id.layout_three_title, "field 'layout_three_title'");
    target.layout_three_title = finder.castView(view, R.id.layout_three_title, "field 'layout_three_title'");
    view = finder.findRequiredView(source, R.id.ic_sym_guidelines, "field 'ic_sym_guidelines'");
    target.ic_sym_guidelines = finder.castView(view, R.id.ic_sym_guidelines, "field 'ic_sym_guidelines'");
    view = finder.findRequiredView(source, R.id.layout_three_line, "field 'layout_three_line'");
    target.layout_three_line = view;
    view = finder.findRequiredView(source, R.id.layout_guidelines_content, "field 'layout_guidelines_content'");
    target.layout_guidelines_content = finder.castView(view, R.id.layout_guidelines_content, "field 'layout_guidelines_content'");
    view = finder.findRequiredView(source, R.id.sym_guidelines_content, "field 'sym_guidelines_content'");
    target.sym_guidelines_content = finder.castView(view, R.id.sym_guidelines_content, "field 'sym_guidelines_content'");
    view = finder.findRequiredView(source, R.id.layout_four, "field 'layout_four'");
    // layout_four holds the whole fourth section, which the activity hides when there are no mixed
    // entries.
    target.layout_four = finder.castView(view, R.id.layout_four, "field 'layout_four'");
    view = finder.findRequiredView(source, R.id.layout_four_title, "field 'layout_four_title'");
    target.layout_four_title = finder.castView(view, R.id.layout_four_title, "field 'layout_four_title'");
    view = finder.findRequiredView(source, R.id.ic_sym_identify, "field 'ic_sym_identify'");
    target.ic_sym_identify = finder.castView(view, R.id.ic_sym_identify, "field 'ic_sym_identify'");
    view = finder.findRequiredView(source, R.id.layout_four_line, "field 'layout_four_line'");
    target.layout_four_line = view;
    view = finder.findRequiredView(source, R.id.layout_identify_content, "field 'layout_identify_content'");
    target.layout_identify_content = finder.castView(view, R.id.layout_identify_content, "field 'layout_identify_content'");
    view = finder.findRequiredView(source, R.id.sym_identify_content, "field 'sym_identify_content'");
    target.sym_identify_content = finder.castView(view, R.id.sym_identify_content, "field 'sym_identify_content'");
  }

  /**
   * Drops every reference inject set, so the activity no longer holds its views; reading any field
   * afterwards gives null.
   */
  @Override public void reset(T target) {
    target.layout_one_title = null;
    target.ic_dis_down = null;
    target.layout_one_line = null;
    target.sym_dis_content = null;
    target.layout_two_title = null;
    target.ic_sym_of = null;
    target.layout_two_line = null;
    target.sym_of_content = null;
    target.layout_three_title = null;
    target.ic_sym_guidelines = null;
    target.layout_three_line = null;
    target.layout_guidelines_content = null;
    target.sym_guidelines_content = null;
    target.layout_four = null;
    target.layout_four_title = null;
    target.ic_sym_identify = null;
    target.layout_four_line = null;
    target.layout_identify_content = null;
    target.sym_identify_content = null;
  }
}
