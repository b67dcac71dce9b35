/*
 * Builds the ordered row lists for three forms: a delivery solution, a delivery team and a
 * merchant. Each row is an entity holding an integer type code and a payload, which is a title
 * string, an EditContentBean, a HintContentBean, a ManagerImgBean or a list; list order is display
 * order. The same code carries different payloads in different builders: 2 is an editable name for
 * solutions but an image for teams. Solution rows embed the time-and-fee list that buildTimeFees
 * makes from the bean's ranges. Every builder reads the given bean directly, so it must not be
 * null.
 */
package com.branotro.deliver.utils;

import android.text.TextUtils;

import com.branotro.deliver.ui.adapter.manager.ManagerImageEntity;
import com.branotro.deliver.ui.adapter.manager.ManagerTimeEntity;
import com.branotro.deliver.ui.adapter.manager.MerchantManagerEntity;
import com.branotro.deliver.ui.bean.DeliverSolutionBean;
import com.branotro.deliver.ui.bean.DeliverTeamDetailBean;
import com.branotro.deliver.ui.bean.MerchantBean;
import com.branotro.deliver.ui.bean.MultipleTimeBean;
import com.branotro.deliver.ui.bean.manager.EditContentBean;
import com.branotro.deliver.ui.bean.manager.HintContentBean;
import com.branotro.deliver.ui.bean.manager.ManagerImgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 工厂建造
 */
public final class FormItemFactory {

    //建造配送方案
    public static List<ManagerTimeEntity> buildSolutionItems(DeliverSolutionBean item) {

        // The resulting order is: header, name (2), team name (4), days (3), header, fee list (5),
        // add-period row (6).
        List<ManagerTimeEntity> solutionItems = new ArrayList<>();

        //基本信息
        solutionItems.add(new ManagerTimeEntity(1, "基本信息"));

        String solName = item.getSolName();
        //方案名称
        solutionItems.add(new ManagerTimeEntity(2,
                new EditContentBean("方案名称", "请填写方案名称（20字以内）", solName)));

        String teamName = item.getTeamName();
        //队伍名称
        solutionItems.add(new ManagerTimeEntity(4,
                new HintContentBean("队伍名称", teamName)));

        String serviceDays = item.getServiceDays();
        //有效天数
        solutionItems.add(new ManagerTimeEntity(3,
                new EditContentBean("有效天数", "请填写签约后的有限天数", serviceDays)));

        //配送信息
        solutionItems.add(new ManagerTimeEntity(1, "配送信息"));

        //多时段/时效费用填写
        solutionItems.add(new ManagerTimeEntity(5, buildTimeFees(item)));

        //添加时段
        solutionItems.add(new ManagerTimeEntity(6, "添加多时段"));

        return solutionItems;
    }

    //建造队伍
    public static List<ManagerImageEntity> buildTeamItems(DeliverTeamDetailBean item) {

        List<ManagerImageEntity> teamItems = new ArrayList<>();

        //基本信息
        teamItems.add(new ManagerImageEntity(1, "基本信息"));

        //商户头像
        String logoUrl = item.getLogoUrl();
        teamItems.add(new ManagerImageEntity(2,
                new ManagerImgBean("商户头像", logoUrl)));

        //队伍名称
        String teamName = item.getTeamName();
        teamItems.add(new ManagerImageEntity(3,
                new EditContentBean("队伍名称", "请填写队伍名称（20字以内）", teamName)));

        //队伍简介
        String teamDesc = item.getTeamDesc();
        teamItems.add(new ManagerImageEntity(4,
                new HintContentBean("队伍简介", teamDesc)));

        //联系人
        String contact = item.getContact();
        // Team description, contact and phone all use code 4, while the business zone uses 8.
        teamItems.add(new ManagerImageEntity(4,
                new HintContentBean("联系人", contact)));

        //联系电话
        String phone = item.getPhone();
        teamItems.add(new ManagerImageEntity(4,
                new HintContentBean("联系电话", phone)));

        //所属商圈
        String bizZoneName = item.getBizZoneName();
        teamItems.add(new ManagerImageEntity(8,
                new HintContentBean("所属商圈", bizZoneName)));

        return teamItems;
    }

