/*
 * Hosts a three-page scanning screen, with ScanFragmentImpl, CaptureFragment and
 * OrderSearchFragment in a ViewPager with tabs, plus four box type selectors (small, middle, big,
 * face). Picking a selector updates the highlight and indicator and posts a BoxTypeEvent with the
 * chosen type on the default EventBus. Key events other than back, focus and camera are forwarded
 * to the first ScanFragment found among the attached fragments, and that fragment is unregistered
 * on destroy. A right title action, shown by setTitleText, resets the title and clears the site
 * code on each ScanDeliverFragment.
 */
package com.branotro.deliver.ui.activity.order;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branotro.deliver.R;
import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.delivery.event.BoxTypeEvent;
import com.branotro.deliver.delivery.scan.CaptureFragment;
import com.branotro.deliver.delivery.scan.OrderSearchFragment;
import com.branotro.deliver.delivery.scan.ScanDeliverFragment;
import com.branotro.deliver.delivery.scan.ScanFragment;
import com.branotro.deliver.delivery.scan.ScanFragmentImpl;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.view.etable.adapter.InnerPagerAdapter;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderActivity extends BaseActivity2 implements TitleRightBar.OnTitleRightClickListener {

    /**
     * The order pages are added in fixes the positions used by the page change listener and
     * setPageDelayed: 0 scan, 1 capture, 2 search.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    ViewPager viewPager;
    TabLayout tabLayout;
    TitleRightBar titleBar;
    RelativeLayout smallLayout;
    RelativeLayout middleLayout;
    RelativeLayout bigLayout;
    RelativeLayout faceLayout;
    ImageView smallIndicator;
    ImageView middleIndicator;
    ImageView bigIndicator;
    ImageView faceIndicator;

    LinearLayout indicatorLayout;

    /**
     * Box type carried by each BoxTypeEvent: one of small, middle, big or face, starting at small.
     */
    private String selectedType;
    private boolean keyDispatchEnabled;

    public boolean isKeyDispatchEnabled() {
        return keyDispatchEnabled;
    }

    public void setKeyDispatchEnabled(boolean keyDispatchEnabled) {
        this.keyDispatchEnabled = keyDispatchEnabled;
    }

    public LinearLayout getIndicatorLayout() {
		return indicatorLayout;
	}

    void initPager() {
        // This default matches the small selector marked at the end of the method, but no event is
        // posted for it here.
        selectedType = "small";
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        fragments.add(ScanFragmentImpl.builder().build());
        fragments.add(CaptureFragment.newBuilder().build());
        fragments.add(OrderSearchFragment.newBuilder().build());
        String[] titles = getResources().getStringArray(R.array.scanning_indicator);
        InnerPagerAdapter pagerAdapter = new InnerPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the two scanning pages hide the soft keyboard; moving to the search page at
                // position 2 leaves it as it is.
                if (position == 0 || position == 1) {
                    KeyboardUtils.hideSoftInput(OrderActivity.this);
                }
            }
        });
        // Keeping as many offscreen pages as there are titles keeps all pages attached. The
        // fragment loops in the key handlers and onDestroy can then find them while another page
        // is shown.
        viewPager.setOffscreenPageLimit(titles.length);
        tabLayout.setupWithViewPager(viewPager);
        titleBar.setOnTitleRightClickListener(this);
        // The right action stays hidden until setTitleText shows it.
        titleBar.hideRightTextView();

        smallLayout.setSelected(true);
        smallIndicator.setVisibility(View.VISIBLE);
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_select_small:
                selectedType = "small";
                // Exactly one argument is true in each case, naming the selector to highlight.
                updateSelection(true, false, false, false);
                break;
            case R.id.rel_select_middle:
                selectedType = "middle";
                updateSelection(false, true, false, false);
                break;
            case R.id.rel_select_big:
                selectedType = "big";
                updateSelection(false, false, true, false);
                break;
            case R.id.rel_select_face:
                selectedType = "face";
                updateSelection(false, false, false, true);
                break;
        }
    }

    /**
     * selectedType must already hold the new type, because the posted event reads the field rather
     * than these arguments.
     */
    private void updateSelection(boolean small, boolean middle, boolean big, boolean face) {
        smallLayout.setSelected(small);
        middleLayout.setSelected(middle);
        bigLayout.setSelected(big);
        bigLayout.setSelected(big);
        faceLayout.setSelected(face);
        smallIndicator.setVisibility(small ? View.VISIBLE : View.GONE);
        middleIndicator.setVisibility(middle ? View.VISIBLE : View.GONE);
        bigIndicator.setVisibility(big ? View.VISIBLE : View.GONE);
        faceIndicator.setVisibility(face ? View.VISIBLE : View.GONE);
        EventBus.getDefault().post(new BoxTypeEvent(selectedType));
    }

    public void setTitleText(String title) {
        // Once the activity is finishing, late callers leave the title bar untouched.
        if (!isFinishing()) {
            titleBar.setTitle(title);
            titleBar.showRightTextView();
            titleBar.setOnTitleRightClickListener(this);
        }
    }

    @Override
    public void onRightText(View view) {
        // Undoes setTitleText: restores the scanning title, hides the right action and drops this
        // listener until setTitleText sets it again.
        titleBar.setTitle(R.string.order_scanning_title);
        titleBar.hideRightTextView();
        titleBar.setOnTitleRightClickListener(null);
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList.size() > 0) {
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment fragment = fragmentList.get(i);
                // Every ScanDeliverFragment found is cleared, not only the first.
                if (fragment instanceof ScanDeliverFragment) {
                    ((ScanDeliverFragment) fragment).clearSiteCode();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList.size() > 0) {
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment fragment = fragmentList.get(i);
                // Only the first ScanFragment found is unregistered; the loop stops there.
                if (fragment instanceof ScanFragment) {
                    ((ScanFragment) fragment).unregisterAll();
                    break;
                }
            }
        }
        super.onDestroy();
    }

    public void selectTabDelayed(final int position) {
        // After 200 ms, positions 0 to 3 click the matching selector, so the normal onClick path
        // updates state and posts the event. Any other position does nothing.
        KpApplication.getInstance().runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (position == 0) {
                    smallLayout.performClick();
                } else if (position == 1) {
                    middleLayout.performClick();
                } else if (position == 2) {
                    bigLayout.performClick();
                } else if (position == 3) {
                    faceLayout.performClick();
                }
            }
        }, 200);
    }

    public void setPageDelayed(final int position) {
        KpApplication.getInstance().runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (viewPager != null) {
                    // The page change is made without animation.
                    viewPager.setCurrentItem(position, false);
                }
            }
        }, 200);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the screen with RESULT_CANCELED instead of the default back handling.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // Focus and camera keys are consumed without reaching the fragments
            return true;
        } else {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            // Whenever any fragment is attached the key is reported as consumed, even when none of
            // them is a ScanFragment. Only with no fragments does the default handling run.
            if (fragmentList.size() > 0) {
                for (int i = 0; i < fragmentList.size(); i++) {
                    Fragment fragment = fragmentList.get(i);
                    if (fragment instanceof ScanFragment) {
                        ((ScanFragment) fragment).onScanKeyDown(keyCode, event);
                        break;
                    }
                }
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Mirrors onKeyDown for release events but has no back, focus or camera cases, so those
        // key-ups also reach the ScanFragment.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList.size() > 0) {
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment fragment = fragmentList.get(i);
                if (fragment instanceof ScanFragment) {
                    ((ScanFragment) fragment).onScanKeyUp(keyCode, event);
                    break;
                }
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}
