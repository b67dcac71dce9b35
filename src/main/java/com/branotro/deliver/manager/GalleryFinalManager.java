/*
 * Configures the GalleryFinal picker and wraps its camera, crop, edit and gallery entry points.
 * Building the singleton runs init, which creates a default theme, a function config, a Glide
 * image loader and the photo folders from CacheManager, then passes them all to GalleryFinal.init.
 * Each open method calls the overload without a FunctionConfig when none is given and passes a
 * fixed request code of its own, except openGallerySingle, which takes the request code from the
 * caller. openGallerySingle also checks storage permissions and requests them first when they are
 * missing.
 */
package com.branotro.deliver.manager;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.blankj.utilcode.util.PermissionUtils;
import com.branotro.deliver.R;
import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.listener.AppListener;
import com.branotro.deliver.module.gallerfinal.GlideImageLoader;
import com.branotro.deliver.utils.DialogHelper;
import com.branotro.deliver.utils.ToastUtils;

import java.io.File;

public class GalleryFinalManager implements AppListener {
    /**
     * Eager construction runs init when the class loads, so the GalleryFinal setup is done before
     * any caller can obtain the instance.
     */
    private static final GalleryFinalManager instance = new GalleryFinalManager(KpApplication.getInstance());

    private final KpApplication application;

    private GalleryFinalManager(KpApplication application){
        this.application = application;

        init();
    }

    public static GalleryFinalManager getInstance() {
        return instance;
    }

    private void init(){
        //设置主题
        ThemeConfig theme = new ThemeConfig.Builder()
                .build();

        //配置功能
        FunctionConfig.Builder configBuilder = new FunctionConfig.Builder();
        configBuilder.t(true)
            .s(true)
            .v(true)
            .r(true)
            .w(true)
            .x(true)
            .u(false);

        FunctionConfig functionConfig = configBuilder.build();

        //配置imageloader
        GlideImageLoader imageloader = new GlideImageLoader();

        //configure cache file manager
        File takeFolder = CacheManager.getInstance().getTakePhotoFolder();
        // The take-photo folder and the external image folder come from CacheManager, which this
        // access initializes if it is not loaded yet.
        File cropFolder = CacheManager.getInstance().getEditPhotoCacheFolder();

        CoreConfig.Builder configBulider = new CoreConfig.Builder(application,imageloader,theme);
        configBulider.setTakePhotoFolder(takeFolder)//设置相机保存的目录
                .setEditPhotoCacheFolder(cropFolder)//设置编辑裁剪后的存放目录
                .setFunctionConfig(functionConfig);//配置功能



        // Installs the config globally; the open methods below rely on it.
        GalleryFinal.init(configBulider.build());
    }

    /**
     * Opens the camera with the fixed request code 21, calling the overload without a config when
     * functionConfig is null.
     */
    public void openCamera(FunctionConfig functionConfig, GalleryFinal.OnHanlderResultCallback callback){
        if(functionConfig == null){
            GalleryFinal.openCamera(21, callback);
        }else{
            GalleryFinal.openCamera(21, functionConfig, callback);
        }
    }

    /**
     * 局部裁剪图片
     */
    public void openCrop(String selectPath, FunctionConfig functionConfig, GalleryFinal.OnHanlderResultCallback callback){
        // Request code 22; selectPath is the image to crop.
        if(functionConfig == null){
            GalleryFinal.openCrop(22, selectPath, callback);
        }else{
            GalleryFinal.openCrop(22, functionConfig, selectPath, callback);
        }
    }


    public void openEdit(String selectPath,FunctionConfig functionConfig, GalleryFinal.OnHanlderResultCallback callback){
        // Request code 23, with the same null-config fallback for editing selectPath.
        if(functionConfig == null){
            GalleryFinal.openEdit(23,selectPath,callback);
        }else{
            GalleryFinal.openEdit(23,functionConfig, selectPath, callback);
        }
    }

    public void openGalleryMultiple(FunctionConfig functionConfig, GalleryFinal.OnHanlderResultCallback callback){
        if(functionConfig == null){
            // Without a config, the multi-select call gets 20 and 8; with one, it gets 20 and the
            // config.
            GalleryFinal.openGalleryMuti(20, 8,callback);
        }else{
            GalleryFinal.openGalleryMuti(20, functionConfig, callback);
        }
    }

    /**
     * Gates the gallery on storage permission. activity is used only to host the explanation
     * dialog.
     */
    public void openGallerySingle(final FragmentActivity activity, final FunctionConfig functionConfig, final int requestCode, final GalleryFinal.OnHanlderResultCallback callback){
        // Both write and read external storage must already be granted to open the gallery
        // directly.
        boolean hasStorage = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        if(hasStorage){
            if(functionConfig == null){
                GalleryFinal.openGallerySingle(requestCode, callback);
            }else{
                GalleryFinal.openGallerySingle(requestCode, functionConfig, callback);
            }
        }else{

            // Shows the usage explanation before the permission request; both callbacks dismiss
            // it.
            DialogHelper.showLoadingDialog(activity, "存储使用说明:\n用于选择图片上传");

            PermissionUtils permissionUtils = PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            // On grant, the callback uses the captured final parameters to open the gallery; on
            // denial, it dismisses the dialog and shows a hint toast instead.
            PermissionUtils.SimpleCallback permissionCallback = new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    DialogHelper.dismissLoadingDialog();
                    if(functionConfig == null){
                        GalleryFinal.openGallerySingle(requestCode, callback);
                    }else{
                        GalleryFinal.openGallerySingle(requestCode, functionConfig, callback);
                    }
                }
                @Override
                public void onDenied() {
                    DialogHelper.dismissLoadingDialog();
                    ToastUtils.showResToast(R.string.permission_sdcard_hint);
                }
            };

            // The callback is attached before request() so that the result has a receiver.
            permissionUtils.callback(permissionCallback);
            permissionUtils.request();
        }
    }
}
