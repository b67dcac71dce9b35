/*
 * Takes a comma-separated build list string and shows each item as a row of a RecyclerView through
 * BuildListAdapter. The subclass fills in buildList and recyclerView before it calls
 * showBuildList.
 */
package com.branotro.deliver.ui.activity.manage.contract;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.adapter.BuildListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("Registered")
public class BuildListBaseActivity extends BaseActivity2 {

    RecyclerView recyclerView;

    String buildList;

    BuildListAdapter adapter;

    /** 按逗号拆分 buildList 并展示在列表中 */
    void showBuildList() {
        // Null or empty input leaves the RecyclerView without an adapter.
        if (!TextUtils.isEmpty(buildList)) {
            // Java's split drops only the trailing empty pieces, so "A,,B," gives A, an empty row,
            // and B.
            String[] buildListNames = buildList.split(",");
            // Copying into an ArrayList gives the adapter a resizable list instead of the
            // fixed-size view returned by Arrays.asList.
            List<String> buildListNamesLists = new ArrayList<>(buildListNames.length);
            buildListNamesLists.addAll(Arrays.asList(buildListNames));
            adapter = new BuildListAdapter(buildListNamesLists);
            recyclerView.setAdapter(adapter);
        }
    }
}
