/*
 * Fetches app configuration in the background, stores parts of it in shared app state, then
 * reports the Android version string to an IGetVersion listener. onPostExecute reads flags and
 * banner URLs with org.json. Gson maps the same body twice, into VersionModel and ListDataLock,
 * and their lists go into the DataManager singleton. The flags and URLs are written through
 * SharePrefUtil.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.ListDataLock;
import com.melsatix.alokiddy.model.VersionModel;
import com.melsatix.alokiddy.utils.DataManager;
import com.melsatix.alokiddy.utils.HttpRequest;
import com.melsatix.alokiddy.utils.SharePrefUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceGetVersion extends AsyncTask<String, Void, String> {
    IGetVersion iGetVersion;

    public ServiceGetVersion(IGetVersion iGetVersion) {
        this.iGetVersion = iGetVersion;
    }

    @Override
    protected String doInBackground(String... params) {

        String response = HttpRequest.get(params[0]).body();
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        try {
            JSONObject jsonObject = new JSONObject(response);

            // optString and optInt do not throw on missing keys: an absent string becomes empty
            // and an absent flag becomes 0.
            String version = jsonObject.optString("IsversionAndrod");
            int isShowTestExam = jsonObject.optInt("ShowThiThu", 0);
            int isShowAloEnglish = jsonObject.optInt("ShowAloenglish", 0);
            String urlBanner = jsonObject.optString("imgBannerMarketing");
            String urlBannerAgeMarketing = jsonObject.optString("imgBannerMarketingChonTuoi");

            VersionModel versionModel = new Gson().fromJson(response, VersionModel.class);
            DataManager.getInstance().initVersion(versionModel.listdata);

            // Each Gson pass fills only the fields its own class declares, so one body can supply
            // both listdata and listdatalock.
            ListDataLock listDataLock = new Gson().fromJson(response, ListDataLock.class);
            DataManager.getInstance().setListDataLock(listDataLock.listdatalock);

            SharePrefUtil.getInstance().saveInt("SHOW_TEST_EXAM", isShowTestExam);
            SharePrefUtil.getInstance().saveInt("SHOW_ALO_ENGLISH", isShowAloEnglish);
            SharePrefUtil.getInstance().saveString("URL_BANNER_MKT", urlBanner);
            SharePrefUtil.getInstance().saveString("URL_BANNER_AGE_MKT", urlBannerAgeMarketing);

            // All state is stored before the listener runs, so code in onSuccess can already read
            // the new values.
            iGetVersion.onSuccess(version);
        } catch (JSONException e) {
            e.printStackTrace();
            iGetVersion.onError(e.getMessage());
        }
    }

    public interface IGetVersion extends IServiceListener {
        public void onSuccess(String reponse);
    }
}
