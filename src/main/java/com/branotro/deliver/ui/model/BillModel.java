/*
 * Sends the finance and bill requests. Each instance method builds a params object, usually fills
 * in the team id from UserSession rather than taking it from the caller, and posts it through the
 * inherited httpManager. It tags the post with the tag given to the constructor and hands the
 * caller's callback to HttpManager untouched. Any exception thrown while building or posting is
 * printed and swallowed, so callers never see it. uploadImg is the odd one: it is static, so it
 * has no instance state and gets HttpManager itself.
 */
package com.branotro.deliver.ui.model;

import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.BaseParams;
import com.branotro.deliver.module.http.params.BillAddParams;
import com.branotro.deliver.module.http.params.BillParams;

import java.io.File;
import java.util.ArrayList;

/**
 * Bill模型
 */
public class BillModel extends BaseModel {

    /**
     * Every instance request is tagged with this value. The static uploadImg cannot reach it and
     * uses a fixed tag of its own.
     */
    private Object tag;

    public BillModel(Object tag) {
        this.tag = tag;
    }


    /**
     * 上传图片
     */
    public static <T> void uploadImg(File file, String type, OnHttpCallback<T> callBack) {
        try {
            // requestUpload takes a list of files, so the single file is wrapped in a one-element
            // list.
            ArrayList<File> files = new ArrayList<>();
            files.add(file);
            // The type comes first in the query string, then the session's merchant id, both
            // appended as text. For example, type "a" and merchant 7 give "?type=a&merchantId=7".
            String url = "https://courier.example/upload/uploadServlet?type=" + type + "&merchantId=" + UserSession.getMerchantId();
            // Being static, this reaches HttpManager through getInstance() and tags the upload
            // with the fixed string "ShopModel", not a caller-supplied tag.
            HttpManager.getInstance().requestUpload(url, "ShopModel", files, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取账务分类 parentId父id level级别
     */
    public <T> void financeCategoryGets(Integer parentId, Integer level, OnHttpCallback<T> callBack) {
        try {
            // parentId and level are boxed Integers and are set as given, so null values are
            // passed through. The team id always comes from the session.
            BillParams billParams = new BillParams();
            billParams.setParentId(parentId);
            billParams.setLevel(level);
            billParams.setTeamId(UserSession.getTeamId());
            httpManager.requestPost("https://courier.example/finance/category/gets", billParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 作废费用单据
     */
    public <T> void financeCostAbandon(Integer costId, OnHttpCallback<T> callBack) {
        try {
            // The one-argument constructor receives the cost id, and the team id is added
            // afterwards through a setter. financeCostApply builds its params the same way.
            BillParams billParams = new BillParams(costId);
            billParams.setTeamId(UserSession.getTeamId());
            httpManager.requestPost("https://courier.example/finance/cost/abandon", billParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交费用单据申请
     */
    public <T> void financeCostApply(Integer costId, OnHttpCallback<T> callBack) {
        try {
            BillParams billParams = new BillParams(costId);
            billParams.setTeamId(UserSession.getTeamId());
            httpManager.requestPost("https://courier.example/finance/cost/apply", billParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 费用数量统计
     */
    public <T> void financeCostCount(OnHttpCallback<T> callBack) {
        try {
            BillParams billParams = new BillParams();
            billParams.setTeamId(UserSession.getTeamId());
            httpManager.requestPost("https://courier.example/finance/cost/count", billParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取账单详情
     */
    public <T> void financeCostDetails(Integer costId, OnHttpCallback<T> callBack) {
        try {
            // Here the two-argument constructor takes the team id first and the cost id second,
            // instead of setting the team id through a setter as the other cost calls do.
            BillParams billParams = new BillParams(UserSession.getTeamId(), costId);
            httpManager.requestPost("https://courier.example/finance/cost/item/gets", billParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 创建费用单据草稿
     */
    public <T> void financeCostDraftCreate(BillAddParams addParams, OnHttpCallback<T> callBack) {
        try {
            // The caller-built addParams is posted as is. No team id is added here, so the caller
            // must put every field on it, and financeCostDraftModify relies on this too.
            httpManager.requestPost("https://courier.example/finance/cost/draft/create", addParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改费用单据草稿
     */
    public <T> void financeCostDraftModify(BillAddParams addParams, OnHttpCallback<T> callBack) {
        try {
            httpManager.requestPost("https://courier.example/finance/cost/draft/modify", addParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询费用单据列表
     */
    public <T> void financeCostList(String costStatus, int pageNo, int pageSize, OnHttpCallback<T> callBack) {
        try {
            // The constructor order is status, page number, page size, then team id. Paging uses
            // primitive ints, so it can never be null.
            BillParams billParams = new BillParams(costStatus, pageNo, pageSize, UserSession.getTeamId());
            httpManager.requestPost("https://courier.example/finance/cost/gets", billParams, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询耗材分类
     */
    public <T> void getFinanceConsumeAssets(OnHttpCallback<T> callBack) {
        try {
            // No field is set on this request; the body is a freshly constructed BaseParams.
            httpManager.requestPost("https://courier.example/finance/cost/consum/asset/category/tree/get", new BaseParams(), tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询固定资产
     */
    public <T> void getFinanceFixAssets(String keyword, Integer bizZoneId, OnHttpCallback<T> callBack) {
        try {
            // Unlike the other finance calls, no team id is set here. Only the search keyword and
            // bizZoneId go on the params, and either may be null.
            BillParams params = new BillParams();
            params.setSearch(keyword);
            params.setBizZoneId(bizZoneId);
            httpManager.requestPost("https://courier.example/finance/cost/fix/asset/get", params, tag, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
