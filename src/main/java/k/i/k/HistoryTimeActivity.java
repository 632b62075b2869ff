/*
 * Lists the booked totals per time slot for one day and shows that day's opening, closing and
 * recharge figures. onCreate turns the "month" extra into a heading from fixed character
 * positions. When a network is up, it starts two independent requests: FetchTask for the slot list
 * and fetchBalance for the three figures. FetchTask fills itemlist, and fillArrays copies it into
 * the parallel amount and time arrays. A row click opens HistoryNumberActivity for that slot
 * unless the slot's amount is "0". The id and url fields must be set before the requests start,
 * because both requests read them.
 */
package k.i.k;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Hashtable;

import k.i.k.utils.GetHistorymonthID;
import k.i.k.utils.HelperHttp;
import k.i.k.utils.HistoryTimeAdapter;
import k.i.k.utils.URLConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryTimeActivity extends AppCompatActivity {


    BaseAdapter arrayAdapter;
    /**
     * Parallel to time: fillArrays puts each row's "totalbookamount" value here and its "time"
     * value in time at the same index.
     */
    private String[] amount = null;
    ImageView backarrow;
    private String[] time = null;
    String id, bettingyear;
    SharedPreferences preferences;
    TextView year, notfound, openingbalance, closebalance, recharge;
    ListView listview;
    String month, url;
    ArrayList<GetHistorymonthID> itemlist = new ArrayList<GetHistorymonthID>();
    /**
     * Static, so every instance of this activity shares one parameter set; fetchBalance puts fresh
     * uid and date values into it before each post.
     */
    static RequestParams params = new RequestParams();
    ProgressDialog progressDialog;

    /**
     * Sizes both arrays to itemlist and copies each row's date field into amount and its time
     * field into time, then returns the count. Zero rows sends onPostExecute to the "HISTORY NOT
     * AVAILABLE" toast.
     */
    public int fillArrays() {
        amount = null;
        time=null;
        int rowCount = 0;
        if (itemlist != null) {
            rowCount = itemlist.size();
            amount = new String[rowCount];
            time = new String[rowCount];

            for (int i = 0; i < itemlist.size(); i++) {

                GetHistorymonthID row = itemlist
                        .get(i);

                amount[i] = row.getDate();
                time[i] = row.getTime();

            }

        }

        return rowCount;
    }

    private void executeAsyncTask() {

        Hashtable<String, String> param = new Hashtable<String, String>();

        FetchTask task = new FetchTask();
        task.execute(param);

    }

    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // full screen activity
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_time);

        backarrow = findViewById(R.id.backbutton);
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must be non-null and at least ten characters long. Characters 0–3 are read as the year,
        // 5–6 as the month and 8–9 as the day.
        bettingyear = getIntent().getStringExtra("month");

        year = findViewById(R.id.year);
        notfound = findViewById(R.id.products_not_found);
        openingbalance = findViewById(R.id.openbalance);
        closebalance = findViewById(R.id.closebalance);
        recharge = findViewById(R.id.rechargebalance);
        listview = findViewById(R.id.listviewcart);


            itemlist = new ArrayList<GetHistorymonthID>();


            preferences = getSharedPreferences("KIK", Context.MODE_PRIVATE);
            id = preferences.getString("user_id", "");
            Log.d("id", id + " ");
            // Maps the two month digits to an English name. For the digits "03", the heading
            // becomes the day digits, then "March", then the year digits. Digits outside 01–12
            // leave month null, and the heading then shows "null".
            if (bettingyear.substring(5, 7).equals("01")) {

                month = "January";

            }
            if (bettingyear.substring(5, 7).equals("02")) {
                month = "February";

            }
            if (bettingyear.substring(5, 7).equals("03")) {
                month = "March";

            }
            if (bettingyear.substring(5, 7).equals("04")) {
                month = "April";

            }
            if (bettingyear.substring(5, 7).equals("05")) {
                month = "May";

            }
            if (bettingyear.substring(5, 7).equals("06")) {
                month = "June";

            }
            if (bettingyear.substring(5, 7).equals("07")) {
                month = "July";

            }
            if (bettingyear.substring(5, 7).equals("08")) {
                month = "August";

            }
            if (bettingyear.substring(5, 7).equals("09")) {
                month = "September";

            }
            if (bettingyear.substring(5, 7).equals("10")) {
                month = "October";

            }
            if (bettingyear.substring(5, 7).equals("11")) {
                month = "November";

            }
            if (bettingyear.substring(5, 7).equals("12")) {
                month = "December";

            }

        year.setText(bettingyear.substring(8, 10) + " " + month + " " + bettingyear.substring(0, 4));

            // The user id follows the constant directly, and the whole bettingyear string is sent
            // as the date value.
            url = URLConstants.USER_HITORY_TIMEHISTORY + id + "&date="+bettingyear;

            if (isNetworkAvailable()) {

                executeAsyncTask();

            }
        if (!isNetworkAvailable()) {

            showToast("No Network Connection!!!");
        }
        // The dialog is built here but never shown in this class; parseBalance and onFailure
        // only dismiss it if it is showing.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        // The balance request has its own network check and its own failure toast, separate from
        // the slot request above.
        if (isNetworkAvailable()) {
            fetchBalance();
        } else {
            Toast.makeText(getApplicationContext(), "Check your network connection than try again ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the opening, closing and recharge totals for the day. The response arrives on
     * loopj's callback, separate from FetchTask, so either request may finish first.
     */
    public void fetchBalance() {
        // Sent as a POST with uid and date as form parameters, whereas FetchTask places its values
        // in the URL.
        String apiPath = URLConstants.USER_HITORY_BALANCEHISTORY;
        Log.d("url", apiPath);
        params.put("uid", id);
        params.put("date",bettingyear);
        Log.d("date",bettingyear+" ");
        Log.d("uid",id+" ");
        AsyncHttpClient client = new AsyncHttpClient();
        // onSuccess passes the body to parseBalance. onFailure only logs the status code and
        // dismisses the dialog, so the balance fields keep their layout text.
        client.post(apiPath, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                Log.d("filter response", response);
                parseBalance(response);

            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                error.printStackTrace();
                if (statusCode == 404) {
                    Log.d("error fetching", "404");
                } else if (statusCode == 500) {
                    Log.d("error fetching", "500");
                } else {
                    Log.d("error fetching", "" + statusCode);
                }
            }
        });

    }

    /**
     * Reads all three figures before checking success; a missing key gives "". Only success == 1
     * fills the fields. Any other value, including a missing key (optInt gives 0), shows an alert.
     * Malformed JSON is only logged, with no alert.
     */
    public void parseBalance(String jsonStr) {

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int success = jsonObject.optInt("success");
            String open=jsonObject.optString("startamount");
            String close=jsonObject.optString("endamount");
            // The key is read exactly as "rechageamount".
            String rechar=jsonObject.optString("rechageamount");
            if (success == 1) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                openingbalance.setText(open);
                closebalance.setText(close);
                recharge.setText(rechar);

            } else {


                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Built on the activity rather than on the application context, because an
                // AlertDialog needs a context that has a window.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setNegativeButton("OK", null);

                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle(getApplicationContext()
                        .getResources().getString(R.string.app_name));
                builder.setMessage("Oops Something went wrong !!!!");
                builder.show();
            }
        } catch (JSONException e) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    /**
     * On TRIM_MEMORY_UI_HIDDEN the flag is stored under "loginornot " with its trailing
     * space.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            preferences = getSharedPreferences("KIK", Context.MODE_PRIVATE);

            Editor editor = preferences.edit();
            editor.putString("loginornot ", "0");
            editor.commit();

        }
    }

    /**
     * Fetches the slot list. onPreExecute shows this task's own spinner, and doInBackground
     * downloads and parses on a worker thread. onPostExecute binds the list and its click handler,
     * then dismisses the spinner on every path.
     */
    private class FetchTask extends AsyncTask<Hashtable<String, String>, Void, String> {
        private final ProgressDialog progressDialog = new ProgressDialog(
                HistoryTimeActivity.this);

        @Override
        protected String doInBackground(Hashtable<String, String>... params) {

            Hashtable<String, String> param = params[0];

            String responseJson = HelperHttp.getJSONResponseFromURL(url,
                    param);

            // Any non-null response returns SUCCESS even if parsing produced no rows; that case
            // ends in the "HISTORY NOT AVAILABLE" toast through the fillArrays() > 0 test.
            if (responseJson != null) {
                parseJsonString(responseJson);
                return "SUCCESS";
            } else {
                return "Invalid Company Id";
            }

        }

        @Override
        protected void onPostExecute(String result) {

            try {

                if (result == "SUCCESS"
                        && fillArrays() > 0) {

                    fillArrays();

                    // HistoryTimeAdapter takes time first and amount second.
                    listview.setAdapter(new HistoryTimeAdapter(getApplicationContext(), time, amount));

                    // The listener reads the amount and time fields at click time, so it uses
                    // whatever arrays the last fillArrays call built; position indexes both
                    // arrays.
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // A slot whose total is exactly the string "0" opens nothing. Any
                            // other value, including "", starts HistoryNumberActivity.
                            if (amount[position].equals("0"))
                            {
                                Toast.makeText(getApplicationContext(), "NO ONE TRANSACTION IN THIS TIME", Toast.LENGTH_SHORT).show();

                            }
                            else {

                                Intent intent = new Intent(getApplicationContext(), HistoryNumberActivity.class);

                                // HistoryNumberActivity reads this as its "month" extra and
                                // matches its first five characters against slot starts such as
                                // "13:30". The "date" extra carries this screen's date string
                                // unchanged.
                                intent.putExtra("month", time[position]);
                                intent.putExtra("date", bettingyear);


                                startActivity(intent);
                            }
                        }
                    });


                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } else {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Toast.makeText(getApplicationContext(), "HISTORY NOT AVAILABLE", Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                // Exceptions while binding are only logged, and the spinner is dismissed either
                // way.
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

        /**
         * Adds one row per array element: "totalbookamount" goes into the date field and "time"
         * into the time field, with "" when a key is absent. A JSON error stops the loop but keeps
         * the rows already added.
         */
        protected void parseJsonString(String responseJson) {
            try {
                JSONArray jsonArray = new JSONArray(responseJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject rowObject = jsonArray.getJSONObject(i);

                    GetHistorymonthID rowData = new GetHistorymonthID();

                    rowData.setDate(rowObject.optString("totalbookamount", ""));
                    rowData.setTime(rowObject.optString("time", ""));

                    itemlist.add(rowData);

                }

            } catch (JSONException e) {
                e.printStackTrace();

            }

        }

    }

    /**
     * True when any network listed by the ConnectivityManager is CONNECTED. A missing service or a
     * null list gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();

            if (info == null) {
                return false;
            }

            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }

            return false;
        }
    }
}
