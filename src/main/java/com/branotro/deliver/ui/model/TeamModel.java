/*
 * Holds static wrappers that post the delivery team requests through the HttpManager singleton:
 * list, create, modify, detail and business zones. Each request carries a fixed string tag and
 * passes the caller's callback through. Create, modify and detail are package-private, so only
 * classes in this package can call them. Any exception while building or posting is printed and
 * swallowed, and then the callback is never called.
 */
package com.branotro.deliver.ui.model;

import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.BaseParams;
import com.branotro.deliver.module.http.params.DeliverTeamDetailParams;
import com.branotro.deliver.module.http.params.DeliverTeamParams;

public final class TeamModel {

    //获取配送队列表
    public static <T> void getTeamList(final OnHttpCallback<T> callback) {
        try {
            // Uses the HttpManager overload with an extra false argument and the tag "teamList";
            // the other methods use the four-argument form.
            HttpManager.getInstance().requestPost("https://api.courier.example/deliver/team/gets",
                    new BaseParams(), "teamList", false, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static <T> void createDeliverTeam(String name, String leaderName, final String leaderPhone,
                                             String desc, String bizZoneName, int bizZoneId,
                                             final OnHttpCallback<T> callback) {
        try {
            // The create parameters have no id; editDeliverTeam passes the team id as its first
            // constructor argument.
            DeliverTeamParams params = new DeliverTeamParams(name, leaderName, leaderPhone, desc, bizZoneName, bizZoneId);
            HttpManager.getInstance().requestPost("https://api.courier.example/deliver/team/create", params,
                    "createDeliverTeam", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static <T> void editDeliverTeam(int id, String name, String leaderName, final String leaderPhone,
                                           String desc, String bizZoneName, int bizZoneId,
                                           final OnHttpCallback<T> callback) {
        try {
            DeliverTeamParams params = new DeliverTeamParams(id, name, leaderName, leaderPhone, desc, bizZoneName, bizZoneId);
            HttpManager.getInstance().requestPost("https://api.courier.example/deliver/team/modify", params,
                    "editDeliverTeam", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static <T> void getDeliverTeamDetail(final int id, final OnHttpCallback<T> callback) {
        try {
            // The params object holds only the team id.
            DeliverTeamDetailParams params = new DeliverTeamDetailParams(id);
            HttpManager.getInstance().requestPost("https://api.courier.example/deliver/team/get", params,
                    "deliverTeamDetail", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static <T> void getBizZones(final OnHttpCallback<T> callback) {
        try {
            // Sends only the base parameters, tagged "deliverTeamBizZones".
            HttpManager.getInstance().requestPost("https://api.courier.example/deliver/team/getBizZones", new BaseParams(),
                    "deliverTeamBizZones", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
