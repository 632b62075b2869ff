/*
 * Shows the per-number amounts booked by the stored user in one half-hour slot of one day.
 * onCreate reads the slot start and the day from the launching intent, maps the slot to a heading
 * and a pair of HH:MM:SS bounds, and builds the request URL from them plus the saved user_id.
 * FetchTask downloads and parses the JSON array into itemlist off the UI thread. On completion,
 * fillArrays copies itemlist into the parallel number and amount arrays that feed the list
 * adapter. The url field must be set before executeAsyncTask runs, since doInBackground reads it
 * directly.
 */
package k.i.k;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;

import k.i.k.utils.GetHistorymonthID;
import k.i.k.utils.HelperHttp;
import k.i.k.utils.HistoryNumberAdapter;
import k.i.k.utils.URLConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryNumberActivity extends AppCompatActivity {


    BaseAdapter arrayAdapter;
    /**
     * Parallel to amount: index i of both arrays holds the two fields of itemlist row i, and
     * fillArrays rebuilds both from scratch on each call.
     */
    private String[] number = null;
    ImageView backarrow;
    private String[] amount = null;
    /**
     * bettingyear holds the "month" extra, and only its first five characters (HH:MM) are read;
     * time and time1 are the start and end of the matched slot, sent as query values.
     */
    String id, bettingyear, bettingdate,time,time1;
    SharedPreferences preferences;
    TextView year, notfound;
    ListView listview;
    String url;
    /**
     * Filled on the FetchTask worker thread by parseJsonString and read on the UI thread by
     * fillArrays only after doInBackground has returned.
     */
    ArrayList<GetHistorymonthID> itemlist = new ArrayList<GetHistorymonthID>();

    /**
     * Allocates both arrays at itemlist's current size, copies each row's date field into number
     * and its time field into amount, and returns the size. An empty list gives two zero-length
     * arrays and 0, which sends onPostExecute to the no-history branch.
     */
    public int fillArrays() {
        number = null;
        amount = null;
        int rowCount = 0;
        if (itemlist != null) {
            rowCount = itemlist.size();
            number = new String[rowCount];
            amount = new String[rowCount];
            for (int i = 0; i < itemlist.size(); i++) {

                GetHistorymonthID row = itemlist
                        .get(i);
                number[i] = row.getDate();
                amount[i] = row.getTime();

            }

        }

        return rowCount;
    }

    private void executeAsyncTask() {

        // Left empty because every query value is already in the url field; the table only fills
        // the task's parameter slot.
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
        setContentView(R.layout.activity_history_number);


        backarrow = findViewById(R.id.backbutton);
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        year = findViewById(R.id.year);
        notfound = findViewById(R.id.products_not_found);

        listview = findViewById(R.id.listviewcart);

        // Both extras must be present and "month" must have at least five characters, or the
        // substring calls below throw.
        bettingyear = getIntent().getStringExtra("month");
        bettingdate = getIntent().getStringExtra("date");

        // Each block compares the first five characters with one slot start, from 10:00 through
        // 21:30 in 30-minute steps (24 slots). The prefixes all differ, so at most one block
        // matches. For "13:30" the heading reads "01:30 pm To 02:00 pm", time becomes "13:30:00"
        // and time1 becomes "14:00:00", which is the next slot's start.
        if (bettingyear.substring(0,5).equals("10:00"))
        {
            year.setText("10:00 am To 10:30 am");
            time="10:00:00";
            time1="10:30:00";
        }
       if (bettingyear.substring(0,5).equals("10:30"))
       {
           year.setText("10:30 am To 11:00 am");
           time="10:30:00";
           time1="11:00:00";
       }
        if (bettingyear.substring(0,5).equals("11:00"))
        {
            year.setText("11:00 am To 11:30 am");
            time="11:00:00";
            time1="11:30:00";
        }
        if (bettingyear.substring(0,5).equals("11:30"))
        {
            year.setText("11:30 am To 12:00 pm");
            time="11:30:00";
            time1="12:00:00";
        }
      if (bettingyear.substring(0,5).equals("12:00"))
        {
            year.setText("12:00pm To 12:30 pm");
            time="12:00:00";
            time1="12:30:00";
        }
      if (bettingyear.substring(0,5).equals("12:30"))
      {
          year.setText("12:30 pm To 01:00 pm");
          time="12:30:00";
          time1="13:00:00";
      }
        if (bettingyear.substring(0,5).equals("13:00"))
        {
            year.setText("01:00 pm To 01:30 pm");
            time="13:00:00";
            time1="13:30:00";
        }
        if (bettingyear.substring(0,5).equals("13:30"))
        {
            year.setText("01:30 pm To 02:00 pm");
            time="13:30:00";
            time1="14:00:00";
        }
        if (bettingyear.substring(0,5).equals("14:00"))
        {
            year.setText("02:00 pm To 02:30 pm");
            time="14:00:00";
            time1="14:30:00";
        }
       if (bettingyear.substring(0,5).equals("14:30"))
       {
           year.setText("02:30 pm To 03:00 pm");
           time="14:30:00";
           time1="15:00:00";
       }
        if (bettingyear.substring(0,5).equals("15:00"))
        {
            year.setText("03:00 pm To 03:30 pm");
            time="15:00:00";
            time1="15:30:00";
        }
        if (bettingyear.substring(0,5).equals("15:30"))
        {
            year.setText("03:30 pm To 04:00 pm");
            time="15:30:00";
            time1="16:00:00";
        }
        if (bettingyear.substring(0,5).equals("16:00"))
        {
            year.setText("04:00 pm To 04:30 pm");
            time="16:00:00";
            time1="16:30:00";
        }
        if (bettingyear.substring(0,5).equals("16:30"))
        {
            year.setText("04:30 pm To 05:00 pm");
            time="16:30:00";
            time1="17:00:00";
        }
        if (bettingyear.substring(0,5).equals("17:00"))
        {
            year.setText("05:00 pm To 05:30 pm");
            time="17:00:00";
            time1="17:30:00";
        }
        if (bettingyear.substring(0,5).equals("17:30"))
        {
            year.setText("05:30 pm To 06:00 pm");
            time="17:30:00";
            time1="18:00:00";
        }
        if (bettingyear.substring(0,5).equals("18:00"))
        {
            year.setText("06:00 pm To 06:30 pm");
            time="18:00:00";
            time1="18:30:00";
        }
        if (bettingyear.substring(0,5).equals("18:30"))
        {
            year.setText("06:30 pm To 07:00 pm");
            time="18:30:00";
            time1="19:00:00";
        }
        if (bettingyear.substring(0,5).equals("19:00"))
        {
            year.setText("07:00 pm To 07:30 pm");
            time="19:00:00";
            time1="19:30:00";
        }
        if (bettingyear.substring(0,5).equals("19:30"))
        {
            year.setText("07:30 pm To 08:00 pm");
            time="19:30:00";
            time1="20:00:00";
        }
        if (bettingyear.substring(0,5).equals("20:00"))
        {
            year.setText("08:00 pm To 08:30 pm");
            time="20:00:00";
            time1="20:30:00";
        }
      if (bettingyear.substring(0,5).equals("20:30"))
      {
          year.setText("08:30 pm To 09:00 pm");
          time="20:30:00";
          time1="21:00:00";
      }
       if (bettingyear.substring(0,5).equals("21:00"))
       {
           year.setText("09:00 pm To 09:30 pm");
           time="21:00:00";
           time1="21:30:00";
       }
        if (bettingyear.substring(0,5).equals("21:30"))
        {
            year.setText("09:30 pm To 10:00 pm");
            time="21:30:00";
            time1="22:00:00";
        }

        // Reset before the fetch so parseJsonString appends only this request's rows.
        itemlist = new ArrayList<GetHistorymonthID>();


        preferences = getSharedPreferences("KIK", Context.MODE_PRIVATE);
        // Falls back to an empty string when no user_id has been saved, which leaves the id
        // segment of the URL empty.
        id = preferences.getString("user_id", "");
        Log.d("id", id + " ");
        // The user id follows the constant directly, and date, time and time1 follow it as query
        // values. If no slot matched, time and time1 are still null, and string concatenation
        // writes them as the text "null".
        url = URLConstants.USER_HITORY_NUMBERHISTORY + id + "&date="+bettingdate+"&time="+time+"&time1="+time1;


        // The fetch starts only when some network reports CONNECTED; otherwise a toast appears and
        // the list stays empty.
        if (isNetworkAvailable()) {
            executeAsyncTask();
        }

        if (!isNetworkAvailable()) {

            showToast("No Network Connection!!!");
        }

    }

    /**
     * TRIM_MEMORY_UI_HIDDEN is raised when the app's UI leaves the
     * screen. The key is written exactly as "loginornot " with its trailing space, so any reader
     * must use the same string.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            preferences = getSharedPreferences("KIK", Context.MODE_PRIVATE);

            Editor editor = preferences.edit();
            editor.putString("loginornot ", "0");
            // commit writes synchronously, so the flag is stored before this method returns.
            editor.commit();

        }
    }

    /**
     * Runs the history request in three steps. onPreExecute shows the spinner, and doInBackground
     * fetches and parses on a worker thread. onPostExecute runs back on the UI thread, binds the
     * list and dismisses the spinner on every path.
     */
    private class FetchTask extends AsyncTask<Hashtable<String, String>, Void, String> {
        /**
         * Created when the task is constructed in executeAsyncTask on the UI thread, so the dialog
         * is tied to this activity's window.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(
                HistoryNumberActivity.this);

        @Override
        protected String doInBackground(Hashtable<String, String>... params) {

            Hashtable<String, String> param = params[0];

            String responseJson = HelperHttp.getJSONResponseFromURL(url,
                    param);

            // Any non-null response counts as success, even when parsing fails or yields no rows;
            // the fillArrays() > 0 test in onPostExecute catches the empty case.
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

                // fillArrays runs here to test the row count and again below; both runs
                // rebuild the same arrays from itemlist.
                if (result == "SUCCESS"
                        && fillArrays() > 0) {

                    fillArrays();

                    // The adapter receives number first and amount second, in the index pairing
                    // that fillArrays built.
                    listview.setAdapter(new HistoryNumberAdapter(getApplicationContext(), number, amount));

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } else {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Toast.makeText(getApplicationContext(), "No History Available", Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                // An exception while binding is only logged, and the spinner is still dismissed so
                // it does not stay on screen.
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }

        @Override
        protected void onPreExecute() {

            // Cancelable, so the user can close the spinner with back while the request keeps
            // running.
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");

            progressDialog.show();
        }

        /**
         * Appends one row per array element, storing "booknumber" in the date field and
         * "bookamount" in the time field; a missing key yields "". A malformed array or element
         * stops the loop, and the rows already added are kept.
         */
        protected void parseJsonString(String responseJson) {
            try {
                JSONArray jsonArray = new JSONArray(responseJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject rowObject = jsonArray.getJSONObject(i);

                    GetHistorymonthID rowData = new GetHistorymonthID();

                    rowData.setDate(rowObject.optString("booknumber", ""));
                    rowData.setTime(rowObject.optString("bookamount", ""));


                    itemlist.add(rowData);

                }

            } catch (JSONException e) {
                e.printStackTrace();

            }

        }

    }

    /**
     * Returns true as soon as any network listed by the ConnectivityManager is CONNECTED. A
     * missing service or a null list gives false.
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
