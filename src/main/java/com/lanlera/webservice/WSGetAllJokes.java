/*
 * Fetches every joke from the web service URL stored in string resources and turns the JSON reply
 * into one GetAllJokesModel that holds a list of per-joke models. executeService posts with no
 * parameters and hands the reply to parseResponse, which records success and the record count on
 * this instance, so isSuccess and getTotalRecord reflect the last executeService call.
 */
package com.lanlera.webservice;

import android.content.Context;

import com.lanlera.LanleRa;
import com.lanlera.db.DatabaseHelper;
import com.lanlera.model.GetAllJokesModel;
import com.cylavel.Gujjujokes.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSGetAllJokes {
    private Context context;
    private String message = "";
    private boolean isSuccess = false;
    private LanleRa appicaiton;
    private DatabaseHelper databaseHelper;
    /**
     * Number of entries in the "joke" array, or 0 when it is absent; it is set only on a
     * successful reply, so a failed call keeps the previous value.
     */
    private int totalRecord;


    public WSGetAllJokes(Context context) {
        this.context = context;
        // The application context must be a LanleRa, or this cast throws ClassCastException.
        this.appicaiton = (LanleRa) context.getApplicationContext();
        this.databaseHelper = appicaiton.getDatabaseHelper();
    }

    public String getMessage() {
        return message;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

   public GetAllJokesModel executeService(){
       String url = context.getString(R.string.webservice_url);
       String responseString= WebService.postData(url,null);

       return parseResponse(responseString);
   }

  private GetAllJokesModel parseResponse(String responseString){
      ArrayList<GetAllJokesModel> arrayList=new ArrayList<>();
      GetAllJokesModel mainAllJokesModel=new GetAllJokesModel();
        try {


            // A null or blank reply skips parsing, so the returned model never gets a list and
            // isSuccess keeps its last value.
            if (responseString != null && !responseString.trim().equals("")) {
                JSONObject jsonObject = new JSONObject(responseString);
                // Only a "success" value of exactly 1 counts; 0 or any other number leaves the
                // model's list unset.
                isSuccess = (1 == jsonObject.getInt("success"));
                if (isSuccess) {
                    JSONArray jsonArray = jsonObject.optJSONArray("joke");

                    this.totalRecord = jsonArray != null ? jsonArray.length() : 0;

                    if(jsonArray!=null){
                        for(int i=0;i<jsonArray.length();i++){
                            GetAllJokesModel getAllJokesModel=new GetAllJokesModel();

                            // optString and optInt give "" and 0 for missing keys, so an entry
                            // lacking "jokeid" still becomes a model, with id 0.
                            getAllJokesModel.setJoke_name(jsonArray.getJSONObject(i).optString("cat_name"));
                            getAllJokesModel.setJoke_description(jsonArray.getJSONObject(i).optString("jokedesc"));
                            getAllJokesModel.setId(jsonArray.getJSONObject(i).optInt("jokeid"));

                            arrayList.add(getAllJokesModel);
                        }
                    }

                    // On success the list is always set, and it is empty when "joke" is missing.
                    arrayList.trimToSize();
                    mainAllJokesModel.setArrayList(arrayList);
                }

            }
        }
        catch (Exception e) {
            // A JSON error partway through the loop drops every entry parsed so far, because
            // setArrayList is never reached.
            e.printStackTrace();
        }
        return mainAllJokesModel;
    }
}
