/*
 * Shows the jackpot entries for one month picked on the history screen. onCreate reads the "month"
 * extra, turns its characters 5-6 into a month name for the header, appends the whole extra to the
 * day-history URL and, when a network is connected, starts FetchTask. FetchTask downloads a JSON
 * array in the background and stores each object's "winner" and "date" values in itemlist.
 * onPostExecute then copies them into the parallel amount and time arrays through fillArrays and
 * passes both arrays to a JackpotDateAdapter. A failed fetch, or one with no rows, shows a toast
 * instead.
 */
package k.i.k;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Hashtable;

import k.i.k.utils.GetHistorymonthID;
import k.i.k.utils.HelperHttp;
import k.i.k.utils.JackpotDateAdapter;
import k.i.k.utils.URLConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JackpotnumberActivity extends AppCompatActivity {

    /**
     * amount and time are parallel arrays that fillArrays rebuilds together, so after each call
     * they have equal length and index i in both comes from the same parsed object.
     */
    private String[] amount = null;
    private String[] time = null;

    ImageView backarrow;
    SharedPreferences preferences;
    ArrayList<GetHistorymonthID> itemlist = new ArrayList<>();

    ListView listview;
    TextView year,notfound;
    String id;

    static RequestParams params = new RequestParams();
    BaseAdapter arrayAdapter;

    /**
     * bettingyear holds the raw "month" extra, month holds the English month name derived from it,
     * and url is the day-history endpoint with bettingyear appended.
     */
    String url,bettingyear,month;
    ProgressDialog progressDialog;

    /**
     * Returns the number of parsed rows. Each row's winner value lands in amount and its date
     * value in time, because parseJsonString stores them through setDate and setTime.
     */
    public int fillArrays() {
        int j = 0;
        amount = null;
        time = null;
        if (itemlist != null) {
            j = itemlist.size();
            amount = new String[j];
            time = new String[j];
            for (int i = 0; i < itemlist.size(); i++) {
                GetHistorymonthID items = itemlist.get(i);
                amount[i] = items.getDate();
                time[i] = items.getTime();
            }
        }
        return j;
    }

    /**
     * The map is empty; url, set in onCreate, already carries the selected month.
     */
    private void executeAsyncTask() {
        Hashtable<String, String> map = new Hashtable<String, String>();
        new FetchTask().execute(map);
    }

    @SuppressLint("StaticFieldLeak")
    private class FetchTask extends AsyncTask<Hashtable<String, String>, Void, String> {

        /**
         * This field shadows the activity's progressDialog, so every dialog call inside the task
         * uses this instance.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(JackpotnumberActivity.this);

        @Override
        protected void onPostExecute(final String result) {
            try {
                // fillArrays() fills both amount and time from itemlist; the check also
                // requires at least one parsed row before the adapter is set.
                if (result == "SUCCESS" && fillArrays() > 0) {
                    fillArrays();

                    // The arguments go in the order time, then amount, so the adapter gets the
                    // dates first and the winner values second.
                    listview.setAdapter(new JackpotDateAdapter(getApplicationContext(), time, amount));

                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Unlike the month list screen, this branch leaves products_not_found hidden
                    // and only shows the toast.
                    Toast.makeText(getApplicationContext(), "JACKPOT HISTORY NOT AVAILABLE", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }

        protected void onPreExecute() {
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Hashtable<String, String>... params) {
            Hashtable<String, String> map = params[0];
            // url already ends with the month string; the map passed along is empty.
            String jsonResponse = HelperHttp.getJSONResponseFromURL(url, map);
            String resp;
            if (jsonResponse != null) {
                // Any non-null response counts as SUCCESS; text that does not parse leaves
                // itemlist empty, which sends onPostExecute to the toast branch.
                parseJsonString(jsonResponse);
                resp = "SUCCESS";
            } else {
                resp = "Invalid Company Id";
            }
            return resp;
        }

        protected void parseJsonString(String response) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    GetHistorymonthID items = new GetHistorymonthID();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // The "winner" value goes through setDate and the "date" value through
                    // setTime; fillArrays reads them back with getDate and getTime, so a change to
                    // this pairing must be made in both places.
                    items.setDate(jsonObject.optString("winner", ""));
                    items.setTime(jsonObject.optString("date", ""));
                    itemlist.add(items);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackpot_number);

        backarrow = findViewById(R.id.backbutton);
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This is null when the activity starts without a "month" extra, and the substring calls
        // below then throw; they also throw for a value shorter than seven characters.
        bettingyear = getIntent().getStringExtra("month");
        year = findViewById(R.id.year);
        notfound = findViewById(R.id.products_not_found);

        listview = findViewById(R.id.listviewcart);
        itemlist = new ArrayList<GetHistorymonthID>();

        preferences = getSharedPreferences("KIK", MODE_PRIVATE);
        id = preferences.getString("user_id", "");
        Log.d("id", id + " ");

        // bettingyear is expected as "yyyy-MM..."; characters 5-7 hold the month number
        if (bettingyear.substring(5, 7).equals("01"))
        {
            month = "January";
        }
        if (bettingyear.substring(5, 7).equals("02"))
        {
            month = "February";
        }
        if (bettingyear.substring(5, 7).equals("03"))
        {
            month = "March";
        }
        if (bettingyear.substring(5, 7).equals("04"))
        {
            month = "April";
        }
        if (bettingyear.substring(5, 7).equals("05"))
        {
            month = "May";
        }
        if (bettingyear.substring(5, 7).equals("06"))
        {
            month = "June";
        }
        if (bettingyear.substring(5, 7).equals("07"))
        {
            month = "July";
        }
        if (bettingyear.substring(5, 7).equals("08"))
        {
            month = "August";
        }
        if (bettingyear.substring(5, 7).equals("09"))
        {
            month = "September";
        }
        if (bettingyear.substring(5, 7).equals("10"))
        {
            month = "October";
        }
        if (bettingyear.substring(5, 7).equals("11"))
        {
            month = "November";
        }
        if (bettingyear.substring(5, 7).equals("12"))
        {
            month = "December";
        }
        // The twelve checks are independent and at most one matches. If characters 5-6 fall
        // outside 01-12, month stays null and the header shows "null" followed by the year. For an
        // extra beginning "yyyy-03", substring(5,7) gives "03" and the header reads "March yyyy".
        year.setText(month+" "+bettingyear.substring(0,4));
        // The whole extra is appended, not just the year, so the server receives exactly the
        // string the history list delivered.
        url = URLConstants.USER_JACKPOT_DAYHISTORY+bettingyear;

        // With no connected network no task runs; the separate check below shows the toast
        // instead.
        if (isNetworkAvailable()) {
            executeAsyncTask();
        }

        if (!isNetworkAvailable()) {
            showToast("No Network Connection!!!");
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true once any network from getAllNetworkInfo reports CONNECTED, and false for a null
     * manager or a null array.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr == null) {
            return false;
        } else {
            NetworkInfo[] info = conMgr.getAllNetworkInfo();
            if (info == null) {
                return false;
            } else {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Marks the user as logged out once the UI is hidden.
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Runs only when all of the app's UI is hidden; commit stores the value synchronously.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            preferences = getSharedPreferences("KIK", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("loginornot ", "0");
            editor.commit();
        }
    }

}
