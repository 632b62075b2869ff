/*
 * Shows the days within one chosen month on which the user has history and lets the user open one.
 * onCreate reads the "month" extra sent by History and turns it into a "Month YYYY" heading. It
 * then builds the day-history URL from the stored user id and that month, and starts FetchTask
 * when a network is connected. The task parses a JSON array into itemlist off the UI thread.
 * onPostExecute copies the list into the date array through fillArrays, fills the list view, and
 * passes a tapped entry to HistoryTimeActivity. onTrimMemory resets the shared login flag in the
 * same way History does.
 */
package k.i.k;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;

import k.i.k.utils.DateAdapter;
import k.i.k.utils.GetHistorymonthID;
import k.i.k.utils.HelperHttp;
import k.i.k.utils.URLConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryDateActivity extends AppCompatActivity {
    ListView listview;
    TextView notfound;
    ImageView backarrow;
    SharedPreferences  preferences;
    /**
     * Filled by fillArrays from itemlist. DateAdapter and the click handler both index into it by
     * list position.
     */
    private String [] date=null;
    TextView year;
    String id,url,month,bettingyear;
    BaseAdapter arrayAdapter;
    ArrayList<GetHistorymonthID> itemlist = new ArrayList<GetHistorymonthID>();

    /**
     * Rebuilds date from itemlist in order on each call and returns its length. It returns 0 with
     * an empty array when nothing was parsed.
     */
    public int fillArrays(){
        date=null;
        int count=0;
        if(itemlist!=null){

            count=itemlist.size();
            date=new String[count];
            for(int i=0;i< itemlist.size(); i++){
                GetHistorymonthID getdata1 = itemlist.get(i);
                date[i]=getdata1.getDate();
            }
        }
        return count;
    }
    private void executeAsyncTask() {
        Hashtable<String, String> postParams = new Hashtable<String, String>();
        FetchTask httpdlTask = new FetchTask();
        httpdlTask.execute(postParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_date);
        backarrow =findViewById(R.id.backbutton);
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent=getIntent();
        // Must hold at least seven characters in "yyyy-MM" form. Characters 0 to 3 become the year
        // and characters 5 to 6 the month. A missing extra or a shorter value throws in the
        // substring calls below. History forwards only entries of length seven or more.
        bettingyear=intent.getStringExtra("month");
        year=findViewById(R.id.year);
        notfound=findViewById(R.id.products_not_found);
        listview=findViewById(R.id.listviewcart);

        itemlist = new ArrayList<GetHistorymonthID>();

        preferences=getSharedPreferences("KIK",MODE_PRIVATE);
        id=preferences.getString("user_id","");
        Log.d("id",id+" ");
        // Each two-digit code is tested in turn. For example, characters 5 to 6 equal to "03" set
        // month to "March". If nothing from "01" to "12" matches, month stays null and the heading
        // reads "null" followed by the year.
        if(bettingyear.substring(5,7).equals("01")){
            month="January";
        }
        if(bettingyear.substring(5,7).equals("02")){
            month="February";
        }
        if(bettingyear.substring(5,7).equals("03")){
            month="March";
        }
        if(bettingyear.substring(5,7).equals("04")){
            month="April";
        }
        if(bettingyear.substring(5,7).equals("05")){
            month="May";
        }
        if(bettingyear.substring(5,7).equals("06")){
            month="June";
        }
        if(bettingyear.substring(5,7).equals("07")){
            month="July";
        }
        if(bettingyear.substring(5,7).equals("08")){
            month="August";
        }
        if(bettingyear.substring(5,7).equals("09")){
            month="September";
        }
        if(bettingyear.substring(5,7).equals("10")){
            month="October";
        }
        if(bettingyear.substring(5,7).equals("11")){
            month="November";
        }
        if(bettingyear.substring(5,7).equals("12")){
            month="December";
        }

        year.setText(month+" "+bettingyear.substring(0,4));
        // The user id is appended directly after the endpoint text, and the whole month extra is
        // sent as the month query parameter.
        url=URLConstants.USER_HITORY_DAYHISTORY+id+"&month="+bettingyear;


        // When no network reports itself connected, no request is made and only the toast is
        // shown.
        if (isNetworkAvailable()) {
            executeAsyncTask();
        }
        if (!isNetworkAvailable()) {

            showToast("No Network Connection!!!");
        }
    }
    public void showToast(String m) {
        Toast.makeText(getApplicationContext(), m,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true as soon as any network reports CONNECTED. A missing ConnectivityManager or a
     * null info array counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // ARE WE CONNECTED TO THE NET
        if (conMgr == null) {
            return false;
        } else {
            // Get All The Network Information
            NetworkInfo[] information = conMgr.getAllNetworkInfo();

            // If We Can't Find Any Information return
            if (information == null) {
                return false;
            }

            // Otherwise Check If We Are Connected
            for (int i = 0; i < information.length; i++) {
                if (information[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }

        }
        return false;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the whole UI is hidden, "0" is stored under the key FirebaseMessagingService
        // checks, so the next notification opens LoginActivity.
        if(level == TRIM_MEMORY_UI_HIDDEN){
            preferences=getSharedPreferences("KIK",MODE_PRIVATE);
            SharedPreferences.Editor editor=preferences.edit();
            editor.putString("loginornot ","0");
            editor.commit();

        }
    }

    private class FetchTask extends AsyncTask<Hashtable<String, String>, Void, String> {

        private final ProgressDialog progressDialog = new ProgressDialog(HistoryDateActivity.this);

        @Override
        protected String doInBackground(Hashtable<String, String>[] params) {

            Hashtable<String, String> postParams = params[0];
            // Runs on the worker thread. itemlist is filled here and read on the UI thread only
            // after this returns. A null body skips parsing and leads to the empty branch.
            String strJSON = HelperHttp.getJSONResponseFromURL(
                    url, postParams);
            if (strJSON != null) {
                parseJsonString(strJSON);
                return "SUCCESS";
            } else {
                return "Invalid Company Id";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The identity check holds because doInBackground returns this same interned
                // literal. A body that parsed to no entries also lands in the else branch.
                if(result=="SUCCESS" && fillArrays()>0){
                    fillArrays();
                    listview.setAdapter(new DateAdapter(
                            getApplicationContext(), date));
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                            Intent in = new Intent( getApplicationContext(),HistoryTimeActivity.class);
                            // The tapped entry's date value goes to HistoryTimeActivity under the
                            // key "month", the same key this screen reads.
                            in.putExtra("month",date[position]);
                            startActivity(in);
                        }
                    });
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                else{
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Unlike History, this branch only shows a toast and leaves notfound
                    // untouched.
                    Toast.makeText(getApplicationContext(),"NO ONE HISTORY",Toast.LENGTH_SHORT).show();

                }

            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        }
        @Override
        protected void onPreExecute() {
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        protected void parseJsonString(String strJson) {

            try {
                // The response must be a top-level JSON array. Anything else throws JSONException,
                // and itemlist stays empty.
                JSONArray arrObj = new JSONArray(strJson);
                for (int i = 0; i < arrObj.length(); i++) {
                    JSONObject jsonObject = arrObj.getJSONObject(i);
                    GetHistorymonthID getData = new GetHistorymonthID();

                    // Entries without a "date" key become empty strings and are still listed. No
                    // length filter applies here, unlike the month list in History.
                    getData.setDate(jsonObject.optString("date", ""));

                    itemlist.add(getData);
                }

            } catch (JSONException e1) {
                e1.printStackTrace();


            }

        }


    }




}
