/*
 * Opens a released mini program in WeChat with the session access token in its path, and adds the
 * team id and team name when launching for a team. It shows a toast and stops if WeChat is not
 * installed.
 */
package com.branotro.deliver.utils;

import android.content.Context;

import com.branotro.deliver.session.UserSession;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class MiniProgramLauncher {

    //启动微信小程序
    public static void launchMiniProgram(Context context,String path,boolean isTeam) {
        String targetAppId = "YOUR_WECHAT_APP_ID";
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, targetAppId);
        if (!wxapi.isWXAppInstalled()) {
            //判断是否安装了微信客户端
            ToastUtils.showShortToast("未安装微信");
            return;
        }

        WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
        launchMiniProgramReq.userName = "YOUR_MINI_PROGRAM_ID";  //拉起的小程序的username
        if (!isTeam) {
            // The path is assumed to have no query yet, because the pieces start with
            // "?accessToken=".
            launchMiniProgramReq.path = FormatUtils.concat2(path,"?accessToken=",UserSession.getAccessToken());    //拉起小程序页面的可带参路径
        } else {
            //分发队伍需要拼接更多的参数
            LogUtils.logInfoChunked("wxApp",UserSession.getTeamId()+"");
            // Team mode needs UserSession.getTeamInfo() to be non-null; the team id is turned into
            // text with String.valueOf.
            launchMiniProgramReq.path = FormatUtils.concat2(path,"?accessToken=",UserSession.getAccessToken(),
                    "&teamId=",String.valueOf(UserSession.getTeamId()),
                    "&teamName=",UserSession.getTeamInfo().getTeamName());
        }

        launchMiniProgramReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;   //拉起小程序的类型
        wxapi.sendReq(launchMiniProgramReq);
    }

}
