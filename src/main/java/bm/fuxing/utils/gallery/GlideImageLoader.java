package bm.fuxing.utils.gallery;

import cn.finalteam.galleryfinal.ImageLoader;

/**
 * The gallery's image loader. The gallery in this build declares no loading method (the system
 * picker draws its own images), so there is nothing to load with Glide here.
 */
public class GlideImageLoader implements ImageLoader {
}
