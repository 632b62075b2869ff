/*
 * Shows the days of one month on which the signed-in user has betting history, and opens the
 * per-day screen for the day that is tapped. onCreate reads a month key from the launching intent.
 * It builds a "Month yyyy" header and the request URL from that key and the stored user id, then
 * starts FetchTask if a network is connected. FetchTask downloads the data in the background and
 * parses each JSON entry's date into itemlist. Back on the UI thread, fillArrays copies those
 * dates into the array that the list adapter and the click handler both index by position.
 */
package k.i.k;

import android.app.ProgressDialog;
import android.content.Context;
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

/**
 * FetchTask is an inner class and reads and writes these fields directly. url is set in onCreate
 * before the task starts, and the task fills itemlist and date.
 */
public class BettingDateHistory extends AppCompatActivity {

    ListView listview;
    String id;
    SharedPreferences preferences;
    String bettingyear;
    /**
     * Holds one entry per item in itemlist, in the same order. fillArrays rebuilds it, and the
     * click handler indexes it by list position, so it must be refilled whenever itemlist changes.
     */
    private String[] date = null;
    /**
     * Filled by parseJsonString on FetchTask's background thread, and read on the UI thread only
     * after the task has finished.
     */
    ArrayList<GetHistorymonthID> itemlist = new ArrayList<>();
    TextView year;
    String url;
    ImageView backarrow;
    String month;
    BaseAdapter arrayAdapter;
    TextView notfound;

    /**
     * Copies each entry's date into date and returns the entry count, which onPostExecute uses to
     * choose between showing the list and showing the empty toast. An empty itemlist leaves a
     * zero-length array and returns 0. The else branch is reached only when itemlist is null.
     */
    public int fillArrays() {
        date = null;
        if (itemlist != null) {
            date = new String[itemlist.size()];
            for (int j = 0; j < itemlist.size(); j++) {
                GetHistorymonthID root = itemlist.get(j);

                date[j] = root.getDate();

            }
        } else {
            return 0;
        }
        return itemlist.size();
    }

    /**
     * The request has no parameters of its own, because the user id and month travel inside url.
     * An empty table is passed only to fit FetchTask's parameter type.
     */
    private void executeAsyncTask() {

        Hashtable<String, String> postDataParams = new Hashtable<String, String>();
        FetchTask taskPage = new FetchTask();
        taskPage.execute(postDataParams);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_betting_date_history);
        backarrow = findViewById(R.id.backbutton);
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent i = getIntent();
        // The "month" extra is required in the form "yyyy-MM": year in characters 0–3, month
        // number in 5–6. A null value, or one shorter than seven characters, makes the substring
        // calls below throw.
        bettingyear = i.getStringExtra("month");
        year = findViewById(R.id.year);
        notfound = findViewById(R.id.products_not_found);
        listview = findViewById(R.id.listviewcart);

        itemlist = new ArrayList();
        preferences = getSharedPreferences("KIK", Context.MODE_PRIVATE);
        id = preferences.getString("user_id", "");
        Log.d("id", id + " ");
        // Characters 5–6 select the month name. For example, "yyyy-03" gives "03" and so "March".
        // A value outside 01–12 matches no branch and leaves month null, so the header would start
        // with "null".
        if (bettingyear.substring(5, 7).equals("01"))
            month = "January";
        if (bettingyear.substring(5, 7).equals("02"))
            month = "February";
        if (bettingyear.substring(5, 7).equals("03"))
            month = "March";
        if (bettingyear.substring(5, 7).equals("04"))
            month = "April";
        if (bettingyear.substring(5, 7).equals("05"))
            month = "May";
        if (bettingyear.substring(5, 7).equals("06"))
            month = "June";
        if (bettingyear.substring(5, 7).equals("07"))
            month = "July";
        if (bettingyear.substring(5, 7).equals("08"))
            month = "August";
        if (bettingyear.substring(5, 7).equals("09"))
            month = "September";
        if (bettingyear.substring(5, 7).equals("10"))
            month = "October";
        if (bettingyear.substring(5, 7).equals("11"))
            month = "November";
        if (bettingyear.substring(5, 7).equals("12"))
            month = "December";
        year.setText(month + " " + (bettingyear.substring(0, 4)));
        // The stored user id is appended directly after the URL constant, followed by the month
        // key as the month parameter. FetchTask later reads this value on its background thread.
        url = URLConstants.USER_BETTIBG_DAYHISTORY + id + "&month=" + bettingyear;

        // With no connected network, no request is made and only the toast appears, so the list
        // stays empty.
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
     * Returns true as soon as any network the system lists is CONNECTED, not only the active one.
     * A missing ConnectivityManager or a null list counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo[] allNetInfo = connectivityManager.getAllNetworkInfo();
        if (allNetInfo == null) {
            return false;
        }
        for (int index = 0; index < allNetInfo.length; index++) {
            if (allNetInfo[index].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    private class FetchTask extends AsyncTask<Hashtable<String, String>, Void, String> {
        /**
         * Built with the activity as its context, so the dialog belongs to this screen.
         * setCancelable lets the user dismiss it while the request keeps running.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(BettingDateHistory.this);

        protected void onPreExecute() {
            this.progressDialog.setCancelable(true);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.show();
        }

        @Override
        protected String doInBackground(Hashtable<String, String>... params) {

            Hashtable<String, String> postDataParams = params[0];
            String response = HelperHttp.getJSONResponseFromURL(url, postDataParams);

            if (response != null) {
                parseJsonString(response);
                return "SUCCESS";
            } else {
                return "Invalid Company Id";
            }
        }

        @Override
        protected void onPostExecute(String reslt) {
            try {
                // The == test holds because doInBackground returns this same literal, and Java
                // interns string literals. fillArrays is evaluated here and again on the next
                // line, where it rebuilds identical arrays from the unchanged itemlist.
                if (reslt == "SUCCESS" && fillArrays() > 0) {
                    fillArrays();

                    listview.setAdapter(new DateAdapter(getApplicationContext(), date));

                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {

                            Intent i = new Intent(getApplicationContext(), BettingDayHistory.class);
                            // Passes the tapped date under the key "month". BettingDayHistory
                            // takes the day from characters 8–9 of this value, so it must have the
                            // form "yyyy-MM-dd".
                            i.putExtra("month", date[position]);
                            startActivity(i);

                        }
                    });

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Reached both for a null response and for a response that parsed to no
                    // entries.
                    Toast.makeText(getApplicationContext(), "NO ONE HISTORY", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                e.printStackTrace();
            }
        }

        /**
         * A response that is not a JSON array, or an element that is not an object, stops parsing
         * at that point, and entries added before it stay in itemlist. A missing "date" key gives
         * an empty string, which is still added.
         */
        protected void parseJsonString(String res) {
            try {


                JSONArray rootArray = new JSONArray(res);
                for (int i = 0; i < rootArray.length(); i++) {
                    JSONObject jsonobject = rootArray.getJSONObject(i);
                    GetHistorymonthID root = new GetHistorymonthID();

                    root.setDate(jsonobject.optString("date", ""));

                    itemlist.add(root);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        // Mark the user as logged out once the UI is no longer visible
        if (level == TRIM_MEMORY_UI_HIDDEN) {

            // Re-reads the preferences before editing. commit writes synchronously on the calling
            // thread.
            preferences = getSharedPreferences("KIK", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("loginornot ", "0");
            edit.commit();
        }
    }

}
