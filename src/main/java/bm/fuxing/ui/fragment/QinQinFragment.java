/*
 * Hosts a two-tab screen that stacks two child fragments in one container, one for paid and one
 * for free entries, and runs a keyword search against whichever tab is showing. FragemntInitView
 * inflates the header and reads the stored user id, and UseView adds both children and wires the
 * tab clicks and search triggers. A search fills a request bean and sends it through HttpUtils.
 * When the reply's status is 0, it is parsed with Gson and handed to the visible child's setdata.
 * An EventBus string event of "10" clears the search box; the fragment registers when its view is
 * made and unregisters in onDestroy.
 */
package bm.fuxing.ui.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bm.fuxing.R;
import bm.fuxing.base.BaseFragment;
import bm.fuxing.bean.BeneficiaryBean;
import bm.fuxing.bean.SouSuoBean;
import bm.fuxing.constant.Constants;
import bm.fuxing.http.HttpUtils;
import bm.fuxing.utils.DensityUtils;
import bm.fuxing.utils.SharePreferenceUtil;
import bm.fuxing.utils.ToastUtil;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 亲亲的fragment
 */

public class QinQinFragment extends BaseFragment implements View.OnClickListener, View.OnKeyListener {
	private ImageView back;
	private TextView tv_head_title;
	private View qinqin_line;
	private TextView qinqin_mianfei;
	private TextView qinqin_shoufei;
	private ListView qinqin_listview;
	private QinQinContent1_Fragment qinQinContent1_fragment;
	private QinQinContent2_Fragment qinQinContent2_fragment;
	private FrameLayout qinQin_content;
	private ImageView qinqin_sousuo;
	private EditText qinqin_edittext;
	private List<String> list = new ArrayList<String>();
	private BeneficiaryBean beans;
	/**
	 * Read once when the view is made, not on each search. Every search sends this value as
	 * Staff_id.
	 */
	String userId;
	/**
	 * Only FIRST is used in this class, passed to the children's post so that setUpdata1 and
	 * setUpdata2 reload from the start.
	 */
	private static final int FIRST = 1;
	private static final int REFRESH = 2;
	private static final int MORE = 3;

