/*
 * Counts down on a TextView and shows the seconds left, greyed out and unclickable during the
 * countdown. When the countdown ends or reset is called, the view gets its finish text, a
 * light-blue background and clickability back.
 */
package com.telbenor.topsales_saas_android.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class BaseTimeCounter extends CountDownTimer {
    /**
     * 一分钟
     */
    private static long sum = 1 * 60 * 1000;
    /**
     * 秒
     */
    private static long second = 1 * 1000;

    /**
     * 计时view
     */
    private TextView mTextView;

    /**
     * 正在计时 显示的字符
     */
    private String duringStr;

    /**
     * 计时结束 显示的字符
     */
    private String finishStr;

    // 此构造方法代表  sum为60秒  second为秒
    public BaseTimeCounter(TextView v, String dStr, String fStr) {
        // Runs for 60000 ms in total, ticking every 1000 ms.
        super(sum, second);
        mTextView = v;
        duringStr = dStr;
        finishStr = fStr;
    }

    //@params 总时长|计时的TextView|正在计时显示的字符|计时结束显示的字符
    public BaseTimeCounter(long sum, TextView v,
                           String durStr, String finStr) {
        // Caller picks the total time in milliseconds, and ticks stay at 1000 ms.
        super(sum, second);
        mTextView = v;
        duringStr = durStr;
        finishStr = finStr;
    }

    /**
     * 设置计时有剩余时间的时候view 的操作
     */
    @Override
    public void onTick(long millisUntilFinished) {
        //当在计时的时候不可以点击该view按钮 防止重复提交请求
        mTextView.setClickable(false);
        mTextView.setBackgroundColor(Color.parseColor("#666666"));
        // Integer division drops the remainder, so 59500 ms left shows as 59, and duringStr needs
        // a placeholder that takes a long, such as %d.
        mTextView.setText(String.format(duringStr, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        //将view重新设置为可点击状态 这里可以重新设置 背景样式
        mTextView.setBackgroundColor(Color.parseColor( "#93cbff"));
        mTextView.setClickable(true);
        mTextView.setText(finishStr);
    }

    // 强制结束
    public void reset() {
        // Cancels pending ticks first, so a later onTick cannot grey the view out again after this
        // restores it.
        cancel();
        mTextView.setEnabled(true);
        mTextView.setBackgroundColor(Color.parseColor( "#93cbff"));
        mTextView.setClickable(true);
        mTextView.setText(finishStr);
    }
}
