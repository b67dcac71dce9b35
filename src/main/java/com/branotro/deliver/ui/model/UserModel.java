/*
 * Builds request parameter objects for account, contract and GPS binding endpoints and sends each
 * as a POST through the shared HttpManager instance, passing the caller's OnHttpCallback straight
 * through. No method returns a result; replies arrive only through the callback, whose type
 * parameter T is chosen by the caller. Every method wraps its work in a try block that prints and
 * swallows any exception, so a failure while building params or starting the request is not thrown
 * back to the caller. GPS unbinding and the car code lookup read the team id from UserSession at
 * call time, while bindGPSImei takes it as an argument. login, codeLogin and changePassword are
 * package-private and are reached through UserCallBack.
 */
package com.branotro.deliver.ui.model;

import android.text.TextUtils;

import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.manager.HttpManager;
import com.branotro.deliver.manager.interf.OnHttpCallback;
import com.branotro.deliver.module.http.params.BaseParams;
import com.branotro.deliver.module.http.params.ChangePwdParams;
import com.branotro.deliver.module.http.params.GpsImeiParams;
import com.branotro.deliver.module.http.params.LoginParams;
import com.branotro.deliver.module.http.params.ResetPwdParams;
import com.branotro.deliver.module.http.params.UserInfoParams;
import com.branotro.deliver.module.http.params.VerifyCodeParams;
import com.branotro.deliver.utils.DeviceInfoUtils;

/**
 * 用户类
 */

public final class UserModel {


