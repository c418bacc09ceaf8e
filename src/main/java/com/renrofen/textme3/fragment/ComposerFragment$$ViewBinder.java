/*
 * Finds the container and selector views by id in the inflated layout and assigns them to the
 * fragment's fields. findRequiredView fails when an id is missing, so both composer layouts must
 * define them. unbind sets both fields back to null, after which the fragment's null checks on
 * mSelector apply.
 */
package com.renrofen.textme3.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.renrofen.textme3.R;
import com.renrofen.textme3.widget.AbstractComposerSelector;

public class ComposerFragment$$ViewBinder<T extends com.renrofen.textme3.fragment.ComposerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment_container, "field 'mAttachmentContainer'");
    target.mAttachmentContainer = (LinearLayout) finder.castView(view, R.id.fragment_container, "field 'mAttachmentContainer'");
    view = (View) finder.findRequiredView(source, R.id.selector, "field 'mSelector'");
    target.mSelector = (AbstractComposerSelector) finder.castView(view, R.id.selector, "field 'mSelector'");
  }

  @Override
  public void unbind(T target) {
    target.mAttachmentContainer = null;
    target.mSelector = null;
  }
}
