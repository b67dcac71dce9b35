/*
 * Provides shared UI and device helpers from one lazily created instance. The helpers add
 * page-indicator dots to a layout, underline text in a TextView, and open the dialer, the SMS app
 * or the location settings through intents. They also check whether the GPS provider is enabled.
 * No helper keeps state between calls.
 */
package com.branotro.deliver.ui.model;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.utils.DensityUtils;

public class PubModel extends BaseModel {

    /**
     * Public and mutable; getIntance creates it on first use.
     */
    public static PubModel publicModel;

    public static PubModel getIntance() {
        if (publicModel == null) {
            synchronized (PubModel.class) {
                if (publicModel == null) {
                    publicModel = new PubModel();
                }
            }
        }
        return publicModel;
    }

    /**
     * 添加页码指示小圆点
     * @param context
     * @param linearLayout viewPager的批量子view的父容器
     * @param resource ViewPage切换时小圆点的资源id
     * @param currentIndex 需要添加的小圆点数量
     */
    public void addDot(Context context, LinearLayout linearLayout, int resource,
                       int currentIndex) {
        // Each dot is 3dp square, converted to pixels, with half that size as margin on each side.
        // For example, at density 2.0 a dot is 6px with 3px margins.
        int size = DensityUtils.dp2px(context, 3.0F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.setMargins(size / 2, 0, size / 2, 0);
        // Despite its name, currentIndex is the number of dots to add, so zero or less adds none.
        // Dots are appended to any children already in the layout.
        for (int i = 0; i < currentIndex; i++) {
            View view = new View(context);
            view.setBackgroundResource(resource);
            linearLayout.addView(view, layoutParams);
        }
    }

    public void addUnderClickLine(TextView textView, View.OnClickListener listener) {
        String text = textView.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            // Dashes and spaces are stripped before the search, so a number shown as "a - b" is
            // matched as "ab". The span offsets refer to this stripped text.
            text = text.replaceAll("-", "").replaceAll(" ", "");
        }
        String tel = textView.getResources().getString(R.string.app_company_tel);
        boolean isTel = text.contains(tel);
        // When the number is not found, the TextView keeps its text and gets no click listener.
        if (isTel) {
            int index = text.indexOf(tel);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            SpannableString spannableString = new SpannableString(text);
            // Only the first occurrence is underlined. The view then shows the stripped text, not
            // its original form.
            spannableString.setSpan(underlineSpan, index, index + tel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setOnClickListener(listener);
            textView.setText(spannableString);
        }
    }

    public void addUnderline(TextView mobile) {
        addUnderline(mobile, 0);
    }

    public void callPhone(Context context, String tel) {

        // A comma in the number gets a trailing "#" and the whole string is URL-encoded, so the
        // comma and "#" survive inside the tel: URI.
        if (tel.contains(",")) {
            tel = Uri.encode(tel + "#");
        }
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        context.startActivity(intent);
    }

    public boolean isGpsOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            return manager.isProviderEnabled("gps");
        } else return false;
    }

    public void openGPS(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK lets the settings screen start from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // Falls back to the general settings screen when there is no location settings screen;
            // a second failure is ignored.
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                context.startActivity(intent);
            } catch (Exception e) {

            }
        }
    }

    public void sendSms(Context context, String tel, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + tel));
        // The "sms_body" extra pre-fills the message text in the app that handles the smsto: URI.
        intent.putExtra("sms_body", content);
        context.startActivity(intent);
    }

    public void addUnderline(TextView textView, int sts) {
        String s = textView.getText().toString();
        SpannableString spannableString = new SpannableString(s);
        // The underline runs from sts to the end. When sts is at or past the length, the whole
        // text is underlined instead. For example, "abcdef" with sts 2 underlines "cdef", and with
        // sts 10 underlines all of it.
        spannableString.setSpan(new UnderlineSpan(), sts >= spannableString.length() ? 0  : sts,
                spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Same as the Context variant, but the dialer is started through the Fragment.
     */
    public void callPhone(Fragment fragment, String tel) {
        if (tel.contains(",")) {
            tel = Uri.encode(tel + "#");
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        fragment.startActivity(intent);
    }

}