    /**
     * 登录
     *
     * @param userName
     * @param password
     */
    static <T> void login(String userName, String password, OnHttpCallback<T> callback) {
        try {
            LoginParams loginParams = new LoginParams(userName, password);
            // login and codeLogin pass the literal login as the third argument of requestPost,
            // while the other methods here pass the endpoint string itself.
            HttpManager.getInstance().requestPost("https://api.example/user/login", loginParams, "login", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改多账号
     *
     * @param userName
     */
    public static <T> void changeAccount(String userName, OnHttpCallback<T> callback) {
        try {
            // Built with the no-argument constructor, so only the user name and the two device
            // values from DeviceInfoUtils are set here.
            VerifyCodeParams verifyCodeParams = new VerifyCodeParams();
            verifyCodeParams.setUserName(userName);
            verifyCodeParams.setDeviceNumber(DeviceInfoUtils.getDeviceId());
            verifyCodeParams.setDeviceType(DeviceInfoUtils.getDeviceType());
            HttpManager.getInstance().requestPost("https://api.example/user/login/change", verifyCodeParams, "https://api.example/user/login/change", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 快捷登录
     *
     * @param mobile
     * @param verifyCode
     * @param userName
     */
    static <T> void codeLogin(String mobile, String verifyCode, String userName, OnHttpCallback<T> callback) {
        try {
            // The first constructor argument is the fixed product name deliverApp, followed by the
            // code and the mobile number; the user name is added separately below.
            LoginParams loginParams = new LoginParams("deliverApp", verifyCode, mobile);
            // Both UserCallBack.codeLogin and sureLogin come through here; a null or empty name
            // such as "" adds nothing, so only the product, code and mobile are set, while a
            // non-empty name is added as well.
            if (!TextUtils.isEmpty(userName)) {
                loginParams.setUserName(userName);
            }
            HttpManager.getInstance().requestPost("https://api.example/user/mobile/login", loginParams, "login", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置密码
     */
    static <T> void changePassword(String oldPwd, String newPwd, String reNewPwd, OnHttpCallback<T> callback) {
        try {
            ChangePwdParams params = new ChangePwdParams(oldPwd, newPwd, reNewPwd);
            HttpManager.getInstance().requestPost("https://api.example/user/password/update", params, "https://api.example/user/password/update", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 退出登录
     */
    public <T> void logOut(OnHttpCallback<T> callback) {
        // Unlike the rest of the class this is an instance method, so callers need a UserModel
        // object; the request body is an empty BaseParams.
        try {
            HttpManager.getInstance().requestPost("https://api.example/user/logOut", new BaseParams(), "https://api.example/user/logOut", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取公钥
     */
    public static <T> void getPasswordKey(String requestAccount, String mobile, OnHttpCallback<T> callback) {
        try {
            BaseParams baseParams = new BaseParams();
            // With a null or empty requestAccount the bare BaseParams is sent and mobile is
            // ignored; with a non-empty account a VerifyCodeParams carrying both the account and
            // mobile replaces it.
            if (!TextUtils.isEmpty(requestAccount)) {
                baseParams = new VerifyCodeParams(requestAccount, mobile);
            }
            HttpManager.getInstance().requestPost("https://api.example/user/password/publicKey", baseParams, "https://api.example/user/password/publicKey", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取短信验证码
     */
    public static <T> void getVerificationCode(String userName, String mobile, String graphicCode, OnHttpCallback<T> callback) {
        try {
            VerifyCodeParams verifyCodeParams = new VerifyCodeParams(userName, mobile);
            // The graphic code goes into the verify field and is sent with the user name and
            // mobile from the constructor.
            verifyCodeParams.setVerify(graphicCode);
            HttpManager.getInstance().requestPost("https://api.example/user/sendVerifyCode ", verifyCodeParams, "https://api.example/user/sendVerifyCode ", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取登录验证码
     */
    public static <T> void getLoginVerifyCode(String phoneNumber, String encodeString, OnHttpCallback<T> callback) {
        try {
            // The login code request carries the phone number, the encoded string in the verify
            // field and the fixed product name deliverApp.
            VerifyCodeParams verifyCodeParams = new VerifyCodeParams(phoneNumber);
            verifyCodeParams.setVerify(encodeString);
            verifyCodeParams.setProduct("deliverApp");
            HttpManager.getInstance().requestPost("https://api.example/user/mobile/sendLoginVerifyCode", verifyCodeParams, "https://api.example/user/mobile/sendLoginVerifyCode", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取手机认证验证码
     */
    public static <T> void getMobileAuthVerifyCode(String phoneNumber, OnHttpCallback<T> callback) {
        try {
            // Only the phone number is set; submitMobileAuth below sends the same params type with
            // the verify code added.
            VerifyCodeParams verifyCodeParams = new VerifyCodeParams(phoneNumber);
            HttpManager.getInstance().requestPost("https://api.example/user/sendMobileAuthVerifyCode", verifyCodeParams, "https://api.example/user/sendMobileAuthVerifyCode", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交手机认证验证码
     */
    public static <T> void submitMobileAuth(String verifyCode, String phoneNumber,
                                            OnHttpCallback<T> callback) {
        try {
            VerifyCodeParams verifyCodeParams = new VerifyCodeParams(phoneNumber);
            verifyCodeParams.setVerifyCode(verifyCode);
            HttpManager.getInstance().requestPost("https://api.example/user/mobileAuth", verifyCodeParams, "https://api.example/user/mobileAuth", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认用户
     */
    public static <T> void confirmUserInfo(Integer fromSource, String realName, String cardNumber,
                                           String idCardPicture, OnHttpCallback<T> callback) {
        try {
            // All four arguments go to the constructor as given; fromSource is a boxed Integer and
            // is not checked for null here.
            UserInfoParams params = new UserInfoParams(fromSource, realName, cardNumber, idCardPicture);
            HttpManager.getInstance().requestPost("https://api.example/user/identity/confirm", params, "https://api.example/user/identity/confirm", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取手机号下的账号
     */
    public static <T> void getMobileAccount(OnHttpCallback<T> callback) {
        try {
            // No-argument VerifyCodeParams with only the product set; no phone number or user name
            // is set here.
            VerifyCodeParams params = new VerifyCodeParams();
            params.setProduct("deliverApp");
            HttpManager.getInstance().requestPost("https://api.example/user/mobile/account/gets", params, "https://api.example/user/mobile/account/gets", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置密码
     */
    public static <T> void resetPassword(String userName, String mobile, String newPassword, String confirmPassword,
                                         String verifyCode, OnHttpCallback<T> callback) {
        try {
            // Both password fields are sent as given, with no check in this method that they
            // match.
            ResetPwdParams params = new ResetPwdParams(userName, mobile, newPassword, confirmPassword, verifyCode);
            HttpManager.getInstance().requestPost("https://api.example/user/password/forget", params, "https://api.example/user/password/forget", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 签合同
     */
    public static <T> void signContract(String number, OnHttpCallback<T> callback) {
        try {
            // Only the contract number is set on a UserInfoParams made with the no-argument
            // constructor.
            UserInfoParams params = new UserInfoParams();
            params.setContractNo(number);
            HttpManager.getInstance().requestPost("https://api.example/job/contract/sign", params, "https://api.example/job/contract/sign", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取合同信息
     */
    public static <T> void getContractInfo(OnHttpCallback<T> callback) {
        try {
            // Takes no input; the request body is an empty BaseParams.
            HttpManager.getInstance().requestPost("https://api.example/job/contract/info", new BaseParams(), "https://api.example/job/contract/info", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定Gps Imei
     */
    public static <T> void bindGPSImei(Integer teamId, Boolean force, String vinCode,
                                       OnHttpCallback<T> callback) {
        try {
            GpsImeiParams params = new GpsImeiParams();
            // force, vinCode and teamId are boxed or reference types passed through unchecked, so
            // null values reach the params object as they are.
            params.setForceBind(force);
            params.setVinCode(vinCode);
            params.setTeamId(teamId);
            HttpManager.getInstance().requestPost("https://api.example/gps/user/bind", params, "https://api.example/gps/user/bind", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * UnBind Gps Imei
     */
    public static <T> void unBindGPSImei(Boolean forceUnBind, OnHttpCallback<T> callback) {
        try {
            GpsImeiParams params = new GpsImeiParams();
            params.setForceUnBind(forceUnBind);
            // The team comes from UserSession at call time, so the session must already hold the
            // team id the request is meant for.
            params.setTeamId(UserSession.getTeamId());
            HttpManager.getInstance().requestPost("https://api.example/gps/user/unbind", params, "https://api.example/gps/user/unbind", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取车牌号
     */
    public static <T> void getCarCodes(OnHttpCallback<T> callback) {
        try {
            GpsImeiParams params = new GpsImeiParams();
            // Uses the same session team lookup as unBindGPSImei, so the request is scoped to the
            // current session's team.
            params.setTeamId(UserSession.getTeamId());
            HttpManager.getInstance().requestPost("https://api.example/gps/vehicle/deliver/car/code/gets", params, "https://api.example/gps/vehicle/deliver/car/code/gets", callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
