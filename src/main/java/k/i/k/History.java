/*
 * Shows the months in which the signed-in user has activity and lets the user open one of them.
 * onCreate builds the request URL from the stored user id and, when a network is connected, starts
 * FetchTask. FetchTask shows a spinner, then downloads and parses a JSON array into itemlist on a
 * worker thread. onPostExecute copies the list into the month array through fillArrays, fills the
 * list view, and sends taps to HistoryDateActivity. onTrimMemory resets the login flag that
 * FirebaseMessagingService reads.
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

import k.i.k.utils.GetHistorymonthID;
import k.i.k.utils.HelperHttp;
import k.i.k.utils.MonthAdapter;
import k.i.k.utils.URLConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class History extends AppCompatActivity {
    ListView listview;
    TextView notfound;
    ImageView backarrow;
    SharedPreferences  preferences;
    /**
     * Rebuilt from itemlist by fillArrays. The adapter and the click handler both index into it,
     * so list position n is itemlist entry n.
     */
    private String [] month=null;
    TextView year;
    String id,url;
    BaseAdapter arrayAdapter;
    ArrayList<GetHistorymonthID> itemlist = new ArrayList<GetHistorymonthID>();

    /**
     * Copies each entry's date string into a fresh month array in list order and returns the
     * count. An empty itemlist yields a zero-length array and 0, which onPostExecute treats as "no
     * activity".
     */
    public int fillArrays(){
        month=null;
        int count=0;
        if(itemlist!=null){

            count=itemlist.size();
            month=new String[count];
            for(int i=0;i< itemlist.size(); i++){
                GetHistorymonthID getdata1 = itemlist.get(i);
                month[i]=getdata1.getDate();
            }
        }
        return count;
    }
    private void executeAsyncTask() {
        Hashtable<String, String> postParams = new Hashtable<String, String>();
        // An AsyncTask instance can run only once, so each fetch gets a new FetchTask. The table
        // is empty, so the URL alone carries the request data.
        FetchTask httpdlTask = new FetchTask();
        httpdlTask.execute(postParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        backarrow =findViewById(R.id.backbutton);
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        year=findViewById(R.id.year);
        notfound=findViewById(R.id.products_not_found);
        listview=findViewById(R.id.listviewcart);

        itemlist = new ArrayList<GetHistorymonthID>();

        preferences=getSharedPreferences("KIK",MODE_PRIVATE);
        id=preferences.getString("user_id","");
        Log.d("id",id+" ");
        // The user id is appended directly to the endpoint. With no stored id, the "" default
        // leaves the bare endpoint.
        url=URLConstants.USER_MONTHHISTORY+id;


        // When no network reports itself connected, no request is made and only the toast appears.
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
        // TRIM_MEMORY_UI_HIDDEN arrives when the whole app UI goes to the background. Writing "0"
        // makes the next push notification open LoginActivity instead of KIK.
        if(level == TRIM_MEMORY_UI_HIDDEN){
            preferences=getSharedPreferences("KIK",MODE_PRIVATE);
            SharedPreferences.Editor editor=preferences.edit();
            editor.putString("loginornot ","0");
            editor.commit();

        }
    }

    private class FetchTask extends AsyncTask<Hashtable<String, String>, Void, String> {

        private final ProgressDialog progressDialog = new ProgressDialog(History.this);

        @Override
        protected String doInBackground(Hashtable<String, String>[] params) {

            Hashtable<String, String> postParams = params[0];
            // Runs on the worker thread. parseJsonString fills itemlist here, and the UI reads the
            // list only in onPostExecute, after this returns.
            String strJSON = HelperHttp.getJSONResponseFromURL(
                    url, postParams);
            if (strJSON != null) {
                parseJsonString(strJSON);
                // "SUCCESS" is returned whenever any body arrived, even if parsing failed. In that
                // case onPostExecute takes the empty branch, because itemlist has no entries.
                return "SUCCESS";
            } else {
                return "Invalid Company Id";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The identity comparison holds because doInBackground returns this same interned
                // literal. fillArrays both builds month and supplies the count that is tested
                // here.
                if(result=="SUCCESS" && fillArrays()>0){
                    fillArrays();
                    // The heading year comes only from the first four characters of the first
                    // entry.
                    year.setText(month[0].substring(0,4));
                    // Set the adapter on ListView
                    listview.setAdapter(new MonthAdapter(
                            getApplicationContext(), month));
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                            Intent in = new Intent( getApplicationContext(),HistoryDateActivity.class);
                            // The full seven-or-more-character month value is passed on, and
                            // HistoryDateActivity slices it for the year and the month name.
                            in.putExtra("month",month[position]);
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
                    Toast.makeText(getApplicationContext(),"No One Activity From Your Account",Toast.LENGTH_SHORT).show();
                    notfound.setVisibility(View.VISIBLE);
                    notfound.setText("No One Activity From Your Account");




                }

            } catch (Exception e) {
                // Any exception while filling the UI only closes the spinner. The list stays empty
                // and no message is shown.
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
                // The response must be a top-level JSON array. An object or malformed text throws
                // JSONException and leaves itemlist empty.
                JSONArray arrObj = new JSONArray(strJson);
                for (int i = 0; i < arrObj.length(); i++) {
                    JSONObject jsonObject = arrObj.getJSONObject(i);
                    GetHistorymonthID getData = new GetHistorymonthID();

                    // Entries without a "yyyy-MM" month are left out: HistoryDateActivity reads it by position.
                    getData.setDate(jsonObject.optString("month", ""));

                    if (getData.getDate().length() >= 7) itemlist.add(getData);
                }

            } catch (JSONException e1) {
                e1.printStackTrace();


            }

        }


    }




}
