// Part of the replacement for the GalleryFinal library (cn.finalteam.galleryfinal), written from
// this app's calls: the type given to CoreConfig.Builder.setPauseOnScrollListener (the app's
// GlidePauseOnScrollListener extends it). No member is called on it: the system picker has its own lists.
package cn.finalteam.galleryfinal;

public abstract class PauseOnScrollListener {
}
