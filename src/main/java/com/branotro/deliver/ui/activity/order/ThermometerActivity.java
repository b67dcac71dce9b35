/*
 * Records a person's body temperature, either from a ThermometryManager device or from typed
 * input, and uploads it through OrdersModel. initThermometer powers the device on and registers
 * this activity for readings. Each reading is shown to one decimal and spoken aloud, and it is
 * uploaded at once only when above 37.2. A manual submit parses the field, recomputes the abnormal
 * flag and uploads. A successful upload shows a warning if the value is abnormal and then closes
 * the screen.
 */
package com.branotro.deliver.ui.activity.order;

import android.app.ThermometryManager;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.response.BaseDataResponse;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.model.OrdersModel;
import com.branotro.deliver.utils.SpeechUtils;
import com.branotro.deliver.utils.ToastUtils;

import java.text.DecimalFormat;

public class ThermometerActivity extends BaseActivity2 implements ThermometryManager.ThermometryCallBack {

    TextView personName;
    TextView mobileText;
    EditText temperatureInput;
    TextView submitButton;

    String userName;

    String userMobile;

    /**
     * Shared by manual submission and device readings; the latest writer wins, and
     * uploadTemperature sends whatever is stored.
     */
    private double bodyTemperature;
    private boolean abnormal;

    private ThermometryManager thermometer = null;

    void initThermometer() {
        personName.setText(userName);
        mobileText.setText(userMobile);

        thermometer = new ThermometryManager(this);
        thermometer.setThermometryListenner(this);
        thermometer.PowerOn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Powers the device off and drops the listener so no reading reaches this finished
        // activity.
        thermometer.PowerOff();
        thermometer.setThermometryListenner(null);
        thermometer = null;
    }

    void updateSubmitEnabled(){
        String input = temperatureInput.getText().toString().trim();
        // Whitespace-only input counts as empty and disables submit.
        if(!TextUtils.isEmpty(input)){
            submitButton.setEnabled(true);
        }else{
            submitButton.setEnabled(false);
        }
    }

    void submitTemperature(){
        // Strips the ℃ suffix that onTestCompelete writes, so "36.8℃" parses as 36.8.
        String input = temperatureInput.getText().toString().replace("℃", "").trim();
        try {
            // If parsing fails, the previous bodyTemperature and abnormal values are kept and
            // still uploaded; before any reading they are 0.0 and false.
            bodyTemperature = Double.parseDouble(input);
            // The check is strictly above 37.2: 37.2 counts as normal and 37.3 as abnormal.
            abnormal = bodyTemperature > 37.2;
        } catch (NumberFormatException ignored) {
        }
        uploadTemperature();
    }

    private void uploadTemperature(){
        OrdersModel ordersModel = new OrdersModel(this);
        ordersModel.addTemperature(userName, userMobile, bodyTemperature, abnormal, new OnHttpCallback<Object>() {
            @Override
            public boolean onError(BaseDataResponse<Object> response) {
                return false;
            }

            @Override
            public void onSuccess(BaseDataResponse<Object> response) {
                if(abnormal){
                    ToastUtils.showShortToast("体温异常，请暂停他的工作，并采取相应措施");
                }
                // Closes the screen after any successful upload, whether or not the warning was
                // shown.
                finish();
            }
        });
    }

    @Override
    public void onTestCompelete(ThermometryManager.TemperatureMessage msg) {
        bodyTemperature = msg.BodyTemperature;
        // The pattern gives one fraction digit, so a reading of 36.84 becomes "36.8".
        DecimalFormat decimalFormat = new DecimalFormat(".0");
        String bodyTemperatureStr = decimalFormat.format(bodyTemperature);
        temperatureInput.setText(String.format("%s℃", bodyTemperatureStr));

        // Uses the unrounded reading, so a raw 37.24 is displayed as "37.2℃" yet flagged abnormal.
        abnormal = bodyTemperature > 37.2;
        // Normal readings are not uploaded here; they wait for a manual submit.
        if (abnormal) {
            uploadTemperature();
        }

        SpeechUtils.getInstance(getApplicationContext()).speak("小助手提醒您体温是" + bodyTemperatureStr);
    }
}
