/*
 * Screen for receiving frames at the user's sorting point, scoped to one team. Each time it
 * becomes visible it reads the current sorting point from UserSession. It rebuilds the tab pages
 * when the address code differs from lastAddressCode and always reloads the count of frames
 * waiting. Tabs come from the delivery lines the server returns: one page per line plus a leading
 * page with no line id. handleClick routes the address, box, receive-all and scan views, and sends
 * the user to pick a sorting point first when no address code is known. initViews must run before
 * any of this because it creates model.
 */
package com.branotro.deliver.ui.fragment.virtualreceiving;

import android.annotation.SuppressLint;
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
import com.branotro.deliver.ui.activity.CaptureActivity_;
import com.branotro.deliver.ui.activity.SortingPointActivity_;
import com.branotro.deliver.ui.activity.base.VisibleHintFragment;
import com.branotro.deliver.ui.activity.manage.virtual.VirtualCatBoxActivity_;
import com.branotro.deliver.ui.bean.virtual.ReceiveLineBean;
import com.branotro.deliver.ui.model.VirtualBoxModel;
import com.branotro.deliver.ui.view.dialog.UseDialogControl;
import com.branotro.deliver.ui.view.dialog.listener.OnBtnClick;
import com.branotro.deliver.ui.view.etable.adapter.InnerPagerNewAdapter;
import com.branotro.deliver.utils.ClickUtils;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VirtualReceiveFragment extends VisibleHintFragment implements RefreshableParent {

    /**
     * teamId comes from the fragment arguments and goes with every request; the view fields are
     * bound by the subclass.
     */
    Integer teamId;
    TextView titleView;
    TextView addressValue;
    View addressView;
    TextView allReceiveButton;
    TextView boxCountView;
    ViewPager viewPager;
    TabLayout tabLayout;

    /**
     * Created in initViews; loadTabs, loadAcceptCount and acceptAllFrames all use it.
     */
    private VirtualBoxModel model;
    /**
     * 用于切换时判断是否初始化过
     */
    private String lastAddressCode;
    /**
     * Copied from the session's sorting point on each show; it keeps its previous value when the
     * session has none, and while it is empty the loads and most clicks are skipped.
     */
    private String addressCode;

    void initViews() {
        model = new VirtualBoxModel(this);
        titleView.setText("分拣点");
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeForInit) {
        if (isVisibleToUser) {
            // The null check guards the reads of the sorting point's address code and address that
            // follow.
            if (UserSession.getSortingPoint() != null) {
                addressCode = UserSession.getSortingPoint().getAddressCode();
                addressValue.setText(UserSession.getSortingPoint().getAddress());
            }
            // lastAddressCode is set only when the picker is opened, so tabs rebuild on the first
            // show (null against code A) and after picking a different point (A then B), but not
            // after picking A again; until the picker is used, every show with a code rebuilds
            // them.
            if (!TextUtils.equals(lastAddressCode, addressCode))
                loadTabs();
            // Unlike the tabs, the waiting count is reloaded on every show.
            loadAcceptCount();
        }
    }

    private void loadTabs() {
        // Without an address code no request is made and the existing tabs stay.
        if (TextUtils.isEmpty(addressCode)) return;
        model.getDeliverLine(teamId, addressCode,
                new OnHttpCallback<List<ReceiveLineBean>>() {
                    @Override
                    public boolean onError(BaseDataResponse<List<ReceiveLineBean>> result) {
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseDataResponse<List<ReceiveLineBean>> result) {
                        // An empty or missing list leaves the pager and tabs as they were.
                        if (result == null || result.data == null || result.data.size() <= 0)
                            return;
                        List<ReceiveLineBean> lineBeans = result.data;
                        String[] titles = new String[lineBeans.size() + 1];
                        ArrayList<Fragment> fragments = new ArrayList<>();

                        for (int i = 0; i < titles.length; i++) {
                            Integer solutionLineId = null;
                            if (i == 0) {
                                titles[i] = "全部";
                            } else {
                                titles[i] = lineBeans.get(i - 1).getTypeName();
                                solutionLineId = lineBeans.get(i - 1).getId();
                            }
                            // Each page is a VirtualReceiveLineFragment built with this team and
                            // its line id; only the leading page passes null.
                            VirtualReceiveLineFragment.VirtualReceiveLineFragmentBuilder builder
                                    = VirtualReceiveLineFragment.builder();
                            builder.teamId(teamId);
                            builder.frameSolutionLineId(solutionLineId);
                            fragments.add(builder.build());
                        }
                        // Uses the child fragment manager because the pages live inside this
                        // fragment; the adapter and tab setup are replaced as a whole on each
                        // rebuild.
                        InnerPagerNewAdapter adapter = new InnerPagerNewAdapter(getChildFragmentManager(), fragments, titles);
                        viewPager.setAdapter(adapter);
                        tabLayout.setupWithViewPager(viewPager);
                    }
                });
    }

    void handleClick(View view){
        // Drops the click when ClickUtils.isValidClick is false; with no address code, every
        // routed view shows a tip and opens the sorting point picker instead of its own action.
        if (!ClickUtils.isValidClick()) return;
        if (TextUtils.isEmpty(addressCode)) {
            ToastUtils.showResToast(R.string.tips_team_address);
            SortingPointActivity_.intent(this).start();
            return;
        }
        switch (view.getId()) {
            case R.id.select_address:
                SortingPointActivity_.intent(this).start();
                // Recorded when the picker opens so onVisibleToUserChanged can tell whether the
                // user came back with a different point.
                lastAddressCode = addressCode;
                break;
            case R.id.text_cat_box:
                VirtualCatBoxActivity_.intent(context).withAddressCode(addressCode).withTeamId(teamId).start();
                break;
            case R.id.text_all_receive:
                // The first callback is empty; only the second sends the request.
                UseDialogControl.getInstance().showVirtualDialog(context, "提示",
                        "是否确定接收全部收餐框？", "", "",
                        new OnBtnClick() {
                            @Override
                            public void onBtnClick() {
                            }
                        }, new OnBtnClick() {
                            @Override
                            public void onBtnClick() {
                                acceptAllFrames();
                            }
                        });
                break;
            case R.id.img_btn_claim_scanning:
                CaptureActivity_.intent(this).setType(8)
                        .setStartAddressCode(addressCode).setFrameType("sorting").startForResult(10021);
                break;
        }
    }

    private void acceptAllFrames() {
        // Sends null as the frame id, true as the last flag and the current address code; success
        // only shows a toast, and the waiting count is not reloaded here.
        model.acceptOrderFrame(teamId, null, "sorting",
                addressCode, true, new OnHttpCallback<Object>() {

                    @Override
                    public void onSuccess(BaseDataResponse<Object> result) {
                        ToastUtils.showShortToast("已全部接收收餐框");
                    }

                    @Override
                    public boolean onError(BaseDataResponse<Object> baseDataResponse) {
                        return false;
                    }

                });
    }

    public void loadAcceptCount() {
        if (TextUtils.isEmpty(addressCode)) return;
        model.getAcceptOrderCount(teamId, addressCode,
                new OnHttpCallback<Map<String, Integer>>() {

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onSuccess(BaseDataResponse<Map<String, Integer>> result) {
                        if (result == null || result.data == null)
                            return;
                        // Reads the frameCount entry: 0 hides the receive-all button, while 4
                        // shows it and puts 4 into the count text.
                        int totalCount = result.data.get("frameCount");
                        allReceiveButton.setVisibility(totalCount == 0 ? View.GONE : View.VISIBLE);
                        boxCountView.setText(String.format("有%d个待接收的收餐框", totalCount));
                    }

                    @Override
                    public boolean onError(BaseDataResponse<Map<String, Integer>> baseDataResponse) {
                        return false;
                    }

                });
    }
}
