/*
 * Runs a jackpot betting screen where the user enters a number and an amount, checks the amount
 * against a wallet balance fetched from the server, confirms it in a popup and then posts the
 * booking. The activity shares its state across methods: `topup` holds the balance that `validate`
 * reads, `popupOpen` tells `onBackPressed` whether a popup is blocking input, and one static
 * `params` object carries every POST. After each successful booking the balance is fetched again.
 * When the screen opens during the 9 PM hour, three countdowns run on their own: one locks input
 * at 9:59:00, one fetches the winner list at 9:59:30, and one swaps the popups at 9:59:59. The
 * fetched winner is shown only if its time matches the phone clock.
 */
package k.i.k;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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

public class JackpotBetting extends AppCompatActivity {

    TextView bettingdateText, bettingtimeText, submit, ok, winnerno, finaltimelefttext, cancel, cnfrm;
    String dateStop, linkstoptime, sendtime, setdate, setmonth,topup,ids, settime, bettingtimeleft, popupStoptime;
    EditText firstNoEditText, priceEditText;
    ImageView backarrow;
    /**
     * Static, so every instance of this screen shares it. `bookBet` and `fetchTopUp` both `put`
     * into this same object, so keys set by a booking are still present when the balance is
     * fetched next.
     */
    static RequestParams params = new RequestParams();
    /**
     * Parallel to `time` by index. `fillArrays` rebuilds both from `itemlist`, and `onPostExecute`
     * reads only index 0.
     */
    private String[] adminnumber = null;
    private String[] time = null;
    Integer integer;
    /**
     * `popupOpen` is 1 while the confirm popup or the winner popup holds the inputs locked.
     * `onBackPressed` uses it to close those popups instead of leaving the screen.
     */
    int popupOpen = 0, ampm;
    SharedPreferences preferences;
    /**
     * `FetchTask` appends to this list on its worker thread and nothing here removes entries, so
     * index 0 stays the first winner fetched.
     */
    ArrayList<GetAdminno> itemlist = new ArrayList<GetAdminno>();
    /**
     * Set in `onCreate` to the winner-list address and read by `FetchTask` on its background
     * thread.
     */
    String url;
    /**
     * Kept as fields so `onDestroy` can cancel them. They stay null when the screen opens outside
     * the 9 PM hour.
     */
    CountDownTimer bettingCountdown, lastMinuteTimer, winnerTimer;
    RelativeLayout cnfrmpopup, timeleftpopup, winnernopopup , mytopupamount;
    TextView minstext;


