/*
 * Drives the app's wallet screens end to end under Robolectric, against the in-memory state that
 * BackendSession exposes as backend.state. Each test logs in, opens the wallet list from the Mine
 * tab and walks one flow: balance and bills, pay password, bank card binding, WeChat recharge or
 * cash out. The helpers chain in a fixed order. walletsAs logs in and remembers the Mine fragment,
 * and reopenWallets reuses that fragment to open the list again. deliveryWallet, bankCard,
 * cashOutList and recharge each start from that list or from the wallet screen. Assertions read
 * both the views and the backend rows, where money is held at a hundred times the shown yuan.
 */
package com.branotro.deliver.ui.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.branotro.deliver.R;
import com.branotro.deliver.delivery.scan.MineFragmentBinding;
import com.branotro.deliver.ui.activity.base.PagedListActivity;
import com.branotro.deliver.ui.activity.MainActivity_;
import com.branotro.deliver.ui.activity.user.LoginActivity_;
import com.branotro.deliver.ui.view.dialog.picker.SingleWheelPicker;
import com.branotro.deliver.ui.view.widget.OptionBar;
import com.branotro.deliver.ui.view.widget.TitleBar;
import com.branotro.deliver.utils.EncryptUtils;
import com.branotro.deliver.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import backend.WalletApi;
import host.BackendSession;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet (area 8): reached from the start by logging in, then Mine's 我的钱包. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends BackendSession {

    /**
     * The Mine tab fragment found after login. reopenWallets reads it, so walletsAs must run first
     * in a test, or reopenWallets fails on a null field.
     */
    private MineFragmentBinding mine;

    /** Logs in and opens 我的钱包 from the Mine tab. */
    private Activity walletsAs(String account, String password) {
        Host.launch();
        Activity login = Host.follow(LoginActivity_.class);
        type(login, R.id.ce_account, account);
        type(login, R.id.ce_password, password);
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        click(login, R.id.tv_login);
        FragmentActivity main = (FragmentActivity) Host.follow(MainActivity_.class);
        // The main screen holds several fragments. The loop keeps the last MineFragmentBinding
        // among them and leaves the field unchanged if there is none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragmentBinding) {
                mine = (MineFragmentBinding) fragment;
            }
        }
        return reopenWallets();
    }

    /**
     * Opens the wallet list from the remembered Mine fragment and returns only once the list's
     * trade-password state has loaded. Menu taps that branch on that state, such as the card
     * wallet and pay password entries, then act on the backend's current value.
     */
    private Activity reopenWallets() {
        Host.drain();
        mine.getView().findViewById(R.id.op_wallet).performClick();
        Activity wallets = Host.follow(WalletListActivity_.class);
        // its menu acts on the trade-password state of the balance it loads
        Host.waitFor(() -> {
            try {
                // The field is private, so it is read by reflection on the activity. A value of -1
                // is treated as not yet loaded, and a missing field fails the test instead of
                // waiting forever.
                Field status = WalletHomeActivity.class.getDeclaredField("tradePasswordStatus");
                status.setAccessible(true);
                return status.getInt(wallets) != -1;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        return wallets;
    }

    /**
     * Taps the delivery wallet entry and waits until the balance text is filled. The settle
     * afterwards lets the separate limits answer arrive too, because later cash-out amounts are
     * checked against those limits.
     */
    private WalletActivity deliveryWallet(Activity wallets) {
        click(wallets, R.id.op_deliver_wallet);
        WalletActivity wallet = (WalletActivity) Host.follow(WalletActivity_.class);
        Host.waitFor(() -> text(wallet, R.id.tv_account_balance).length() > 0);
        Host.settle(); // the cash-out limits come in their own answer
        return wallet;
    }

    /**
     * Sets the text directly instead of sending key events, then idles so that listeners and
     * posted work run before the next step.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        Host.idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String title(Activity activity) {
        return ((TitleBar) activity.findViewById(R.id.title_bar)).getTitleView().getText().toString();
    }

    /**
     * Reads one text per laid-out row. The list is first measured and laid out at a fixed 1080 by
     * 5000 pixels, because a RecyclerView has child views only after a layout pass, and the tall
     * height lets every row these tests expect be bound. Children without the given view are
     * skipped, so the result counts only rows that carry it.
     */
    private static List<String> rows(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Every list screen read this way is a PagedListActivity, whose refresh view wraps the
     * RecyclerView.
     */
    private static RecyclerView list(Activity activity) {
        return ((PagedListActivity<?>) activity).refreshView.getRefreshableView();
    }

    private static void awaitToast(String toast) {
        Host.waitFor(() -> toast.equals(Host.latestToast()));
    }

    /**
     * Looks up the wallets row whose accountId matches. The id is compared as a string, so 5001 is
     * looked up as "5001".
     */
    private JsonObject wallet(int accountId) {
        return backend.state.find("wallets", "accountId", String.valueOf(accountId));
    }

    /** The pay-password screen: six digits typed, one entry after another. */
    private static void enter(Activity pay, String digits) {
        // The field is cleared first so that a leftover entry cannot join the new digits. The six
        // digits then arrive as a single text change.
        EditText input = pay.findViewById(R.id.edit_pay_pwd);
        input.getText().clear();
        input.setText(digits);
        Host.idle();
    }

    @Test
    public void theWalletShowsTheBalanceTodaysBillsAndTheSettledBills() {
        WalletActivity wallet = deliveryWallet(walletsAs("rider01", "123456"));
        assertEquals("配送钱包", title(wallet));
        assertEquals("150.00", text(wallet, R.id.tv_account_balance));
        assertEquals("150.00", text(wallet, R.id.tv_amount_available_number));
        // today's bills, without the settlement and team-fee rows
        Host.waitFor(() -> rows(list(wallet), R.id.tv_commodity).size() == 2);
        // Amounts are shown with two decimals and 元, in the order the list holds them.
        assertEquals(Arrays.asList("31.00元", "15.00元"), rows(list(wallet), R.id.tv_money));

        // filtered: settled delivery fees of the last three days
        click(wallet, R.id.tv_filter);
        // The filter is a PopupWindow, so it is fetched from the application shadow. Its child 0
        // takes a date three days back, child 2 takes the bill type and child 3 is tapped to
        // apply; child 1 is left as it is.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout filter = (LinearLayout) popup.getContentView();
        ((EditText) filter.getChildAt(0)).setText(LocalDate.now().minusDays(3).toString());
        ((EditText) filter.getChildAt(2)).setText("deliverFeeSettle");
        filter.getChildAt(3).performClick();
        // The wait checks both the count and one expected row, because the unfiltered list also
        // has two rows and would pass a count check alone.
        Host.waitFor(() -> rows(list(wallet), R.id.tv_commodity).size() == 2
                && rows(list(wallet), R.id.tv_number_products).contains("前日配送费"));
        assertEquals(Arrays.asList("昨日配送费", "前日配送费"), rows(list(wallet), R.id.tv_number_products));

        Host.drain();
        click(wallet, R.id.tv_settled_bill);
        Activity settled = Host.follow(SettledBillActivity_.class);
        Host.waitFor(() -> rows(list(settled), R.id.tv_money).size() == 2);
        assertEquals(Arrays.asList("200.00元", "150.00元"), rows(list(settled), R.id.tv_money));
    }

    @Test
    public void thePayPasswordIsSetThenChangedAndAWrongCurrentOneIsRefused() {
        // wallet01 starts with no trade password, so the card wallet entry is refused with a
        // toast.
        Activity wallets = walletsAs("wallet01", "808080");
        click(wallets, R.id.op_card_wallet);
        assertEquals("请先设置交易密码", Host.latestToast());

        // One screen serves both setting and changing the password, and its hint shows the current
        // step. Setting takes the password twice. After a mismatch the screen still compares
        // against the first entry, so typing 135790 again succeeds.
        click(wallets, R.id.op_pwd_wallet);
        Activity set = Host.follow(PayPasswordActivity_.class);
        assertEquals("请设置交易密码", text(set, R.id.tv_pwd_hint));
        enter(set, "135790");
        assertEquals("再次输入支付密码", text(set, R.id.tv_pwd_hint));
        enter(set, "135791");
        assertEquals("两次输入的密码不一致，请重新输入", Host.latestToast());
        enter(set, "135790");
        awaitToast("设置支付密码成功");
        assertTrue(set.isFinishing());
        // The backend keeps the password as EncryptUtils.encrypt of the digits, so the expected
        // value is computed the same way.
        assertEquals(md5("135790"), wallet(5801).get("tradePassword").getAsString());

        Activity change = reopenWallets();
        click(change, R.id.op_pwd_wallet);
        Activity reset = Host.follow(PayPasswordActivity_.class);
        assertEquals("请输入当前交易密码", text(reset, R.id.tv_pwd_hint));
        // A wrong current password leaves the screen on the same step. The right one moves it to
        // the new-password step, which takes the new password twice.
        enter(reset, "000000");
        awaitToast("交易密码错误");
        assertEquals("请输入当前交易密码", text(reset, R.id.tv_pwd_hint));
        enter(reset, "135790");
        Host.waitFor(() -> text(reset, R.id.tv_pwd_hint).equals("请输入新的支付密码"));
        enter(reset, "246802");
        enter(reset, "246802");
        awaitToast("重置支付密码成功");
        assertEquals(md5("246802"), wallet(5801).get("tradePassword").getAsString());
    }

    private static String md5(String text) {
        return EncryptUtils.encrypt(text);
    }

    /**
     * Drains first, then follows the card screen. Callers wait for the card number themselves when
     * a card is expected, since an empty screen never fills that field.
     */
    private Activity bankCard(Activity wallets) {
        Host.drain();
        click(wallets, R.id.op_card_wallet);
        Activity card = Host.follow(BankCardBindActivity_.class);
        return card;
    }

    /** Picks the row at the position (in the backend's list) on the wheel the bar opens. */
    private static void pick(Activity activity, int bar, int position) {
        click(activity, bar);
        // The wheel's items come from the backend, so the test waits until the picker is both the
        // latest dialog and showing before it sets a position.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SingleWheelPicker && ShadowDialog.getLatestDialog().isShowing());
        SingleWheelPicker picker = (SingleWheelPicker) ShadowDialog.getLatestDialog();
        WheelPicker wheel = picker.findViewById(R.id.wheel_picker_0);
        wheel.setSelectedItemPosition(position);
        picker.findViewById(R.id.btn_ok).performClick();
        Host.idle();
    }

    private static void pickBank(FragmentActivity activity, int position) {
        click(activity, R.id.ob_bank);
        Host.waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > 0);
        // The bank picker is a dialog fragment. It is taken as the first fragment once any exists,
        // so it must be the first fragment the card screen adds.
        Fragment dialog = activity.getSupportFragmentManager().getFragments().get(0);
        WheelPicker wheel = dialog.getView().findViewById(R.id.wp_single_selection);
        wheel.setSelectedItemPosition(position);
        dialog.getView().findViewById(R.id.tv_sure).performClick();
        Host.idle();
    }

    @Test
    public void aBankCardIsUnboundThenANewOneBoundForReview() {
        Activity wallets = walletsAs("rider01", "123456");
        Activity shown = bankCard(wallets);
        Host.waitFor(() -> text(shown, R.id.et_card_no).length() > 0);
        assertEquals("6222020200112233445", text(shown, R.id.et_card_no));
        assertEquals("上海市", ((OptionBar) shown.findViewById(R.id.op_bank_province)).getSubText());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_hint_success).getVisibility());
        assertFalse(shown.findViewById(R.id.et_card_no).isEnabled());

        click(shown, R.id.tv_unbinding);
        Activity verify = Host.follow(PayPasswordActivity_.class);
        enter(verify, "246810");
        awaitToast("解绑银行卡成功");
        // Unbinding goes through the pay password screen. Afterwards no bankCards row is left for
        // user 1001.
        assertNull(backend.state.find("bankCards", "userId", "1001"));

        FragmentActivity card = (FragmentActivity) bankCard(wallets);
        click(card, R.id.rb_personal);
        type(card, R.id.et_name, "张骑手");
        type(card, R.id.et_card_no, "6217000011112222333");
        type(card, R.id.et_sub_bank, "西湖支行");
        pickBank(card, 1); // 建设银行
        // Tapping the city before a province is refused with a toast. The city wheel is filled
        // only after a province is picked.
        click(card, R.id.op_bank_city);
        assertEquals("请先选择省份", Host.latestToast());
        pick(card, R.id.op_bank_province, 1); // 浙江省
        pick(card, R.id.op_bank_city, 0); // 杭州市
        click(card, R.id.tv_binding);
        awaitToast("申请绑定银行卡成功");
        JsonObject bound = backend.state.find("bankCards", "userId", "1001");
        assertEquals("建设银行", bound.get("bank").getAsString());
        assertEquals("330100", bound.get("cityCode").getAsString());
        assertTrue(bound.get("personal").getAsBoolean());
        // A new binding is stored with status 0, and the card screen then shows its edit hint for
        // it.
        assertEquals(0, bound.get("status").getAsInt());

        Activity review = bankCard(wallets);
        Host.waitFor(() -> text(review, R.id.et_card_no).length() > 0);
        assertEquals(View.VISIBLE, review.findViewById(R.id.tv_hint_edit).getVisibility());
        assertEquals("杭州市", ((OptionBar) review.findViewById(R.id.op_bank_city)).getSubText());
    }

    @Test
    public void aRefusedBankCardIsCorrectedAndSentForReviewAgain() {
        // The existing card row is edited in place before login, to status 2 with a reason. The
        // same JsonObject is read afterwards, so the resubmission has to update that row rather
        // than add a new one.
        JsonObject card = backend.state.find("bankCards", "userId", "1001");
        card.addProperty("status", 2);
        card.addProperty("reason", "户名与卡号不符");
        Activity wallets = walletsAs("rider01", "123456");
        Activity refused = bankCard(wallets);
        Host.waitFor(() -> text(refused, R.id.et_card_no).length() > 0);
        assertEquals("审核拒绝，原因是：户名与卡号不符，\n请修改后重新提交", text(refused, R.id.tv_hint_edit));
        type(refused, R.id.et_card_no, "6222020200112233999");
        click(refused, R.id.tv_binding);
        awaitToast("重新申请绑定银行卡成功");
        assertTrue(refused.isFinishing());
        assertEquals("6222020200112233999", card.get("cardNo").getAsString());
        assertEquals(0, card.get("status").getAsInt());
        // Resubmitting resets the status to 0 and removes the reason property entirely.
        assertFalse(card.has("reason"));

        Activity review = bankCard(wallets);
        Host.waitFor(() -> text(review, R.id.et_card_no).equals("6222020200112233999"));
        assertEquals("银行卡信息审核中，审核通过后才可提现", text(review, R.id.tv_hint_edit));
        assertFalse(review.findViewById(R.id.et_card_no).isEnabled());
    }

    @Test
    public void cardBindingErrorsAreRefused() {
        Activity wallets = walletsAs("rider01", "123456");
        Activity card = bankCard(wallets);
        Host.waitFor(() -> text(card, R.id.et_card_no).length() > 0);
        // a second card while one is bound: the backend refuses
        click(card, R.id.tv_binding);
        awaitToast("已绑定银行卡, 请勿重复绑定");
        assertEquals(1, backend.state.table("bankCards").size());
        // The row is removed directly from the table so that the next card screen opens empty.
        backend.state.table("bankCards").remove(0);

        Activity empty = bankCard(wallets);
        click(empty, R.id.tv_binding);
        // The client checks run in order, before any request is sent: card type, then card number
        // length, then the next missing field. A seven-digit number fails the eight-digit minimum.
        // Once the full number is typed, the next check's toast appears. No row is added at any
        // step.
        assertEquals("请先选择银行卡类型", Host.latestToast());
        click(empty, R.id.rb_company);
        type(empty, R.id.et_name, "城东配送站");
        type(empty, R.id.et_card_no, "6217000");
        click(empty, R.id.tv_binding);
        assertEquals("银行卡卡号需大于等于8位", Host.latestToast());
        type(empty, R.id.et_card_no, "6217000011112222333");
        type(empty, R.id.et_sub_bank, "城东支行");
        click(empty, R.id.tv_binding);
        assertEquals("请填写银行卡开户行", Host.latestToast());
        assertEquals(0, backend.state.table("bankCards").size());
    }

    /** The WeChat app on the device: installed, and answering a payment as the app's .wxapi screen expects. */
    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        // The open SDK looks for these metadata keys on the installed package, so both are set.
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        // Registering the package makes the app's WeChat-installed check pass. Before this call, a
        // recharge is refused with a toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /**
     * Plays WeChat's answer to a payment. The PayResp is packed into a bundle and sent through the
     * SDK's message channel to the app's WXPayEntryActivity; the test then waits for that screen's
     * intent and starts it.
     */
    private static void weChatAnswers(String prepayId, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.branotro.deliver";
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent answer = Host.awaitStarted(WXPayEntryActivity.class);
        // The token extra is added before the start, because the entry screen hands its intent to
        // the SDK, which reads that extra.
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Host.start(answer);
    }

    /**
     * Places a recharge order for one amount option and returns WeChat's pay request. It waits
     * until the backend holds an order, then reads started intents and ignores any outside
     * WeChat's package until the pay request appears. The one-element array lets the lambda keep
     * the intent it found.
     */
    private Intent recharge(WalletActivity wallet, int selection) {
        Host.drain();
        click(wallet, R.id.tv_recharge);
        Activity recharge = Host.follow(RechargeActivity_.class);
        click(recharge, selection);
        click(recharge, R.id.tv_pay_btn);
        Host.waitFor(() -> backend.state.table("rechargeOrders").size() > 0);
        Intent[] pay = new Intent[1];
        Host.waitFor(() -> {
            // The loop stops at the first WeChat intent or when no started intent is left. The
            // outer wait retries until one arrives.
            for (Intent next = Host.nextStarted(); next != null && pay[0] == null; next = Host.nextStarted()) {
                if ("com.tencent.mm".equals(next.getComponent().getPackageName())) {
                    pay[0] = next;
                }
            }
            return pay[0] != null;
        });
        return pay[0];
    }

    @Test
    public void aRechargeOrderIsMadeAndPaidByWeChatAndUnpaidLeavesTheBalance() {
        WalletActivity wallet = deliveryWallet(walletsAs("rider01", "123456"));
        click(wallet, R.id.tv_recharge);
        Activity noWeChat = Host.follow(RechargeActivity_.class);
        click(noWeChat, R.id.rel_select_small);
        // The small option fills 1000 into the amount. With no WeChat installed, the pay tap only
        // shows a toast and no order is made.
        assertEquals("1000", text(noWeChat, R.id.edit_money));
        click(noWeChat, R.id.tv_pay_btn);
        assertEquals("请安装微信App", Host.latestToast());
        assertEquals(0, backend.state.table("rechargeOrders").size());

        installWeChat();
        Intent pay = recharge(wallet, R.id.rel_select_small);
        JsonObject order = backend.state.table("rechargeOrders").get(0).getAsJsonObject();
        // 1000 yuan is stored as 100000, a hundred times the shown amount.
        assertEquals(100000, order.get("money").getAsInt());
        assertEquals(order.get("prepayid").getAsString(), pay.getStringExtra("_wxapi_payreq_prepayid"));
        // the billing stand-in leaves it unpaid: the user comes back without paying
        weChatAnswers(order.get("prepayid").getAsString(), BaseResp.ErrCode.ERR_USER_CANCEL);
        awaitToast("支付已取消");
        assertFalse(order.get("paid").getAsBoolean());
        // After the cancel, the order stays unpaid and the balance stays at 15000, which is shown
        // as 150.00.
        assertEquals(15000, wallet(5001).get("balance").getAsInt());

        Intent second = recharge(wallet, R.id.rel_select_middle);
        String prepayId = second.getStringExtra("_wxapi_payreq_prepayid");
        // WalletApi.pay marks the order paid in the backend before WeChat's OK answer reaches the
        // app.
        WalletApi.pay(backend, prepayId);
        weChatAnswers(prepayId, BaseResp.ErrCode.ERR_OK);
        awaitToast("支付成功");
        WalletActivity after = deliveryWallet(reopenWallets());
        // The balance was 150.00 and the middle option added 2000, giving 2150.00.
        assertEquals("2150.00", text(after, R.id.tv_account_balance));
    }

    /**
     * Taps withdraw and starts the cash-out list from the intent the tap recorded.
     */
    private Activity cashOutList(WalletActivity wallet) {
        Host.drain();
        click(wallet, R.id.tv_withdraw_btn);
        Intent intent = Host.awaitStarted(CashOutListActivity_.class);
        return Host.start(intent);
    }

    /** Asks to cash out the amount, and returns the password screen it opens (or null). */
    private Activity withdraw(Activity list, String amount) {
        Host.drain();
        type(list, R.id.et_amount, amount);
        click(list, R.id.tv_withdraw);
        // Anything started by the tap is the password screen. The drain beforehand keeps an older
        // start from being taken for it. A refusal starts nothing, so the method returns null.
        Intent next = Host.nextStarted();
        return next == null ? null : Host.start(next);
    }

    /**
     * Fills in the cash-out password screen: it requests an SMS code, copies the code from the
     * backend state, enters the password and confirms.
     */
    private void confirm(Activity pay, String password) {
        Host.waitFor(() -> text(pay, R.id.tv_send_tip).length() > 0);
        // Earlier codes are cleared under the state's lock, so the wait below passes only after a
        // new code for this number is stored.
        synchronized (backend.state) {
            backend.state.smsCodes.clear();
        }
        click(pay, R.id.tv_countdown);
        Host.waitFor(() -> backend.state.smsCodes.containsKey("13800000111"));
        Host.settle(); // the sent code's toast shows before the answer to the cash out
        type(pay, R.id.edit_verify_code, backend.state.smsCodes.get("13800000111"));
        enter(pay, password);
        click(pay, R.id.tv_sure);
    }

    @Test
    public void anAmountWithinTheLimitsIsCashedOutAndListed() {
        WalletActivity wallet = deliveryWallet(walletsAs("rider01", "123456"));
        Activity list = cashOutList(wallet);
        Host.waitFor(() -> rows(list(list), R.id.tv_money).size() == 1);

        Activity pay = withdraw(list, "100");
        assertEquals("提现", title(pay));
        Host.waitFor(() -> text(pay, R.id.tv_send_tip).contains("138****0111"));
        confirm(pay, "246810");
        awaitToast("提现成功，请等待打款");
        // Robolectric does not route results between activities, so the password screen's result
        // intent is handed to the list by hand, and the list then reloads.
        shadowOf(list).receiveResult(new Intent(list, PayPasswordActivity_.class), Activity.RESULT_OK,
                shadowOf(pay).getResultIntent());
        Host.waitFor(() -> rows(list(list), R.id.tv_money).size() == 2);
        assertEquals(Arrays.asList("100.00元", "150.00元"), rows(list(list), R.id.tv_money));
        assertEquals("审核中", rows(list(list), R.id.tv_status).get(0));
        assertEquals("", text(list, R.id.et_amount));
        // Cashing out 100 yuan freezes 10000. The available amount then drops from 150.00 to
        // 50.00.
        assertEquals(10000, wallet(5001).get("freeze").getAsInt());

        WalletActivity after = deliveryWallet(reopenWallets());
        assertEquals("50.00", text(after, R.id.tv_amount_available_number));
    }

    @Test
    public void cashOutsOutsideTheLimitsOverTheBalanceOrWithAWrongPasswordAreRefused() {
        WalletActivity wallet = deliveryWallet(walletsAs("rider01", "123456"));
        Activity list = cashOutList(wallet);
        // The limits are checked before any screen opens. 5 is below the minimum of 10 and 201 is
        // above the maximum of 200, so both calls return null.
        assertNull(withdraw(list, "5"));
        assertEquals("最低提现金额为10元", Host.latestToast());
        assertNull(withdraw(list, "201"));
        assertEquals("最高提现金额为200元", Host.latestToast());

        // 180 is within the limits but more than the 150.00 available, so the backend refuses it
        // only after confirmation.
        Activity over = withdraw(list, "180");
        confirm(over, "246810");
        awaitToast("可提现余额不足");
        Activity wrong = withdraw(list, "20");
        confirm(wrong, "111111");
        awaitToast("交易密码错误");
        // Neither refusal freezes money or adds a cash out. The single row left is the one the
        // list showed at the start.
        assertEquals(0, wallet(5001).get("freeze").getAsInt());
        assertEquals(1, backend.state.table("cashOuts").size());
    }

    @Test
    public void cashingOutNeedsAPasswordAndABankCard() {
        WalletActivity wallet = deliveryWallet(walletsAs("wallet01", "808080"));
        click(wallet, R.id.tv_withdraw_btn);
        assertEquals("请先设置交易密码", Host.latestToast());
        // The set-password screen is started in mode 0, which is read from its type extra.
        assertEquals(0, Host.awaitStarted(PayPasswordActivity_.class).getIntExtra("type", -1));

        // The password is written directly into the backend row, and the wallet is reopened so
        // that it reloads. The next missing requirement is then the bank card.
        wallet(5801).addProperty("tradePassword", md5("135790"));
        WalletActivity withPassword = deliveryWallet(reopenWallets());
        click(withPassword, R.id.tv_withdraw_btn);
        Host.awaitStarted(BankCardBindActivity_.class);
        assertEquals("请先绑定银行卡再提现", Host.latestToast());
    }
}
