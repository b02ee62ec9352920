/*
 * Fetches weekly time records and an achievement total in the background and reports both to an
 * IGetTimeOfWeekListener. onPostExecute reads the status and the "data" object by hand with
 * org.json. Gson maps only the "danhsachthoigian" array, into a list of DanhSachThoiGian.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsatix.alokiddy.model.DanhSachThoiGian;
import com.melsatix.alokiddy.utils.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceGetTimeOfWeek extends AsyncTask<String, Void, String> {
    private IGetTimeOfWeekListener listener;
    List<DanhSachThoiGian> listTime;

    public ServiceGetTimeOfWeek(IGetTimeOfWeekListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... strings) {
        String result = HttpRequest.get(strings[0]).body();
        return result;
    }

    @Override
    protected void onPostExecute(String reponse) {
        super.onPostExecute(reponse);
        Log.wtf("RESPONSE", reponse);
        try {
            JSONObject jsonObject = new JSONObject(reponse);
            // Every field is read before the status check. A body missing "data" or one of its
            // keys therefore ends in onError with the JSONException message rather than an empty
            // one.
            int status = jsonObject.getInt("status");
            int tongthanhtich = jsonObject.getJSONObject("data").getInt("tongthanhtich");
            JSONArray array = jsonObject.getJSONObject("data").getJSONArray("danhsachthoigian");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type that erasure would
            // drop, so Gson builds DanhSachThoiGian objects instead of plain maps.
            Type listType = new TypeToken<ArrayList<DanhSachThoiGian>>() {
            }.getType();
            listTime = gson.fromJson(array.toString(), listType);
            // Only status 1 counts as success here; 0, 2 or any other value goes to onError with
            // an empty message.
            if (status == 1) {
                listener.onSuccess(listTime, tongthanhtich);
            } else {
                listener.onError("");
            }

        } catch (JSONException e) {
            listener.onError(e.getMessage());
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }

    public interface IGetTimeOfWeekListener extends IServiceListener {

        public void onSuccess(List<DanhSachThoiGian> listTime, int tongthanhtich);
    }
}