	@Override
	public View FragemntInitView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.qinqin_layout, null);
		// Falls back to an empty string when no id is stored, so a search then sends an empty
		// Staff_id.
		userId = (String) SharePreferenceUtil.get(getActivity(), Constants.USER_ID, "");
		back = (ImageView) view.findViewById(R.id.back);
		tv_head_title = (TextView) view.findViewById(R.id.tv_head_title);
		tv_head_title.setText("亲亲");
		back.setVisibility(View.INVISIBLE);
		tv_head_title.setVisibility(View.VISIBLE);
		// Registration here is paired with unregister in onDestroy, so events can still arrive
		// after the view is gone, up to that point.
		EventBus.getDefault().register(this);
		return view;
	}

	@Subscribe
	public void onEvent(String s) {
		// Any other string posted on the bus is ignored here.
		if (s.equals("10")) {
			qinqin_edittext.setText("");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void UseView(View view) {
		qinqin_line = view.findViewById(R.id.qinqin_line);
		qinqin_mianfei = (TextView) view.findViewById(R.id.qinqin_mianfei);
		qinqin_shoufei = (TextView) view.findViewById(R.id.qinqin_shoufei);
		qinqin_sousuo = (ImageView) view.findViewById(R.id.qinqin_sousuo);
		qinqin_edittext = (EditText) view.findViewById(R.id.qinqin_edittext);
		qinQin_content = (FrameLayout) view.findViewById(R.id.QinQin_Content);
		android.support.v4.app.FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
		qinQinContent1_fragment = new QinQinContent1_Fragment();
		qinQinContent2_fragment = new QinQinContent2_Fragment();
		// Both children share one container, and only visibility tells them apart. The second
		// starts hidden, so the paid tab (child 1) is the first one shown, and later code reads
		// child 2's hidden flag as the current tab.
		beginTransaction.add(R.id.QinQin_Content, qinQinContent1_fragment,"qinQinContent1_fragment");
		beginTransaction.add(R.id.QinQin_Content, qinQinContent2_fragment,"qinQinContent2_fragment");
		beginTransaction.hide(qinQinContent2_fragment);
		beginTransaction.commit();
		qinqin_mianfei.setOnClickListener(this);
		qinqin_shoufei.setOnClickListener(this);
		qinqin_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME actions may arrive with a null event, so the null check guards the hardware
				// Enter branch. Only key-down counts, so one Enter press triggers one search, not
				// two.
				if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					search();
					return true;
				}
				return false;
			}
		});
		qinqin_sousuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
	}

	public void setUpdata1() {
		if (qinQinContent1_fragment != null) {
			qinQinContent1_fragment.post(FIRST);
		}
	}

	public void setUpdata2() {
		if (qinQinContent2_fragment != null) {
			qinQinContent2_fragment.post(FIRST);
		}
	}

	/**
	 * Clears only the input text; neither child's list is reset.
	 */
	public void setEmptySearch() {
		qinqin_edittext.setText("");
	}

	private void search() {
		// Whitespace-only input is trimmed to empty and gets the prompt toast instead of a
		// request.
		String sousuo = qinqin_edittext.getText().toString().trim();
		if (TextUtils.isEmpty(sousuo)) {
			ToastUtil.showToast(getActivity(), "请输入搜索的内容");
		} else {
			SouSuoBean souSuoBean = new SouSuoBean();
			souSuoBean.key = sousuo;
			// Each search asks for the first page of 10 rows; no later page is requested from
			// here.
			souSuoBean.page = "1";
			souSuoBean.perpage = "10";
			souSuoBean.Staff_id = userId;
			showdate(souSuoBean);
		}
	}

	//判断是那个子窗口被显示.并通过拿到的数据类型判断表格数据
	private void showdate(SouSuoBean souSuoBean) {
		// Example: at start child 2 is hidden, so a search goes to show_shoufei and its results
		// land in child 1, the paid tab. After tapping the free tab, child 2 is visible and the
		// search runs show_mianfei.
		boolean hidden = qinQinContent2_fragment.isHidden();
		if (hidden) {
			show_shoufei(souSuoBean);
		} else {
			show_mianfei(souSuoBean);
		}
	}

	/**
	 * 显示免费的表格
	 *
	 * @param souSuoBean
	 */
	private void show_mianfei(final SouSuoBean souSuoBean) {
		// The Is_free label picks the free list on the server side; the bean is otherwise the one
		// built in search.
		souSuoBean.Is_free = "免费";
		showLoading();
		HttpUtils.UserGetBeneFiciaryList_sousuo(souSuoBean, new StringCallback() {
			@Override
			public void onError(Request request, Exception e) {
				dismissLoading();
				ToastUtil.showToast(getActivity(), "联网失败");
			}

			@Override
			public void onResponse(String response) {
				dismissLoading();
				// An empty body ends the call silently; loading was already dismissed above.
				if (!TextUtils.isEmpty(response)) {
					JSONObject obj;
					try {
						obj = new JSONObject(response);
						if (obj.getInt("status") == 0) {
							Gson gson = new Gson();
							// The whole response string is parsed again into the bean, after the
							// status check, and stored in the shared beans field that both
							// handlers overwrite.
							beans = gson.fromJson(response, BeneficiaryBean.class);
							qinQinContent2_fragment.setdata(beans);

						} else {
							ToastUtil.showToast(getActivity(), obj.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 收费的表格
	 */
	private void show_shoufei(SouSuoBean souSuoBean) {
		// Same request flow as show_mianfei, but labelled paid, with results sent to child 1.
		souSuoBean.Is_free = "收费";
		showLoading();
		HttpUtils.UserGetBeneFiciaryList_sousuo(souSuoBean, new StringCallback() {
			@Override
			public void onError(Request request, Exception e) {
				dismissLoading();
				ToastUtil.showToast(getActivity(), "联网失败");
			}

			@Override
			public void onResponse(String response) {
				dismissLoading();
				if (!TextUtils.isEmpty(response)) {
					JSONObject obj;
					try {
						obj = new JSONObject(response);
						if (obj.getInt("status") == 0) {
							Gson gson = new Gson();
							beans = gson.fromJson(response, BeneficiaryBean.class);
							qinQinContent1_fragment.setdata(beans);

						} else {
							ToastUtil.showToast(getActivity(), obj.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Both children are hidden first, and both labels reset to grey, so exactly one is
		// re-shown and highlighted by the switch. An id matching neither case would leave both
		// hidden.
		android.support.v4.app.FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
		beginTransaction.hide(qinQinContent1_fragment);
		beginTransaction.hide(qinQinContent2_fragment);
		qinqin_mianfei.setTextColor(Color.parseColor("#666666"));
		qinqin_shoufei.setTextColor(Color.parseColor("#666666"));
		switch (v.getId()) {
			case R.id.qinqin_shoufei:
				qinqin_shoufei.setTextColor(Color.parseColor("#2BBDF7"));
				LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
						.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				paramss.gravity = Gravity.LEFT;
				// The indicator line sits 40dp from the left edge under the paid label; the free
				// case mirrors this with a 40dp right margin.
				paramss.setMargins(DensityUtils.dip2px(getContext(), 40), 0, 0, 0);
				qinqin_line.setLayoutParams(paramss);
				beginTransaction.show(qinQinContent1_fragment);
				break;
			case R.id.qinqin_mianfei:
				qinqin_mianfei.setTextColor(Color.parseColor("#2BBDF7"));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
						.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.RIGHT;
				params.setMargins(0, 0, DensityUtils.dip2px(getContext(), 40), 0);
				qinqin_line.setLayoutParams(params);
				beginTransaction.show(qinQinContent2_fragment);
				break;
		}
		beginTransaction.commit();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// On the Home key, the soft keyboard is closed if it is open, and the key is reported as
		// handled.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService (getContext().INPUT_METHOD_SERVICE);
			if(imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			return true;
		}
		return false;
	}
}
