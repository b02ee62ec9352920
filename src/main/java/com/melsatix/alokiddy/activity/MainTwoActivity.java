/*
 * Runs the home screen, where a ViewPager holds four subject pages behind a custom tab bar,
 * alongside practice shortcuts and an account header. onCreate builds a device string, reads the
 * starting course and an optional server version from the intent, and requests storage and audio
 * permissions. Only when all three permissions are held does checkVersion run. It either compares
 * the passed version or fetches one, then calls normalFlow, which builds the pager, saves the
 * course and fills in the account header. While the activity is registered on the event bus,
 * "update_home" messages refresh the header and the code-entry widgets.
 */
package com.melsatix.alokiddy.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.customview.DialogShowBanner;
import com.melsatix.alokiddy.customview.DialogSignInSignUp;
import com.melsatix.alokiddy.customview.InputCodeActiveDialog;
import com.melsatix.alokiddy.home.EnglishFragment;
import com.melsatix.alokiddy.home.ExamFragment;
import com.melsatix.alokiddy.home.LiveClassFragment;
import com.melsatix.alokiddy.home.MathFragment;
import com.melsatix.alokiddy.lesson.aloenglish.AloEnglishActivity;
import com.melsatix.alokiddy.lesson.practice.ListPracticeLessonActivity;
import com.melsatix.alokiddy.login.endow.RegisterEndowActivity;
import com.melsatix.alokiddy.model.ListCategory;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.PersonalInfo;
import com.melsatix.alokiddy.room.ViewPagerAdapter;
import com.melsatix.alokiddy.services.ServiceGetVersion;
import com.melsatix.alokiddy.services.ServiceListCategory;
import com.melsatix.alokiddy.services.ServicePersonalInfo;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.DataManager;
import com.melsatix.alokiddy.utils.GAUtils;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import pl.droidsonroids.gif.GifImageView;

public class MainTwoActivity extends BaseActivity {

