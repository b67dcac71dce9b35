/*
 * Lists TerminalBean orders in a PopupWindow shown below an anchor view, with a close button and a
 * half-screen height cap. addItems replaces the list and sizes it, and showAsDropDown displays it.
 * Each row shows date, address, status and box text; only orders whose status is "waitTake" get an
 * orange status and a visible recovery button. Tapping that button hands its bean to the
 * OnAndItemClickListener and dismisses the popup; the close button only dismisses.
 */
package com.branotro.deliver.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.TerminalBean;
import com.branotro.deliver.utils.DensityUtils;
import com.branotro.deliver.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class TerminalPopupWindow {
    private Context context;
    private List<TerminalBean> itemList = new ArrayList<TerminalBean>();
    private LayoutInflater inflater;
    private ListView listView;
    private PopupWindow popupWindow;
    private boolean isShowing;
    private OnAndItemClickListener listener;
    private PopAdapter mPopAdapter;

    public TerminalPopupWindow(Context context) {
        this.context = context;
        mPopAdapter = new PopAdapter();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindowLayout = inflater.inflate(R.layout.list_terminal_popup_windwon,
                null);
        listView = (ListView) popupWindowLayout.findViewById(R.id.listView);
        listView.setAdapter(mPopAdapter);
        listView.setFocusableInTouchMode(true);
        listView.setFocusable(true);
        // The close button dismisses without any listener call, unlike the recovery button.
        popupWindowLayout.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popupWindow = new PopupWindow(popupWindowLayout,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public void addItems(List<TerminalBean> items) {
        if (itemList != null) {
            itemList.clear();
        }
        itemList.addAll(items);
        int maxHeight = DensityUtils.getScreenHeight(context) / 2;
        // Stays 0 for an empty list, so the height check below is false and no row is measured.
        int itemHeight = 0;
        if (!itemList.isEmpty()) {
            View view = mPopAdapter.getView(0, null, listView);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            itemHeight = view.getMeasuredHeight();
        }
        popupWindow.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // Example: with a 1600 px screen the limit is 800 px; 5 rows of 180 px need 900 px, so the
        // list is capped at 800 px.
        if (itemHeight * itemList.size() > maxHeight) { // 超过半屏高度时限制列表高度
            ViewGroup.LayoutParams listParams = listView.getLayoutParams();
            listParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            listParams.height = maxHeight;
            listView.setLayoutParams(listParams);
        }
        popupWindow.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        popupWindow.dismiss();
        isShowing = false;
    }

    public boolean isShowing() {
        isShowing = popupWindow.isShowing();
        return isShowing;
    }

    public void setAndOnItemClickListener(OnAndItemClickListener listener) {
        this.listener = listener;
    }

    public void showAsDropDown(View parent) {
        // Width follows the anchor, replacing the MATCH_PARENT set in addItems.
        popupWindow.setWidth(parent.getWidth());
        popupWindow.showAsDropDown(parent, 0, 0);
        // Set after showing; update() below pushes the non-focusable, no-outside-touch settings to
        // the visible popup.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.update();
    }

    private final class PopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int i) {
            return itemList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_terminal_popup_window, null);
                viewHolder = new ViewHolder();
                view.setTag(viewHolder);
                viewHolder.tvAddress = (TextView) view.findViewById(R.id.tv_item_name);
                viewHolder.tvDate = (TextView) view.findViewById(R.id.tv_item_date);
                viewHolder.tvBox = (TextView) view.findViewById(R.id.tv_item_box);
                viewHolder.tvStatus = view.findViewById(R.id.tv_item_status);
                viewHolder.tvRecovery = (TextView) view.findViewById(R.id.text_recovery);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The bean is captured final so the recovery click later acts on this row's order even
            // after the row view is reused.
            final TerminalBean bean = (TerminalBean) getItem(position);
            viewHolder.tvDate.setText(DateUtils.formatDate(bean.getCreateTime()));
            viewHolder.tvAddress.setText(bean.getSiteAddess());
            // Only "waitTake" orders get the orange status and a recovery button wired to this
            // row's bean.
            if (TextUtils.equals("waitTake", bean.getOrderStatus())) {
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.text_color_orange));
                viewHolder.tvRecovery.setVisibility(View.VISIBLE);
                viewHolder.tvRecovery.setOnClickListener(v -> handleRecoveryClick(bean, v));
            } else {
                // A reused row may still carry an earlier recovery listener, but GONE hides the
                // button so it cannot be tapped.
                viewHolder.tvRecovery.setVisibility(View.GONE);
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.text_color_secondly));
            }
            viewHolder.tvStatus.setText(bean.getOrderStatusDesc());
            viewHolder.tvBox.setText(bean.getBoxNoDesc());
            viewHolder.tvRecovery.setVisibility(TextUtils.equals("waitTake", bean.getOrderStatus()) ?
                    View.VISIBLE : View.GONE);
            return view;
        }

        /**
         * The parameter v is unused; the listener gets the whole bean rather than a position.
         */
        private void handleRecoveryClick(TerminalBean bean, View v) {
            if (listener != null) {
                listener.onItemClick(bean);
            }
            dismiss();
        }

        private final class ViewHolder {
            TextView tvBox;
            TextView tvStatus;
            TextView tvAddress;
            TextView tvDate;
            TextView tvRecovery;
        }
    }

    /**
     * onItemClick is reached only through the recovery button, never by tapping the row itself.
     */
    public interface OnAndItemClickListener {
        void onItemClick(TerminalBean bean);

    }

}
