/*
 * Shows the two course choices (imvEng, imvMath) and hands the picked course plus the incoming
 * "ver" extra to MainTwoActivity, then closes itself. onCreate registers this activity on the
 * shared Otto bus and onDestroy unregisters it. The account header changes only when an
 * "update_home" message arrives while the screen exists. Then displayInfoAccount either shows the
 * login group or fetches personal info to fill the name and avatar. A stored "first_home" flag
 * decides whether the guide video opens on create and whether a sound plays on resume.
 */
package com.melsatix.alokiddy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.customview.DialogSignInSignUp;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.PersonalInfo;
import com.melsatix.alokiddy.services.ServicePersonalInfo;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

public class MainFirstActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.imvEng)
    ImageView imvEng;
    @BindView(R.id.imvMath)
    ImageView imvMath;
    @BindView(R.id.groupLogin)
    Group groupLogin;
    @BindView(R.id.groupAccount)
    Group groupAccount;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.imvAvatar)
    ImageView imvAvatar;
    String verServer="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusStation.getBus().register(this);
        setContentView(R.layout.activity_main_first);
        // ButterKnife.bind runs MainFirstActivity_ViewBinding, which fills the @BindView fields
        // and installs debouncing listeners. The two setOnClickListener calls after it replace
        // those listeners on imvEng and imvMath with this activity itself.
        ButterKnife.bind(this);
        imvEng.setOnClickListener(this);
        imvMath.setOnClickListener(this);
        Intent intent = getIntent();
        // Null when the launching intent carried no "ver" extra; gotoMain2 forwards the value
        // unchanged.
        verServer= intent.getStringExtra("ver");
        SharePrefUtil sharePrefUtil= SharePrefUtil.getInstance();
        // Until "first_home" is stored as true, every creation of this screen also opens the guide
        // video on top of it.
        if(!sharePrefUtil.getBoolean("first_home")){
            showActivity(GuideVideoActivity.class);
        }
    }

    /**
     * Course index read by gotoMain2: 0 for imvEng, 1 for imvMath, set just before each call.
     */
    private int chooseCourse;
    @Override
    @OnClick({R.id.imvEng, R.id.imvMath,R.id.tvLogin,R.id.tvGuide})
    public void onClick(View view) {
        // Course taps must set chooseCourse before gotoMain2 because the bundle is built from the
        // field. finish() then removes this screen, so it is not underneath MainTwoActivity. Login
        // and guide taps keep this screen open.
        switch (view.getId()){
            case R.id.imvEng:
                chooseCourse=0;
                gotoMain2();
                finish();
                break;
            case R.id.imvMath:
                chooseCourse=1;
                gotoMain2();
                finish();
                break;
            case R.id.tvLogin:
                PlaySoundSingleton.getInstance().playSoundClickButton();
                DialogSignInSignUp dialogSignInSignUp= new DialogSignInSignUp(this);
                dialogSignInSignUp.show();
                break;

            case R.id.tvGuide:
                PlaySoundSingleton.getInstance().playSoundClickButton();
                showActivity(GuideVideoActivity.class);
                break;

        }
    }

    /**
     * Example: tapping imvMath builds the bundle {course=1, ver=verServer} for MainTwoActivity.
     */
    private void gotoMain2(){
        Bundle bundle = new Bundle();
        bundle.putInt("course", chooseCourse);
        bundle.putString("ver",verServer);
        showActivity(MainTwoActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharePrefUtil sharePrefUtil= SharePrefUtil.getInstance();
        // The inverse of the onCreate check: the sound plays on every resume, but only after the
        // flag has been stored as true.
        if(sharePrefUtil.getBoolean("first_home")){
            PlaySoundSingleton.getInstance().playSound(R.raw.at06);
        }
    }

    @Override
    protected void onDestroy() {
        BusStation.getBus().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void recievedMessage(Message message){
        // Any other message text is ignored, so the login and account groups keep the layout's
        // visibility until an "update_home" message is received.
        if(message.getMsg().equals("update_home")){
            displayInfoAccount();
        }
    }



    private void displayInfoAccount(){
        // Counts as logged in only when the stored login key equals exactly "yes". The account and
        // login groups are always set to opposite visibilities.
        boolean isLogin=SharePrefUtil.getKeyLogin(this).equals("yes");
        if(isLogin){
            groupAccount.setVisibility(View.VISIBLE);
            groupLogin.setVisibility(View.GONE);
            getPersonInformation();
        }
        else {
            groupAccount.setVisibility(View.GONE);
            groupLogin.setVisibility(View.VISIBLE);
        }
    }

    private void getPersonInformation(){
        Services.personalInfo(new ServicePersonalInfo.IPersonalInfo() {
            @Override
            public void onSuccess(PersonalInfo personalInfo) {
                loadData(personalInfo);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void loadData(PersonalInfo personalInfo){
        // The image address is a fixed prefix joined with getImagefile(); the placeholder shows
        // until the load finishes. Glide is given the application context, so the request follows
        // the application's lifecycle rather than this activity's.
        Glide.with(MyApplication.getInstance()).load("https://image.kidslearn.example"+personalInfo.getImagefile())
                .placeholder(R.mipmap.avatar_2)
                .centerCrop()
                .dontAnimate()
                .into(imvAvatar);
        tvName.setText(personalInfo.getFullName());
    }
}