    /**
     * Starts the winner fetch with an empty POST table. `FetchTask` does the network work and the
     * parsing off the UI thread.
     */
    private void executeAsyncTask() {

        Hashtable<String, String> postParams = new Hashtable<String, String>();
        FetchTask task = new FetchTask();
        task.execute(postParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackpot_betting);

        backarrow = findViewById(R.id.backbutton);
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The user id comes from the private "KIK" preferences and falls back to an empty string.
        // It is sent as "uid" by both the booking and the balance requests.
        preferences = getSharedPreferences("KIK", Context.MODE_PRIVATE);
        ids = preferences.getString("user_id", "");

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
        // Opens the top-up history. This layout is disabled whenever a popup locks the form, so it
        // cannot be tapped then.
        mytopupamount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), TopUpHistoryActivity.class);
                startActivity(i);
            }
        });
        Calendar calendar = Calendar.getInstance();
        Log.d("time", "" + calendar);

        // `Calendar.HOUR` is the 12-hour value (0–11) and `AM_PM` is 1 after noon, so at 9:40 PM
        // `hour` is 9 and `amPm` is 1.
        int hour = calendar.get(Calendar.HOUR);
        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int amPm = calendar.get(calendar.AM_PM);


        // `MONTH` is zero-based, so the +1 above makes January arrive as 1. Each test is
        // independent and exactly one of the twelve matches.
        if (month == 1) {
            setmonth = "JAN";

        }
        if (month == 2) {
            setmonth = "FEB";

        }
        if (month == 3) {
            setmonth = "MAR";

        }
        if (month == 4) {
            setmonth = "APR";

        }
        if (month == 5) {
            setmonth = "MAY";

        }
        if (month == 6) {
            setmonth = "JUNE";

        }
        if (month == 7) {
            setmonth = "JULY";

        }
        if (month == 8) {
            setmonth = "AUG";

        }
        if (month == 9) {
            setmonth = "SEP";

        }
        if (month == 10) {
            setmonth = "OCT";

        }
        if (month == 11) {
            setmonth = "NOV";

        }
        if (month == 12) {
            setmonth = "DEC";

        }
        // Timers only run during the last hour before the 10 PM draw
        if(hour==9&&amPm==1) {
            // Each timer reads the clock again and computes its own delay, so they finish at
            // 9:59:59, 9:59:00 and 9:59:30 whatever order they start in.
            startBettingCountdown();
            startLastMinuteTimer();
            startWinnerTimer();
        }

        setdate = day + " " + setmonth + " " + year;
        bettingdateText.setText("");
        bettingtimeText.setText("Jackpot Betting Time 12:00 AM To 10:00 PM");
        minstext.setText("Jackpot will open at 10:00 PM");
        cnfrmpopup.setEnabled(false);

        url = URLConstants.WINNER_NO_URL;


        //Initializing progressdialog
        progressDialog = new ProgressDialog(this);
        // Created here but shown only when a booking is confirmed. The parse and failure handlers
        // of both requests dismiss it if it is showing.
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        // The balance is loaded at start. Until it arrives, or if this call is skipped, `topup`
        // stays null and `validate` refuses every amount.
        if (isConnected()) {
            fetchTopUp();
        } else {
            Toast.makeText(getApplicationContext(), "Check your network connection than try again ", Toast.LENGTH_LONG).show();
        }


        // The confirm popup opens only after both fields validate. The form, the back arrow and
        // the top-up link are then locked so the values cannot change before the booking is sent.
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isConnected()) {
                    if (validate()) {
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
        // `bookBet` returns at once because the POST is asynchronous, so the progress dialog shown
        // right after still appears before any response. The confirm popup stays visible until a
        // successful `parseJsonString` hides it.
        cnfrm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bookBet();
                progressDialog.show();
                popupOpen = 0;
            }
        });
        // Reverses exactly the lock that the submit handler applied, leaving both fields' text
        // untouched.
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cnfrmpopup.setVisibility(View.GONE);
                firstNoEditText.setEnabled(true);
                priceEditText.setEnabled(true);
                backarrow.setEnabled(true);
                mytopupamount.setEnabled(true);
                submit.setEnabled(true);
                popupOpen = 0;
            }
        });
        // Closes the winner popup that `startBettingCountdown` opens at 9:59:59 and unlocks the
        // form.
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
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
     * `no` counts the fields that pass, so the method returns true only when `no` reaches 2. Each
     * failing field gets its own error, so both messages can show at once.
     */
    private boolean validate() {
        int no = 0;
        if (firstNoEditText.getText().toString().trim().equals("")) {

            firstNoEditText.setError("Please Enter Your Number!!!");

        } else {
            // A single character is refused with a hint to add a leading 0, so "7" fails and "07"
            // passes. This counts the untrimmed text.
            if (firstNoEditText.length() == 1) {
                firstNoEditText.setError("Please Enter 0 Before Your Single Number!!!");
            } else {
                no++;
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
            // The amount must be a non-zero multiple of 10. For example, 25 % 10 = 5 shows the
            // minimum message, while 0 fails the second test.
            if (integer % 10 == 0 && integer != 0) {
                // until the wallet is known the amount is refused
                if (topup != null && !topup.isEmpty() && Integer.parseInt(topup) >= integer) {
                    String no1 = priceEditText.getText().toString().substring(0, 1);
                    Log.d("no", no1);
                    // Digits after a leading zero still parse, so "050" reaches this point as 50.
                    // The first-character check is what refuses it.
                    if (no1.equals("0")) {
                        priceEditText.setError("Invalid amount...!!!");
                    } else {
                        no++;
                    }
                } else {
                    priceEditText.setError("Pleae recharge your top-up amount...!!!");
                }

            } else {
                priceEditText.setError("Minimum 10,20,30,40,50...!!!");

            }
        }
        if (no == 2) {
            Log.d("true", " ");
            return true;

        } else {
            Log.d("false", " ");
            return false;
        }
    }


    ProgressDialog progressDialog;

    /**
     * Checks only the active network. `isNetworkAvailable` instead scans every network for one
     * that is connected.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }

    /**
     * Sends the user id, amount and number taken from the fields at confirm time. The response
     * body goes to `parseJsonString`.
     */
    public void bookBet() {

        final String url = URLConstants.USER_JACKPOTBOOKING;
        Log.d("url", url);

        params.put("uid", ids);
        params.put("bookamount", priceEditText.getText().toString().trim());
        params.put("booknumber", firstNoEditText.getText().toString().trim());

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                Log.d("filter response", response);
                parseJsonString(response);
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
                    Log.d("error fetching", "other");
                }

            }
        });


    }

    /**
     * A "success" value of 1 clears and unlocks the form and then refetches the balance, because
     * the booking has spent part of it. Any other value, including a missing field (which `optInt`
     * reads as 0), shows a generic alert instead.
     */
    public void parseJsonString(String response) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("success");
            String message = jsonObject.optString("message");

            if (code == 1) {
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
                // The builder takes the activity rather than the application context, because a
                // dialog window needs an activity to attach to.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setNegativeButton(
                        "OK",
                        null);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle(getApplicationContext().getResources().getString(R.string.app_name));
                builder.setMessage("Oops Something went wrong !!!!");
                builder.show();
            }

        } catch (JSONException e) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
            // Unparseable JSON is reported through `LoginActivity`'s helper rather than the alert
            // built above.
            LoginActivity.showMessage(this, "Oops Something went wrong !!!!");
        }

    }

    /**
     * Posts only "uid", but it posts the shared static params, so any entries already put by an
     * earlier booking are included. The reply goes to `parseTopUp`.
     */
    public void fetchTopUp() {

        final String url = URLConstants.USER_TOP_UP;

        Log.d("url", url);

        params.put("uid", ids);


        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, new AsyncHttpResponseHandler() {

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
                    Log.d("error fetching", ""+statusCode);
                }

            }
        });


    }

    /**
     * Stores "totaltopup" as text for `validate`. If the field is missing, `optString` yields an
     * empty string, which `validate` treats like an unknown balance. On a failure code or bad
     * JSON, `topup` keeps its previous value.
     */
    public void parseTopUp(String response) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("success");
            String total = jsonObject.optString("totaltopup");


            if (code == 1) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                topup=total;


            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setNegativeButton(
                        "OK",
                        null);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle(getApplicationContext().getResources().getString(R.string.app_name));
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
     * Builds "now" and "today 9:59:30" as strings and parses both with the same pattern. The
     * difference becomes the delay. For example, at 9:59:00 PM the delay is 30000 ms. If parsing
     * fails the delay stays 0, and a zero or negative delay makes the timer finish at once.
     */
    public void startWinnerTimer() {
        Calendar calendar = Calendar.getInstance();

        int seconds = calendar.get(Calendar.SECOND);
        int minutes = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR);
        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int ampm = calendar.get(Calendar.AM_PM);

        String suffix = day + "/" + month + "/" + year + " " + hour + ":" + minutes + ":" + seconds;
        Log.d("start date", suffix);
        linkstoptime = day + "/" + month + "/" + year + " 9:59:30";
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        long diff=0;
        try {
            Date date1 = format.parse(suffix);
            Date date2 = format.parse(linkstoptime);
            diff = date2.getTime() - date1.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("time difference", "" + diff);
        winnerTimer = new CountDownTimer(diff, 1000) {

            public void onTick(long millisUntilFinished) {

                // This tick only logs the remaining time and changes nothing on screen.
                String hmssdd = TimeUnit.HOURS.toDays(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) + " D : " + TimeUnit.HOURS.toDays(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) + " H : "
                        + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + " M : "
                        + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + " S";
                Log.d("counter2", hmssdd + " ");

            }

            // Starts the winner fetch only if some network is connected. Otherwise the winner
            // popup's text asks the user to check the connection.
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
     * Counts down to today 9:59:59. Opened at 9:40:00 PM, it parses "9:40:0" and "9:59:59", which
     * gives 1199000 ms.
     */
    public void startBettingCountdown() {
        Calendar calendar = Calendar.getInstance();
        Log.d("time",""+ calendar);

        int seconds = calendar.get(Calendar.SECOND);
        int minutes = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR);
        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int ampm = calendar.get(Calendar.AM_PM);
        Log.d("am",ampm+" ");
        Log.d("month",""+month);
        Log.d("hours",""+hour);
        Log.d("min",""+minutes);

        String suffix = day + "/" + month + "/" + year + " " + hour + ":" + minutes + ":" + seconds;
        Log.d("start date", suffix);
        dateStop = day + "/" + month + "/" + year + " 9:59:59";

        Log.d("stopdate",dateStop);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        long diff=0;
        Log.d("formate",format+" ");
        try {

            Date date1 = format.parse(suffix);
            Date date2 = format.parse(dateStop);
            Log.d(suffix,dateStop+" ");
            diff = date2.getTime() - date1.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("time difference", "" + diff);
        bettingCountdown = new CountDownTimer(diff, 1000) {

            public void onTick(long millisUntilFinished) {

                // Whole hours are removed from the total minutes and whole minutes from the total
                // seconds. For 90500 ms, `toMinutes` gives 1 and `toHours` gives 0, so it reads "1
                // : 30 Mins".
                bettingtimeleft = (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + " : "
                        + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + " Mins";

                Log.d("bettingtimeleftlength",bettingtimeleft.length()+"");

                String hmssdd = (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + " M : "
                        + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + " S";
                Log.d("bettingtimeleft", hmssdd );
                minstext.setText(bettingtimeleft);
                // The same text feeds the last-minute popup, which `startLastMinuteTimer` makes
                // visible at 9:59:00.
                finaltimelefttext.setText(bettingtimeleft);

                Log.d("counter", bettingtimeleft + " ");

            }

            // At 9:59:59 the last-minute popup gives way to the winner popup. Setting `popupOpen`
            // to 1 lets back or OK close it and unlock the form.
            public void onFinish() {

                popupOpen = 1;
                timeleftpopup.setVisibility(View.GONE);
                winnernopopup.setVisibility(View.VISIBLE);
                minstext.setText("Jackpot will open at 10:00 PM");
            }

        }.start();
    }

    /**
     * Counts down to today 9:59:00 using the same string-parse method as the other two timers. Its
     * ticks only log.
     */
    public void startLastMinuteTimer() {
        Calendar calendar = Calendar.getInstance();

        int seconds = calendar.get(Calendar.SECOND);
        int minutes = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR);
        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int ampm = calendar.get(Calendar.AM_PM);

        String suffix = day + "/" + month + "/" + year + " " + hour + ":" + minutes + ":" + seconds;
        Log.d("start date", suffix);
        popupStoptime = day + "/" + month + "/" + year + " 9:59:00";

        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        long diff=0;
        try {
            Date date1 = format.parse(suffix);
            Date date2 = format.parse(popupStoptime);
            diff = date2.getTime() - date1.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("time difference", "" + diff);
        lastMinuteTimer = new CountDownTimer(diff, 1000) {

            public void onTick(long millisUntilFinished) {

                String hmssdd = TimeUnit.HOURS.toDays(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) + " D : " + TimeUnit.HOURS.toDays(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) + " H : "
                        + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + " M : "
                        + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + " S";
                Log.d("counter1", hmssdd + " ");

            }

            // Locks the form and the top-up link for the final minute, so no booking can be
            // started after 9:59:00.
            public void onFinish() {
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
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings({"ConstantConditions", "deprecation"})
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null)
                for (int i = 0; i < netInfo.length; i++)
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
        }
        return false;
    }

    /**
     * Rebuilds both arrays in full from `itemlist` and returns their length. An empty list gives
     * 0, and then `onPostExecute` leaves the winner text unchanged.
     */
    public int fillArrays() {

        int totalcount = 0;
        adminnumber = null;
        time = null;
        if (itemlist != null) {
            totalcount = itemlist.size();
            adminnumber = new String[totalcount];
            time = new String[totalcount];
            for (int i = 0; i < itemlist.size(); i++) {
                final GetAdminno item = itemlist.get(i);


                adminnumber[i] = item.getAdmino();
                time[i] = item.getTime();

            }
        }
        return totalcount;
    }

    @Override
    public void onBackPressed() {
        // With no popup open the screen closes as usual. Otherwise back acts like cancel or OK: it
        // unlocks the form and hides the confirm and winner popups. The last-minute popup is not
        // hidden here.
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

    // The countdowns, started only in the last hour, touch the screen and fetch the winner, so they stop with it
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (CountDownTimer timer : new CountDownTimer[]{bettingCountdown, lastMinuteTimer, winnerTimer}) {
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Only `TRIM_MEMORY_UI_HIDDEN` (the UI moving out of sight) is handled. It writes "0" into the
     * same "KIK" preferences the user id comes from, and `commit` saves it synchronously. Other
     * levels do nothing here.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                preferences = this.getSharedPreferences("KIK", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorLogin = preferences.edit();
                editorLogin.putString("loginornot ", "0");
                editorLogin.commit();
                break;
        }
    }

    /**
     * Fetches the winner list off the UI thread. `doInBackground` parses the reply and fills
     * `itemlist` there, then `onPostExecute` on the UI thread turns it into arrays and updates
     * `winnerno`.
     */
    private class FetchTask extends AsyncTask<Hashtable<String, String>, Void, String> {

        private final ProgressDialog progressDialog = new ProgressDialog(JackpotBetting.this);

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected String doInBackground(Hashtable<String, String>... params) {
            // Preparing post params
            Hashtable<String, String> postparams = params[0];
            // A null response returns a string other than "SUCCESS", so `onPostExecute` skips
            // showing a winner.
            String response = HelperHttp.getJSONResponseFromURL(url, postparams);
            if (response != null) {
                parseJsonString(response);
                return "SUCCESS";
            } else {
                return "Invalid Company Id";
            }
        }

        /**
         * Expects a top-level JSON array of objects. Missing "winner" or "time" fields become
         * empty strings. Malformed JSON adds nothing and only prints the stack trace.
         */
        protected void parseJsonString(String response) {
            try {
                JSONArray jsonarray = new JSONArray(response);
                for (int i = 0; i < jsonarray.length(); i++) {
                    Log.d("intry", "dsds ");
                    final JSONObject obj = jsonarray.getJSONObject(i);
                    final GetAdminno items = new GetAdminno();
                    final String admino = obj.optString("winner", "");
                    items.setAdmino(admino);
                    final String date = obj.optString("time", "");
                    items.setTime(date);
                    itemlist.add(items);


                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // Show the winning number if the phone clock matches the draw time, then hide the progress dialog
            try {

                if (result == "SUCCESS") {
                    // `fillArrays` runs before the arrays are read, so index 0 matches the current
                    // `itemlist`. A count of 0 skips the block.
                    if (fillArrays() > 0) {
                        final Calendar calendar = Calendar.getInstance();

                        int minutes = calendar.get(Calendar.MINUTE);
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int day = calendar.get(Calendar.DATE);
                        int month = calendar.get(Calendar.MONTH);
                        int year = calendar.get(Calendar.YEAR);
                        // The first entry's time is read by position: characters 0–1 are the hour
                        // and 3–4 are the minutes. A time of "21:59" shows the winner only while
                        // the phone clock reads 21:59, since `HOUR_OF_DAY` here is the 24-hour
                        // value.
                        String timeFrom = time[0].substring(3, 5);
                        Log.d("timefrom", timeFrom + "== " + minutes);
                        String timeEnd = time[0].substring(0, 2);
                        if (minutes == Integer.parseInt(timeFrom) && hour == Integer.parseInt(timeEnd)) {
                            winnerno.setText(adminnumber[0]);
                            Log.d("winnerno", adminnumber[0] + " ");
                        } else {
                            // When the clocks disagree, the number stays hidden and a prompt asks
                            // the user to fix the phone time.
                            winnerno.setText("     Please\n reset your\nphone time");
                            winnerno.setTextColor(getResources().getColor(R.color.white));
                            winnerno.setTextSize(16);
                        }
                    }
                }


                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }


            }

        }
    }
}
