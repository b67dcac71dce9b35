/* Stand-in for GalleryFinal (cn.finalteam:galleryfinal), not served here: only the members this app calls. */
package cn.finalteam.galleryfinal;

import android.content.Context;

import java.io.File;

public class CoreConfig {
    private final ImageLoader imageLoader;
    private final File takePhotoFolder;
    private final File editPhotoCacheFolder;
    private final FunctionConfig functionConfig;

    private CoreConfig(Builder b) {
        imageLoader = b.imageLoader;
        takePhotoFolder = b.takePhotoFolder;
        editPhotoCacheFolder = b.editPhotoCacheFolder;
        functionConfig = b.functionConfig;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public File getTakePhotoFolder() {
        return takePhotoFolder;
    }

    public File getEditPhotoCacheFolder() {
        return editPhotoCacheFolder;
    }

    public FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public static class Builder {
        private final ImageLoader imageLoader;
        private File takePhotoFolder;
        private File editPhotoCacheFolder;
        private FunctionConfig functionConfig;

        /**
         * Context and themeConfig are ignored in this stub, whereas GalleryFinal's builder keeps
         * both in the config it builds.
         */
        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.imageLoader = imageLoader;
        }

        public Builder setTakePhotoFolder(File takePhotoFolder) {
            this.takePhotoFolder = takePhotoFolder;
            return this;
        }

        public Builder setEditPhotoCacheFolder(File editPhotoCacheFolder) {
            this.editPhotoCacheFolder = editPhotoCacheFolder;
            return this;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
