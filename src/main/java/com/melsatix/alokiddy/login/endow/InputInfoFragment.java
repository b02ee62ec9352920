/*
 * Collects a child's name, phone number and age and sends them to the endow registration service.
 * The screen switches between an input panel and an age-picker panel, and each panel has its own
 * banner image; the age buttons set a pending age, which goes into ageValue only when btnChoose
 * confirms it. Send checks the three values and the network, then calls the service; on success it
 * logs an AppsFlyer event and asks the host RegisterEndowActivity to show its done fragment.
 */
package com.melsatix.alokiddy.login.endow;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.services.ServiceRegisterEndow;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InputInfoFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.edtFullName)
    EditText edtFullName;
    @BindView(R.id.edtPhoneNumber)
    EditText edtPhoneNumber;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.lnChooseAge)
    LinearLayout lnChooseAge;
    @BindView(R.id.lnInputInfo)
    LinearLayout lnInputInfo;
    @BindView(R.id.btnClose)
    Button btnClose;

    @BindView(R.id.btn3Age)
    Button btn3Age;
    @BindView(R.id.btn4Age)
    Button btn4Age;
    @BindView(R.id.btn5Age)
    Button btn5Age;
    @BindView(R.id.btn6Age)
    Button btn6Age;
    @BindView(R.id.btn7Age)
    Button btn7Age;
    @BindView(R.id.btn8Age)
    Button btn8Age;
    @BindView(R.id.btn9Age)
    Button btn9Age;
    @BindView(R.id.btn10Age)
    Button btn10Age;
    @BindView(R.id.btn11Age)
    Button btn11Age;
    @BindView(R.id.btn11PlusAge)
    Button btn11PlusAge;
    @BindView(R.id.imgBackGround)
    ImageView imgBackGround;
    @BindView(R.id.imgBackGroundAge)
    ImageView imgBackGroundAge;

    /**
     * The age buttons in display order, filled in initData and used by buttonSelected to keep one
     * button selected.
     */
    private ArrayList<Button> buttons;

    private String fullName = "";
    private String phoneNumber = "";
    /**
     * age is the button last tapped in the picker; ageValue is the confirmed value that gets sent,
     * and it stays empty until btnChoose runs after an age was chosen.
     */
    private String age = "";
    private String ageValue = "";
    private String urlBanner = "";
    private String urlBannerAge = "";
    /**
     * Set in onAttach by casting the host, so this fragment works only inside
     * RegisterEndowActivity; any other host throws ClassCastException.
     */
    private RegisterEndowActivity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (RegisterEndowActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input_info, container, false);
        // Views must be bound before initUI, which uses the EditTexts and the age banner.
        ButterKnife.bind(this, view);
        initUI();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so the button list and the banners can use the bound views.
        initData();
    }

    private void initUI() {
        // NO_EXTRACT_UI stops the keyboard from opening its full-screen editor; the name field
        // offers Next and the phone field Done, and the phone field gets a phone keypad.
        edtFullName.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
        edtFullName.setRawInputType(InputType.TYPE_CLASS_TEXT);
        edtPhoneNumber.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        edtPhoneNumber.setRawInputType(InputType.TYPE_CLASS_PHONE);
        // The form opens on the input panel, so the age banner starts hidden.
        imgBackGroundAge.setVisibility(View.GONE);
    }

    private void initData() {
        buttons = new ArrayList<>();
        buttons.add(btn3Age);
        buttons.add(btn4Age);
        buttons.add(btn5Age);
        buttons.add(btn6Age);
        buttons.add(btn7Age);
        buttons.add(btn8Age);
        buttons.add(btn9Age);
        buttons.add(btn10Age);
        buttons.add(btn11Age);
        buttons.add(btn11PlusAge);

        // Each stored banner path is appended to the image host, and the placeholder mipmap shows
        // until the load completes.
        urlBanner = SharePrefUtil.getInstance().getString("URL_BANNER_MKT");
        urlBannerAge = SharePrefUtil.getInstance().getString("URL_BANNER_AGE_MKT");
        Glide.with(activity.getApplicationContext()).load("https://image.learnapp.example" + urlBanner).
                placeholder(R.mipmap.bg_input_endow).into(imgBackGround);
        Glide.with(activity.getApplicationContext()).load("https://image.learnapp.example" + urlBannerAge)
                .placeholder(R.mipmap.bg_input_endow_age).into(imgBackGroundAge);
    }

    /**
     * hàm chọn tuổi cho con
     */
    private void buttonSelected(Button buttonSelected) {
        // Clears every button, then selects only the one that is the same object as the argument,
        // so tapping 4 and then 7 leaves only 7 selected.
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setSelected(false);
            if (buttons.get(i) == buttonSelected) {
                buttons.get(i).setSelected(true);
            }
        }
    }

    /**
     * hàm gọi service đăng ký ưu đãi
     */
    private void registerEndow(String name, String phone, String age) {
        // When offline, no request is made and an error dialog is shown instead.
        if (NetworkUtil.isOnline(activity)) {
            showLoading();
            Services.registerEndow(name, phone, age, new ServiceRegisterEndow.IRegisterEndowListener() {
                @Override
                public void onSuccess() {
                    // Both callbacks hide the loading indicator first, so it goes away whatever
                    // the outcome.
                    hideLoading();
                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("Name", name);
                    eventValue.put("Age", age);
                    eventValue.put("Phone", phone);
                    // The event records the values as sent, for example Age 11+ when the >11
                    // button was confirmed.
                    AppsFlyerLib.getInstance().logEvent(getContext(), "ENDOW_SUCCESS", eventValue);
                    // Moves the flow on to the done fragment, which the host activity holds as a
                    // field.
                    activity.replaceFragment(activity.fragmentRegisterEndowDone);
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                    Log.e("registerEndow", error);
                }
            });
        } else {
            dialogUtil.showDialogError(activity, "Network error!");
        }
    }

    private void buttonSendClick(){
        // Both fields are trimmed, so input made only of spaces counts as empty.
        fullName = edtFullName.getText().toString().trim();
        phoneNumber = edtPhoneNumber.getText().toString().trim();
        // All three values must be non-empty before Utils.isPhoneNumber checks the phone, and each
        // failure shows its own dialog message.
        if (!fullName.isEmpty() && !phoneNumber.isEmpty() && !ageValue.isEmpty()) {
            if (Utils.isPhoneNumber(phoneNumber)) {
                registerEndow(fullName, phoneNumber, ageValue);
            } else {
                activity.showDialogError("Con nhập chưa đúng số điện thoại.");
            }
        } else {
            activity.showDialogError("Con hãy điền đầy đủ thông tin nhé!");
        }
    }

    /**
     * ButterKnife routes a click on each listed view here, and the switch picks the action by view
     * id.
     */
    @OnClick({R.id.btnChoose, R.id.btn3Age, R.id.btn4Age, R.id.btn5Age, R.id.btn6Age, R.id.btn7Age, R.id.btn8Age,
            R.id.btn9Age, R.id.btn10Age, R.id.btn11Age, R.id.btn11PlusAge,
            R.id.tvAge, R.id.btnSend, R.id.btnClose})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirms the picked age and returns to the input panel; if no age button was tapped,
            // ageValue and the label stay as they were.
            case R.id.btnChoose:
                lnInputInfo.setVisibility(View.VISIBLE);
                lnChooseAge.setVisibility(View.GONE);
                imgBackGroundAge.setVisibility(View.GONE);
                imgBackGround.setVisibility(View.VISIBLE);
                if (!age.isEmpty()) {
                    // The >11 button is sent as 11+, while the label shows ">11 tuổi".
                    if(age.equals(">11")){
                        ageValue = "11+";
                    } else {
                        ageValue = age;
                    }
                    tvAge.setText(age + " tuổi");
                }
                break;
            // Tapping the age label opens the picker panel and switches to the age banner.
            case R.id.tvAge:
                lnInputInfo.setVisibility(View.GONE);
                lnChooseAge.setVisibility(View.VISIBLE);
                imgBackGroundAge.setVisibility(View.VISIBLE);
                imgBackGround.setVisibility(View.GONE);
                break;
            case R.id.btnSend:
                buttonSendClick();
                break;
            case R.id.btnClose:
                // Closing goes through the host's back handling rather than removing the fragment
                // directly.
                activity.onBackPressed();
                break;
            case R.id.btn3Age:
                // Age buttons only record a pending age and highlight the button; nothing is
                // confirmed until btnChoose.
                age = "3";
                buttonSelected(btn3Age);
                break;
            case R.id.btn4Age:
                age = "4";
                buttonSelected(btn4Age);
                break;
            case R.id.btn5Age:
                age = "5";
                buttonSelected(btn5Age);
                break;
            case R.id.btn6Age:
                age = "6";
                buttonSelected(btn6Age);
                break;
            case R.id.btn7Age:
                age = "7";
                buttonSelected(btn7Age);
                break;
            case R.id.btn8Age:
                age = "8";
                buttonSelected(btn8Age);
                break;
            case R.id.btn9Age:
                age = "9";
                buttonSelected(btn9Age);
                break;
            case R.id.btn10Age:
                age = "10";
                buttonSelected(btn10Age);
                break;
            case R.id.btn11Age:
                age = "11";
                buttonSelected(btn11Age);
                break;
            case R.id.btn11PlusAge:
                age = ">11";
                buttonSelected(btn11PlusAge);
                break;


        }
    }

}
