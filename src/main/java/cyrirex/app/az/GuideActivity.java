/*
 * Splash screen that shows a user-agreement dialog until it is accepted once, then runs a
 * five-second countdown into MainActivity. Accepting the dialog stores the AppEnum.ONEDIALOG flag
 * in LivePreference, so later launches go straight to the countdown. Tapping the timer label, or
 * the countdown finishing, opens MainActivity and finishes this activity. The single TimeCount in
 * time is shared by startCountdown, onClick and onDestroy, and each path cancels it before leaving
 * so MainActivity is not started twice or after exit.
 */
package cyrirex.app.az;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cyrirex.app.az.base.BaseActivity;
import cyrirex.app.az.constant.AppEnum;
import cyrirex.app.az.dialog.BaseDialog;
import cyrirex.app.az.dialog.CommonDialog;
import cyrirex.app.az.dialog.ViewHolder;
import cyrirex.app.az.utils.LivePreference;

import java.text.MessageFormat;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    TextView mTvLauncherTimer;

    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()) {//判断该Activity是不是任务空间的源Activity，“非”也就是说是被系统重新实例化出来
            // Only a launcher-category MAIN intent is dropped here, so tapping the launcher icon
            // while the app's task already exists does not restart the splash on top of it.
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        setContentView(R.layout.activity_guide);
        mTvLauncherTimer = findViewById(R.id.tv_launcher_timer);
        mTvLauncherTimer.setOnClickListener(this);
        // The flag is written only when tv_ok is tapped, so the dialog keeps appearing on every
        // launch until the agreement is accepted.
        if (LivePreference.getAppFlag(AppEnum.ONEDIALOG.name())) {
            startCountdown();
        } else {
            showAgreementDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancel, else the countdown opens MainActivity after the user left.
        if (time != null) {
            time.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_launcher_timer:
                // Cancelling and clearing the timer first keeps onFinish from starting
                // MainActivity a second time.
                if (time != null) {
                    time.cancel();
                    time = null;
                }
                startActivity(MainActivity.class);
                finish();
                break;
        }
    }


    private void showAgreementDialog() {

        CommonDialog.newInstance()
                .setLayoutId(R.layout.xieyi_layout)
                .setConvertListener(new CommonDialog.ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        TextView tv_content = holder.getView(R.id.tv_content);
                        SpannableStringBuilder style = new SpannableStringBuilder();
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                MainWebViewActivity.actionStart(GuideActivity.this, "file:///android_asset/fuwutiaokuang.html", "服务条款");
                            }
                        };
                        ClickableSpan clickableSpan2 = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                MainWebViewActivity.actionStart(GuideActivity.this, "file:///android_asset/yinsixieyi.html", "隐私政策");

                            }
                        };

                        style.append("您可阅读《隐私政策》和《服务协议》了解详细信息。如果您同意，请点击下面按钮开始接受我们的服务。");
                        // Offsets count UTF-16 chars with an exclusive end: 11 to 17 covers 《服务协议》
                        // and 4 to 10 covers 《隐私政策》 in the appended sentence.
                        style.setSpan(clickableSpan, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(clickableSpan2, 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_content.setText(style);

                        style.setSpan(new ForegroundColorSpan(Color.BLUE), 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(Color.BLUE), 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // ClickableSpan only receives taps when LinkMovementMethod is set on the
                        // TextView.
                        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                        // Setting the text again applies the builder with the blue color spans
                        // added after the first setText.
                        tv_content.setText(style);

                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.tv_ok:
                                        dialog.dismiss();
                                        // The flag is persisted before the countdown starts, so
                                        // the next launch skips the dialog.
                                        LivePreference.setAppFlag(AppEnum.ONEDIALOG.name(), true);
                                        startCountdown();
                                        break;
                                    case R.id.tv_qx:
                                        // Declining finishes without setting the flag, so the
                                        // dialog is shown again next time.
                                        finish();
                                        break;
                                }
                            }
                        };
                        holder.getView(R.id.tv_ok).setOnClickListener(onClickListener);
                        holder.getView(R.id.tv_qx).setOnClickListener(onClickListener);

                    }
                })
                .setMargin(40)
                .setOutCancel(false)
                .setShowBottom(false)
                .show(getSupportFragmentManager());

    }

    private void startCountdown() {
        // An existing timer is reused; calling start on it begins the full 5000 ms count again.
        if (time == null) {
            // 5000 ms in total with a tick every 1000 ms, which yields the five-second skip label.
            time = new TimeCount(5000, 1000);
        }
        time.start();// 开始计时
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            startActivity(MainActivity.class);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示.
            // Integer division truncates, so for example 4987 ms left gives 4 and the label reads
            // 跳过, a line break, then 4s.
            mTvLauncherTimer.setText(MessageFormat.format("跳过\n{0}s", (millisUntilFinished / 1000)));
        }
    }


}