    //建造商户
    public static List<MerchantManagerEntity> buildMerchantItems(MerchantBean item) {

        List<MerchantManagerEntity> merchantItems = new ArrayList<>();

        //基本信息
        merchantItems.add(new MerchantManagerEntity(1, "基本信息"));

        //商户头像
        String logoUrl = item.getLogoUrl();
        merchantItems.add(new MerchantManagerEntity(2,
                new ManagerImgBean("商户头像", logoUrl,TextUtils.isEmpty(logoUrl))));

        //商户名称
        String merchantName = item.getMerchantName();
        merchantItems.add(new MerchantManagerEntity(8,
                new HintContentBean("商户名称", merchantName,TextUtils.isEmpty(merchantName))));


        //主体类型
        String merchantTypeDesc = item.getMerchantTypeDesc();
        merchantItems.add(new MerchantManagerEntity(8,
                new HintContentBean("主体类型", merchantTypeDesc,TextUtils.isEmpty(merchantTypeDesc))));

        //联系人
        String contact = item.getContact();
        merchantItems.add(new MerchantManagerEntity(8,
                new HintContentBean("联系人", contact,TextUtils.isEmpty(contact))));

        //联系电话
        String phone = item.getPhone();
        merchantItems.add(new MerchantManagerEntity(8,
                new HintContentBean("联系电话", phone,TextUtils.isEmpty(phone))));

        //营业执照
        String bizLicenseUrl = item.getBizLicenseUrl();
        merchantItems.add(new MerchantManagerEntity(5,
                new HintContentBean("营业执照", bizLicenseUrl,TextUtils.isEmpty(bizLicenseUrl))));

        //成员信息
        merchantItems.add(new MerchantManagerEntity(1, "成员信息"));
        //成员列表,初始为空
        merchantItems.add(new MerchantManagerEntity(6,
                new ArrayList()));

        //操作项
        merchantItems.add(new MerchantManagerEntity(7, "添加成员"));

        return merchantItems;
    }


    private static List<MultipleTimeBean> buildTimeFees(DeliverSolutionBean item) {

        List<MultipleTimeBean> timeBeans = new ArrayList<>();

        List<DeliverSolutionBean.TimeFeeRange> deliverTimeFeeRange = item.getDeliverTimeFeeRange();

        // A null or empty range list yields an empty result.
        if (deliverTimeFeeRange != null) {
            if (deliverTimeFeeRange.size() > 0) {

                for (DeliverSolutionBean.TimeFeeRange timeRange : deliverTimeFeeRange) {
                    String timeQuantum = timeRange.getDeliverTimeRange();
                    // Ranges with an empty time string are skipped entirely.
                    if (!TextUtils.isEmpty(timeQuantum)) {
                        MultipleTimeBean multipleTimeBean = new MultipleTimeBean();
                        String[] timeArr = timeQuantum.split("-");
                        // Example: "09:00-11:30" splits into "09:00" and "11:30". A string without
                        // exactly one dash, such as "09:00", still adds a bean with the fee but
                        // without a start or end time.
                        if (timeArr.length == 2) {
                            multipleTimeBean.setStartTime(timeArr[0]);
                            multipleTimeBean.setEndTime(timeArr[1]);
                        }
                        // The fee is formatted through MoneyUtils.fenToYuanString for every kept
                        // range.
                        multipleTimeBean.setDeliverFee(MoneyUtils.fenToYuanString(timeRange.getDeliverFee()));
                        timeBeans.add(multipleTimeBean);
                    }
                }
            }

        }
        return timeBeans;
    }
}
