/*
 * Shows one expense bill. bindBillDetails fills the header views from the bill and status fields,
 * attaches an empty list of cost rows to a vertical RecyclerView and then calls loadCostDetails.
 * loadCostDetails fetches the rows for the bill's id and appends them to that same list. Each row
 * gets an image list built from its up to three image fields, and tapping an image in the adapter
 * opens the photo viewer with just that image. The bill, status and view fields must be set before
 * bindBillDetails runs, because it reads all of them directly.
 */
package com.branotro.deliver.ui.activity.bill;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.WatchPhotoActivity_;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.adapter.bill.BillDetailsAdapter;
import com.branotro.deliver.ui.bean.BillBean;
import com.branotro.deliver.ui.bean.BillDetailsBean;
import com.branotro.deliver.ui.model.BillModel;
import com.branotro.deliver.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

public class BillDetailActivity extends BaseActivity2 {
    TextView statusText;
    TextView bizZoneText;
    TextView nameText;
    TextView teamText;
    TextView happenDateText;
    TextView amountText;
    TextView applyTimeText;
    TextView exemptionText;
    LinearLayout refuseReasonLayout;
    TextView refuseReasonText;
    ImageView statusIcon;
    RecyclerView detailList;
    /**
     * The adapter holds this same list, so loading rows only needs to add to it and notify the
     * adapter.
     */
    private List<BillDetailsBean> details;
    private BillDetailsAdapter adapter;
    BillBean bill;
    Integer billId;
    String status;

    private void loadCostDetails() {
        new BillModel(this).financeCostDetails(billId, new OnHttpCallback<List<BillDetailsBean>>() {
            @Override
            public void onSuccess(BaseDataResponse<List<BillDetailsBean>> response) {
                List<BillDetailsBean> data = response.data;
                // A null or empty response leaves the list unchanged and skips the refresh.
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        // Blank image fields are skipped, so a row with only image1 and image3 set
                        // gets a two-item list in that order.
                        List<String> imageList = new ArrayList<>();
                        BillDetailsBean detailsBean = data.get(i);
                        if (!TextUtils.isEmpty(detailsBean.getImage1())) {
                            imageList.add(detailsBean.getImage1());
                        }
                        if (!TextUtils.isEmpty(detailsBean.getImage2())) {
                            imageList.add(detailsBean.getImage2());
                        }
                        if (!TextUtils.isEmpty(detailsBean.getImage3())) {
                            imageList.add(detailsBean.getImage3());
                        }
                        detailsBean.setImageList(imageList);
                        // Rows are appended to what is already there; only bindBillDetails starts
                        // a new list.
                        details.add(detailsBean);
                    }
                    // The refresh runs once, after every row has been added.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onError(BaseDataResponse<List<BillDetailsBean>> response) {
                return false;
            }
        });
    }

    void bindBillDetails() {
        // The list must exist before the adapter below is built, because the adapter keeps this
        // reference.
        details = new ArrayList<>();
        billId = bill.getId();
        String reason = bill.getRefuseReason();
        // The refuse-reason block is only made visible here, never hidden, so with no reason it
        // keeps the visibility the layout gives it.
        if (!TextUtils.isEmpty(reason)) {
            refuseReasonLayout.setVisibility(View.VISIBLE);
            refuseReasonText.setText(reason);
        }
        bizZoneText.setText(bill.getBizZoneName());
        nameText.setText(bill.getName());
        teamText.setText(bill.getTeamName());
        happenDateText.setText(bill.getHappenDate());
        // The cost total goes through MoneyUtils.fenToYuanString, and the result is prefixed with
        // the yuan sign.
        amountText.setText(String.format("￥%s", MoneyUtils.fenToYuanString(bill.getCostTotalAmount())));
        applyTimeText.setText(bill.getApplyTime());
        // TextUtils.equals treats null safely, so a null or unknown status matches no branch and
        // the icon and text keep their layout defaults. Abandon and Refuse share the voided icon
        // but show different labels.
        if (TextUtils.equals(status, "Abandon")) {
            statusIcon.setBackgroundResource(R.drawable.icon_voided);
            statusText.setText("已作废");
        } else if (TextUtils.equals(status, "Apply")) {
            statusIcon.setBackgroundResource(R.drawable.icon_pending);
            statusText.setText("待处理");
        } else if (TextUtils.equals(status, "Agreed")) {
            statusIcon.setBackgroundResource(R.drawable.icon_finish);
            statusText.setText("已完成");
        } else if (TextUtils.equals(status, "Refuse")) {
            statusIcon.setBackgroundResource(R.drawable.icon_voided);
            statusText.setText("已驳回");
        }
        exemptionText.setText(bill.getExemptionAssessmentDesc());
        adapter = new BillDetailsAdapter(BillDetailActivity.this, details);
        LinearLayoutManager manager = new LinearLayoutManager(BillDetailActivity.this);
        manager.setOrientation(RecyclerView.VERTICAL);
        detailList.setLayoutManager(manager);
        detailList.setAdapter(adapter);
        adapter.setOnImageClickListener(new BillDetailsAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(String img) {
                // The viewer always gets a one-element array holding only the tapped image.
                WatchPhotoActivity_.intent(BillDetailActivity.this)
                        .withWatchPhoto(new String[]{img})
                        .start();
            }
        });
        // Loading starts last, so the adapter is already attached when rows arrive.
        loadCostDetails();
    }
}
