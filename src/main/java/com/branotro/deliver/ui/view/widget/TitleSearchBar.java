/*
 * Turns the TitleBar's title slot into a single-line search field with a tinted search icon on its
 * left. buildTextView replaces the default title view with a ClearEditText that uses the
 * shape_title_search background. initTitleView fixes the field's text size after TitleBar has
 * applied the attribute values. getInnerTextView exposes the field, for example to read the query
 * or handle the search IME action.
 */
package com.branotro.deliver.ui.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.ClearEditText;
import com.branotro.deliver.utils.DensityUtils;

public class TitleSearchBar extends TitleBar {
    private Drawable mSearchIcon;

    public TitleSearchBar(Context context) {
        this(context, null);
    }

    public TitleSearchBar(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor with the toolbarStyle attribute as the default
        // style, so every constructor ends in the same super call.
        this(context, attrs, R.attr.toolbarStyle);
    }

    public TitleSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void buildTextView() {
        // Guarded so the field is created and added only once.
        if (mTitleView == null) {
            Context context = getContext();
            mTitleView = new ClearEditText(context);
            MarginLayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL);
            // Margins are 10dp top and bottom and 15dp right, with none on the left; MATCH_PARENT
            // fills whatever space the Toolbar gives the field.
            layoutParams.setMargins(0, DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 10));
            mTitleView.setLayoutParams(layoutParams);
            mTitleView.setGravity(Gravity.CENTER_VERTICAL);
            mTitleView.setBackgroundResource(R.drawable.shape_title_search);
            mTitleView.setPadding(DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 6), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 6));
            mTitleView.setCompoundDrawablePadding(DensityUtils.dp2px(context, 10));
            // The keyboard shows a search action key, and input stays as plain text on one line.
            mTitleView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            mTitleView.setInputType(InputType.TYPE_CLASS_TEXT);
            mTitleView.setSingleLine(true);

            Drawable rDrawable = ContextCompat.getDrawable(context, R.drawable.bg_search_icon);
            // Wrapped so the tint applies through DrawableCompat; the tint uses the hint color so
            // the icon matches the hint text.
            Drawable wrappedDrawable = DrawableCompat.wrap(rDrawable);
            DrawableCompat.setTint(wrappedDrawable, mTitleView.getCurrentHintTextColor());
            mSearchIcon = wrappedDrawable;

            // setCompoundDrawables needs explicit bounds; the square side is the intrinsic height,
            // so an icon 40 wide and 48 high becomes 48 by 48.
            mSearchIcon.setBounds(0, 0, mSearchIcon.getIntrinsicHeight(), mSearchIcon.getIntrinsicHeight());

            // Must run after mSearchIcon is assigned and before the field is added.
            setSearchIconVisible(true);
            addView(mTitleView);
        }
    }


    @Override
    public void initTitleView(CharSequence centerTitle, float titleSize, int titleColor) {
        super.initTitleView(centerTitle, titleSize, titleColor);
        // Replaces whatever titleSize the attributes gave with a fixed 14sp; it is applied after
        // super, so this size wins.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }


    /**
     * Swaps only the left compound drawable and keeps any top, right and bottom drawables already
     * on the field.
     */
    private void setSearchIconVisible(boolean visible) {
        mSearchIcon.setVisible(visible, false);
        Drawable[] compoundDrawables = mTitleView.getCompoundDrawables();
        mTitleView.setCompoundDrawables(visible ? mSearchIcon : null, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
    }


    /**
     * Returns null before buildTextView has run; otherwise returns the title view cast to
     * EditText.
     */
    public EditText getInnerTextView() {
        if (mTitleView != null) {
            return (EditText) mTitleView;
        }
        return null;
    }

}
