/*
 * Shows a stepped pricing table from stepPrices: the first entry supplies the factor and step-unit
 * labels, and the whole list feeds the adapter. showRuleDialog opens the rule explanation dialog.
 */
package com.branotro.deliver.ui.activity.manage.contract;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.adapter.StepChargesAdapter;
import com.branotro.deliver.ui.bean.StepPricesBean;
import com.branotro.deliver.utils.DialogHelper;

import java.util.ArrayList;

/**
 *
 * 阶梯计费方式
 */

@SuppressLint("Registered")
public class StepChargesActivity extends BaseActivity2 {

    RecyclerView stepChargesList;

    TextView factorDescView;

    TextView stepUnitView;

    ArrayList<StepPricesBean> stepPrices;

    private void bindFirstStep() {
        // With a null or empty list both labels keep their layout text; only the first step's
        // descriptions are shown.
        if (stepPrices != null && stepPrices.size() > 0) {
            StepPricesBean firstStep = stepPrices.get(0);
            //因子描述
            factorDescView.setText(firstStep.getFactorDesc());
            //阶梯单位
            stepUnitView.setText(firstStep.getStepUnitDesc());


        }
    }

    private void initAdapter() {
        // The adapter gets the same list that supplied the header labels.
        StepChargesAdapter adapter = new StepChargesAdapter(stepPrices);
        stepChargesList.setAdapter(adapter);

    }

    void initView() {
        bindFirstStep();
        initAdapter();
    }

    void showRuleDialog() {
        DialogHelper.showRuleDialog(this);
    }
}
