/*
 * Shows a list of strings in a PopupWindow anchored below a view, with a backdrop area that closes
 * it. Callers fill it with addItems, which also caps the list height at half the screen, then call
 * showAsDropDown. A row tap reports its position to the OnAndItemClickListener and dismisses the
 * popup; a backdrop tap calls onDismissClick before dismissing. The adapter reads the shared
 * itemList directly, so the list and the rows stay in step.
 */
package com.branotro.deliver.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.branotro.deliver.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class ListPopupWindow {
    private Context context;
    private ArrayList<String> itemList = new ArrayList<String>();
    private LayoutInflater inflater;
    private ListView listView;
    private PopupWindow popupWindow;
    /**
     * Only a cached copy; isShowing() refreshes it from the popup before returning it.
     */
    private boolean isShowing;
    private OnAndItemClickListener listener;
    private PopAdapter mPopAdapter;

    public ListPopupWindow(Context context) {
        this.context = context;
        mPopAdapter = new PopAdapter();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindowLayout = inflater.inflate(R.layout.list_popup_windwon,
                null);
        listView = (ListView) popupWindowLayout.findViewById(R.id.listView);
        listView.setAdapter(mPopAdapter);
        listView.setFocusableInTouchMode(true);
        listView.setFocusable(true);
        popupWindow = new PopupWindow(popupWindowLayout,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Clicks on the layout's backdrop view notify the listener before closing, so the caller
        // can react to a cancel.
        popupWindowLayout.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismissClick();
                }
                dismiss();
            }
        });


    }

    /**
     * Appends only; the half-screen height cap is worked out in addItems, not here.
     */
    public void addItem(String item) {
        itemList.add(item);
    }

    public void addItems(String[] items) {
        if (itemList != null) {
            itemList.clear();
        }
        itemList.addAll(Arrays.asList(items));
        // Example: a 2000 px screen gives a 1000 px limit; with 120 px rows, 9 items need 1080 px,
        // so the list is fixed at 1000 px and scrolls.
        int maxHeight = DensityUtils.getScreenHeight(context) / 2;
        // Measures the first row to estimate every row's height, so items must hold at least one
        // entry or itemList.get(0) throws.
        View view = mPopAdapter.getView(0, null, listView);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int itemHeight = view.getMeasuredHeight();
        // showAsDropDown later sets the width to the anchor's width, replacing this value.
        popupWindow.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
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
        // Reads the popup's real state, since the popup can also close without going through
        // dismiss().
        isShowing = popupWindow.isShowing();
        return isShowing;
    }

    public void setAndOnItemClickListener(OnAndItemClickListener listener) {
        this.listener = listener;
    }

    public void showAsDropDown(View parent) {
        popupWindow.setWidth(parent.getWidth());
        // Shows the popup first and then makes it non-focusable and not closed by outside touches;
        // update() applies these changes to the popup already on screen.
        popupWindow.showAsDropDown(parent, 0, 0);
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
                view = inflater.inflate(R.layout.item_list_popup_window, null);
                viewHolder = new ViewHolder();
                view.setTag(viewHolder);
                viewHolder.tv = (TextView) view.findViewById(R.id.tv_item);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.tv.setText(itemList.get(position));
            // The listener is set on every bind because a recycled row may now show a different
            // position.
            view.setOnClickListener(v -> handleItemClick(position, v));
            return view;
        }

        private void handleItemClick(int position, View v) {
            if (listener != null) {
                listener.onItemClick(position);
            }
            dismiss();
        }

        private final class ViewHolder {
            TextView tv;
        }
    }

    /**
     * onItemClick receives the tapped row's index in itemList; onDismissClick fires only for the
     * backdrop tap.
     */
    public interface OnAndItemClickListener {
        void onItemClick(int position);

        void onDismissClick();
    }

}
