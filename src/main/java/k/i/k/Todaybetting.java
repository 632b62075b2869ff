/*
 * Runs a screen where the user bets a number and an amount on the current half-hour draw between
 * 10:00 am and 10:00 pm, and later sees the winning number. startBettingCountdown reads the clock
 * and sets slotState, the slot label and the slot's end time. startLastMinuteTimer and
 * startWinnerTimer read slotState to aim at one minute and thirty seconds before that end. The
 * one-minute timer locks the inputs, the thirty-second timer fetches the winner list through
 * FetchTask, and the end of the slot restarts all three timers and shows the winner popup. The
 * wallet amount from fetchTopUp lands in topup, which validate compares against each bet, and
 * every successful booking fetches it again.
 */
package k.i.k;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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

/**
 * Activity showing the current slot, its countdown, the bet form and the confirm, last-minute and
 * winner popups.
 */
public class Todaybetting extends AppCompatActivity {
    EditText firstNoEditText,priceEditText;
    TextView bettingtimeText,bettingdateText,minstext,finaltimelefttext;
    TextView submit,cnfrm,cancel,ok,winnerno;
    ImageView backarrow;
    ProgressDialog progressDialog;
    SharedPreferences preferences;
    /**
     * The stop strings dateStop, popupStoptime and linkstoptime use the "day/month/year
     * hour:minute:second" form that the timers parse. topup is the wallet amount as a string and
     * stays null until a top-up response with success 1 arrives. ids is the stored user id, or ""
     * when none was saved.
     */
    String senddate,sendtime,setmonth,settimeofdraw,bettingtimeleft,topup,ids,linkstoptime,dateStop,popupStoptime;
    static RequestParams params = new RequestParams();
    /**
     * These layouts are shown and hidden with setVisibility; each one that is shown over the form
     * has a matching path that re-enables the inputs.
     */
    RelativeLayout cnfrmpopup,winnernopopup,mytopupamount,timeleftpopup;
    /**
     * Holds the last amount parsed by validate; it is only written there.
     */
    Integer integer;
    int popupOpen=0,slotState;
    /**
     * Parallel arrays rebuilt by fillArrays from itemlist, so adminnumber[i] and time[i] come from
     * the same response entry.
     */
    private String adminnumber[] = null,
            time[] = null;
    /**
     * Filled by FetchTask.parseJsonString, which clears it first, and read by fillArrays.
     */
    ArrayList<GetAdminno> itemlist = new ArrayList<GetAdminno> ();
    /**
     * Winner-list address read by FetchTask on its worker thread; onCreate sets it before the
     * timers start.
     */
    String url;
    /**
     * Fields hold the latest timer of each kind, so that onDestroy can cancel the ones currently
     * running.
     */
    CountDownTimer bettingCountdown, lastMinuteTimer, winnerTimer;
    /**
     * The table is empty and reaches doInBackground as args[0], so the winner request carries no
     * parameters of its own.
     */
    private void executeAsyncTask() {
        Hashtable<String, String> postParams=new Hashtable<String, String>();
        new FetchTask().execute(postParams);
    }
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todaybetting);
        backarrow=findViewById(R.id.backbutton);
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        // The "KIK" preferences file is also the one onTrimMemory writes to.
        preferences= getSharedPreferences("KIK", MODE_PRIVATE);
        ids=preferences.getString("user_id","");
        //text view
        bettingtimeText=findViewById(R.id.bettingtime);
        bettingdateText=findViewById(R.id.bettingdate);
        submit=findViewById(R.id.submit);
        cnfrm=findViewById(R.id.cnfrm);
        cancel=findViewById(R.id.cancel);
        ok=findViewById(R.id.okz);
        winnerno=findViewById(R.id.winnerno);
        finaltimelefttext=findViewById(R.id.oneminuteleft);
        //editext
        firstNoEditText=findViewById(R.id.bettingno);
        priceEditText=findViewById(R.id.amount);
        minstext=findViewById(R.id.bettinglefttime);
        //relative
        cnfrmpopup=findViewById(R.id.cnfrmpopup);
        winnernopopup=findViewById(R.id.winnerpopup);
        timeleftpopup=findViewById(R.id.finaltimeleftpopup);
        mytopupamount=findViewById(R.id.mytopuplayout);
        //clicklisnear
        mytopupamount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),TopUpHistoryActivity.class);
                startActivity(intent);
            }
        });
        // Only the container is disabled; setEnabled on a layout does not pass to its children, so
        // cnfrm and cancel keep taking clicks.
        cnfrmpopup.setEnabled(false);
        //link
        url=URLConstants.WINNER_NO_URL;
        //method call
        startBettingCountdown();
        startLastMinuteTimer();
        startWinnerTimer();
        // The activity-level dialog is shown by the confirm button and dismissed by every response
        // handler of the booking and top-up requests.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        // Without a network the wallet stays unknown (topup null), so validate refuses every
        // amount until a later fetch succeeds.
        if(isConnected()==true) {
            fetchTopUp();
        }else{
            Toast.makeText(getApplicationContext(),"Check your network connection than try again ",Toast.LENGTH_LONG).show();
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnected() == true) {
                    Calendar c = Calendar.getInstance();
                    Log.d("time", "" + c);
                    int seconds = c.get(Calendar.SECOND);
                    int minutes = c.get(Calendar.MINUTE);
                    // Calendar.HOUR is the 12-hour field, 0 to 11, so this test matches 10 and 11
                    // in both the morning and the evening.
                    int hour = c.get(Calendar.HOUR);
                    // Outside every slot (slotState 4) at hour 10 or 11 the bet is refused before
                    // validation; at other hours outside the slots validation still runs.
                    if(hour>=10&&slotState==4){
                        firstNoEditText.setError("Betting will start at 12:00 AM");
                    }else {
                        // Nothing is sent yet: valid input only locks the form and opens the
                        // confirm popup, and the request starts from cnfrm.
                        if (validate() == true) {
                            //popup
                            cnfrmpopup.setVisibility(View.VISIBLE);
                            firstNoEditText.setEnabled(false);
                            priceEditText.setEnabled(false);
                            backarrow.setEnabled(false);
                            mytopupamount.setEnabled(false);
                            submit.setEnabled(false);
                            // popupOpen=1 routes the Back key to dismiss the confirm popup instead of
                            // finishing the activity.
                            popupOpen = 1;
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Check your network connection than try again ", Toast.LENGTH_LONG).show();
                }
            }

        });
        cnfrm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bookBet returns at once because the post is asynchronous; parseJsonString hides
                // the popup and clears the form only when the server reports success 1.
                bookBet();
                progressDialog.show();
                // Resetting popupOpen here means Back takes the normal path while the booking
                // request is in flight.
                popupOpen=0;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes exactly the locking done by the submit handler, so the same values can be
                // edited and submitted again.
                cnfrmpopup.setVisibility(View.GONE);
                firstNoEditText.setEnabled(true);
                priceEditText.setEnabled(true);
                backarrow.setEnabled(true);
                mytopupamount.setEnabled(true);
                submit.setEnabled(true);
                popupOpen=0;
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enables the inputs locked by the last-minute timer as well, because the
                // winner popup appears only after that timer has locked them.
                winnernopopup.setVisibility(View.GONE);
                firstNoEditText.setEnabled(true);
                priceEditText.setEnabled(true);
                backarrow.setEnabled(true);
                mytopupamount.setEnabled(true);
                submit.setEnabled(true);
                popupOpen=0;
            }
        });
    }
    public void startBettingCountdown(){
        // The slot is chosen from the 12-hour HOUR and AM_PM (0 for am, 1 for pm), so noon to
        // 12:59 pm reads as hour 0 with am 1. For example, at 1:45 pm hour is 1, minutes 45 and am
        // 1, which selects "01:30pm to 02:00pm" with sendtime 13:30:00.
        Calendar c = Calendar.getInstance();
        Log.d("time", "" + c);
        int seconds=c.get(Calendar.SECOND);
        int minutes=c.get(Calendar.MINUTE);
        int hour=c.get(Calendar.HOUR);
        int day=c.get(Calendar.DATE);
        int month=c.get(Calendar.MONTH)+1;
        int year=c.get(Calendar.YEAR);
        int am=c.get(Calendar.AM_PM);
        Log.d("am",am+" ");
        Log.d("month",""+month);
        Log.d("hours",""+hour);
        Log.d("min",""+minutes);
        // Fields are not zero-padded and hour is the 12-hour value; the stop strings use the same
        // hour, so the parsed difference still comes out right.
        final String startDate=day+"/"+month+"/"+year+" "+hour+":"+minutes+":"+seconds;
        Log.d("start date",startDate);
        if(hour==10&&minutes<30&&am==0){
            settimeofdraw="Betting Time 10:00am to 10:30am";
            sendtime="10:00:00";
            // slotState is a mode flag rather than a clock value: 3 means the current time falls in a
            // betting slot, and 4 means it is outside every slot. The submit handler and all three
            // timers branch on it.
            slotState=3;
        }else if(hour==10&&minutes>=30&&am==0){
            slotState=3;
            settimeofdraw="Betting Time 10:30am to 11:00am";
            sendtime="10:30:00";
        }
        else if(hour==11&&minutes<30&&am==0){
            slotState=3;
            settimeofdraw="Betting Time 11:00am to 11:30am";
            sendtime="11:00:00";
        }else if(hour==11&&minutes>=30&&am==0){
            slotState=3;
            settimeofdraw="Betting Time 11:30am to 12:00pm";
            sendtime="11:30:00";
        }else if(hour==0&&minutes<30&&am==1){
            slotState=3;
            settimeofdraw="Betting Time 12:00pm to 12:30pm";
            sendtime="12:00:00";
        }else if(hour==0&&minutes>=30&&am==1){
            slotState=3;
            settimeofdraw="Betting Time 12:30pm to 01:00pm";
            sendtime="12:30:00";
        }
        else if(hour==1&&minutes<30&&am==1){
            slotState=3;
            settimeofdraw="Betting Time 01:00pm to 01:30pm";
            sendtime="13:00:00";
        }else if(hour==1&&minutes>=30&&am==1){
            slotState=3;
            settimeofdraw="Betting Time 01:30pm to 02:00pm";
            sendtime="13:30:00";
        }else if(hour==2&&minutes<30&&am==1){
            slotState=3;
            settimeofdraw="Betting Time 02:00pm to 02:30pm";
            sendtime="14:00:00";
        }else if(hour==2&&minutes>=30&&am==1){
            slotState=3;
            settimeofdraw="Betting Time 02:30pm to 03:00pm";
            sendtime="14:30:00";
        }else if(hour==3&&minutes<30&&am==1){
            slotState=3;
            settimeofdraw="Betting Time 03:00pm to 03:30pm";
            sendtime="15:00:00";
        }else if(hour==3&&minutes>=30&&am==1){
            slotState=3;
            settimeofdraw="Betting Time 03:30pm to 04:00pm";
            sendtime="15:30:00";
        }
        else if(hour==4&&minutes<30&&am==1){
            slotState=3;
            settimeofdraw="Betting Time 04:00pm to 04:30pm";
            sendtime="16:00:00";
        }else if(hour==4&&minutes>=30&&am==1){
            slotState=3;
            settimeofdraw="Betting Time 04:30pm to 05:00pm";
            sendtime="16:30:00";
        }
        else if(hour==5&&minutes<30&&am==1){
            slotState=3;
            settimeofdraw="Betting Time 05:00pm to 05:30pm";
            sendtime="17:00:00";
        }else if(hour==5&&minutes>=30&&am==1){
            slotState=3;
            settimeofdraw="Betting Time 05:30pm to 06:00pm";
            sendtime="17:30:00";
        }
        else if(hour==6&&minutes<30&&am==1){
            slotState=3;
            settimeofdraw="Betting Time 06:00pm to 06:30pm";
            sendtime="18:00:00";
        }else if(hour==6&&minutes>=30&&am==1){
            slotState=3;
            settimeofdraw="Betting Time 06:30pm to 07:00pm";
            sendtime="18:30:00";
        }else if(hour==7&&minutes<30&&am==1){
            slotState=3;
            settimeofdraw="Betting Time 07:00pm to 07:30pm";
            sendtime="19:00:00";
        }else if(hour==7&&minutes>=30&&am==1){
            slotState=3;
            settimeofdraw="Betting Time 07:30pm to 08:00pm";
            sendtime="19:30:00";
        }
        else if(hour==8&&minutes<30&&am==1){
            slotState=3;
            settimeofdraw="Betting Time 08:00pm to 08:30pm";
            sendtime="20:00:00";
        }else if(hour==8&&minutes>=30&&am==1){
            slotState=3;
            settimeofdraw="Betting Time 08:30pm to 09:00pm";
            sendtime="20:30:00";
        }else if(hour==9&&minutes<30&&am==1){
            slotState=3;
            settimeofdraw="Betting Time 09:00pm to 09:30pm";
            sendtime="21:00:00";
        }else if(hour==9&&minutes>=30&&am==1){
            slotState=3;
            settimeofdraw="Betting Time 09:30pm to 10:00pm";
            sendtime="21:30:00";
        }
        else {
            settimeofdraw="Betting Time 10:00am to 10:30am";
            slotState=4;
            sendtime="10:00:00";
        }
        // Outside the slots the stop time equals the start time, so x is 0 and the timer finishes
        // immediately, leaving the "Draw will start" message.
        if(slotState==4){
            dateStop=day+"/"+month+"/"+year+" "+hour+":"+minutes+":"+seconds;
        }else{
        // The main countdown runs to the end of the current half-hour. For example, at 2:10:20 pm
        // the stop is hour 2 at 30:00, so x = 19 min 40 s = 1,180,000 ms. For the second half-hour
        // it stops on the hour, where the next slot starts.
        if(minutes>=30) {
            // At hour 11 with minutes 30 or more, hour+1 gives 12, and the HH pattern reads 12 as
            // noon, an hour after the start's 11.
            dateStop =day+"/"+month+"/"+year+" "+(hour+1)+":00:00";
        }if(minutes<30){
            dateStop =day+"/"+month+"/"+year+" "+hour+":30:00";
        }}
        // Date sent in year-month-day order without zero padding, so the fifth of March gives
        // "year-3-5".
        senddate=year+"-"+month+"-"+day;
        Log.d("stopdate",dateStop);
        // The tests are independent rather than chained, but each month value from 1 to 12 matches
        // exactly one of them.
        if(month==1){
            setmonth="JAN";
        }if(month==2){
            setmonth="FEB";
        }if(month==3){
            setmonth="MAR";
        }if(month==4){
            setmonth="APR";
        }if(month==5){
            setmonth="MAY";
        }
        if(month==6){
            setmonth="JUNE";
        }if(month==7){
            setmonth="JULY";
        }if(month==8){
            setmonth="AUG";
        }if(month==9){
            setmonth="SEP";
        }if(month==10){
            setmonth="OCT";
        }if(month==11){
            setmonth="NOV";
        }if(month==12){
            setmonth="DEC";
        }
        // If either parse fails x stays 0 and the countdown ends at once.
        long x=0;
        if(slotState==4){
            //set text

            bettingdateText.setText("");
            minstext.setTextSize(16);
        }
        else {
            bettingdateText.setText(day + " " + setmonth + " " + year);
        }
        bettingtimeText.setText(settimeofdraw);
        //time
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Log.d("formate",df+" ");
        try {
            Date startDate2 = df.parse(startDate);
            Date endDate2  = df.parse(dateStop);
            x =endDate2.getTime() - startDate2.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("time difference",""+x);
        // Ticks once a second until the end of the half-hour computed above.
        bettingCountdown = new CountDownTimer(x, 1000) {

            public void onTick(long millisUntilFinished) {
                // Shows minutes within the hour and seconds within the minute, unpadded; 65,000 ms
                // left gives "1 : 5 Mins".
                bettingtimeleft= TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) + " : " + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + " Mins";
                Log.d("bettingtimeleftlength",""+bettingtimeleft.length());
                Log.d("bettingtimeleft",TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))+ " M : "+(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))+ " S"));

                if(slotState==4){
                    minstext.setText("Draw will start at 10:00 AM");
                }else {
                    minstext.setText(bettingtimeleft);
                    // The same text feeds the last-minute popup, which stays hidden until its own
                    // timer finishes.
                    finaltimelefttext.setText(bettingtimeleft);
                }
            }

            // When a slot's countdown ends, all three timers are restarted for the next half-hour,
            // and the winner popup is shown. popupOpen=1 makes Back close popups instead of leaving the
            // activity.
            public void onFinish() {
                if(slotState==3) {
                    popupOpen=1;
                    startBettingCountdown();
                    startLastMinuteTimer();
                    startWinnerTimer();
                    // The last-minute popup from the slot that just ended is hidden before the
                    // winner popup is shown.
                    timeleftpopup.setVisibility(View.GONE);
                    winnernopopup.setVisibility(View.VISIBLE);
                }else{
                    minstext.setText("Draw will start at 10:00 AM");
                }
            }
        };
        bettingCountdown.start();

    }
    //submitbutton validation
    private boolean validate() {
        boolean bettingnumber=false,bettingprice=false,val=false;
        // Both fields are checked on every call, so errors can appear on the number and the amount
        // at once.
        if(firstNoEditText.getText().toString().trim().equals("")){
            bettingnumber=false;
            firstNoEditText.setError("Please Enter Your Number!!!");
        }else {
            bettingnumber=true;
            // Only a one-character entry is refused here; a number typed as "7" must be entered as
            // "07", while any longer entry passes this check.
            if(firstNoEditText.length()==1){
                bettingnumber=false;
                firstNoEditText.setError("Please Enter 0 Before Your Single Number!!!");
            }
        }
        if(priceEditText.getText().toString().trim().equals("")){
            bettingprice=false;
            priceEditText.setError("Please Enter Your Betting Amount!!!");
        }else if(!priceEditText.getText().toString().trim().matches("\\d{1,9}")){
            // only up to nine digits fit parseInt
            bettingprice=false;
            priceEditText.setError("Invalid amount...!!!");
        }else {
            // Safe to parse here because the regex allowed only one to nine digits.
            integer = Integer.parseInt(priceEditText.getText().toString().trim());
            Log.d("integer",integer+"  "+integer%10);
            // The amount must be a non-zero multiple of 10: 50 passes, while 55 and 0 get the
            // "Minimum" error.
            if(integer%10==0&&integer!=0)
            {
                // topup is set only after the top-up request succeeds; until then the wallet is
                // not known and the amount is refused.
                if(topup!=null&&!topup.isEmpty()&&Integer.parseInt(topup)>=integer) {
                    // A leading zero is refused even though the value parses: "050" is 50 and a
                    // multiple of 10, yet it is rejected here.
                    String no = priceEditText.getText().toString().substring(0, 1);
                    Log.d("no", no);
                    if (no.equals("0")) {
                        bettingprice = false;
                        priceEditText.setError("Invalid amount...!!!");
                    } else {
                        bettingprice = true;
                     }
                }else{
                    bettingprice = false;
                    priceEditText.setError("Pleae recharge your top-up amount...!!!");
                }
            }
            else{
                bettingprice=false;
                priceEditText.setError("Minimum 10,20,30,40,50...!!!");
            }
        }
        if(bettingnumber==true&&bettingprice==true){
            val=true;
            Log.d("true"," ");
        }else{
            val=false;
            Log.d("false"," ");
        }
       return val;
    }
    //getNetworkStatus
    public boolean isConnected()
    {
        // Only the active network is checked, unlike isNetworkAvailable, which accepts any
        // connected interface.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected())
        {
            return false;
        }
        else {
            return true;
        }
    }
    public void bookBet(){
        String url=URLConstants.USER_BOOKING;
        Log.d("url",url);
        // params is a static object shared with fetchTopUp, so "uid" and any keys put earlier
        // remain in every later request.
        params.put("uid",ids);
        params.put("bookamount",priceEditText.getText().toString().trim());
        params.put("booknumber",firstNoEditText.getText().toString().trim());
        ///hit api
        AsyncHttpClient client1 = new AsyncHttpClient();
        // The response handler runs on the main thread, so parseJsonString may touch views
        // directly.
        client1.post(url, params,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                Log.d("filter response", response);
                parseJsonString(response);
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // A failed request only closes the spinner and logs the status; the confirm popup
                // stays up and the inputs stay locked until cancel or Back.
                if(progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
                error.printStackTrace();
                if (statusCode == 404) {
                    Log.d("error fetching","404");
                } else if (statusCode == 500) {
                    Log.d("error fetching","500");
                } else {
                    Log.d("error fetching","other");
                }
            }
        });
    }
    /**
     * Handles the booking response. On success == 1 the fields are cleared, the inputs
     * re-enabled and the wallet fetched again. Any other value, or a malformed body, shows a
     * generic error dialog.
     */
    public void parseJsonString(String jsonString) {
        JSONObject jobj;
        try {
            int success = 0;
            String message = "";
            jobj = new JSONObject(jsonString);
            // optInt gives 0 when "success" is missing, so such a body takes the error-dialog
            // branch.
            success = jobj.optInt("success");
            message = jobj.optString("message");
            if (success == 1) {
                //progress open quit
                if(progressDialog.isShowing()==true) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(),"Book Successfully.",Toast.LENGTH_SHORT).show();
                firstNoEditText.setText("");
                priceEditText.setText("");
                cnfrmpopup.setVisibility(View.GONE);
                firstNoEditText.setEnabled(true);
                priceEditText.setEnabled(true);
                backarrow.setEnabled(true);
                mytopupamount.setEnabled(true);
                submit.setEnabled(true);
                // the booking took the amount from the wallet, so the wallet is fetched again
                if(isConnected()==true) {
                    fetchTopUp();
                }else{
                    Toast.makeText(getApplicationContext(),"Check your network connection than try again ",Toast.LENGTH_LONG).show();
                }
            } else {
                if(progressDialog.isShowing()==true) {
                    progressDialog.dismiss();
                }
                // The dialog is built on the activity, not the application context, because a
                // dialog needs a window to attach to.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setNegativeButton("OK", null);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle(getApplicationContext().getResources().getString(R.string.app_name));
                builder.setMessage("Oops Something went wrong !!!!");
                builder.show();
            }
        } catch (JSONException e) {
            if(progressDialog.isShowing()==true) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
            LoginActivity.showMessage(this, "Oops Something went wrong !!!!");
        }
    }



    public void fetchTopUp(){
        String url=URLConstants.USER_TOP_UP;
        Log.d("url",url);
        params.put("uid",ids);
        ///hit api
        AsyncHttpClient client1 = new AsyncHttpClient();
        // Sends the shared params, so the request carries whatever keys the last booking left in
        // it along with "uid".
        client1.post(url, params,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                Log.d("filter response", response);
                parseTopUp(response);
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // On failure topup keeps its previous value, or stays null if no fetch has
                // succeeded yet.
                if(progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
                error.printStackTrace();
                if (statusCode == 404) {
                    Log.d("error fetching","404");
                } else if (statusCode == 500) {
                    Log.d("error fetching","500");
                } else {
                    Log.d("error fetching",""+statusCode);
                }
            }
        });
    }
    /**
     * Stores the wallet string for validate; an error dialog shows when success is not 1, and a
     * malformed body only closes the spinner.
     */
    public void parseTopUp(String jsonString) {
        JSONObject jobj;
        try {
            int success = 0;
            String amount="";
            jobj = new JSONObject(jsonString);
            success = jobj.optInt("success");
            // optString gives "" when "totaltopup" is missing, and validate refuses every amount
            // while topup is empty.
            amount = jobj.optString("totaltopup");
            if (success == 1) {
                //progress open quit
                if(progressDialog.isShowing()==true) {
                    progressDialog.dismiss();
                }
                // Replaces the previous value only on success 1; on error topup keeps whatever it
                // held before.
                topup=amount;
            } else {
                if(progressDialog.isShowing()==true) {
                    progressDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setNegativeButton("OK", null);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle(getApplicationContext().getResources().getString(R.string.app_name));
                builder.setMessage("Oops Something went wrong !!!!");
                builder.show();
            }
        } catch (JSONException e) {
            if(progressDialog.isShowing()==true) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }
    /**
     * Fetches the winning-number list from url on a worker thread. Each answer replaces the
     * results in itemlist, newest draw first.
     */
    private class FetchTask extends
            AsyncTask<Hashtable<String, String>, Void, String> {
        /**
         * This dialog shadows the activity's progressDialog, so the dismiss calls in onPostExecute
         * act on this instance, not on the booking spinner.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(
                Todaybetting.this);

        // can use UI thread here
        protected void onPreExecute() {

        }

        // automatically done on worker thread (separate from UI thread)
        protected String doInBackground(final Hashtable<String, String>... args) {
            Hashtable<String, String> params = args[0];
            // Runs off the main thread; the response is parsed here too, so itemlist is filled
            // before onPostExecute reads it.
            String response = HelperHttp.getJSONResponseFromURL(url, params);
            if (response != null) {
                // to parsejsonstring
                parseJsonString(response);
                return "SUCCESS";
            }
            return "Invalid Company Id";
        }

        // can use UI thread here
        protected void onPostExecute(final String result) {
            try {
                // doInBackground returns this same literal, so the reference comparison matches
                // the success case.
                if(result=="SUCCESS") {
                        // Continues only when at least one draw entry was parsed; an empty list
                        // leaves winnerno unchanged.
                        if(fillArrays()>0) {
                            Calendar c = Calendar.getInstance();
                            int minutes = c.get(Calendar.MINUTE);
                            // Unlike the timers, this uses HOUR_OF_DAY (0 to 23) because it is
                            // compared with the server time, whose first two characters are the
                            // hour.
                            int hour = c.get(Calendar.HOUR_OF_DAY);
                            int day = c.get(Calendar.DATE);
                            int month = c.get(Calendar.MONTH);
                            int year = c.get(Calendar.YEAR);
                            Log.d("timefrom",time[0].substring(3,5)+"== "+minutes);
                            // The first entry's time is read as "HH:mm...": "14:30:00" gives hour
                            // 14 and minute 30. The number is shown only when the device clock
                            // reads that exact hour and minute; otherwise the reset message
                            // appears.
                            if(minutes==Integer.parseInt(time[0].substring(3,5))&&hour==Integer.parseInt(time[0].substring(0,2))) {
                                winnerno.setText(adminnumber[0]);
                                Log.d("winnerno", adminnumber[0] + " ");
                            }else{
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

        protected void parseJsonString(final String jsonString) {
            JSONArray jdatasetArr=null;
            try {
                // itemlist is cleared only after the body has parsed as an array. An entry that
                // fails midway leaves the entries before it in the list, and missing keys become
                // "".
                jdatasetArr = new JSONArray(jsonString);
                itemlist.clear();
                for (int i = 0; i < jdatasetArr.length(); i++) {
                    Log.d("intry","dsds ");
                    JSONObject jdataObj = jdatasetArr.getJSONObject(i);
                    GetAdminno item = new GetAdminno();
                    item.setAdmino(jdataObj.optString("winner", ""));
                    item.setTime(jdataObj.optString("time", ""));
                    itemlist.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Aims thirty seconds before the slot ends, at :29:30 or :59:30 of the same hour. At 2:10:20
     * that is 19 min 10 s, or 1,150,000 ms.
     */
    public void startWinnerTimer(){
        Calendar c = Calendar.getInstance();
        int seconds=c.get(Calendar.SECOND);
        int minutes=c.get(Calendar.MINUTE);
        int hour=c.get(Calendar.HOUR);
        int day=c.get(Calendar.DATE);
        int month=c.get(Calendar.MONTH)+1;
        int year=c.get(Calendar.YEAR);
        int am=c.get(Calendar.AM_PM);
        final String startDate=day+"/"+month+"/"+year+" "+hour+":"+minutes+":"+seconds;
        Log.d("start date",startDate);
        // Outside the slots the stop equals the start, so the timer ends at once and its onFinish
        // does nothing because slotState is 4.
        if(slotState==4){
            linkstoptime=day+"/"+month+"/"+year+" "+hour+":"+minutes+":"+seconds;
        }else {
            if (minutes >= 30) {
                linkstoptime = day + "/" + month + "/" + year + " " + hour + ":59:30";
            }
            if (minutes < 30) {
                linkstoptime = day + "/" + month + "/" + year + " " + hour + ":29:30";
            }
        }
        long x=0;
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Log.d("formate",df+" ");
        try {
            Date startDate2 = df.parse(startDate);
            Date endDate2  = df.parse(linkstoptime);
            // When started after :29:30, for example at 2:29:45, x is negative and the
            // CountDownTimer finishes immediately, so the winner fetch runs at once.
            x =endDate2.getTime() - startDate2.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("time difference",""+x);
        winnerTimer = new CountDownTimer(x, 1000) {

            // Builds a formatted string each tick but changes no view; only onFinish has an
            // effect.
            public void onTick(long millisUntilFinished) {
                String text = "";
                text = String.format("%d D : %d H : %d M : %d S",
                             TimeUnit.HOURS.toDays(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                             TimeUnit.HOURS.toDays(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                             TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                             TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                        }

            public void onFinish() {
                if(slotState==3) {
                    // Checks every interface through isNetworkAvailable rather than just the
                    // active one.
                    if(isNetworkAvailable()==true){
                        executeAsyncTask();
                    }if(isNetworkAvailable()==false){
                        // Shown on the winner view, so the popup opened at the end of the slot
                        // shows this text instead of a number.
                        winnerno.setText("Please Check Your Internet Connection");
                    }
                }
            }
        };
        winnerTimer.start();
    }

    /**
     * Aims one minute before the slot ends, at :29:00 or :59:00. At 2:10:20 that is 18 min 40 s,
     * or 1,120,000 ms.
     */
    public void startLastMinuteTimer(){
        Calendar c = Calendar.getInstance();
        int seconds=c.get(Calendar.SECOND);
        int minutes=c.get(Calendar.MINUTE);
        int hour=c.get(Calendar.HOUR);
        int day=c.get(Calendar.DATE);
        int month=c.get(Calendar.MONTH)+1;
        int year=c.get(Calendar.YEAR);
        int am=c.get(Calendar.AM_PM);
        final String startDate=day+"/"+month+"/"+year+" "+hour+":"+minutes+":"+seconds;
        Log.d("start date",startDate);
        if(slotState==4){
            popupStoptime=day+"/"+month+"/"+year+" "+hour+":"+minutes+":"+seconds;
        }else {
            if (minutes >= 30) {
                popupStoptime = day + "/" + month + "/" + year + " " + hour + ":59:00";
            }
            if (minutes < 30) {
                popupStoptime = day + "/" + month + "/" + year + " " + hour + ":29:00";
            }
        }
        long x=0;
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Log.d("formate",df+" ");
        try {
            Date startDate2 = df.parse(startDate);
            Date endDate2  = df.parse(popupStoptime);
            // Started after :29:00 (at 2:29:20, x is -20,000), the timer finishes immediately, so
            // the last-minute popup appears and the inputs lock at once.
            x =endDate2.getTime() - startDate2.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("time difference",""+x);
        lastMinuteTimer = new CountDownTimer(x, 1000) {

            public void onTick(long millisUntilFinished) {
                String text = "";
                text = String.format("%d D : %d H : %d M : %d S",
                        TimeUnit.HOURS.toDays(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.HOURS.toDays(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            }

            // From here until the slot ends the form stays locked; the ok button on the winner
            // popup or Back re-enables it.
            public void onFinish() {
                if(slotState==3) {
                    timeleftpopup.setVisibility(View.VISIBLE);
                    firstNoEditText.setEnabled(false);
                    priceEditText.setEnabled(false);
                    backarrow.setEnabled(false);
                    mytopupamount.setEnabled(false);
                    submit.setEnabled(false);
                }
            }
        };
        lastMinuteTimer.start();
    }
    public void showToast(String s) {
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
    }

    public boolean isNetworkAvailable(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Returns true when any interface reports CONNECTED, even if it is not the active one.
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info == null){
            return false;
        }
        for (int i = 0; i < info.length; i++){
            if (info[i].getState() == NetworkInfo.State.CONNECTED){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the number of entries copied, so 0 means the last winner response held no draws or
     * failed to parse.
     */
    public int fillArrays() {
        adminnumber = null;
        time = null;
        int flag = 0;
        // Arrays are sized from the list, so after an empty response both arrays have length 0 and
        // onPostExecute skips the winner display.
        if (itemlist != null) {
            int itvalsize = itemlist.size();
            adminnumber = new String[itvalsize];
            time = new String[itvalsize];
            for (int i = 0; i < itemlist.size(); i++) {
                GetAdminno item = itemlist.get(i);
                adminnumber[i] = item.getAdmino();
                time[i] = item.getTime();
            }
            flag = itvalsize;
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
            // popupOpen == 0 means no popup is active, so Back leaves normally. Otherwise Back closes the
            // confirm and winner popups and re-enables the inputs.
            if(popupOpen==0) {
                super.onBackPressed();
            }else{
                firstNoEditText.setEnabled(true);
                priceEditText.setEnabled(true);
                backarrow.setEnabled(true);
                mytopupamount.setEnabled(true);
                submit.setEnabled(true);
                winnernopopup.setVisibility(View.GONE);
                cnfrmpopup.setVisibility(View.GONE);
                popupOpen=0;
            }
    }
    // The countdowns restart each other and fetch the winner, so they stop with the screen
    @Override
    protected void onDestroy() {
        super.onDestroy();
        bettingCountdown.cancel();
        lastMinuteTimer.cancel();
        winnerTimer.cancel();
    }
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN arrives when the app's UI leaves the screen, and that is when the
        // flag is written.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            SharedPreferences past = getSharedPreferences("KIK", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit1 = past.edit();
            // The key contains a trailing space exactly as written, so any reader of this flag
            // must use the same string.
            edit1.putString("loginornot ", "0");
            // commit writes synchronously, so the flag is saved before this callback returns.
            edit1.commit();

        }
    }


}
