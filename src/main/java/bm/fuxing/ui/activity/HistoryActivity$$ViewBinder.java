/*
 * ButterKnife view binder for HistoryActivity: bind finds four required views by id and assigns
 * them to the activity's fields, and unbind sets the same fields back to null.
 */
package bm.fuxing.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bm.fuxing.R;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class HistoryActivity$$ViewBinder<T extends HistoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, and the message names the field
   * that was left unbound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.lv_chat_content, "field 'mLvChatContent'");
    target.mLvChatContent = finder.castView(view, R.id.lv_chat_content, "field 'mLvChatContent'");
    view = finder.findRequiredView(source, R.id.bga_refresh, "field 'bga_refresh'");
    target.bga_refresh = finder.castView(view, R.id.bga_refresh, "field 'bga_refresh'");
  }

  /**
   * After this runs the four fields are null, so later code must not touch them.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mTvHeadTitle = null;
    target.mLvChatContent = null;
    target.bga_refresh = null;
  }
}
