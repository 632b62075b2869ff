/*
 * Lists the months in which the signed-in user has betting history and opens BettingDateHistory
 * for the month that is tapped; that screen in turn leads to BettingDayHistory. onCreate builds
 * the URL from the stored user id alone and starts FetchTask when a network is connected.
 * FetchTask keeps only months at least seven characters long, so every key passed on survives the
 * substring calls in BettingDateHistory. fillArrays turns the kept months into the array shared by
 * the adapter and the click handler. A response that is not a JSON array is reported as an error,
 * not as an empty history.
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

import k.i.k.utils.GetHistorymonthID;
import k.i.k.utils.HelperHttp;
import k.i.k.utils.MonthAdapter;
import k.i.k.utils.URLConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BettingHistory extends AppCompatActivity {

    ListView listview;
    String id;
    SharedPreferences preferences;
    /**
     * Holds one month key per kept entry, in response order. The year header is taken from the
     * first key.
     */
    private String[] month = null;
    ArrayList<GetHistorymonthID> itemlist = new ArrayList<>();
    TextView year;
    String url;
    ImageView backarrow;
    BaseAdapter arrayAdapter;
    TextView notfound;

    /**
     * Copies each kept month key into month and returns the count. A count of 0 sends
     * onPostExecute to the empty-history branch.
     */
    public int fillArrays() {
        month = null;
        if (itemlist != null) {
            month = new String[itemlist.size()];
            for (int j = 0; j < itemlist.size(); j++) {
                GetHistorymonthID root = itemlist.get(j);

                month[j] = root.getDate();

            }
        } else {
            return 0;
        }
        return itemlist.size();
    }

    private void executeAsyncTask() {

        Hashtable<String, String> postDataParams = new Hashtable<String, String>();
        FetchTask taskPage = new FetchTask();
        taskPage.execute(postDataParams);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_betting_history);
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

        itemlist = new ArrayList();
        preferences = getSharedPreferences("KIK", Context.MODE_PRIVATE);
        id = preferences.getString("user_id", "");
        Log.d("id", id + " ");
        // Only the user id is appended; the month list needs no other parameter.
        url = URLConstants.USER_BETTIBG_MONTHHISTORY + id;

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
        private final ProgressDialog progressDialog = new ProgressDialog(BettingHistory.this);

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

            // Success requires both a response and a parse without JSONException. Anything else
            // returns the not-success string, which sends onPostExecute to the error branch.
            if (response != null && parseJsonString(response)) {
                return "SUCCESS";
            } else {
                return "Invalid Company Id";
            }
        }

        @Override
        protected void onPostExecute(String reslt) {
            try {
                // == works because doInBackground returns this same interned literal. fillArrays
                // runs here and again on the next line with the same result.
                if (reslt == "SUCCESS" && fillArrays() > 0) {
                    fillArrays();
                    // The header shows only the year of the first month key, its first four
                    // characters; months from other years do not change it. The length filter in
                    // parseJsonString keeps this substring from throwing.
                    year.setText((month[0].substring(0, 4)));
                    listview.setAdapter(new MonthAdapter(getApplicationContext(), month));

                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {

                            Intent i = new Intent(getApplicationContext(), BettingDateHistory.class);
                            // Passes the tapped "yyyy-MM" key under "month", the extra that
                            // BettingDateHistory reads.
                            i.putExtra("month", month[position]);
                            startActivity(i);

                        }
                    });

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else if (reslt != "SUCCESS") {
                    progressDialog.dismiss();
                    LoginActivity.showMessage(BettingHistory.this, "Oops Something went wrong !!!!");
                } else {
                    // Only a successful parse with no usable months reaches this branch. It shows
                    // the empty-state text view as well as the toast.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "No Betting History Available", Toast.LENGTH_SHORT).show();
                    notfound.setVisibility(View.VISIBLE);
                    notfound.setText("No Betting History Available");
                }
            } catch (Exception e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                e.printStackTrace();
            }
        }

        /** False when the answer is not a JSON array of months; a month not shaped "yyyy-MM" is left out. */
        protected boolean parseJsonString(String res) {
            try {


                JSONArray rootArray = new JSONArray(res);
                for (int i = 0; i < rootArray.length(); i++) {
                    JSONObject jsonobject = rootArray.getJSONObject(i);
                    GetHistorymonthID root = new GetHistorymonthID();

                    root.setDate(jsonobject.optString("month", ""));

                    // A missing "month" key gives "", which fails this test. The check looks only
                    // at length, not at digits, but it keeps substring(0, 4) here and substring(5,
                    // 7) in BettingDateHistory from throwing.
                    if (root.getDate().length() >= 7) itemlist.add(root);

                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                // Entries added before the failing element remain in itemlist, but the false
                // result sends the whole load to the error branch.
                return false;
            }
        }
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        // Mark the user as logged out once the UI is no longer visible
        if (level == TRIM_MEMORY_UI_HIDDEN) {

            // commit writes the preference synchronously on the calling thread.
            preferences = getSharedPreferences("KIK", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("loginornot ", "0");
            edit.commit();
        }
    }
}
