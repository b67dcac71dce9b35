/*
 * Maps each scheduling menu entry, by view id, to a page path and opens it through
 * MiniProgramLauncher. SchedulingActivity_ routes every entry's click here.
 */
package com.branotro.deliver.ui.activity.manage;

import android.view.View;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.utils.MiniProgramLauncher;

public class BaseSchedulingActivity extends BaseActivity2 {
    void onClick(View view) {
        // Each case passes the same true flag and differs only in the page path. An id not listed
        // matches no case, and nothing opens.
        switch (view.getId()) {
            case R.id.op_postList:
                MiniProgramLauncher.launchMiniProgram(this, "/pages/position/postList", true);
                break;
            case R.id.ob_schedule:
                MiniProgramLauncher.launchMiniProgram(this, "/pages/schedule/schedule", true);
                break;
            case R.id.op_enrollment:
                //排课-报名
                MiniProgramLauncher.launchMiniProgram(this, "/pages/enrollment/enrollment", true);
                break;
            case R.id.op_make_up:
                //排课-管理
                MiniProgramLauncher.launchMiniProgram(this, "/pages/makeUp/management/management", true);
                break;
            case R.id.op_attendance:
                // 排课-考勤
                MiniProgramLauncher.launchMiniProgram(this, "/pages/attendance/attendance", true);
                break;
        }
    }
}
