// Part of the replacement for the GalleryFinal library (cn.finalteam.galleryfinal), written from
// this app's calls: the options of one picking request.
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    // Not set means no limit (HealthyActivity.GetImageCount2 builds such a config).
    final int mutiSelectMaxSize;

    private FunctionConfig(Builder builder) {
        mutiSelectMaxSize = builder.mutiSelectMaxSize;
    }

    public static class Builder {
        private int mutiSelectMaxSize = Integer.MAX_VALUE;

        /**
         * No effect here: the camera is offered by the app's own menu, not inside the picker.
         */
        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        /**
         * No effect here: the system picker has no preview switch.
         */
        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setMutiSelectMaxSize(int mutiSelectMaxSize) {
            this.mutiSelectMaxSize = mutiSelectMaxSize;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
