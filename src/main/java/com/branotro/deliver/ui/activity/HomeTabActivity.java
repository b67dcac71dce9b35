/*
 * Hosts the app's main screen: a ViewPager of five fragments kept in step with a CommonTabLayout,
 * plus a title bar shown only on the later tabs. initTabs must run after the view fields are set.
 * It builds the pages, wires the two-way sync between pager and tabs, and then starts a one-time
 * update check and sends device info. switchToPage and onNewIntent reach into the orders page
 * through findFragment, and back presses are handled as a double press to exit.
 */
package com.branotro.deliver.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.PermissionUtils;
import com.branotro.deliver.R;
import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.delivery.scan.HomeFragment2;
import com.branotro.deliver.delivery.scan.ManageFragmentBinding;
import com.branotro.deliver.delivery.scan.MineFragmentBinding;
import com.branotro.deliver.delivery.scan.OrdersTabFragment;
import com.branotro.deliver.delivery.scan.OrdersTabFragmentImpl;
import com.branotro.deliver.delivery.scan.TabbedPagerFragmentBinding;
import com.branotro.deliver.ui.fragment.message.SystemMessageFragmentBinder;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.bean.TableEntity;
import com.branotro.deliver.ui.bean.VersionInfoBean;
import com.branotro.deliver.ui.model.CommonModel;
import com.branotro.deliver.ui.model.VersionModel;
import com.branotro.deliver.ui.view.etable.CommonTabLayout;
import com.branotro.deliver.ui.view.etable.adapter.InnerPagerAdapter;
import com.branotro.deliver.ui.view.etable.listener.CustomTabEntity;
import com.branotro.deliver.ui.view.etable.listener.OnTabSelectListener;
import com.branotro.deliver.ui.view.widget.TitleBar;
import com.branotro.deliver.utils.DialogHelper;
import com.branotro.deliver.utils.PermissionUtils2;
import com.branotro.deliver.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeTabActivity extends BaseActivity2 implements OnTabSelectListener {
    ViewPager viewPager;
    TitleBar titleBar;
    CommonTabLayout tabLayout;

    private VersionModel versionModel;
    /**
     * Time of the last back press that showed the exit toast; while it is 0, the next press always
     * shows the toast.
     */
    private long lastBackPressTime = 0;
    private String[] tabTitles;

    /**
     * Icon arrays are indexed in step with the titles in initTabs, so the title array must not
     * have more than these five entries.
     */
    private int[] normalIcons = {R.drawable.navigation_home_normal, R.drawable.navigation_order_normal,R.drawable.navigation_manage_normal, R.drawable.navigation_msg_normal, R.drawable.navigation_mine_normal};
    private int[] selectedIcons = {R.drawable.navigation_home_checked, R.drawable.navigation_order_checked,R.drawable.navigation_manage_checked, R.drawable.navigation_msg_checked, R.drawable.navigation_mine_checked};

    private ArrayList<Fragment> fragments = new ArrayList<>();

    public HomeTabActivity() {
        new ArrayList<>();
    }

    /**
     * Returns the first OrdersTabFragment among the fragments the support manager currently holds,
     * or null when none is attached yet.
     */
    private OrdersTabFragment findFragment() {
        List<Fragment> list = getSupportFragmentManager().getFragments();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Fragment fragment = list.get(i);
                if (fragment instanceof OrdersTabFragment) {
                    return (OrdersTabFragment) fragment ;
                }
            }
        }
        return null ;
    }

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private void checkVersion() {
        // Guarded by versionModel so the check runs at most once per activity instance; a second
        // call returns at once.
        if (versionModel != null) return;
        versionModel = new VersionModel(this);
        versionModel.checkVersion(new OnHttpCallback<VersionInfoBean>() {
            @Override
            public void onSuccess(BaseDataResponse<VersionInfoBean> response) {
                VersionInfoBean infoBean = response.data;
                // No data or no update URL means there is nothing to offer, so no dialog appears.
                if (infoBean == null || TextUtils.isEmpty(infoBean.getUpdateUrl())) return;
                boolean hasPermission = PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE");

                if (hasPermission) {
                    versionModel.showVersionInfoDialog(infoBean);
                } else {
                    // Shows the storage explanation while the permission request is pending; both
                    // outcomes below dismiss it before acting.
                    DialogHelper.showLoadingDialog(HomeTabActivity.this, "存储使用说明:\n用于下载存储更新的app");
                    // 检查读写权限
                    PermissionUtils permissionUtils = PermissionUtils.permission("android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE");
                    permissionUtils.callback(new PermissionUtils.SimpleCallback() {

                        @Override
                        public void onDenied() {
                            DialogHelper.dismissLoadingDialog();
                            ToastUtils.showResToast(R.string.permission_sdcard_hint);
                        }

                        @Override
                        public void onGranted() {
                            DialogHelper.dismissLoadingDialog();
                            versionModel.showVersionInfoDialog(infoBean);
                        }
                    });
                    permissionUtils.request();
                }

            }

            @Override
            public boolean onError(BaseDataResponse<VersionInfoBean> response) {
                return true;
            }
        });
    }

    void initTabs() {
        System.currentTimeMillis();
        // The order of fragments added below must match the titles in R.array.home_indicator,
        // since tabs and pages are paired by index.
        tabTitles = getResources().getStringArray(R.array.home_indicator);
        fragments.add(HomeFragment2.builder().build());
        fragments.add(OrdersTabFragmentImpl.builder().build());
        // After this page, the fourth slot depends on PermissionUtils2.hasDeliverRole, choosing
        // the tabbed pager or the system message page.
        fragments.add(ManageFragmentBinding.newBuilder().build());
        //permission
        if (PermissionUtils2.hasDeliverRole())
            fragments.add(TabbedPagerFragmentBinding.newBuilder().build());
        else
            fragments.add(SystemMessageFragmentBinder.newInstance().build());

        fragments.add(MineFragmentBinding.newBuilder().build());

        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TableEntity(tabTitles[i], selectedIcons[i], normalIcons[i]));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(this);
        InnerPagerAdapter adapter = new InnerPagerAdapter(getSupportFragmentManager(), fragments, null);
        viewPager.setAdapter(adapter);
        // Swiping the pager moves the tab indicator; onTabSelect covers the other direction.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (tabLayout != null && position < tabLayout.getTabCount()) {
                    tabLayout.setCurrentTab(position);
                }
            }
        });
        // Keeps every page but the current one alive, e.g. five titles give a limit of four, so no
        // page is rebuilt on switching.
        viewPager.setOffscreenPageLimit(tabTitles.length - 1);
        titleBar.setVisibility(View.GONE);

        checkVersion();
        CommonModel.sendPdaInfo(this);

    }

    /**
     * Does nothing unless the orders page is attached. After a 500 ms delay it jumps the pager to
     * index 1 without animation and selects tabIndex inside that page.
     */
    public void switchToPage(final int tabIndex) {
        OrdersTabFragment fragment = findFragment() ;
        if (fragment == null) {
            return;
        }
        KpApplication.getInstance().runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (viewPager != null) {
                    viewPager.setCurrentItem(1, false);
                }

                findFragment().selectTab(tabIndex);
            }
        }, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK && event.getAction() == event.ACTION_DOWN) {
            // Presses more than 3000 ms apart only show the toast and restart the timer. For
            // example, presses at 0 and 2000 ms close the activity, but at 0 and 4000 ms the
            // second press just shows the toast again.
            if ((System.currentTimeMillis() - lastBackPressTime) > 3000) {
                ToastUtils.showResToast(R.string.toast_exit);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Back key down is consumed here in both cases, so the default back handling does not
            // run for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unless ignoreNewIntent is set, a new intent opens the first tab inside the orders page.
        // The title bar is hidden because that page sits at index 1.
        if (intent != null && !ignoreNewIntent) {
            titleBar.setVisibility(View.GONE);
            switchToPage(0);
        }
    }

    boolean ignoreNewIntent = false;

    @Override
    public void onTabSelect(int position) {
        // Ignored when the pager is missing or the position is above its current child count.
        if (viewPager == null || position > viewPager.getChildCount()) return;
        viewPager.setCurrentItem(position, false);
        // Tabs 0 and 1 show no title bar; the others show it with their own title.
        if (position == 1 || position == 0) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setTitle(tabTitles[position]);
        }
    }

    @Override
    public void onTabReselect(int position) {
    }

}
