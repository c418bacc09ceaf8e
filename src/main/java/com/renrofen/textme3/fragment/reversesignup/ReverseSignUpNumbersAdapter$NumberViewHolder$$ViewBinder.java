/*
 * Connects the three views of a number row to the holder's fields: bind looks up the flag, number
 * and check views by id in the source view and stores them, and unbind clears the same fields.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrofen.textme3.R;

public class ReverseSignUpNumbersAdapter$NumberViewHolder$$ViewBinder<T extends com.renrofen.textme3.fragment.reversesignup.ReverseSignUpNumbersAdapter.NumberViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup and cast is required; the quoted field name is used in the error raised when
        // the layout lacks the id or the view has another type.
        view = finder.findRequiredView(source, R.id.flag_imageview, "field 'flagImageView'");
        target.flagImageView = (ImageView) finder.castView(view, R.id.flag_imageview, "field 'flagImageView'");
        view = finder.findRequiredView(source, R.id.number_textview, "field 'numberTextview'");
        target.numberTextview = (TextView) finder.castView(view, R.id.number_textview, "field 'numberTextview'");
        view = finder.findRequiredView(source, R.id.check_imageview, "field 'checkImageView'");
        target.checkImageView = (ImageView) finder.castView(view, R.id.check_imageview, "field 'checkImageView'");
    }

    @Override
    public void unbind(T target) {
        target.flagImageView = null;
        target.numberTextview = null;
        target.checkImageView = null;
    }
}
