/*
 * Inflates the layout, binds views and wires listeners for OrderSearchBaseFragment through the
 * AndroidAnnotations view-change notifier. onCreate swaps in this fragment's notifier while init_
 * registers the listener, then restores the previous one; onViewCreated later fires onViewChanged,
 * which looks up views, attaches listeners and then calls initView and initViews. onDestroyView
 * nulls the content view and the bound views, so those fields are empty until the next
 * onViewChanged. Instances come from newBuilder, whose build sets the collected arguments.
 */
package com.branotro.deliver.delivery.scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Space;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.refreshlistview.PullToRefreshRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderSearchFragment extends OrderSearchBaseFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static OrderSearchFragmentBuilder newBuilder() {
        return new OrderSearchFragmentBuilder();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, which is why each listener
        // below is set only after a null check.
        if (contentView_ == null) { return null; }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap surrounds init_ so the listener registers on this fragment's notifier, and the
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to fragment_input_mobile when the superclass returns no view.
        if (contentView_ == null) { contentView_ = inflater.inflate(R.layout.fragment_input_mobile, container, false); }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super runs first, then the references are cleared so the destroyed view tree is not
        // kept.
        super.onDestroyView();
        contentView_ = null;
        refreshView = null;
        editMobile = null;
        rbMobile = null;
        viewSpace = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after the superclass has handled the new view, through the notifier set up
        // in onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initViews uses editMobile and viewSpace without null checks, so the layout must contain
        // these ids.
        refreshView = (PullToRefreshRecyclerView) hasViews.internalFindViewById(R.id.swipe_refresh_layout);
        editMobile = (EditText) hasViews.internalFindViewById(R.id.edit_mobile);
        rbMobile = (RadioButton) hasViews.internalFindViewById(R.id.rb_mobile);
        viewSpace = (Space) hasViews.internalFindViewById(R.id.view_space);
        View imgOrderSearch = hasViews.internalFindViewById(R.id.img_order_search);
        CompoundButton rbDummy = (CompoundButton) hasViews.internalFindViewById(R.id.rb_dummy);

        if (imgOrderSearch != null) {
            imgOrderSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSearchClick();
                }
            });
        }
        if (rbMobile != null) {
            // Both radio buttons use the same handler, which reacts only to the button that
            // becomes checked.
            rbMobile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onSearchModeChanged(compoundButton, b);
                }
            });
        }
        if (rbDummy != null) {
            rbDummy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onSearchModeChanged(compoundButton, b);
                }
            });
        }

        // initViews must come last, since it registers with EventBus and sets listeners on the
        // views bound above.
        initView();
        initViews();
    }

    /**
     * Returns the concrete fragment typed as the base class, with the builder's arguments set.
     */
    public static class OrderSearchFragmentBuilder extends FragmentBuilder<OrderSearchFragmentBuilder, OrderSearchBaseFragment> {
        @Override
        public OrderSearchBaseFragment build() {
            OrderSearchFragment fragment_ = new OrderSearchFragment();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