    /**
     * Request code passed to requestPermissions in checkAndRequestPermissions;
     * onRequestPermissionsResult handles only results carrying this code and ignores all others.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.lineMath)
    View lineMath;
    @BindView(R.id.tabMath)
    RelativeLayout tabMath;
    @BindView(R.id.lineEng)
    View lineEng;
    @BindView(R.id.tabEng)
    RelativeLayout tabEng;
    @BindView(R.id.lineExam)
    View lineExam;
    @BindView(R.id.tabExam)
    RelativeLayout tabExam;
    @BindView(R.id.tabLive)
    RelativeLayout tabLive;
    @BindView(R.id.lineLive)
    View lineLive;
    @BindView(R.id.llHome)
    LinearLayout llHome;
    /**
     * Created and filled by initViewPager, so it stays null until normalFlow runs after
     * permissions and the version check.
     */
    ViewPagerAdapter adapter;
    @BindView(R.id.imgSpeakingRobot)
    ImageView imgSpeakingRobot;
    @BindView(R.id.imgPronounce)
    ImageView imgPronounce;
    @BindView(R.id.imvMathSelected)
    GifImageView imvMathSelected;
    @BindView(R.id.imvUnMathSelected)
    ImageView imvUnMathSelected;
    @BindView(R.id.imvEngSelected)
    GifImageView imvEngSelected;
    @BindView(R.id.imvEngUnSelected)
    ImageView imvEngUnSelected;
    @BindView(R.id.imvExamSelected)
    GifImageView imvExamSelected;
    @BindView(R.id.imvExamUnSelected)
    ImageView imvExamUnSelected;
    @BindView(R.id.imvLiveSelected)
    GifImageView imvLiveSelected;
    @BindView(R.id.imvLiveUnSelected)
    ImageView imvLiveUnSelected;
    @BindView(R.id.groupAccount)
    Group groupAccount;
    @BindView(R.id.groupLogin)
    Group groupLogin;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.imvAvatar)
    ImageView imvAvatar;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.tvRegisterEndow)
    TextView tvRegisterEndow;
    /**
     * These four fragments are created anew on each initViewPager call and are added to the
     * adapter in the order English, Exam, Live, Math.
     */
    MathFragment mathFragment;
    EnglishFragment englishFragment;
    ExamFragment examFragment;
    LiveClassFragment liveClassFragment;
    /**
     * Built once in onCreate as "Android_" + device name with spaces removed + "_" + OS release,
     * and sent to the version service. For example, "samsung" and "SM-G950F" on release 9 give
     * "Android_SamsungSM-G950F_9".
     */
    private String device;
    /**
     * Chooses the starting page and tab, and is saved under "key_choose_course"; it stays 0
     * (English) when the intent has no "extra" bundle.
     */
    private int course = 0;
    /**
     * Stays empty if the package lookup fails, and then any non-empty server version counts as
     * different, so the update dialog appears.
     */
    String currentVersion = "";
    /**
     * An empty value makes checkVersion fetch the version from the server; a non-empty one is
     * compared directly, with no network call.
     */
    String verServer = "";
    private int showAloEnglishBanner = 0;
    @BindView(R.id.tvNew1)
    TextView tvNew1;
    @BindView(R.id.tvNew2)
    TextView tvNew2;
    @BindView(R.id.lnCode)
    LinearLayout lnCode;
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is matched by unregister in onDestroy, so recievedMessage can only be
        // called between these two lifecycle points.
        BusStation.getBus().register(this);
        setContentView(R.layout.activity_main_two);
        ButterKnife.bind(this);

        String deviceOs = "Android_";
        String deviceName = getDeviceName().replaceAll(" ", "");
        String version = android.os.Build.VERSION.RELEASE;

        device = deviceOs + deviceName + "_" + version;
        Log.d("AAAAAA", device);

        // The starting course and the server version arrive together in a Bundle stored under the
        // key "extra", not as top-level extras.
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            course = bundle.getInt("course", 0);
            verServer = bundle.getString("ver");
        }
        // A lookup failure is only printed, so startup continues with an empty currentVersion.
        try {
            PackageInfo packageInfo = getPackageManager()
                    .getPackageInfo(getPackageName(), 0);

            currentVersion = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // When any permission is missing, the request is sent and this call returns false. The
        // flow then resumes in onRequestPermissionsResult, so the pager is not built until the
        // user has granted all three permissions.
        if (checkAndRequestPermissions()) {
            checkVersion();
        }

        // The two animated shortcut buttons load whether or not permissions are granted, so they
        // are shown even while the pager is still empty.
        Glide.with(getApplicationContext())
                .asGif()
                .load(R.drawable.button_pronounce)
                .into(imgPronounce);

        Glide.with(getApplicationContext())
                .asGif()
                .load(R.drawable.button_speaking_robot)
                .into(imgSpeakingRobot);


        // The banner check runs on every onCreate, independently of the permission and version
        // flow.
        showBannerAloEnglish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the exact stored value "no" shows the registration link; any other value shows the
        // code entry, whereas most login checks elsewhere in this class test for "yes".
        if (SharePrefUtil.getKeyLogin(this).equals("no")) {
            tvRegisterEndow.setVisibility(View.VISIBLE);
            tvCode.setVisibility(View.GONE);
        } else {
            tvRegisterEndow.setVisibility(View.GONE);
            tvCode.setVisibility(View.VISIBLE);
        }

        // Once the wall clock reaches this fixed millisecond threshold, the two "new" labels are
        // hidden and lnCode's margins are zeroed. This runs on every resume, and the cast requires
        // lnCode's parent to be a LinearLayout.
        if (System.currentTimeMillis() >= 1608397200000l) {
            tvNew1.setVisibility(View.GONE);
            tvNew2.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams
                    = (LinearLayout.LayoutParams) lnCode.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            lnCode.setLayoutParams(layoutParams);
        }
    }

    private void showBannerAloEnglish() {
        // A stored value of 1 shows the banner; any other value shows nothing.
        showAloEnglishBanner = SharePrefUtil.getInstance().getInt("SHOW_ALO_ENGLISH");
        if (showAloEnglishBanner == 1) {
            DialogShowBanner dialogShowBanner = new DialogShowBanner(this);
            // Tapping the banner opens AloEnglishActivity and then dismisses the dialog; no other
            // listener is set here.
            dialogShowBanner.setBannerClickListener(() -> {
                startActivity(new Intent(MainTwoActivity.this, AloEnglishActivity.class));
                dialogShowBanner.dismiss();
            });
            dialogShowBanner.show();
        }
    }

    /**
     * The prefix check is case-sensitive. Model "Nexus 5" with manufacturer "LGE" gives "LGE Nexus
     * 5", while a model that already starts with the manufacturer string is returned alone, with
     * only its first letter capitalized.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Only the first character changes: "samsung" becomes "Samsung", "Samsung" is returned as is,
     * and null or empty input gives "".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Both branches end in normalFlow: the synchronous one here, and the asynchronous one in
     * startGetVersion's success callback. The update dialog never blocks normalFlow, and the
     * version strings are compared exactly, so "1.2" and "1.2.0" count as different.
     */
    private void checkVersion() {
        if (verServer.equals("")) {
            startGetVersion();
        } else {
            if (!verServer.equals(currentVersion)) {
                showDialogUpdateVersion();

            }
            // For logged-in users, updateLock runs before normalFlow builds the pager.
            if (SharePrefUtil.getKeyLogin(this).equals("yes")) {
                DataManager.getInstance().updateLock();
            }
            normalFlow();
        }
    }

    /**
     * Adapter order fixes the page indexes: English 0, Exam 1, Live 2, Math 3. The setCurrentItem
     * calls in onClick depend on this order. Course 1 (Math) starts on the Math page, index 3.
     */
    private void initViewPager() {
        mathFragment = MathFragment.newInstance();
        englishFragment = EnglishFragment.newInstance();
        examFragment = ExamFragment.newInstance();
        liveClassFragment = LiveClassFragment.newInstance();
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(englishFragment);
        adapter.addFragment(examFragment);
        adapter.addFragment(liveClassFragment);
        adapter.addFragment(mathFragment);

        viewpager.setAdapter(adapter);
        // Maps the course to a page index: course 2 gives 1 (Exam), and any value other than 0, 1
        // or 2 gives 2 (Live). The if-chain below picks the tab method under the same mapping, so
        // the tab bar matches the page.
        viewpager.setCurrentItem(course == 0 ? 0 : course == 1 ? 3 : course == 2 ? 1 : 2);
        if (course == 0) {
            tabEngSelected();
        } else if (course == 1) {
            tabMathSelected();
        } else if (course == 2) {
            tabExamSelected();
        } else {
            tabLiveSelected();
        }
    }

    @OnClick({R.id.tabMath, R.id.tabEng, R.id.tabExam, R.id.tabLive, R.id.tvLogin, R.id.tvName, R.id.tvCode, R.id.imgPronounce, R.id.imgSpeakingRobot, R.id.tvGuide, R.id.tvRegisterEndow})
    public void onClick(View view) {
        // Each tab case acts only when its tab is not already selected; the tab...Selected methods
        // set that flag, so tapping the active tab plays no sound and leaves the page unchanged.
        switch (view.getId()) {
            case R.id.tabEng:
                if (!tabEng.isSelected()) {
                    PlaySoundSingleton.getInstance().playSound(R.raw.at02);
                    tabEngSelected();
                    // Indexes follow the adapter order in initViewPager; changing one without the
                    // other shows the wrong page under the highlighted tab.
                    viewpager.setCurrentItem(0);
                }


                break;

            case R.id.tabMath:
                if (!tabMath.isSelected()) {
                    PlaySoundSingleton.getInstance().playSound(R.raw.at02);
                    tabMathSelected();
                    viewpager.setCurrentItem(3);
                }
                break;
            case R.id.tabExam:
                if (!tabExam.isSelected()) {
                    PlaySoundSingleton.getInstance().playSound(R.raw.at02);
                    tabExamSelected();
                    viewpager.setCurrentItem(1);
                }
                break;
            case R.id.tabLive:
                if (!tabLive.isSelected()) {
                    PlaySoundSingleton.getInstance().playSound(R.raw.at02);
                    tabLiveSelected();
                    viewpager.setCurrentItem(2);
                }
                break;
            case R.id.tvLogin:
                PlaySoundSingleton.getInstance().playSoundClickButton();
                new DialogSignInSignUp(MainTwoActivity.this).show();
                break;
            case R.id.tvName:
                PlaySoundSingleton.getInstance().playSoundClickButton();
                showActivity(ParentActivity.class);
                break;
            case R.id.tvCode:
                PlaySoundSingleton.getInstance().playSoundClickButton();

                // Code activation is offered only when the stored login value is "yes"; otherwise
                // a reminder to log in first is shown.
                if (SharePrefUtil.getKeyLogin(this).equals("yes")) {
                    InputCodeActiveDialog inputCodeActiveDialog = new InputCodeActiveDialog();
                    inputCodeActiveDialog.create(this);
                } else {
                    showDialogRemindLogin(getString(R.string.login_before_active_code));
                }
                break;

            case R.id.imgPronounce:
                PlaySoundSingleton.getInstance().playSoundClickButton();
                Intent intentPronounce = new Intent(MainTwoActivity.this, ListPracticeLessonActivity.class);
                // Both shortcut buttons open the same list activity and differ only in the
                // CATEGORY_ID extra passed to it.
                intentPronounce.putExtra("CATEGORY_ID", 815);
                startActivity(intentPronounce);
                this.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.imgSpeakingRobot:
                PlaySoundSingleton.getInstance().playSoundClickButton();
                Intent intentSpeakingRobot = new Intent(MainTwoActivity.this, ListPracticeLessonActivity.class);
                intentSpeakingRobot.putExtra("CATEGORY_ID", 816);
                startActivity(intentSpeakingRobot);
                this.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.tvGuide:
                PlaySoundSingleton.getInstance().playSoundClickButton();
                showActivity(GuideVideoActivity.class);
                break;

            case R.id.tvRegisterEndow:
                PlaySoundSingleton.getInstance().playSoundClickButton();
                startActivity(new Intent(this, RegisterEndowActivity.class));
                // Uses a bottom-up enter animation instead of the slide-right transition used by
                // the practice shortcuts.
                this.overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                break;
        }
    }

    /**
     * Each of the four tab methods writes the full state of all four tabs: selected flag,
     * underline, selected and unselected icons, and page background. It then reports a screen
     * view, so calling any one of them leaves exactly one tab highlighted.
     */
    private void tabEngSelected() {
        tabEng.setSelected(true);
        lineEng.setVisibility(View.VISIBLE);
        tabMath.setSelected(false);
        lineMath.setVisibility(View.GONE);
        tabExam.setSelected(false);
        lineExam.setVisibility(View.GONE);
        tabLive.setSelected(false);
        lineLive.setVisibility(View.GONE);
        llHome.setBackgroundResource(R.mipmap.bg_lesson_en);
        imvEngUnSelected.setVisibility(View.GONE);
        imvEngSelected.setVisibility(View.VISIBLE);
        imvMathSelected.setVisibility(View.GONE);
        imvUnMathSelected.setVisibility(View.VISIBLE);
        imvExamSelected.setVisibility(View.GONE);
        imvExamUnSelected.setVisibility(View.VISIBLE);
        imvLiveSelected.setVisibility(View.GONE);
        imvLiveUnSelected.setVisibility(View.VISIBLE);
        GAUtils.screenView(this, "Ti\u1ebfng Anh");
    }

    /**
     * Same full-state pattern as tabEngSelected, with Math marked selected and the home Math
     * background.
     */
    private void tabMathSelected() {
        tabEng.setSelected(false);
        lineEng.setVisibility(View.GONE);
        tabMath.setSelected(true);
        lineMath.setVisibility(View.VISIBLE);
        tabExam.setSelected(false);
        lineExam.setVisibility(View.GONE);
        tabLive.setSelected(false);
        lineLive.setVisibility(View.GONE);
        llHome.setBackgroundResource(R.mipmap.bg_home_toan);
        imvEngUnSelected.setVisibility(View.VISIBLE);
        imvEngSelected.setVisibility(View.GONE);
        imvMathSelected.setVisibility(View.VISIBLE);
        imvUnMathSelected.setVisibility(View.GONE);
        imvExamSelected.setVisibility(View.GONE);
        imvExamUnSelected.setVisibility(View.VISIBLE);
        imvLiveSelected.setVisibility(View.GONE);
        imvLiveUnSelected.setVisibility(View.VISIBLE);
        GAUtils.screenView(this, "To\u00e1n");
    }

    /**
     * Same full-state pattern, with Exam selected and the exam background.
     */
    private void tabExamSelected() {
        tabEng.setSelected(false);
        lineEng.setVisibility(View.GONE);
        tabMath.setSelected(false);
        lineMath.setVisibility(View.GONE);
        tabExam.setSelected(true);
        lineExam.setVisibility(View.VISIBLE);
        tabLive.setSelected(false);
        lineLive.setVisibility(View.GONE);
        llHome.setBackgroundResource(R.mipmap.bg_exam);
        imvEngUnSelected.setVisibility(View.VISIBLE);
        imvEngSelected.setVisibility(View.GONE);
        imvMathSelected.setVisibility(View.GONE);
        imvUnMathSelected.setVisibility(View.VISIBLE);
        imvExamSelected.setVisibility(View.VISIBLE);
        imvExamUnSelected.setVisibility(View.GONE);
        imvLiveSelected.setVisibility(View.GONE);
        imvLiveUnSelected.setVisibility(View.VISIBLE);
        GAUtils.screenView(this, "Luy\u1ec7n thi");
    }

    /**
     * Same full-state pattern, with Live selected and the live background.
     */
    private void tabLiveSelected() {
        tabEng.setSelected(false);
        lineEng.setVisibility(View.GONE);
        tabMath.setSelected(false);
        lineMath.setVisibility(View.GONE);
        tabExam.setSelected(false);
        lineExam.setVisibility(View.GONE);
        tabLive.setSelected(true);
        lineLive.setVisibility(View.VISIBLE);
        llHome.setBackgroundResource(R.mipmap.bg_live);
        imvEngUnSelected.setVisibility(View.VISIBLE);
        imvEngSelected.setVisibility(View.GONE);
        imvMathSelected.setVisibility(View.GONE);
        imvUnMathSelected.setVisibility(View.VISIBLE);
        imvExamSelected.setVisibility(View.GONE);
        imvExamUnSelected.setVisibility(View.VISIBLE);
        imvLiveSelected.setVisibility(View.VISIBLE);
        imvLiveUnSelected.setVisibility(View.GONE);
        GAUtils.screenView(this, "Live Class");
    }


    /**
     * Returns true only when storage read, storage write and audio recording are all granted.
     * Otherwise it requests only the missing ones, so the result callback may list fewer than
     * three permissions.
     */
    private boolean checkAndRequestPermissions() {
        int readStoragePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStoragePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int recordPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);


        List<String> listPermissionsNeeded = new ArrayList<>();

        if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (recordPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }


        if (!listPermissionsNeeded.isEmpty()) {
            // The result is delivered asynchronously to onRequestPermissionsResult under
            // REQUEST_ID_MULTIPLE_PERMISSIONS.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * When offline or on a service error, only the alert is shown and normalFlow does not run, so
     * the pager and account header stay unset in this activity instance.
     */
    private void startGetVersion() {
        if (NetworkUtil.isOnline(this)) {
            Services.doGetVersion(device, new ServiceGetVersion.IGetVersion() {
                @Override
                public void onSuccess(String data) {
                    // Same exact-match comparison as checkVersion, here against the version
                    // returned by the service.
                    if (!data.equals(currentVersion)) {
                        showDialogUpdateVersion();
                    }
                    // Both branches call normalFlow; the logged-in branch first runs updateLock.
                    if (SharePrefUtil.getKeyLogin(MainTwoActivity.this).equals("yes")) {
                        DataManager.getInstance().updateLock();
                        normalFlow();
                    } else {
                        normalFlow();
                    }
                }

                @Override
                public void onError(String message) {
                    NetworkUtil.showAlertOffLineDialog("Network error, please try again!", MainTwoActivity.this);
                }
            });
        } else {
            NetworkUtil.showAlertOffLineDialog("Network error, please try again!", this);
        }
    }

    /**
     * The buttons are given null listeners in the builder and real listeners in onShow, so each
     * button runs only the code below. The positive button opens the store through the market
     * scheme and falls back to the web store page when no app handles that scheme.
     */
    public void showDialogUpdateVersion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainTwoActivity.this);
        String title = getString(R.string.old_version);
        builder.setMessage(title);
        String positiveText = "Cập nhật";
        builder.setPositiveButton(positiveText,
                null);
        String negativeText = "Để sau";
        builder.setNegativeButton(negativeText,
                null);

        final AlertDialog alertDialog = builder.create();
        // Touches outside the dialog do not dismiss it, so the user has to pick one of the two
        // buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // getButton returns the buttons only after the dialog is shown, which is why the
                // listeners are attached in onShow rather than before show.
                Button positiveButton = (alertDialog).getButton(AlertDialog.BUTTON_POSITIVE);
                Button negativeButton = (alertDialog).getButton(AlertDialog.BUTTON_NEGATIVE);


                positiveButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();

                        String appPackageName = getPackageName();
                        try {
                            // ActivityNotFoundException is thrown when no installed app handles
                            // the market scheme; the catch then retries with the web address.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                });
                negativeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
            }
        });

        alertDialog.show();
    }

    /**
     * The pager is built first, so the tab highlight reflects the course, then the course is
     * persisted and the account header filled in. This is the only point in the startup flow where
     * the pager is built.
     */
    private void normalFlow() {
        initViewPager();
        SharePrefUtil.saveInt(this, "key_choose_course", course);
        displayInfoAccount();
    }

    /**
     * Switches between the account group and the login group, and fetches the profile only for
     * logged-in users.
     */
    private void displayInfoAccount() {
        if (SharePrefUtil.getKeyLogin(this).equals("yes")) {
            groupAccount.setVisibility(View.VISIBLE);
            groupLogin.setVisibility(View.GONE);
            getPersonInformation();
        } else {
            groupAccount.setVisibility(View.GONE);
            groupLogin.setVisibility(View.VISIBLE);
        }
    }


    private void getPersonInformation() {
        // Errors are ignored, so the name and avatar keep whatever they showed before.
        Services.personalInfo(new ServicePersonalInfo.IPersonalInfo() {
            @Override
            public void onSuccess(PersonalInfo data) {
                loadData(data);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * The avatar path from the profile is appended to a fixed image host. The placeholder shows
     * while loading, and the application context ties the request to the application lifecycle
     * rather than to this activity.
     */
    private void loadData(PersonalInfo data) {
        Glide
                .with(MyApplication.getInstance())
                .load("https://image.kids-learning.example" + data.getImagefile())
                .placeholder(R.mipmap.avatar_2)
                .centerCrop()
                .dontAnimate()
                .into(imvAvatar);
        tvName.setText(data.getFullName());
    }

    private void getListCategory(int course) {
        if (NetworkUtil.isOnline(this)) {
            String id = "0";
            if (SharePrefUtil.getKeyLogin(this).equals("yes")) {
                id = SharePrefUtil.getUserID(this);
            }


            showLoading();
            Services.getListCategory(id, course, new ServiceListCategory.IGetListCategory() {
                @Override
                public void onSuccess(Vector<ListCategory> data) {

                    if (course == 0) {
                        DataManager.getInstance().listCategoryEnglish = data;
                        SharePrefUtil.getInstance().saveHomeEn(data);
                        SharePrefUtil.getInstance().saveVerHomeEn(DataManager.getInstance().home_en);
                    } else {
                        DataManager.getInstance().listCategoryMath = data;
                        SharePrefUtil.getInstance().saveHomeMath(data);
                        SharePrefUtil.getInstance().saveVerHomeMat(DataManager.getInstance().home_mat);
                    }

                    count++;
                    if (count == 2) {
                        hideLoading();
                        initViewPager();
                    }


                }

                @Override
                public void onError(String message) {
                    hideLoading();
                }
            });
        } else {
            NetworkUtil.showAlertOffLineDialog("Network error, please try again!", this);
        }
    }


    /**
     * A single OK button dismisses the message. Its listener is replaced in onShow so the click
     * sound plays before the dismiss.
     */
    public void showDialogRemindLogin(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        String positiveText = getString(android.R.string.ok);
        builder.setPositiveButton(positiveText,
                null);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                Button button = (alertDialog).getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PlaySoundSingleton.getInstance().playSoundClickButton();
                        alertDialog.dismiss();
                    }
                });
            }
        });

        alertDialog.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Any other request code falls through with no action.
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                // All three entries start as GRANTED, so a permission left out of the request
                // because it was already held counts as granted. For example, if only RECORD_AUDIO
                // was requested and granted, all three entries read GRANTED and checkVersion runs.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with all permissions
                perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);

                // Fill with actual results from user
                if (grantResults.length > 0) {
                    // An empty grantResults array, as when the request is interrupted, skips
                    // everything, and the startup flow stops until permissions are requested
                    // again.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for all permissions
                    if (perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        checkVersion();
                    } else {
                        // If any permission can still show a rationale, the dialog explains the
                        // need: OK requests again and Cancel finishes the activity. Otherwise only
                        // a toast is shown, and normalFlow is not reached.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                            showDialogOK("Read, write storage & record audio permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // A repeated request returns false and waits for
                                                    // this callback again; true means all three were
                                                    // granted in the meantime.
                                                    if (checkAndRequestPermissions()) {
                                                        checkVersion();
                                                    }
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    finish();
                                                    break;
                                            }
                                        }
                                    });
                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by the which argument
     * (BUTTON_POSITIVE or BUTTON_NEGATIVE).
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy matches the register call in onCreate, so this
        // activity receives no bus messages after it is destroyed.
        BusStation.getBus().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void recievedMessage(Message msg) {
        // Only the "update_home" message is handled. It refreshes the account header and the code
        // and registration visibility, using the "yes" test for login state, and calls updateLock
        // for logged-in users.
        if (msg.getMsg().equals("update_home")) {
            displayInfoAccount();
            if (SharePrefUtil.getKeyLogin(this).equals("yes")) {
                tvRegisterEndow.setVisibility(View.GONE);
                tvCode.setVisibility(View.VISIBLE);
                DataManager.getInstance().updateLock();
            } else {
                tvRegisterEndow.setVisibility(View.VISIBLE);
                tvCode.setVisibility(View.GONE);
            }
        }
    }
}
