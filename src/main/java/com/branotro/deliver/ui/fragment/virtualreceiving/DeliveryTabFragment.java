/*
 * Shows the current sorting point's address and a tab pager of delivery lines for that point. Each
 * time the fragment becomes visible, it reads the sorting point from UserSession, stores its
 * address code and asks for the team's lines at that code. The reply becomes one list fragment per
 * tab. Tapping the address area opens the sorting point picker. A subclass fills the views, teamId
 * and type before these methods run.
 */
package com.branotro.deliver.ui.fragment.virtualreceiving;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.SortingPointActivity_;
import com.branotro.deliver.ui.activity.base.VisibleHintFragment;
import com.branotro.deliver.ui.bean.virtual.ReceiveLineBean;
import com.branotro.deliver.ui.model.VirtualBoxModel;
import com.branotro.deliver.ui.view.etable.adapter.InnerPagerNewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Views and arguments are bound by {@link VirtualDeliveryAllFragment}.
 */
public class DeliveryTabFragment extends VisibleHintFragment {

    TextView addressText;
    TextView titleView;
    View addressLayout;
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * teamId and type are passed unchanged to every line fragment built in loadDeliverLines.
     */
    Integer teamId;
    String type;

    /**
     * Address code of the sorting point last read from the session; loadDeliverLines does nothing
     * while it is null or empty.
     */
    private String addressCode;

    /**
     * Called once views are bound: it sets the fixed title text and, when a sorting point is
     * stored, its address code and shown address. With no sorting point, the code and address text
     * keep their previous values.
     */
    void refreshAddress() {
        titleView.setText("分拣点");
        if (UserSession.getSortingPoint() != null) {
            this.addressCode = UserSession.getSortingPoint().getAddressCode();
            addressText.setText(UserSession.getSortingPoint().getAddress());
        }
    }

    private void loadDeliverLines() {
        if (TextUtils.isEmpty(addressCode)) {
            return;
        }
        // A new VirtualBoxModel is built for each request, with this fragment passed in.
        new VirtualBoxModel(this).getDeliverLine(teamId, addressCode, new OnHttpCallback<List<ReceiveLineBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<ReceiveLineBean>> response) {
                // A null or empty reply leaves the pager and its tabs as they were.
                if (response != null && response.data != null && response.data.size() > 0) {
                    List<ReceiveLineBean> data = response.data;
                    ArrayList<Fragment> lists = new ArrayList<>();
                    // The first tab shows every line, the others one line each
                    String[] tabItems = new String[data.size() + 1];
                    for (int j = 0; j < tabItems.length; j++) {
                        Integer frameSolutionLineId = null;
                        if (j == 0) {
                            tabItems[j] = "全部";
                        } else {
                            tabItems[j] = data.get(j - 1).getTypeName();
                            frameSolutionLineId = data.get(j - 1).getId();
                        }
                        VirtualDeliveryOrderListFragment fragment = VirtualDeliveryLineFragment.newBuilder()
                                .withTeamId(teamId)
                                .withFrameSolutionLineId(frameSolutionLineId)
                                .withType(type)
                                .build();
                        lists.add(fragment);
                    }
                    // The adapter is replaced on every successful load, so the tabs are rebuilt
                    // each time the fragment is shown.
                    InnerPagerNewAdapter adapter = new InnerPagerNewAdapter(getChildFragmentManager(), lists, tabItems);
                    viewPager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<ReceiveLineBean>> response) {
                // A failed request changes nothing on screen here.
                return false;
            }
        });
    }

    void onViewClick(View view) {
        if (view.getId() == R.id.select_address) {
            SortingPointActivity_.intent(this).start();
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        // The address is reread from the session on every visibility, so a sorting point changed
        // elsewhere is in place before the lines reload.
        if (isVisibleToUser) {
            if (UserSession.getSortingPoint() != null) {
                this.addressCode = UserSession.getSortingPoint().getAddressCode();
                addressText.setText(UserSession.getSortingPoint().getAddress());
            }
            loadDeliverLines();
        }
    }


}
