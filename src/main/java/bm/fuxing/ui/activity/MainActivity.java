/*
 * Hosts four tab pages in one container. All four fragments are added in a single transaction, and
 * a tab change or showQingqing shows one page and hides the rest. A checked button's child index
 * is used as the fragment index, so the fragments array must follow the order of the radio
 * buttons. JPush custom messages and new chat messages are forwarded to the 消息 page, and both
 * registrations are undone in onDestroy.
 */
package bm.fuxing.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import bm.fuxing.R;
import bm.fuxing.base.BaseActivity;
import bm.fuxing.ui.fragment.QinQinFragment;
import bm.fuxing.ui.fragment.ShiWu_Fragment;
import bm.fuxing.ui.fragment.WoDeFragment;
import bm.fuxing.ui.fragment.XiaoXiFragment;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

/**
 * 主界面: 事项 / 亲亲 / 消息 / 我的 四个页面. The four fragments are added once and switched with
 * show/hide, so their views are made only once.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup main_radiogroup;
    private ShiWu_Fragment shiWu_fragment;
    private QinQinFragment qinQinFragment;
    private XiaoXiFragment xiaoXiFragment;
    private WoDeFragment woDeFragment;
    /**
     * Same order as the radio buttons; index 1 is the 亲亲 page that showQingqing opens.
     */
    private Fragment[] fragments;

    // 极光推送的自定义消息
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // xiaoXiFragment is created before the receiver is registered, so it is already set
            // when a broadcast arrives.
            xiaoXiFragment.setMessage(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
        }
    };

    // 环信新消息
    private EMChatManager.MessageListener chatListener = new EMChatManager.MessageListener() {
        @Override
        public void onMessageReceived(EMMessage message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // runOnUiThread runs the fragment call on the main thread.
                    xiaoXiFragment.setFragment1();
                }
            });
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        main_radiogroup = (RadioGroup) findViewById(R.id.main_radiogroup);
    }

    @Override
    protected void setListener() {
        main_radiogroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        shiWu_fragment = new ShiWu_Fragment();
        qinQinFragment = new QinQinFragment();
        xiaoXiFragment = new XiaoXiFragment();
        woDeFragment = new WoDeFragment();
        // Built before check() below, which leads to showFragment reading this array.
        fragments = new Fragment[]{shiWu_fragment, qinQinFragment, xiaoXiFragment, woDeFragment};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.main_content, shiWu_fragment, "shiwu");
        transaction.add(R.id.main_content, qinQinFragment, "qingqing");
        transaction.add(R.id.main_content, xiaoXiFragment, "xiaoxi");
        transaction.add(R.id.main_content, woDeFragment, "wode");
        transaction.commit();
        // Checking the first tab goes through onCheckedChanged, which colours the buttons and
        // shows index 0 while hiding the other three.
        main_radiogroup.check(R.id.main_shiwu);

        registerReceiver(messageReceiver, new IntentFilter(JPushInterface.ACTION_MESSAGE_RECEIVED));
        EMChatManager.getInstance().addMessageListener(chatListener);
    }

    public RadioGroup getRadioGroup() {
        return main_radiogroup;
    }

    public void showQingqing() {
        // Shows the 亲亲 page without checking its radio button, so the tab colours stay as they
        // were.
        showFragment(1);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each child is cast to RadioButton, and its index is taken as the fragment index. For
        // example, checking the third button shows fragments[2], the 消息 page.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getId() == checkedId) {
                button.setTextColor(Color.parseColor("#2BBDF7"));
                showFragment(i);
            } else {
                button.setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // One transaction shows the chosen page and hides all the others, so only one is visible.
        // Hidden fragments keep their views.
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in processLogic, so neither source calls into a destroyed
        // activity.
        unregisterReceiver(messageReceiver);
        EMChatManager.getInstance().removeMessageListener(chatListener);
    }
}
