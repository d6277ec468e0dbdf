package bm.fuxing.utils.gallery;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * The gallery's scroll listener. The gallery in this build has no list of its own and declares
 * no pause or resume method, so the two settings are taken and not used.
 */
public class GlidePauseOnScrollListener extends PauseOnScrollListener {

    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
    }
}
