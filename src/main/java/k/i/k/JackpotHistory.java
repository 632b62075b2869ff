/*
 * Shows the months that have jackpot history and opens the per-month screen when one is tapped.
 * onCreate binds the views, reads the stored user id and, when a network is connected, starts
 * FetchTask. FetchTask shows a spinner, downloads and parses a JSON array off the UI thread into
 * itemlist, then on the UI thread copies it into the month array through fillArrays and binds a
 * MonthAdapter. The adapter and the click listener share that array, so a list position is also an
 * array index. A failed or empty fetch shows a "not available" message instead.
 */
package k.i.k;

import android.annotation.SuppressLint;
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

import k.i.k.utils.GetHistorymonthID;
import k.i.k.utils.HelperHttp;
import k.i.k.utils.MonthAdapter;
import k.i.k.utils.URLConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JackpotHistory extends AppCompatActivity {

    /**
     * Filled by fillArrays from itemlist: index i holds the "month" value of the i-th parsed JSON
     * object, and the click listener depends on the same indexing as the adapter.
     */
    private String[] month = null;
    ImageView backarrow;
    SharedPreferences preferences;
    /**
     * parseJsonString appends to this list on the background thread, and onPostExecute reads it
     * only after that has finished; onCreate replaces it with a fresh list before the task starts.
     */
    ArrayList<GetHistorymonthID> itemlist = new ArrayList<>();

    ListView listview;
    TextView year,notfound;
    String id;

    BaseAdapter arrayAdapter;

    String url;

    /**
     * Rebuilds month from itemlist and returns its length, so zero means nothing was parsed; with
     * three parsed objects it returns 3, and month[0] to month[2] hold their values in order.
     */
    public int fillArrays() {
        int j = 0;
        month = null;
        if (itemlist != null) {
            j = itemlist.size();
            month = new String[j];
            for (int i = 0; i < itemlist.size(); i++) {
                GetHistorymonthID items = itemlist.get(i);
                month[i] = items.getDate();
            }
        }
        return j;
    }

    /**
     * The request map is empty and the endpoint comes from url, so onCreate must set url before
     * this runs.
     */
    private void executeAsyncTask() {
        Hashtable<String, String> map = new Hashtable<>();
        new FetchTask().execute(map);
    }

    /**
     * onPreExecute shows the spinner on the UI thread, doInBackground fetches and parses off it,
     * and onPostExecute binds the result; every path through onPostExecute dismisses the dialog,
     * including the exception path.
     */
    @SuppressLint("StaticFieldLeak")
    private class FetchTask extends AsyncTask<Hashtable<String, String>, Void, String> {

        private final ProgressDialog progressDialog = new ProgressDialog(JackpotHistory.this);

        @Override
        protected void onPostExecute(final String result) {
            try {
                // fillArrays() rebuilds the month array from itemlist as a side effect, so
                // this check both fills the array and requires at least one parsed entry; an empty
                // JSON array or a parse failure takes the "not available" branch.
                if (result == "SUCCESS" && fillArrays() > 0) {
                    fillArrays();
                    // Uses the first four characters of the first entry as the year label; an
                    // entry shorter than four characters throws here, and the catch below then
                    // only dismisses the spinner.
                    year.setText(month[0].substring(0, 4));

                    listview.setAdapter(new MonthAdapter(getApplicationContext(),month));

                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent i = new Intent(getApplicationContext(), JackpotnumberActivity.class);
                            // Passes the tapped raw string on; JackpotnumberActivity reads
                            // characters 0-3 as the year and 5-6 as the month, so the value needs
                            // at least seven characters.
                            i.putExtra("month", month[position]);
                            startActivity(i);
                        }
                    });

                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "JACKPOT HISTORY NOT AVAILABALE", Toast.LENGTH_SHORT).show();
                    notfound.setVisibility(View.VISIBLE);
                    notfound.setText("JACKPOT HISTORY NOT AVAILABALE");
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
            // Only a null response is treated as failure; any other text returns SUCCESS even if
            // it does not parse, which leaves itemlist empty so onPostExecute takes the
            // not-available branch.
            String jsonResponse = HelperHttp.getJSONResponseFromURL(url, map);
            String resp;
            if (jsonResponse != null) {
                parseJsonString(jsonResponse);
                resp = "SUCCESS";
            } else {
                resp = "Invalid Company Id";
            }
            return resp;
        }

        protected void parseJsonString(String response) {
            try {
                // A JSONException raised partway through the loop keeps the entries already added,
                // so a partly readable array still lists those months.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    GetHistorymonthID items = new GetHistorymonthID();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // A missing "month" key stores an empty string; if that is the first entry,
                    // the year substring in onPostExecute throws.
                    items.setDate(jsonObject.optString("month", ""));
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
        setContentView(R.layout.activity_jackpot_history);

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
        itemlist = new ArrayList<GetHistorymonthID>();

        preferences = getSharedPreferences("KIK", MODE_PRIVATE);
        id = preferences.getString("user_id", "");
        Log.d("id", id + " ");

        url = URLConstants.USER_JACKPOT_MONTHHISTORY;

        // With no connected network no task runs and the list stays empty; the separate check
        // below shows the toast in that case.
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
     * Returns true as soon as any network from getAllNetworkInfo reports CONNECTED; a null manager
     * or a null array counts as offline.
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
        // TRIM_MEMORY_UI_HIDDEN arrives once all of the app's UI has left the screen; commit
        // writes the value synchronously.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            preferences = getSharedPreferences("KIK", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("loginornot ", "0");
            editor.commit();
        }
    }

}
