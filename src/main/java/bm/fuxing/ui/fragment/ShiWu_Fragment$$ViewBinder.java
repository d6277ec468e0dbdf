/*
 * Binds eleven views from a layout into the matching fields of a ShiWu_Fragment, and clears them
 * again, under ButterKnife's ViewBinder contract. bind looks each view up by its resource id,
 * casts it to the field's declared type and assigns it. unbind sets the same eleven fields to null
 * so the fragment stops holding the view tree. The two methods must list the same fields, so a
 * field added to one also belongs in the other.
 */
package bm.fuxing.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bm.fuxing.R;

import butterknife.ButterKnife;

public class ShiWu_Fragment$$ViewBinder<T extends ShiWu_Fragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws an exception naming the quoted field when the id is not found in
        // source, so every one of these views must exist in the bound layout. castView then
        // converts the found view to the type of the field it is stored in.
        View view;
        view = finder.findRequiredView(source, R.id.rcy_dangri, "field 'rcy_dangri'");
        target.rcy_dangri = finder.castView(view, R.id.rcy_dangri, "field 'rcy_dangri'");
        view = finder.findRequiredView(source, R.id.rcy_zuixin, "field 'rcy_zuixin'");
        target.rcy_zuixin = finder.castView(view, R.id.rcy_zuixin, "field 'rcy_zuixin'");
        view = finder.findRequiredView(source, R.id.shiwu_dianhua, "field 'shiwu_dianhua'");
        target.shiwu_dianhua = finder.castView(view, R.id.shiwu_dianhua, "field 'shiwu_dianhua'");
        view = finder.findRequiredView(source, R.id.shiwu_jiancha, "field 'shiwu_jiancha'");
        target.shiwu_jiancha = finder.castView(view, R.id.shiwu_jiancha, "field 'shiwu_jiancha'");
        view = finder.findRequiredView(source, R.id.shiwu_baogao, "field 'shiwu_baogao'");
        target.shiwu_baogao = finder.castView(view, R.id.shiwu_baogao, "field 'shiwu_baogao'");
        view = finder.findRequiredView(source, R.id.shiwu_phone_visit, "field 'shiwu_phone_visit'");
        target.shiwu_phone_visit = finder.castView(view, R.id.shiwu_phone_visit, "field 'shiwu_phone_visit'");
        view = finder.findRequiredView(source, R.id.shiwu_gohome, "field 'shiwu_gohome'");
        target.shiwu_gohome = finder.castView(view, R.id.shiwu_gohome, "field 'shiwu_gohome'");
        view = finder.findRequiredView(source, R.id.shiwu_thingreport, "field 'shiwu_thingreport'");
        target.shiwu_thingreport = finder.castView(view, R.id.shiwu_thingreport, "field 'shiwu_thingreport'");
        view = finder.findRequiredView(source, R.id.tv_head_title, "field 'tv_head_title'");
        target.tv_head_title = finder.castView(view, R.id.tv_head_title, "field 'tv_head_title'");
        view = finder.findRequiredView(source, R.id.shiwu_image1, "field 'shiwu_image1'");
        target.shiwu_image1 = finder.castView(view, R.id.shiwu_image1, "field 'shiwu_image1'");
        view = finder.findRequiredView(source, R.id.shiwu_image2, "field 'shiwu_image2'");
        target.shiwu_image2 = finder.castView(view, R.id.shiwu_image2, "field 'shiwu_image2'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the detached views be collected. After this, any use of them in
        // the fragment hits a null reference until bind runs again.
        target.rcy_dangri = null;
        target.rcy_zuixin = null;
        target.shiwu_dianhua = null;
        target.shiwu_jiancha = null;
        target.shiwu_baogao = null;
        target.shiwu_phone_visit = null;
        target.shiwu_gohome = null;
        target.shiwu_thingreport = null;
        target.tv_head_title = null;
        target.shiwu_image1 = null;
        target.shiwu_image2 = null;
    }
}
