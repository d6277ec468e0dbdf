/*
 * Builds a bottom-anchored dialog in code each time show() runs: a bar with cancel and confirm
 * labels over a NumberPicker whose rows are the items' String.valueOf texts. The setters only
 * store values and show() reads them at that moment, so they must be called first; later changes
 * reach only the next show(). Confirm passes the picker's value to the listener and then
 * dismisses; that value equals the row index because the range starts at 0. Cancel dismisses
 * without calling the listener.
 */
package bm.fuxing.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;

import bm.fuxing.utils.DensityUtils;

/**
 * A one-column picker over a list, in a dialog at the bottom of the screen. Confirming reports
 * the chosen row's 0-based index as options1 (option2 and options3 are always 0).
 */
public class OptionsPickerView<T> {

    private Context mContext;
    private ArrayList<T> mItems = new ArrayList<>();
    private boolean mCyclic;
    private boolean mCancelable;
    private OnOptionsSelectListener mListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        mContext = context;
    }

    /**
     * Keeps the list itself, not a copy; its texts are copied into an array only when show() runs.
     */
    public void setPicker(ArrayList<T> items) {
        mItems = items;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(mContext);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.parseColor("#EEEEEE"));
        TextView cancel = makeButton("取消", Color.parseColor("#666666"));
        View space = new View(mContext);
        TextView confirm = makeButton("确定", Color.parseColor("#2BBDF7"));
        bar.addView(cancel);
        // The zero-width space with weight 1 takes the spare width, pushing cancel to the left
        // edge and confirm to the right edge.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        String[] values = new String[mItems.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(mItems.get(i));
        }
        final NumberPicker picker = new NumberPicker(mContext);
        // Blocks focus on the picker's inner text field, so the keyboard does not open and rows
        // can only be scrolled, not typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(0);
        picker.setDisplayedValues(values);
        picker.setMaxValue(values.length - 1);
        // When false, the wheel stops at the first and last rows instead of wrapping around.
        picker.setWrapSelectorWheel(mCyclic);
        root.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOptionsSelect(picker.getValue(), 0, 0);
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(root);
        // The same flag governs both the back key and a touch outside the dialog.
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCancelable);
        Window window = dialog.getWindow();
        // The window is pinned to the bottom edge and stretched to full width, with its height
        // fitting the bar and the picker.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView makeButton(String text, int color) {
        TextView tv = new TextView(mContext);
        // 14 dp of padding is converted through DensityUtils.dip2px; setTextSize below takes 16 in
        // sp.
        int padding = DensityUtils.dip2px(mContext, 14);
        tv.setPadding(padding, padding, padding, padding);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(color);
        return tv;
    }
}
