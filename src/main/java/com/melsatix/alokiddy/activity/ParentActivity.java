/*
 * Hosts the parent area as a row of tab bars above a view pager that the user cannot swipe, so tab
 * clicks are the only way to change page. onCreate binds the views, registers with the event bus,
 * marks the account tab and then builds the pager, and onDestroy unregisters. A tab click runs one
 * of the *Selected helpers, which mark that tab's bar and icon as selected, show its underline and
 * reset the other five, then moves the pager to the matching index. The setting bar instead asks
 * to sign out, clears the stored login fields, posts an "update_home" message on the bus and
 * closes the activity.
 */
package com.melsatix.alokiddy.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.customview.NonSwipeableViewPager;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.parent.AccountFragment;
import com.melsatix.alokiddy.parent.BuyFragment;
import com.melsatix.alokiddy.parent.CourseFragment;
import com.melsatix.alokiddy.parent.MessageFragment;
import com.melsatix.alokiddy.parent.OpenFragment;
import com.melsatix.alokiddy.parent.SettingFragment;
import com.melsatix.alokiddy.room.ViewPagerAdapter;
import com.melsatix.alokiddy.services.ServiceLogOut;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.plugin.BusStation;

public class ParentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each of the six tabs has a bar, an icon and an underline view; the bar's selected state is
     * the "current tab" flag that onClick checks before switching.
     */
    @BindView(R.id.rlAccount)
    RelativeLayout rlAccount;
    @BindView(R.id.imvAccount)
    ImageView imvAccount;
    @BindView(R.id.lineAccount)
    View lineAccount;
    @BindView(R.id.rlCourse)
    RelativeLayout rlCourse;
    @BindView(R.id.imvCourse)
    ImageView imvCourse;
    @BindView(R.id.lineCourse)
    View lineCourse;
    @BindView(R.id.rlTips)
    RelativeLayout rlTips;
    @BindView(R.id.imvTips)
    ImageView imvTips;
    @BindView(R.id.lineTips)
    View lineTips;
    @BindView(R.id.rlBuy)
    RelativeLayout rlBuy;
    @BindView(R.id.imvBuy)
    ImageView imvBuy;
    @BindView(R.id.lineBuy)
    View lineBuy;
    @BindView(R.id.rlMessage)
    RelativeLayout rlMessage;
    @BindView(R.id.imvMessage)
    ImageView imvMessage;
    @BindView(R.id.lineMessage)
    View lineMessage;
    @BindView(R.id.rlSetting)
    RelativeLayout rlSetting;
    @BindView(R.id.imvSetting)
    ImageView imvSetting;
    @BindView(R.id.lineSetting)
    View lineSetting;
    /**
     * Filled in by the binding class; onClick moves it with setCurrentItem using fixed indices 0
     * to 4.
     */
    @BindView(R.id.viewpager)
    NonSwipeableViewPager viewPager;
    /**
     * Created once in initViewPager; the same instances stay in the adapter for the activity's
     * lifetime.
     */
    AccountFragment accountFragment;
    ViewPagerAdapter adapter;
    OpenFragment openFragment;
    CourseFragment courseFragment;
    SettingFragment settingFragment;
    BuyFragment buyFragment;
    MessageFragment messageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so the activity is only on the bus while it
        // exists.
        BusStation.getBus().register(this);
        // accountSelected touches only the tab views, so it can run before the pager exists; the
        // pager starts on page 0, which matches the account tab.
        accountSelected();
        initViewPager();
    }

    /**
     * Handles the six tab bars and the back bar; the binding class sends every listed view here
     * through a debouncing listener.
     */
    @OnClick({R.id.rlAccount, R.id.rlCourse, R.id.rlTips, R.id.rlBuy, R.id.rlMessage, R.id.rlSetting,  R.id.rlBack})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlAccount:
                // The isSelected check makes a tap on the current tab do nothing, with no sound
                // and no pager move; for example, tapping Account right after start is ignored
                // because accountSelected already marked it.
                if (!rlAccount.isSelected()) {
                    PlaySoundSingleton.getInstance().playSoundClickButton();
                    accountSelected();
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.rlCourse:
                if (!rlCourse.isSelected()) {
                    PlaySoundSingleton.getInstance().playSoundClickButton();
                    courseSelected();
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.rlTips:
                if (!rlTips.isSelected()) {
                    PlaySoundSingleton.getInstance().playSoundClickButton();
                    tipsSelected();
                    viewPager.setCurrentItem(2);
                }
                break;
            case R.id.rlBuy:
                if (!rlBuy.isSelected()) {
                    PlaySoundSingleton.getInstance().playSoundClickButton();
                    buySelected();
                    viewPager.setCurrentItem(3);
                }
                break;

            case R.id.rlMessage:
                if (!rlMessage.isSelected()) {
                    PlaySoundSingleton.getInstance().playSoundClickButton();
                    messageSelected();
                    // These indices must match the addFragment order; reordering one without the
                    // other shows the wrong page under a tab.
                    viewPager.setCurrentItem(4);
                }
                break;

            case R.id.rlSetting:
                // The setting tab works as a sign-out button
                if(SharePrefUtil.getKeyLogin(this).equals("yes")) {
                    // Reached only when the stored login key is exactly "yes"; a sign-out stores
                    // "no", so a second tap shows the toast branch instead.
                    PlaySoundSingleton.getInstance().playSoundClickButton();
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                    builder1.setMessage(R.string.sign_out_ask);
                    // The positive button carries the "no" label and has an empty handler, so
                    // choosing it only closes the dialog; sign-out is wired to the negative
                    // button.
                    builder1.setPositiveButton(R.string.sign_out_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    builder1.setNegativeButton(R.string.sign_out_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Both callbacks ignore the reply, so the local sign-out below goes
                            // ahead whatever the server answers.
                            Services.getLogOut(new ServiceLogOut.ILogOut() {
                                @Override
                                public void onSuccess(String data) {

                                }

                                @Override
                                public void onError(String error) {

                                }
                            });
                            // Stores "no" for the login key and blanks the user id, password, user
                            // name and full name, so the "yes" check above fails from now on.
                            SharePrefUtil.setKeyLogin(ParentActivity.this, "no");
                            SharePrefUtil.setUserID(ParentActivity.this, "");
                            SharePrefUtil.setPassword(ParentActivity.this, "");
                            SharePrefUtil.setUserName(ParentActivity.this, "");
                            SharePrefUtil.setFullName(ParentActivity.this, "");
                            // Lets other bus subscribers react to the sign-out before this
                            // activity finishes.
                            BusStation.getBus().post(new Message("update_home"));
                            finishActivity();
                        }
                    });
                    AlertDialog alert11 = builder1.create();
                    // Taps outside the dialog do not dismiss it.
                    alert11.setCanceledOnTouchOutside(false);
                    alert11.show();
                }else{
                    Toast.makeText(this, "Bạn chưa đăng nhập", Toast.LENGTH_SHORT).show();
                }
                break;
            // Back closes the activity whatever tab is selected.
            case R.id.rlBack:
                PlaySoundSingleton.getInstance().playSoundClickButton();
                finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Builds every fragment through its newInstance factory and hands five of them to the adapter
     * in page order before the adapter is attached.
     */
    private void initViewPager() {
        accountFragment = AccountFragment.newInstance();
        buyFragment = BuyFragment.newInstance();
        courseFragment = CourseFragment.newInstance();
        messageFragment = MessageFragment.newInstance();
        settingFragment = SettingFragment.newInstance();
        openFragment = OpenFragment.newInstance();
        // Pages in order: 0 account, 1 course, 2 the open fragment shown under the tips tab, 3
        // buy, 4 message. The setting fragment is created but not added.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(accountFragment);
        adapter.addFragment(courseFragment);
        adapter.addFragment(openFragment);
        adapter.addFragment(buyFragment);
        adapter.addFragment(messageFragment);

        viewPager.setAdapter(adapter);
        // A limit of 6 is larger than the five pages, so once a page is created it stays alive and
        // is not torn down when the user jumps to a distant tab.
        viewPager.setOffscreenPageLimit(6);

    }

    /**
     * Each *Normal helper clears one tab's bar and icon selection and hides its underline with
     * GONE, so the underline takes no layout space.
     */
    private void accountNormal() {
        rlAccount.setSelected(false);
        imvAccount.setSelected(false);
        lineAccount.setVisibility(View.GONE);
    }

    /**
     * Resets the other five tabs and marks account; every *Selected helper follows this pattern,
     * so exactly one tab is marked after any of them runs.
     */
    private void accountSelected() {
        courseNormal();
        tipsNormal();
        buyNormal();
        messageNormal();
        settingNormal();

        rlAccount.setSelected(true);
        imvAccount.setSelected(true);
        lineAccount.setVisibility(View.VISIBLE);
    }

    private void courseNormal() {
        rlCourse.setSelected(false);
        imvCourse.setSelected(false);
        lineCourse.setVisibility(View.GONE);
    }

    private void courseSelected() {
        rlCourse.setSelected(true);
        imvCourse.setSelected(true);
        lineCourse.setVisibility(View.VISIBLE);
        accountNormal();
        tipsNormal();
        buyNormal();
        messageNormal();
        settingNormal();
    }

    private void tipsNormal() {
        rlTips.setSelected(false);
        imvTips.setSelected(false);
        lineTips.setVisibility(View.GONE);
    }

    private void tipsSelected() {
        rlTips.setSelected(true);
        imvTips.setSelected(true);
        lineTips.setVisibility(View.VISIBLE);
        courseNormal();
        accountNormal();
        buyNormal();
        messageNormal();
        settingNormal();
    }

    private void buyNormal() {
        rlBuy.setSelected(false);
        imvBuy.setSelected(false);
        lineBuy.setVisibility(View.GONE);
    }

    private void buySelected() {
        rlBuy.setSelected(true);
        imvBuy.setSelected(true);
        lineBuy.setVisibility(View.VISIBLE);
        courseNormal();
        tipsNormal();
        accountNormal();
        messageNormal();
        settingNormal();
    }

    private void messageNormal() {
        rlMessage.setSelected(false);
        imvMessage.setSelected(false);
        lineMessage.setVisibility(View.GONE);
    }

    private void messageSelected() {
        rlMessage.setSelected(true);
        imvMessage.setSelected(true);
        lineMessage.setVisibility(View.VISIBLE);
        courseNormal();
        tipsNormal();
        buyNormal();
        accountNormal();
        settingNormal();
    }

    private void settingNormal() {
        rlSetting.setSelected(false);
        imvSetting.setSelected(false);
        lineSetting.setVisibility(View.GONE);
    }

    /**
     * Same pattern for the setting tab: mark it and reset the other five.
     */
    private void settingSelected() {
        rlSetting.setSelected(true);
        imvSetting.setSelected(true);
        lineSetting.setVisibility(View.VISIBLE);
        courseNormal();
        tipsNormal();
        buyNormal();
        messageNormal();
        accountNormal();
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate before the base class tears down.
        BusStation.getBus().unregister(this);
        super.onDestroy();
    }
}
