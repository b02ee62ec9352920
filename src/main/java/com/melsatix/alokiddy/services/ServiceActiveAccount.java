/*
 * Fetches an account with a GET request in the background and turns the JSON reply into an Account
 * for an IActiveAccount listener. The first execute argument is the URL, and doInBackground
 * returns the raw body. onPostExecute then parses that body on the main thread. A "success" of 0
 * sends "msg" to onError, and any other value reads the "data" object field by field into an
 * Account. Any failure while parsing or casting is reported through onError.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.melsatix.alokiddy.model.Account;
import com.melsatix.alokiddy.utils.HttpRequest;
import com.melsatix.alokiddy.utils.JsonHelper;

import java.util.Map;

import org.json.JSONObject;

public class ServiceActiveAccount extends AsyncTask<String, Void, String> {

    public interface IActiveAccount extends IServiceListener {
        void onSuccess(Account account);
    }

    private String TAG = ServiceActiveAccount.class.getSimpleName();


    private IActiveAccount iActiveAccount;

    public ServiceActiveAccount(IActiveAccount iActiveAccount) {
        this.iActiveAccount = iActiveAccount;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Only the first argument is read; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException in the background.
        String link = strings[0];
        return HttpRequest.get(link)
                .body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            JSONObject jsonData = new JSONObject(s);
            if (jsonData.getInt("success") == 0) {
                iActiveAccount.onError(jsonData.getString("msg"));
            } else {
                // Every value below is read from the map that JsonHelper.getMap returns for the
                // "data" key.
                Map<String, Object> data = JsonHelper.getMap(jsonData, "data");
                Account account = new Account();
                // Fields read with a (String) cast must hold a string or null, and a number there
                // raises ClassCastException, which goes to onError. Fields wrapped in
                // String.valueOf accept any type, and a missing key becomes the text "null" rather
                // than null.
                account.setUser_name((String) data.get("UserName"));
                account.setPassword((String) data.get("Password"));
                account.setFull_name((String) data.get("FullName"));
                account.setEmail((String) data.get("Email"));
                account.setLast_visit((String) data.get("LastVisited"));
                account.setLogin(String.valueOf(data.get("Logins")));
                account.setStatus(String.valueOf(data.get("Status")));
                account.setPhone((String) data.get("Phone"));
                account.setRate(String.valueOf(data.get("Rate")));
                account.setImage_file((String) data.get("Imagefile"));
                account.setGiao_vien(String.valueOf(data.get("giaovien")));
                account.setFacebook_uid((String) data.get("Facebook_uid"));
                account.setGoogle_uid((String) data.get("Google_uid"));
                account.setEnglishLevel(String.valueOf(data.get("EnglishLevel")));
                account.setDateOfBirth(String.valueOf(data.get("DateOfBirth")));
                account.setIsHideDOB(String.valueOf(data.get("IsHideDOB")));
                account.setGender(String.valueOf(data.get("Gender")));
                account.setDateCreated(String.valueOf(data.get("DateCreated")));
                account.setAddress(String.valueOf(data.get("Address")));
                account.setGenderName(String.valueOf(data.get("GenderName")));
                account.setCountLike(String.valueOf(data.get("CountLike")));
                account.setMemberCode(String.valueOf(data.get("MemberCode")));
                account.setTotalMoney(String.valueOf(data.get("TotalMoney")));
                account.setId(String.valueOf(data.get("Id")));
                account.setCreatedById(String.valueOf(data.get("CreatedById")));
                account.setCreatedDate(String.valueOf(data.get("CreatedDate")));
                account.setUpdatedById(String.valueOf(data.get("UpdatedById")));
                account.setUpdatedDate(String.valueOf(data.get("UpdatedDate")));
                iActiveAccount.onSuccess(account);
            }
        } catch (Exception e) {
            // Any exception, whether a missing key, bad JSON or a failed cast, ends here, and its
            // message may itself be null.
            iActiveAccount.onError(e.getMessage());
        }
    }
}
