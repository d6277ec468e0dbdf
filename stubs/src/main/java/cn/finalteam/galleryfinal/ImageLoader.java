// Part of the replacement for the GalleryFinal library (cn.finalteam.galleryfinal), written from
// this app's calls: the type of the loader given to CoreConfig.Builder (the app's GlideImageLoader).
// No member is called on it: the system picker draws its own images.
package cn.finalteam.galleryfinal;

public interface ImageLoader {
}
