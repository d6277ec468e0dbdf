// Part of the replacement for the GalleryFinal library (cn.finalteam.galleryfinal), written from
// this app's calls: the settings given to GalleryFinal.init. Only the context is used (to start
// the picking activity); the system picker draws its own images and lists.
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {
    final Context context;

    private CoreConfig(Builder builder) {
        context = builder.context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
        }

        /**
         * No effect here: the system picker has its own lists.
         */
        public Builder setPauseOnScrollListener(PauseOnScrollListener pauseOnScrollListener) {
            return this;
        }

        /**
         * No effect here: every open call passes its own FunctionConfig.
         */
        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
