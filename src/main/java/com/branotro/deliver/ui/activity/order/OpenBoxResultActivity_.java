package com.branotro.deliver.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.TerminalBean;

import d.a.a.b.c_2;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class OpenBoxResultActivity_ extends OpenBoxActivity implements d.a.a.b.a_2, d.a.a.b.b_2 {

    private final c_2 viewChangedNotifier_ = new c_2();

    public static OpenBoxResultActivity_.IntentBuilder_ intent(Context context) {
        return new OpenBoxResultActivity_.IntentBuilder_(context);
    }

    private void injectAndLoadExtras(Bundle savedInstanceState) {
        c_2.b(this);
        loadExtras();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("id")) {
                this.boxCode = extras_.getString("id");
            }
            if (extras_.containsKey("orderId")) {
                this.orderNo = extras_.getString("orderId");
            }
            if (extras_.containsKey("boxNum")) {
                this.boxDesc = extras_.getString("boxNum");
            }
            if (extras_.containsKey("bean")) {
                this.terminalBean = ((TerminalBean) extras_.getSerializable("bean"));
            }
        }
    }

    @Override
    public <T extends View> T g(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c_2 previousNotifier = c_2.c(this.viewChangedNotifier_);
        injectAndLoadExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.c(previousNotifier);
        setContentView(R.layout.activity_openbox_result);
    }

    @Override
    public void q(d.a.a.b.a_2 hasViews) {
        this.statusText = hasViews.g(R.id.text_terminal_boxinfo);
        this.statusHint = hasViews.g(R.id.text_open_fail);
        this.statusIcon = hasViews.g(R.id.img_box);
        this.retryButton = hasViews.g(R.id.text_btn_retry);
        this.countdownText = hasViews.g(R.id.tv_down_time);
        this.confirmCancelText = hasViews.g(R.id.text_btn_confirm);
        this.actionText = hasViews.g(R.id.text_btn_cancel);
        this.openBoxDescText = hasViews.g(R.id.text_open_box_des);
        this.tipText1 = hasViews.g(R.id.text_text_open_box_tips1);
        this.tipText2 = hasViews.g(R.id.text_text_open_box_tips2);
        this.failPanel = hasViews.g(R.id.lin_open_box_fail);
        hasViews.g(R.id.view);
        this.extraText = hasViews.g(R.id.text_btn_continue);
        this.recoveryTip = hasViews.g(R.id.text_btn_recovery);
        this.boxInput = hasViews.g(R.id.edit_order);
        this.inputLayout = hasViews.g(R.id.lin_confirm);
        this.confirmIcon = hasViews.g(R.id.img_take_meal_cancel);
        if (this.confirmCancelText!= null) {
            this.confirmCancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenBoxResultActivity_.this.onClick(view);
                }
            });
        }
        if (this.actionText!= null) {
            this.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenBoxResultActivity_.this.onClick(view);
                }
            });
        }
        if (this.retryButton!= null) {
            this.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenBoxResultActivity_.this.onClick(view);
                }
            });
        }
        if (this.extraText!= null) {
            this.extraText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenBoxResultActivity_.this.onClick(view);
                }
            });
        }
        if (this.recoveryTip!= null) {
            this.recoveryTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenBoxResultActivity_.this.onClick(view);
                }
            });
        }
        TextView editOrderView = hasViews.g(R.id.edit_order);
        if (editOrderView!= null) {
            editOrderView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    OpenBoxResultActivity_.this.handleScanInput(s);
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // no-op
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // no-op
                }
            });
        }
        initOpenBoxPage();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewChangedNotifier_.a(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier_.a(this);
    }

    public static OpenBoxResultActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OpenBoxResultActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<OpenBoxResultActivity_.IntentBuilder_> {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, OpenBoxResultActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OpenBoxResultActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public OpenBoxResultActivity_.IntentBuilder_ withBoxNum(String boxNum) {
            return ((OpenBoxResultActivity_.IntentBuilder_) super.extra("boxNum", boxNum));
        }

        public OpenBoxResultActivity_.IntentBuilder_ withId(String id) {
            return ((OpenBoxResultActivity_.IntentBuilder_) super.extra("id", id));
        }

        public OpenBoxResultActivity_.IntentBuilder_ withBean(TerminalBean bean) {
            return ((OpenBoxResultActivity_.IntentBuilder_) super.extra("bean", bean));
        }

        public OpenBoxResultActivity_.IntentBuilder_ withOrderId(String orderId) {
            return ((OpenBoxResultActivity_.IntentBuilder_) super.extra("orderId", orderId));
        }

    }

}
