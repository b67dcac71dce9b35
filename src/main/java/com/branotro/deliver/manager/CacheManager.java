/*
 * Provides the app's folder lookups and keeps the auth state in step with login and logout. Every
 * folder getter delegates to one AppDirectories built from KpApplication. onLogin pushes the
 * access token into the signing header and stores the token, merchant id and user info in
 * UserSession; onLogout overwrites the header and clears the session.
 */
package com.branotro.deliver.manager;

import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.listener.OnLoginListener;
import com.branotro.deliver.listener.OnLogoutListener;
import com.branotro.deliver.ui.bean.UserInfo;
import com.branotro.deliver.utils.AppDirectories;
import com.branotro.deliver.utils.SignHeaderManager;

import java.io.File;

public class CacheManager implements OnLoginListener, OnLogoutListener {
    /**
     * Built eagerly, and the instance initializer below runs during this construction, so
     * KpApplication.getInstance() must already work when the class loads.
     */
    private static final CacheManager instance = new CacheManager();

    private final KpApplication application;
    private final AppDirectories filesCache;

    {
        application = KpApplication.getInstance();
        filesCache = new AppDirectories(application);
    }
    private CacheManager(){

    }
    static{
        // Runs after the instance field above, so addManager receives the built instance.
        KpApplication application = KpApplication.getInstance();
        application.addManager(instance);
    }


    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * @return
     * 获取apk 的缓存目录

     */
    public File getApkCacheFolder(){
        return filesCache.getExternalApkDir();
    }

    public File getApkFolder()
    {
        return filesCache.getApkDir();
    }

    public File getDbFolder(){
        return filesCache.getDbDir();
    }

    public File getDownloadFolder()
    {
        return filesCache.getDownloadDir();
    }

    /**
     * @return
     * 获取图片编辑缓存目录
     */
    public File getEditPhotoCacheFolder(){
        // Returns the same external image directory as getImageFolder, so edited photos are stored
        // beside the other images.
        return filesCache.getExternalImageDir();
    }

    public File getImageFolder()
    {
        return filesCache.getExternalImageDir();
    }

    /**
     * @return
     * 获取拍照保存目录
     */
    public File getTakePhotoFolder()
    {
        return filesCache.getImageDir();
    }

    @Override
    public void onLogin(UserInfo userInfo, LoginType type) {
        // The same token goes both into SignHeaderManager's auth header and into UserSession.
        String accessToken = userInfo.getAccessToken();

        SignHeaderManager signHeaderManager = SignHeaderManager.getInstance();

        signHeaderManager.addAuthHeader(accessToken);

        UserSession.setAccessToken(accessToken);
        UserSession.setMerchantId(userInfo.getMerchantId());

        UserSession.setUserInfo(userInfo);
    }

    @Override
    public void onLogout(LogoutType logoutType) {

        SignHeaderManager signHeaderManager = SignHeaderManager.getInstance();
        // Overwrites the token that onLogin added, before the session is cleared.
        signHeaderManager.addAuthHeader("");

        UserSession.clear();
    }
}
