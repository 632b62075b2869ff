/*
 * Runs a screen where the user stakes an amount on a two-digit number for a draw whose date and
 * time come in through the launching Intent. On start it fetches the user's wallet balance, which
 * the submit check compares against the amount. Submit opens a confirmation popup and locks the
 * inputs. Confirm posts the booking, and a successful reply clears the form and fetches the
 * balance again. Two countdown timers can end in a last-minute lock popup or a background fetch
 * that shows the winning number. popupOpen, the shared static request params and the winner item
 * list carry state between these steps.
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
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import k.i.k.utils.GetAdminno;
import k.i.k.utils.HelperHttp;
import k.i.k.utils.URLConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreTodayBetting extends AppCompatActivity {
    ProgressDialog progressDialog;
    SharedPreferences preferences;

    /**
     * 1 while the confirmation popup is up and 0 otherwise; onBackPressed reads it to choose
     * between closing the popups and leaving the screen.
     */
    int popupOpen = 0;
    TextView minstext;
    ImageView backarrow;
    Integer integer;
    RelativeLayout cnfrmpopup, winnernopopup, timeleftpopup, mytopupamount;
    TextView bettingtimeText, bettingdateText, finaltimelefttext, submit, cancel, cnfrm, ok, winnerno;
    EditText priceEditText, firstNoEditText;
    String senddate, sendtime, ids, url, settime, setdate, dateStop, linkstoptime;
    /**
     * topup holds the balance string from the last top-up reply with success 1; it stays null
     * until such a reply arrives.
     */
    String bettingtimeleft, topup, popupStoptime;

    int ampm;
    /**
     * One static params object is shared by bookBet and fetchTopUp and is never cleared, so keys
     * put by a booking are still present when the balance is fetched afterwards.
     */
    static RequestParams params = new RequestParams();
    /**
     * Parallel arrays rebuilt by fillArrays from itemlist, so index i of each belongs to the same
     * server entry.
     */
    private String[] adminnumber = null;
    private String[] time = null;
    /**
     * Receives one entry per element of the winner reply, appended on the FetchTask worker thread;
     * the list is never cleared, so repeated fetches add to it.
     */
    ArrayList<GetAdminno> itemlist = new ArrayList<GetAdminno>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before setContentView so the window is already fullscreen when the
        // layout is first drawn.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_today_betting);

        backarrow = findViewById(R.id.backbutton);
        // onclick backarrow
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // declear object and value of SharedPreferences..
        preferences = getSharedPreferences("KIK", Context.MODE_PRIVATE);

        // The stored user id, or an empty string when none is saved, is sent as uid in both web
        // requests.
        ids = preferences.getString("user_id", "");

        // senddate and sendtime are what the booking posts to the server, while setdate, the
        // "setime" extra and "setText" are only shown in the text views.
        senddate = getIntent().getStringExtra("senddate");
        sendtime = getIntent().getStringExtra("sendtime");
        setdate = getIntent().getStringExtra("setdate");
        settime = getIntent().getStringExtra("setime");
        dateStop = getIntent().getStringExtra("setText");
        Log.d("senddate", senddate + " ");
        Log.d("sendtime", sendtime + " ");
        Log.d("setdate", setdate + " ");
        Log.d("settime", settime + " ");
        Log.d("settext", dateStop + " ");
        bettingtimeText = findViewById(R.id.bettingtime);
        bettingdateText = findViewById(R.id.bettingdate);

        submit = findViewById(R.id.submit);
        cnfrm = findViewById(R.id.cnfrm);
        cancel = findViewById(R.id.cancel);
        ok = findViewById(R.id.okz);
        winnerno = findViewById(R.id.winnerno);
        finaltimelefttext = findViewById(R.id.oneminuteleft);
        firstNoEditText = findViewById(R.id.bettingno);

        priceEditText = findViewById(R.id.amount);
        minstext = findViewById(R.id.bettinglefttime);
        cnfrmpopup = findViewById(R.id.cnfrmpopup);
        winnernopopup = findViewById(R.id.winnerpopup);
        timeleftpopup = findViewById(R.id.finaltimeleftpopup);

        mytopupamount = findViewById(R.id.mytopuplayout);
        minstext.setTextSize(16);

        mytopupamount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), TopUpHistoryActivity.class);
                startActivity(i);
            }
        });

        bettingdateText.setText(setdate);
        bettingtimeText.setText(settime);
        minstext.setText(dateStop);

        cnfrmpopup.setEnabled(false);


        // url is read by FetchTask when it requests the winning number.
        url = URLConstants.WINNER_NO_URL;
        progressDialog = new ProgressDialog(this);
        // The spinner is shown only by the confirm click and is dismissed by whichever response or
        // failure callback runs first.
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");

        // The balance is fetched at start because validate refuses every amount until topup is
        // filled.
        if (isConnected()) {
            fetchTopUp();
        } else {
            Toast.makeText(getApplicationContext(), "Check your network connection than try again ", Toast.LENGTH_LONG).show();
        }
        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected()) {
                    if (validate()) {
                        // Opening the popup disables every input and navigation control, so the
                        // entered number and amount cannot change before confirm or cancel.
                        cnfrmpopup.setVisibility(View.VISIBLE);
                        firstNoEditText.setEnabled(false);
                        priceEditText.setEnabled(false);
                        backarrow.setEnabled(false);
                        mytopupamount.setEnabled(false);
                        submit.setEnabled(false);

                        popupOpen = 1;

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Check your network connection than try again ", Toast.LENGTH_LONG).show();

                }


            }
        });


        cnfrm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request is only queued here and its callbacks arrive later, so showing the
                // spinner after the call still leaves it up until a reply dismisses it.
                bookBet();
                progressDialog.show();
                // popupOpen drops to 0 while the confirmation popup stays visible until a
                // successful reply, so a back press in that window leaves the screen.
                popupOpen  = 0;
            }
        });

        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel undoes every change the submit click made, including the popupOpen flag.
                cnfrmpopup.setVisibility(View.GONE);
                firstNoEditText.setEnabled(true);
                priceEditText.setEnabled(true);
                backarrow.setEnabled(true);
                mytopupamount.setEnabled(true);
                submit.setEnabled(true);
                popupOpen = 0;
            }
        });

        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // OK hides the winner popup and re-enables the same controls that submit disables.
                winnernopopup.setVisibility(View.GONE);
                firstNoEditText.setEnabled(true);
                priceEditText.setEnabled(true);
                backarrow.setEnabled(true);
                mytopupamount.setEnabled(true);
                submit.setEnabled(true);
                popupOpen = 0;
            }
        });

    }


    /**
     * Returns true only when the number and the amount each add one to validcount, setting an
     * error on each field that fails. Examples: number "7" has length 1 and resets the count to 0.
     * With topup "300", amount "250" is a non-zero multiple of 10 that is at most 300 and starts
     * with '2', so it passes. "0250" parses to 250 but is refused for its leading zero. "25" gets
     * the multiples-of-10 error. "500" gets the recharge error.
     */
    private boolean validate() {
        int validcount = 0;
        if (firstNoEditText.getText().toString().trim().equals("")) {
            firstNoEditText.setError("Please Enter Your Number!!!");

        } else {
            validcount++;
            // length() counts the untrimmed text, so one digit plus spaces is not caught here.
            if (firstNoEditText.length() == 1) {
                firstNoEditText.setError("Please Enter 0 Before Your Single Number!!!");
                validcount = 0;
            }
        }

        if (priceEditText.getText().toString().trim().equals("")) {
            priceEditText.setError("Please Enter Your Betting Amount!!!");
        } else if (!priceEditText.getText().toString().trim().matches("\\d{1,9}")) {
            // only up to nine digits fit parseInt
            priceEditText.setError("Invalid amount...!!!");
        } else {
            integer = Integer.parseInt(priceEditText.getText().toString().trim());
            Log.d("integer", integer + "  " + (integer % 10));
            // The non-zero test keeps "0" and "00" out, since 0 % 10 is also 0.
            if ((integer % 10) == 0 && integer != 0) {
                // until the wallet is known the amount is refused
                if (topup != null && !topup.isEmpty() && Integer.parseInt(topup) >= integer) {
                    // parseInt drops leading zeros, so the raw first character is checked to
                    // refuse entries such as "050".
                    String no = priceEditText.getText().toString().substring(0, 1);
                    Log.d("no", no);
                    if (no.equals("0")) {
                        priceEditText.setError("Invalid amount...!!!");
                    } else {
                        validcount++;
                    }
                } else {
                    priceEditText.setError("Pleae recharge your top-up amount...!!!");
                }
            } else {
                priceEditText.setError("Minimum 10,20,30,40,50...!!!");
            }
        }
        // valid only when both the number and the amount passed their checks
        if (validcount == 2) {
            Log.d("true", " ");
            return true;
        } else {
            Log.d("false", " ");
            return false;
        }

    }


    /**
     * Only the active network is checked; isNetworkAvailable below scans all networks instead.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }

    // booking web service...
    public void bookBet() {
        // bookBet posts the user id, the amount, the number and the draw date and time from the
        // Intent, reading the fields trimmed as validate checked them.
        Log.d("url", URLConstants.USER_BOOKING);
        params.put("uid", ids);
        params.put("bookamount", priceEditText.getText().toString().trim());
        params.put("booknumber", firstNoEditText.getText().toString().trim());
        params.put("date", senddate);
        params.put("time", sendtime);
        Log.d("time", sendtime + " ");
        Log.d("date", senddate + " ");
        Log.d("number", firstNoEditText.getText().toString().trim() + " ");
        Log.d("price", priceEditText.getText().toString().trim() + " ");


        AsyncHttpClient client = new AsyncHttpClient();
        // The response handler is created here on the UI thread, so its callbacks can touch views
        // directly.
        client.post(URLConstants.USER_BOOKING, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                Log.d("filter response", response);

                parseJsonString(response);

            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // On failure only the spinner is dismissed; the confirmation popup stays open with
                // the inputs locked, and the status code is just logged.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                error.printStackTrace();
                if (statusCode == 404) {
                    Log.d("error fetching", "404");
                } else if (statusCode == 500) {
                    Log.d("error fetching", "500");
                } else {
                    Log.d("error fetching", "other");
                }

            }
        });

    }

    /**
     * Handles the booking reply: success 1 resets the form and refreshes the balance, any other
     * value shows an error dialog, and malformed JSON shows a message through LoginActivity.
     */
    public void parseJsonString(String Json) {
        try {
            JSONObject jsonObject = new JSONObject(Json);
            // optInt yields 0 when "success" is missing or not a number, which takes the error
            // branch.
            int status = jsonObject.optInt("success");
            String msg = jsonObject.optString("message");
            if (status == 1) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Book Successfully.", Toast.LENGTH_SHORT).show();
                firstNoEditText.setText("");
                priceEditText.setText("");
                cnfrmpopup.setVisibility(View.GONE);
                firstNoEditText.setEnabled(true);
                priceEditText.setEnabled(true);
                backarrow.setEnabled(true);
                mytopupamount.setEnabled(true);
                submit.setEnabled(true);
                // the booking took the amount from the wallet, so the wallet is fetched again
                if (isConnected()) {
                    fetchTopUp();
                } else {
                    Toast.makeText(getApplicationContext(), "Check your network connection than try again ", Toast.LENGTH_LONG).show();
                }

            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The dialog is built with the activity rather than the application context, since
                // a dialog needs a window to attach to.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        this);
                builder.setNegativeButton("OK", null);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle(getApplicationContext().getResources()
                        .getString(R.string.app_name));
                builder.setMessage("Oops Something went wrong !!!!");
                builder.show();

            }
        } catch (JSONException e) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
            // The message is handed to LoginActivity.showMessage with this activity as the
            // context.
            LoginActivity.showMessage(this, "Oops Something went wrong !!!!");
        }
    }

    // top-up web service...
    public void fetchTopUp() {
        // Only uid is put here, but the post sends the whole shared params object, booking keys
        // included if a booking ran first.
        Log.d("url", URLConstants.USER_TOP_UP);
        params.put("uid", ids);

        AsyncHttpClient client = new AsyncHttpClient();
        // The balance arrives asynchronously, so a submit tapped before the reply fails validation
        // with the recharge error.
        client.post(URLConstants.USER_TOP_UP, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                Log.d("filter response", response);

                parseTopUp(response);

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
                    Log.d("error fetching", statusCode + "");
                }

            }
        });

    }

    /**
     * topup is updated only when success is 1; on an error or a JSON failure the previous value,
     * possibly null, is kept.
     */
    public void parseTopUp(String Json) {
        try {
            JSONObject jsonObject = new JSONObject(Json);
            int status = jsonObject.optInt("success");
            // optString gives an empty string when "totaltopup" is missing, and validate then
            // treats the balance as unknown.
            String totalt = jsonObject.optString("totaltopup");
            if (status == 1) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                topup = totalt;

            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        this);
                builder.setNegativeButton("OK", null);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle(getApplicationContext().getResources()
                        .getString(R.string.app_name));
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
     * Counts down from now to the stop time parsed from linkstoptime, then fetches the winning
     * number when any network is connected and otherwise writes a connection message into
     * winnerno.
     */
    public void startWinnerTimer() {


        String strDateStart = "";
        Calendar calendar = Calendar.getInstance();
        int second_cal = calendar.get(Calendar.SECOND);
        int minute_cal = calendar.get(Calendar.MINUTE);
        int hour_cal = calendar.get(Calendar.HOUR_OF_DAY);
        int date_cal = calendar.get(Calendar.DAY_OF_MONTH);
        int month_cal = calendar.get(Calendar.MONTH);
        int year_cal = calendar.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0, so one is added to match the MM field of the pattern.
        month_cal = month_cal + 1;
        int dayofweek = calendar.get(Calendar.AM_PM);


        // The fields are not zero-padded, e.g. hour 9, minute 7, second 4 gives "9:7:4"; when
        // parsing, the numeric fields of the pattern still accept fewer digits.
        strDateStart = date_cal + "/" + month_cal + "/" + year_cal
                + " " + hour_cal + ":" + minute_cal
                + ":" + second_cal;

        Log.d("start date", strDateStart);

        SimpleDateFormat format = new SimpleDateFormat(
                "dd/MM/yyyy HH:mm:ss");

        // If either parse throws, the difference stays 0 and the countdown ends at once, running
        // onFinish right away.
        long timeDiffinMilli = 0;
        try {
            Date d1 = format.parse(strDateStart);
            Date d2 = format.parse(linkstoptime);

            timeDiffinMilli = d2.getTime() - d1.getTime();
        } catch (Exception e) {
            e.printStackTrace();

        }
        Log.d("time difference", timeDiffinMilli + "");

        // Ticks come every 1000 ms until timeDiffinMilli has passed; a negative difference also
        // finishes immediately.
        new CountDownTimer(timeDiffinMilli, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Minutes and seconds are the remainders after whole hours and whole minutes, e.g.
                // 3,725,000 ms is 62 minutes minus 60 = 2 M and 3725 seconds minus 3720 = 5 S.
                String hms = TimeUnit.HOURS.toDays(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) + " D : " + TimeUnit.HOURS.toDays(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) + " H : " + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + " M : " + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + " S";


            }

            @Override
            public void onFinish() {

                if (isNetworkAvailable()) {

                    executeAsyncTask();
                }
                if (!isNetworkAvailable()) {
                    winnerno.setText("Please Check Your Internet Connection");

                }

            }

        }.start();


    }

    /**
     * FetchTask requests the winner list on a worker thread and then, on the UI thread, shows the
     * first entry's number when that entry's hour and minute equal the device clock.
     */
    private class FetchTask extends
            AsyncTask<Hashtable<String, String>, Void, String> {
        private final ProgressDialog progressDialog = new ProgressDialog(
                PreTodayBetting.this);

        // can use UI thread here
        @Override
        protected void onPreExecute() {
        }

        // automatically done on worker thread (separate from UI thread)
        @Override
        protected String doInBackground(Hashtable<String, String>... params) {
            String result = null;

            // The caller passes one empty table, so the request to url carries no input fields.
            Hashtable<String, String> inputData = params[0];
            String strResult = HelperHttp.getJSONResponseFromURL(url,
                    inputData);
            if (strResult != null) {
                // This resolves to FetchTask's own parseJsonString, which fills itemlist, not the
                // activity's booking parser.
                parseJsonString(strResult);
                result = "SUCCESS";
            } else {
                result = "Invalid Company Id";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // "SUCCESS" means only that the HTTP call returned a body; an unparseable body
                // leaves itemlist unchanged, and fillArrays then reports whatever it already
                // holds.
                if ((result == "SUCCESS")) {

                    int k = fillArrays();
                    if ((k > 0)) {


                        Calendar calendar = Calendar.getInstance();

                        int minute_cal = calendar.get(Calendar.MINUTE);
                        int hour_cal = calendar.get(Calendar.HOUR_OF_DAY);
                        int date_cal = calendar.get(Calendar.DAY_OF_MONTH);
                        int month_cal = calendar.get(Calendar.MONTH);
                        int year_cal = calendar.get(Calendar.YEAR);


                        Log.d("timefrom", time[0].substring(3, 5) + "== " + minute_cal);
                        // time[0] is read as "HH:mm…", e.g. "14:30:00" gives hour 14 from
                        // characters 0–1 and minute 30 from characters 3–4; both must equal the
                        // current clock.
                        if( (minute_cal == Integer.parseInt(time[0].substring(3, 5))) && (hour_cal==Integer.parseInt(time[0].substring(0, 2)))){

                            winnerno.setText(adminnumber[0]);
                            Log.d("winnerno", adminnumber[0] + " ");

                        }else {

                            // A mismatch is taken to mean the device clock differs from the
                            // server's draw time, so the number is withheld.
                            winnerno.setText("     Please\n reset your\nphone time");
                            winnerno.setTextColor(getResources()
                                    .getColor(R.color.white));
                            winnerno.setTextSize(16);
                        }

                    }


                }

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            } catch (Exception e) {
                // Any exception here, such as a time string too short for substring, only
                // dismisses this task's dialog, leaving winnerno unchanged.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }

        }

        /**
         * Expects a JSON array of objects; "winner" and "time" fall back to empty strings when
         * absent, and a parse error stops at the failing element, keeping entries already added.
         */
        protected void parseJsonString(String Json) {
            try {
                JSONArray jsonArray = new JSONArray(Json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Log.d("intry", "dsds ");
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    GetAdminno item = new GetAdminno();
                    item.setAdmino(jsonObject.optString("winner", ""));
                    item.setTime(jsonObject.optString("time", ""));
                    itemlist.add(item);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A new task is created for each call, since an AsyncTask instance can be executed only once.
     */
    private void executeAsyncTask() {
        Hashtable<String, String> params = new Hashtable<String, String>();

        new FetchTask().execute(params);
    }

    /**
     * Computes the time left until popupStoptime in the same way as startWinnerTimer; when the
     * countdown ends, the final time-left popup is shown and the form is locked.
     */
    public void startLastMinuteTimer() {


        String strDateStart = "";
        Calendar calendar = Calendar.getInstance();
        int second_cal = calendar.get(Calendar.SECOND);
        int minute_cal = calendar.get(Calendar.MINUTE);
        int hour_cal = calendar.get(Calendar.HOUR_OF_DAY);
        int date_cal = calendar.get(Calendar.DAY_OF_MONTH);
        int month_cal = calendar.get(Calendar.MONTH);
        int year_cal = calendar.get(Calendar.YEAR);
        month_cal = month_cal + 1;
        int dayofweek = calendar.get(Calendar.AM_PM);

        strDateStart = date_cal + "/" + month_cal + "/" + year_cal
                + " " + hour_cal + ":" + minute_cal
                + ":" + second_cal;


        Log.d("start date", strDateStart);
        Log.d("stopdate", popupStoptime);

        SimpleDateFormat format = new SimpleDateFormat(
                "dd/MM/yyyy HH:mm:ss");

        long timeDiffinMilli = 0;
        try {
            Date d1 = format.parse(strDateStart);
            Date d2 = format.parse(popupStoptime);

            timeDiffinMilli = d2.getTime() - d1.getTime();


        } catch (Exception e) {
            e.printStackTrace();

        }
        Log.d("time difference", timeDiffinMilli + "");

        new CountDownTimer(timeDiffinMilli, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                String hms = TimeUnit.HOURS.toDays(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) + " D : " + TimeUnit.HOURS.toDays(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) + " H : " + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + " M : " + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + " S";


            }

            @Override
            public void onFinish() {
                // popupOpen is not set here, and onBackPressed does not hide this popup, so a back
                // press leaves the screen.
                timeleftpopup.setVisibility(View.VISIBLE);
                firstNoEditText.setEnabled(false);
                priceEditText.setEnabled(false);
                backarrow.setEnabled(false);
                mytopupamount.setEnabled(false);
                submit.setEnabled(false);

            }

        }.start();


    }

    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * True when any network known to the ConnectivityManager is in the CONNECTED state, whether or
     * not it is the active one.
     */
    public boolean isNetworkAvailable() {

        final ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));

        if (connectivityManager == null) {

            return false;
        } else

            if (connectivityManager.getAllNetworkInfo() == null) {
                return false;

            } else {

                for (NetworkInfo netInfo : connectivityManager.getAllNetworkInfo()) {
                    if (netInfo.getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }

        return false;

    }

    /**
     * Rebuilds adminnumber and time from itemlist and returns the entry count; with 0 entries both
     * arrays are empty and the caller skips the winner display.
     */
    public int fillArrays() {
        int size = 0;
        adminnumber = null;
        time = null;

        if (itemlist != null) {

            size = itemlist.size();
            adminnumber = new String[size];
            time = new String[size];

            for (int i = 0; i < itemlist.size(); i++) {

                GetAdminno item = itemlist.get(i);
                adminnumber[i] = item.getAdmino();
                time[i] = item.getTime();
            }

        }

        return size;

    }

    @Override
    public void onBackPressed() {
        // Back first closes the confirmation and winner popups and unlocks the form, and leaves
        // the screen only when no popup is flagged open.
        if (popupOpen == 0) {
            super.onBackPressed();
        } else {
            firstNoEditText.setEnabled(true);
            priceEditText.setEnabled(true);
            backarrow.setEnabled(true);
            mytopupamount.setEnabled(true);
            submit.setEnabled(true);
            winnernopopup.setVisibility(View.GONE);
            cnfrmpopup.setVisibility(View.GONE);
            popupOpen = 0;
        }
    }


    @Override
    public void onTrimMemory(int level) {


        super.onTrimMemory(level);
        // once the UI is hidden the user is marked as logged out
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            SharedPreferences sp = getSharedPreferences("KIK",
                    Context.MODE_PRIVATE);
            Editor Ed = sp.edit();
            // The key is written exactly as shown, trailing space included, so any reader must use
            // the same string, and commit writes it synchronously before returning.
            Ed.putString("loginornot ", "0");
            Ed.commit();

        }
    }
}
