/*
 * Binds MineFragment to its layout for each view lifecycle. onCreate registers the fragment with
 * its own notifier, and onCreateView inflates the personal-page layout unless the parent class
 * supplied a view. onViewCreated fires the notifier, and onViewChanged looks up the three display
 * views, attaches click listeners to seven tappable views and finally calls refreshUserInfo.
 * onDestroyView drops all view references, after which internalFindViewById returns null. The
 * nested builder creates this subclass so the wiring runs.
 */
package com.branotro.deliver.delivery.scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branotro.deliver.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineFragmentBinding extends MineFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public static MineFragmentBuilder newBuilder() {
        return new MineFragmentBuilder();
    }

    private void injectFragment(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before the view is created and after onDestroyView clears rootView, so lookups then
        // return null.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in injectFragment attaches to whatever notifier is current, so this
        // fragment's notifier is swapped in for that call and the previous one is put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        injectFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflates the personal-page layout only when the parent class returned no view.
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears references to the destroyed views. refreshUserInfo and onVisibleToUserChanged use
        // these fields without null checks, so they must not run until the next onViewChanged
        // rebinds them.
        rootView = null;
        nameText = null;
        dataLayout = null;
        timesLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after the view exists, so the lookups in onViewChanged find the inflated
        // views.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.nameText = ((TextView) finder.internalFindViewById(R.id.tv_name));
        this.dataLayout = ((LinearLayout) finder.internalFindViewById(R.id.lin_deliver_data));
        this.timesLayout = ((LinearLayout) finder.internalFindViewById(R.id.lin_task_log));
        // The seven tappable views are kept as locals because only their listeners are needed.
        // Each listener forwards to handleClick, which tells them apart by view id.
        View obSetting = finder.internalFindViewById(R.id.ob_setting);
        View opWallet = finder.internalFindViewById(R.id.op_wallet);
        View opMy = finder.internalFindViewById(R.id.op_my);
        View linQrCode = finder.internalFindViewById(R.id.lin_qr_code);
        View operationDeliver = finder.internalFindViewById(R.id.op_deliver_data);
        View obCancelAccount = finder.internalFindViewById(R.id.ob_cancel_account);
        View opTaskLog = finder.internalFindViewById(R.id.op_task_log);
        // A view missing from the layout comes back null and is left without a listener, so a
        // layout without it still binds.
        if (obSetting!= null) {
            final View.OnClickListener body = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MineFragmentBinding.this.handleClick(view);
                }

            }
            ;
            obSetting.setOnClickListener(body);
        }
        if (opWallet!= null) {
            final View.OnClickListener body = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MineFragmentBinding.this.handleClick(view);
                }

            }
            ;
            opWallet.setOnClickListener(body);
        }
        if (opMy!= null) {
            final View.OnClickListener body = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MineFragmentBinding.this.handleClick(view);
                }

            }
            ;
            opMy.setOnClickListener(body);
        }
        if (linQrCode!= null) {
            final View.OnClickListener body = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MineFragmentBinding.this.handleClick(view);
                }

            }
            ;
            linQrCode.setOnClickListener(body);
        }
        if (operationDeliver!= null) {
            final View.OnClickListener body = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MineFragmentBinding.this.handleClick(view);
                }

            }
            ;
            operationDeliver.setOnClickListener(body);
        }
        // The cancel-account entry uses the same forwarding; its confirmation dialog and logout
        // request all run inside handleClick.
        if (obCancelAccount!= null) {
            final View.OnClickListener body = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MineFragmentBinding.this.handleClick(view);
                }

            }
            ;
            obCancelAccount.setOnClickListener(body);
        }
        if (opTaskLog!= null) {
            final View.OnClickListener body = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MineFragmentBinding.this.handleClick(view);
                }

            }
            ;
            opTaskLog.setOnClickListener(body);
        }
        // Called last, since it writes to nameText, dataLayout and timesLayout, which are assigned
        // at the top of this method.
        refreshUserInfo();
    }

    public static class MineFragmentBuilder
        extends FragmentBuilder<MineFragmentBuilder, MineFragment>
    {


        @Override
        public MineFragment build() {
            // Builds the binding subclass, not MineFragment itself, so the view wiring runs, and
            // passes the builder's arguments on.
            MineFragmentBinding fragment_ = new MineFragmentBinding();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
