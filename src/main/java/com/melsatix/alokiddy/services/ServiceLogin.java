/*
 * Performs login in the background and turns the response into an Account plus a stored lock list.
 * onPostExecute checks the integer "success" field and copies the fields of the "data" object into
 * a new Account. It then parses the whole body again with Gson into ListDataLock and stores its
 * listdatalock in the DataManager singleton before calling onSuccess. Every failure path ends in a
 * single onError call with a message.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.Account;
import com.melsatix.alokiddy.model.ListDataLock;
import com.melsatix.alokiddy.utils.DataManager;
import com.melsatix.alokiddy.utils.HttpRequest;
import com.melsatix.alokiddy.utils.JsonHelper;

import java.util.Map;

import org.json.JSONObject;

public class ServiceLogin extends AsyncTask<String, Void, String> {
    IGetLogin iGetLogin;

    public ServiceLogin(IGetLogin iGetLogin) {
        this.iGetLogin = iGetLogin;
    }

    @Override
    protected String doInBackground(String... strings) {
        return HttpRequest.get(strings[0]).body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            int success = jsonObject.getInt("success");
            // Only 0 is failure; any other value, such as 1 or 2, takes the success branch.
            if (success == 0) {
                // An empty "msg" is replaced by a fixed built-in message, so the error passed on
                // is not blank.
                if (jsonObject.getString("msg").equals("")) {
                    iGetLogin.onError("Đăng nhập không thành công.\nVui lòng kiểm tra lại thông tin của bạn");
                } else {
                    iGetLogin.onError(jsonObject.getString("msg"));
                }
            } else {
                // Fields are read in two ways. A cast to String keeps a missing key as null, but
                // throws ClassCastException if the server sends a number, and the catch turns that
                // into onError. String.valueOf accepts any type but turns a missing key into the
                // text "null"; for example, no "Gender" key gives gender "null".
                Map<String, Object> response = JsonHelper.getMap(jsonObject, "data");
                Account account = new Account();
                account.setUser_name((String) response.get("UserName"));
                account.setPassword((String) response.get("Password"));
                account.setFull_name((String) response.get("FullName"));
                account.setEmail((String) response.get("Email"));
                account.setLast_visit((String) response.get("LastVisited"));
                account.setLogin(String.valueOf(response.get("Logins")));
                account.setStatus(String.valueOf(response.get("Status")));
                account.setPhone((String) response.get("Phone"));
                account.setRate(String.valueOf(response.get("Rate")));
                account.setImage_file((String) response.get("Imagefile"));
                account.setGiao_vien(String.valueOf(response.get("giaovien")));
                account.setFacebook_uid((String) response.get("Facebook_uid"));
                account.setGoogle_uid((String) response.get("Google_uid"));
                account.setEnglishLevel(String.valueOf(response.get("EnglishLevel")));
                account.setDateOfBirth(String.valueOf(response.get("DateOfBirth")));
                account.setIsHideDOB(String.valueOf(response.get("IsHideDOB")));
                account.setGender(String.valueOf(response.get("Gender")));
                account.setDateCreated(String.valueOf(response.get("DateCreated")));
                account.setAddress(String.valueOf(response.get("Address")));
                account.setGenderName(String.valueOf(response.get("GenderName")));
                account.setCountLike(String.valueOf(response.get("CountLike")));
                account.setMemberCode(String.valueOf(response.get("MemberCode")));
                account.setTotalMoney(String.valueOf(response.get("TotalMoney")));
                account.setId(String.valueOf(response.get("Id")));
                account.setCreatedById(String.valueOf(response.get("CreatedById")));
                account.setCreatedDate(String.valueOf(response.get("CreatedDate")));
                account.setUpdatedById(String.valueOf(response.get("UpdatedById")));
                account.setUpdatedDate(String.valueOf(response.get("UpdatedDate")));

                // The lock list is read from the full body, not from "data". It is stored before
                // onSuccess so the listener can already read it from DataManager.
                ListDataLock listDataLock = new Gson().fromJson(s, ListDataLock.class);
                DataManager.getInstance().setListDataLock(listDataLock.listdatalock);
                iGetLogin.onSuccess(account);
            }
        } catch (Exception e) {
            iGetLogin.onError(e.getMessage());
        }
    }

    /**
     * Listener for this task; its onError comes from IServiceListener.
     */
    public interface IGetLogin extends IServiceListener {
        void onSuccess(Account account);
    }
}
