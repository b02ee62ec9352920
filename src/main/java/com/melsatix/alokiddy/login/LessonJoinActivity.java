/*
 * Shows a help page in a WebView, chosen from the join type and the login state, and turns taps on
 * special links in that page into app actions: the sign-in and sign-up dialogs, ParentActivity on
 * a given tab, or the phone dialer. onCreate reads the intent first, then builds the listener,
 * then loads the page; the WebViewClient calls that listener, so it must exist before any page
 * loads. The category id, ctype, join type and login flag are read once from the intent and
 * preferences, then reused by the URL choice and by every action.
 */
package com.melsatix.alokiddy.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;


import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.BaseActivity;
import com.melsatix.alokiddy.activity.ParentActivity;
import com.melsatix.alokiddy.customview.DialogSignInSignUp;
import com.melsatix.alokiddy.utils.SharePrefUtil;

public class LessonJoinActivity extends BaseActivity implements View.OnClickListener {
    public final String TAG = LessonJoinActivity.class.getSimpleName();

    private String mCategoryId;
    private String mCtype;
    private WebView webView;
    private int joinType;
    private boolean isLogin;

    public static final String LINK_CLICK_JOIN_COUSE1 = "https://learnapp.example/Uploads/webmobile/help/case3/index.html";
    public static final String LINK_CLICK_JOIN_COUSE2 = "https://learnapp.example/Uploads/webmobile/help/case4/index.html";
    public static final String LINK_CLICK_ITEM_1 = "https://learnapp.example/Uploads/webmobile/help/case1/index.html";
    public static final String LINK_CLICK_ITEM_2 = "https://learnapp.example/Uploads/webmobile/help/case2/index.html";
    public static final String CONFIRM_LOGIN="https://learnapp.example/signin";
    public static final String CONFIRM_SIGNUP="https://learnapp.example/signup";
    public static final String CONFIRM_CASH="https://learnapp.example/cash";
    public static final String CONFIRM_BUY="https://learnapp.example/buy";
    public static final String CONFIRM_CALL="https://learnapp.example/call/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_join);
        /** nhận dữ liệu từ intent */
        getIntentData();
        setEvenText();
        ImageView btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AlokiddyWebview());
        String url = getUrlPage();
        webView.loadUrl(url);

    }

    /**
     * Nhận dữ liệu từ intent
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // With no intent, or with no category id below, the method returns early and leaves
        // joinType at 0 and isLogin false, so getUrlPage then returns LINK_CLICK_ITEM_2.
        if (intent == null) {
            Log.w(TAG, "intent is null");
            return;
        }
        mCategoryId = intent.getStringExtra("categoryID");
        // An empty id counts as missing; mCtype then stays null and is handed on as null to the
        // dialog and to ParentActivity.
        if (mCategoryId == null || mCategoryId.isEmpty()) {
            Log.w(TAG, "cateId is null");
            return;
        }
        mCtype = intent.getStringExtra("ctype");
        /** 1 trường hợp cho người dùng click vào khoá học
         * 2 trường hợp đối với main activity theo cái logic đó
         */
        joinType = intent.getIntExtra("joinType", 0);
        /** check status login*/
        isLogin = SharePrefUtil.getKeyLogin(this).equals("yes");
    }

    /**
     * Trả về địa chỉ trang phải hiển thị tup
     *
     * @return : đường link
     * 1. người dùng chưa đăng nhập và click vào môn học
     * 2. người dùng đã đăng nhập và click vào môn học
     * 3. Người dùng chưa đăng nhập tại main activity
     * 4. người dùng đã đăng nhập tại main activity
     */
    private String getUrlPage() {
        // joinType 1 gives LINK_CLICK_JOIN_COUSE1 when logged in and LINK_CLICK_ITEM_1 when not;
        // any other joinType, including the default 0, gives LINK_CLICK_JOIN_COUSE2 when logged in
        // and LINK_CLICK_ITEM_2 when not.
        if (joinType == 1) {
            return isLogin ? LINK_CLICK_JOIN_COUSE1 : LINK_CLICK_ITEM_1;
        }
        return isLogin ? LINK_CLICK_JOIN_COUSE2 : LINK_CLICK_ITEM_2;

    }

    private void setEvenText() {
        // The listener is kept in a field so that AlokiddyWebview can reach it; each action reads
        // mCategoryId and mCtype when the link is tapped.
        onClickEventListener = new OnClickEventListener() {
            @Override
            public void onGotoLogin() {
                DialogSignInSignUp dialog = new DialogSignInSignUp(LessonJoinActivity.this);
                dialog.ctype = mCtype;
                dialog.categoryId = mCategoryId;
                dialog.show();
            }

            @Override
            public void onRegister() {
                DialogSignInSignUp dialog = new DialogSignInSignUp(LessonJoinActivity.this);
                // Unlike onGotoLogin, the sign-up dialog is given no category id or ctype.
                dialog.setShowRegister(true);
                dialog.show();
            }

            @Override
            public void onCardLoader() {
                Intent intent = new Intent(LessonJoinActivity.this, ParentActivity.class);
                intent.putExtra("categoryID", mCategoryId);
                // This action opens tab 2 of ParentActivity and onBuyCours opens tab 3; finish
                // removes this screen, so pressing back there does not return to the help page.
                intent.putExtra("tabNum", 2);
                intent.putExtra("ctype", mCtype);
                startActivity(intent);
                finish();
            }

            @Override
            public void onBuyCours() {
                Intent intent = new Intent(LessonJoinActivity.this, ParentActivity.class);
                intent.putExtra("categoryID", mCategoryId);
                intent.putExtra("tabNum", 3);
                intent.putExtra("ctype", mCtype);
                startActivity(intent);
                finish();
            }

            @Override
            public void onCall(String phoneNumber) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The number follows the tel: scheme exactly as given, so the dialer opens with it
                // filled in for the user to place the call.
                intent.setData(Uri.parse("tel:" + phoneNumber));
                // The dial screen needs no permission, so none is checked or requested.
                startActivity(intent);

            }


        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Sends a link whose URL contains one of the CONFIRM_ addresses to the matching listener
     * action; the checks run in order and the first match wins.
     */
    public class AlokiddyWebview extends WebViewClient {
        /**Hàm này được gọi khi trang web chuyển tới một url mới*/
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains(CONFIRM_LOGIN)){
                onClickEventListener.onGotoLogin();
                // Returning false lets the WebView go on loading the matched address while the
                // action also starts.
                return false;
            }
            if (url.contains(CONFIRM_SIGNUP)){
                onClickEventListener.onRegister();
                return false;
            }
            if (url.contains(CONFIRM_CASH)){
                onClickEventListener.onBuyCours();
                return false;
            }
            if (url.contains(CONFIRM_BUY)){
                onClickEventListener.onCardLoader();
                return false;
            }
            // For a link such as .../call/12345 the last path segment, 12345, becomes the number
            // passed to onCall.
            if (url.contains(CONFIRM_CALL)){
                Uri uri = Uri.parse(url);
                String phoneNumber=uri.getLastPathSegment();
                if (!phoneNumber.isEmpty()){
                    onClickEventListener.onCall(phoneNumber);
                }
                return false;
            }
            // Any other address is cancelled, so the page cannot leave for links outside this
            // list.
            return true;
        }
    }

    /**
     * InterFace lắng nghe sự kiện
     */
    private OnClickEventListener onClickEventListener;

    /**
     * Implemented in setEvenText and called from AlokiddyWebview when a matching link is tapped.
     */
    public interface OnClickEventListener {
        void onGotoLogin();

        void onRegister();

        void onCall(String phone);

        void onCardLoader();

        void onBuyCours();
    }
}
