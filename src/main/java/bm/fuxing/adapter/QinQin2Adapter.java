package bm.fuxing.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Rows of the free beneficiary list (QinQinContent2_Fragment): the same rows and child clicks as
 * QinQinAdapter.
 */
public class QinQin2Adapter extends QinQinAdapter {

    public QinQin2Adapter(RecyclerView recyclerView) {
        super(recyclerView);
    }
}
