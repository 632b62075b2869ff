/*
 * Builds a screen of twenty-four half-hour draw slots, from 10:00 AM to 9:30 PM, and lets the user
 * pick one for today. onCreate binds every slot view and reads the device clock once. It then runs
 * a single if/else chain that hides each slot whose start time has passed, or hides every slot and
 * shows a start label late in the evening. Next it formats today's date two ways and registers one
 * click listener per slot. Each listener packs that slot's 24-hour start time, its labels and both
 * date strings into an Intent for PreTodayBetting. onTrimMemory writes a flag to the "KIK"
 * preferences file once the app's UI is hidden.
 */
package k.i.k;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The clock is read only once, in onCreate, so slot visibility and the date strings stay as
 * computed until the activity is created again. This holds even if the screen stays open past a
 * half-hour boundary.
 */
public class OtherBetting extends AppCompatActivity {
    /**
     * Back control from the layout; its listener only finishes this activity, returning to
     * whatever screen launched it.
     */
    ImageView backarrow;
    /**
     * Label made visible by the visibility chain only when no slot remains for today: from 9:30 PM
     * through 11:59 PM. Nothing in this code hides it, so at every other time it keeps the
     * visibility the layout gives it.
     */
    TextView start;
    /**
     * One view per half-hour slot: a field named for an hour is that hour's :00 slot, and the 30
     * suffix marks its :30 slot. eleve is the 11:00 AM slot. ten, eleve and twelve are the morning
     * and noon slots, while one to nine are afternoon and evening slots, as the 24-hour times in
     * the click listeners show.
     */
    TextView one,one30,two,two30,three,three30,four,four30,five,five30,six,six30,seven,seven30,eight,eight30,nine,nine30,ten,ten30,eleve,eleven30,twelve,twelve30;
    /**
     * Filled once from Calendar in onCreate. hours is the 12-hour HOUR value (0 to 11) and amorpm
     * is AM_PM (0 for AM, 1 for PM), so the pair identifies the time of day and hours alone does
     * not. month is shifted to the range 1 to 12.
     */
    int seconds,minutes,hours,day,month,year,amorpm;
    /**
     * Strings shared by onCreate and the click listeners. senddate and setdate are built once from
     * the clock, before any listener is registered. sendtime and settime are overwritten by
     * whichever slot listener runs, just before it copies them into its Intent.
     */
    String senddate,popupstoptime,linkdatestop,sendtime,settime,setday,setmonth,setmnth,writetime,setdate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is added to the window before the content view is set, so the first
        // layout pass already runs without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Every findViewById below needs this layout to be set first; otherwise each lookup
        // returns null and the later setVisibility and setOnClickListener calls throw.
        setContentView(R.layout.activity_other_betting);
        backarrow = findViewById(R.id.backbutton);
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes this activity; no result is set and nothing is saved.
                finish();
            }
        });

        // Binds the twenty-four slot views and the start label. The if/else chain and every
        // listener below dereference these fields, so each id must exist in
        // activity_other_betting.
        one = findViewById(R.id.one);
        start = findViewById(R.id.start);
        one30 = findViewById(R.id.onethirty);
        two = findViewById(R.id.two);
        two30 = findViewById(R.id.twothirty);
        three = findViewById(R.id.three);
        three30 = findViewById(R.id.threethirty);
        four = findViewById(R.id.four);
        four30 = findViewById(R.id.fourthirty);
        five = findViewById(R.id.five);
        five30 = findViewById(R.id.fivethirty);
        six = findViewById(R.id.six);
        six30 = findViewById(R.id.sixthirty);
        seven = findViewById(R.id.seven);
        seven30 = findViewById(R.id.seventhirty);
        eight = findViewById(R.id.eight);
        eight30 = findViewById(R.id.eightthirty);
        nine = findViewById(R.id.nine);
        nine30 = findViewById(R.id.ninethirty);
        ten= findViewById(R.id.ten);
        ten30 = findViewById(R.id.tenthirty);
        eleve = findViewById(R.id.eleven);
        eleven30 = findViewById(R.id.eleventhirty);
        twelve = findViewById(R.id.twelve);
        twelve30 = findViewById(R.id.twelvethirty);

        // getInstance reads the current time in the device's default time zone and locale, so
        // which slots appear follows the phone's own clock setting.
        Calendar calendar = Calendar.getInstance();
        // Writes the whole Calendar's string form to the debug log under the tag "time"; the logic
        // does not depend on it.
        Log.d("time",calendar+"");
        seconds = calendar.get(Calendar.SECOND);
        minutes = calendar.get(Calendar.MINUTE);
        // Uses HOUR, not HOUR_OF_DAY, so noon and midnight both read as 0. For example, 12:20 PM
        // gives hours 0 with amorpm 1, and 12:20 AM gives hours 0 with amorpm 0. The noon branches
        // below rely on this.
        hours = calendar.get(Calendar.HOUR);
        // DAY_OF_MONTH runs from 1, so a day needs zero padding only for values 1 to 9.
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts January as 0, so the +1 gives 1 to 12, which the month-name table
        // and the padding step expect.
        month = calendar.get(Calendar.MONTH)+1;
        year = calendar.get(Calendar.YEAR);
        // AM_PM is 0 before noon and 1 from noon on; every branch of the chain tests it together
        // with hours.
        amorpm = calendar.get(Calendar.AM_PM);


        // Hide the half-hour slots that have already started (12-hour clock with AM/PM)
        if(hours == 10 && minutes < 30 && amorpm == 0){
            // 10:00 to 10:29 AM: only the 10:00 AM slot has started, so it alone is hidden and the
            // other twenty-three stay visible. Every branch sets all twenty-four slot views
            // explicitly, so the result never depends on their initial visibility in the layout.
            one.setVisibility(View.VISIBLE);
            one30.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            two30.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            three30.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            four30.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            five30.setVisibility(View.VISIBLE);
            six.setVisibility(View.VISIBLE);
            six30.setVisibility(View.VISIBLE);
            seven.setVisibility(View.VISIBLE);
            seven30.setVisibility(View.VISIBLE);
            eight.setVisibility(View.VISIBLE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.VISIBLE);
            eleve.setVisibility(View.VISIBLE);
            eleven30.setVisibility(View.VISIBLE);
            twelve.setVisibility(View.VISIBLE);
            twelve30.setVisibility(View.VISIBLE);

        }else if(hours == 10 && minutes >= 30 && amorpm == 0){
            // 10:30 to 10:59 AM: both ten o'clock slots have started and are hidden. The 11:00 AM
            // slot is the earliest one left, and all afternoon and evening slots remain.
            one.setVisibility(View.VISIBLE);
            one30.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            two30.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            three30.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            four30.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            five30.setVisibility(View.VISIBLE);
            six.setVisibility(View.VISIBLE);
            six30.setVisibility(View.VISIBLE);
            seven.setVisibility(View.VISIBLE);
            seven30.setVisibility(View.VISIBLE);
            eight.setVisibility(View.VISIBLE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.VISIBLE);
            eleven30.setVisibility(View.VISIBLE);
            twelve.setVisibility(View.VISIBLE);
            twelve30.setVisibility(View.VISIBLE);
        }else if(hours == 11 && minutes < 30 && amorpm == 0 ){
            // 11:00 to 11:29 AM: hides the 10:00, 10:30 and 11:00 slots, leaving 11:30 AM as the
            // earliest selectable slot.
            one.setVisibility(View.VISIBLE);
            one30.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            two30.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            three30.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            four30.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            five30.setVisibility(View.VISIBLE);
            six.setVisibility(View.VISIBLE);
            six30.setVisibility(View.VISIBLE);
            seven.setVisibility(View.VISIBLE);
            seven30.setVisibility(View.VISIBLE);
            eight.setVisibility(View.VISIBLE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.VISIBLE);
            twelve.setVisibility(View.VISIBLE);
            twelve30.setVisibility(View.VISIBLE);
        }
        else if(hours == 11 && minutes >= 30 && amorpm == 0){
            // 11:30 to 11:59 AM: hides all four morning slots. The two noon slots and every
            // afternoon and evening slot stay visible.
            one.setVisibility(View.VISIBLE);
            one30.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            two30.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            three30.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            four30.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            five30.setVisibility(View.VISIBLE);
            six.setVisibility(View.VISIBLE);
            six30.setVisibility(View.VISIBLE);
            seven.setVisibility(View.VISIBLE);
            seven30.setVisibility(View.VISIBLE);
            eight.setVisibility(View.VISIBLE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.VISIBLE);
            twelve30.setVisibility(View.VISIBLE);
        }
        else if(hours == 0 && minutes < 30 && amorpm == 1) {
            // Noon hour, first half. HOUR reads 0 at 12 PM, so this branch hides the morning slots
            // and the 12:00 slot, making 12:30 PM the first. For example, at 12:10 PM hours is 0,
            // minutes 10 and amorpm 1; that fails the four AM tests above and matches here.
            one.setVisibility(View.VISIBLE);
            one30.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            two30.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            three30.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            four30.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            five30.setVisibility(View.VISIBLE);
            six.setVisibility(View.VISIBLE);
            six30.setVisibility(View.VISIBLE);
            seven.setVisibility(View.VISIBLE);
            seven30.setVisibility(View.VISIBLE);
            eight.setVisibility(View.VISIBLE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.GONE);
            twelve30.setVisibility(View.VISIBLE);
        }else if(hours == 0 && minutes >= 30 && amorpm == 1) {
            // 12:30 to 12:59 PM: both noon slots and all morning slots are hidden, so 1:00 PM is
            // the earliest visible slot. All eighteen afternoon and evening slots remain.
            one.setVisibility(View.VISIBLE);
            one30.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            two30.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            three30.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            four30.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            five30.setVisibility(View.VISIBLE);
            six.setVisibility(View.VISIBLE);
            six30.setVisibility(View.VISIBLE);
            seven.setVisibility(View.VISIBLE);
            seven30.setVisibility(View.VISIBLE);
            eight.setVisibility(View.VISIBLE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.GONE);
            twelve30.setVisibility(View.GONE);
        }
        else if(hours == 1 && minutes < 30 && amorpm == 1) {
            // From 1 PM the pattern is regular. In the first half of hour h, the h:00 slot and
            // every earlier one is hidden; from minute 30 the h:30 slot is hidden too. At 1:00 to
            // 1:29 PM only the 1:00 PM slot is hidden among the afternoon ones, and the six
            // morning and noon slots stay hidden.
            one.setVisibility(View.GONE);
            one30.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            two30.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            three30.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            four30.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            five30.setVisibility(View.VISIBLE);
            six.setVisibility(View.VISIBLE);
            six30.setVisibility(View.VISIBLE);
            seven.setVisibility(View.VISIBLE);
            seven30.setVisibility(View.VISIBLE);
            eight.setVisibility(View.VISIBLE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.GONE);
            twelve30.setVisibility(View.GONE);
        }
        else if(hours == 1 && minutes >= 30 && amorpm == 1) {
            // 1:30 to 1:59 PM: both one o'clock slots are hidden; sixteen slots from 2:00 PM
            // onward stay visible.
            one.setVisibility(View.GONE);
            one30.setVisibility(View.GONE);
            two.setVisibility(View.VISIBLE);
            two30.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            three30.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            four30.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            five30.setVisibility(View.VISIBLE);
            six.setVisibility(View.VISIBLE);
            six30.setVisibility(View.VISIBLE);
            seven.setVisibility(View.VISIBLE);
            seven30.setVisibility(View.VISIBLE);
            eight.setVisibility(View.VISIBLE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.GONE);
            twelve30.setVisibility(View.GONE);
        }
        else if(hours == 2 && minutes < 30 && amorpm == 1) {
            // 2:00 to 2:29 PM: hides 1:00 through 2:00, leaving fifteen slots from 2:30 PM.
            one.setVisibility(View.GONE);
            one30.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            two30.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            three30.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            four30.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            five30.setVisibility(View.VISIBLE);
            six.setVisibility(View.VISIBLE);
            six30.setVisibility(View.VISIBLE);
            seven.setVisibility(View.VISIBLE);
            seven30.setVisibility(View.VISIBLE);
            eight.setVisibility(View.VISIBLE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.GONE);
            twelve30.setVisibility(View.GONE);
        }
        else if(hours == 2 && minutes >= 30 && amorpm == 1) {
            // 2:30 to 2:59 PM. Worked example: at 2:45 PM hours is 2, minutes 45 and amorpm 1, so
            // this branch leaves three through nine30 visible, fourteen slots in all, and hides
            // everything earlier.
            one.setVisibility(View.GONE);
            one30.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            two30.setVisibility(View.GONE);
            three.setVisibility(View.VISIBLE);
            three30.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            four30.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            five30.setVisibility(View.VISIBLE);
            six.setVisibility(View.VISIBLE);
            six30.setVisibility(View.VISIBLE);
            seven.setVisibility(View.VISIBLE);
            seven30.setVisibility(View.VISIBLE);
            eight.setVisibility(View.VISIBLE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.GONE);
            twelve30.setVisibility(View.GONE);
        }
        else if(hours == 3 && minutes < 30 && amorpm == 1) {
            // 3:00 to 3:29 PM: thirteen slots, from 3:30 PM through 9:30 PM, stay visible.
            one.setVisibility(View.GONE);
            one30.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            two30.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            three30.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            four30.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            five30.setVisibility(View.VISIBLE);
            six.setVisibility(View.VISIBLE);
            six30.setVisibility(View.VISIBLE);
            seven.setVisibility(View.VISIBLE);
            seven30.setVisibility(View.VISIBLE);
            eight.setVisibility(View.VISIBLE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.GONE);
            twelve30.setVisibility(View.GONE);
        }
        else if(hours == 3 && minutes >= 30 && amorpm == 1) {
            // 3:30 to 3:59 PM: twelve slots remain, starting at 4:00 PM.
            one.setVisibility(View.GONE);
            one30.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            two30.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            three30.setVisibility(View.GONE);
            four.setVisibility(View.VISIBLE);
            four30.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            five30.setVisibility(View.VISIBLE);
            six.setVisibility(View.VISIBLE);
            six30.setVisibility(View.VISIBLE);
            seven.setVisibility(View.VISIBLE);
            seven30.setVisibility(View.VISIBLE);
            eight.setVisibility(View.VISIBLE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.GONE);
            twelve30.setVisibility(View.GONE);
        }
        else if(hours == 4 && minutes < 30 && amorpm == 1) {
            // 4:00 to 4:29 PM. At 4:10 PM, for instance, hours 4 with minutes under 30 lands here:
            // the 4:00 slot has just started and is hidden, and eleven slots from 4:30 PM remain.
            one.setVisibility(View.GONE);
            one30.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            two30.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            three30.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            four30.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            five30.setVisibility(View.VISIBLE);
            six.setVisibility(View.VISIBLE);
            six30.setVisibility(View.VISIBLE);
            seven.setVisibility(View.VISIBLE);
            seven30.setVisibility(View.VISIBLE);
            eight.setVisibility(View.VISIBLE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.GONE);
            twelve30.setVisibility(View.GONE);
        }
        else if(hours == 4 && minutes >= 30 && amorpm == 1) {
            // 4:30 to 4:59 PM: ten slots remain, from 5:00 PM.
            one.setVisibility(View.GONE);
            one30.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            two30.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            three30.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            four30.setVisibility(View.GONE);
            five.setVisibility(View.VISIBLE);
            five30.setVisibility(View.VISIBLE);
            six.setVisibility(View.VISIBLE);
            six30.setVisibility(View.VISIBLE);
            seven.setVisibility(View.VISIBLE);
            seven30.setVisibility(View.VISIBLE);
            eight.setVisibility(View.VISIBLE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.GONE);
            twelve30.setVisibility(View.GONE);
        }
        else if(hours == 5 && minutes < 30 && amorpm == 1) {
            // 5:00 to 5:29 PM: nine slots remain, from 5:30 PM.
            one.setVisibility(View.GONE);
            one30.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            two30.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            three30.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            four30.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            five30.setVisibility(View.VISIBLE);
            six.setVisibility(View.VISIBLE);
            six30.setVisibility(View.VISIBLE);
            seven.setVisibility(View.VISIBLE);
            seven30.setVisibility(View.VISIBLE);
            eight.setVisibility(View.VISIBLE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.GONE);
            twelve30.setVisibility(View.GONE);
        }
        else if(hours == 5 && minutes >= 30 && amorpm == 1) {
            // 5:30 to 5:59 PM: eight slots remain, from 6:00 PM.
            one.setVisibility(View.GONE);
            one30.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            two30.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            three30.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            four30.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            five30.setVisibility(View.GONE);
            six.setVisibility(View.VISIBLE);
            six30.setVisibility(View.VISIBLE);
            seven.setVisibility(View.VISIBLE);
            seven30.setVisibility(View.VISIBLE);
            eight.setVisibility(View.VISIBLE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.GONE);
            twelve30.setVisibility(View.GONE);
        }
        else if(hours == 6 && minutes < 30 && amorpm == 1) {
            // 6:00 to 6:29 PM: seven slots remain, from 6:30 PM.
            one.setVisibility(View.GONE);
            one30.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            two30.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            three30.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            four30.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            five30.setVisibility(View.GONE);
            six.setVisibility(View.GONE);
            six30.setVisibility(View.VISIBLE);
            seven.setVisibility(View.VISIBLE);
            seven30.setVisibility(View.VISIBLE);
            eight.setVisibility(View.VISIBLE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.GONE);
            twelve30.setVisibility(View.GONE);
        }
        else if(hours == 6 && minutes >= 30 && amorpm == 1) {
            // 6:30 to 6:59 PM: six slots remain, from 7:00 PM.
            one.setVisibility(View.GONE);
            one30.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            two30.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            three30.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            four30.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            five30.setVisibility(View.GONE);
            six.setVisibility(View.GONE);
            six30.setVisibility(View.GONE);
            seven.setVisibility(View.VISIBLE);
            seven30.setVisibility(View.VISIBLE);
            eight.setVisibility(View.VISIBLE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.GONE);
            twelve30.setVisibility(View.GONE);
        }
        else if(hours == 7 && minutes < 30 && amorpm == 1) {
            // 7:00 to 7:29 PM: five slots remain, from 7:30 PM.
            one.setVisibility(View.GONE);
            one30.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            two30.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            three30.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            four30.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            five30.setVisibility(View.GONE);
            six.setVisibility(View.GONE);
            six30.setVisibility(View.GONE);
            seven.setVisibility(View.GONE);
            seven30.setVisibility(View.VISIBLE);
            eight.setVisibility(View.VISIBLE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.GONE);
            twelve30.setVisibility(View.GONE);
        }
        else if(hours == 7 && minutes >= 30 && amorpm == 1) {
            // 7:30 to 7:59 PM: four slots remain, from 8:00 PM.
            one.setVisibility(View.GONE);
            one30.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            two30.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            three30.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            four30.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            five30.setVisibility(View.GONE);
            six.setVisibility(View.GONE);
            six30.setVisibility(View.GONE);
            seven.setVisibility(View.GONE);
            seven30.setVisibility(View.GONE);
            eight.setVisibility(View.VISIBLE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.GONE);
            twelve30.setVisibility(View.GONE);
        }
        else if(hours == 8 && minutes < 30 && amorpm == 1) {
            // 8:00 to 8:29 PM: three slots remain: 8:30, 9:00 and 9:30 PM.
            one.setVisibility(View.GONE);
            one30.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            two30.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            three30.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            four30.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            five30.setVisibility(View.GONE);
            six.setVisibility(View.GONE);
            six30.setVisibility(View.GONE);
            seven.setVisibility(View.GONE);
            seven30.setVisibility(View.GONE);
            eight.setVisibility(View.GONE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.GONE);
            twelve30.setVisibility(View.GONE);
        }
        else if(hours == 8 && minutes >= 30 && amorpm == 1) {
            // 8:30 to 8:59 PM: only the two nine o'clock slots remain.
            one.setVisibility(View.GONE);
            one30.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            two30.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            three30.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            four30.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            five30.setVisibility(View.GONE);
            six.setVisibility(View.GONE);
            six30.setVisibility(View.GONE);
            seven.setVisibility(View.GONE);
            seven30.setVisibility(View.GONE);
            eight.setVisibility(View.GONE);
            eight30.setVisibility(View.GONE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.GONE);
            twelve30.setVisibility(View.GONE);
        }
        else if(hours == 9 && minutes < 30 && amorpm == 1) {
            // 9:00 to 9:29 PM: the 9:30 PM slot is the only one still selectable today.
            one.setVisibility(View.GONE);
            one30.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            two30.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            three30.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            four30.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            five30.setVisibility(View.GONE);
            six.setVisibility(View.GONE);
            six30.setVisibility(View.GONE);
            seven.setVisibility(View.GONE);
            seven30.setVisibility(View.GONE);
            eight.setVisibility(View.GONE);
            eight30.setVisibility(View.GONE);
            nine.setVisibility(View.GONE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.GONE);
            twelve30.setVisibility(View.GONE);
        }

        else if(hours == 9 && minutes >= 30 && amorpm == 1) {
            // 9:30 to 9:59 PM: every slot has started, so all twenty-four are hidden, as in the
            // final else.
            one.setVisibility(View.GONE);
            one30.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            two30.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            three30.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            four30.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            five30.setVisibility(View.GONE);
            six.setVisibility(View.GONE);
            six30.setVisibility(View.GONE);
            seven.setVisibility(View.GONE);
            seven30.setVisibility(View.GONE);
            eight.setVisibility(View.GONE);
            eight30.setVisibility(View.GONE);
            nine.setVisibility(View.GONE);
            nine30.setVisibility(View.GONE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.GONE);
            twelve30.setVisibility(View.GONE);
            // Besides the final else, this is the only place the start label is made visible, so
            // the screen is not left blank with no slots.
            start.setVisibility(View.VISIBLE);
        }
        else if(hours >= 0 && amorpm == 0) {
            // Any other AM time shows all twenty-four slots, because none has started yet. hours
            // is never negative, so this covers 12:00 to 9:59 AM. For example, at 9:50 AM hours is
            // 9 and amorpm 0: that skips the 10 and 11 AM tests and lands here. The midnight hour
            // (hours 0, amorpm 0) also lands here, because the noon branches require amorpm 1.
            one.setVisibility(View.VISIBLE);
            one30.setVisibility(View.VISIBLE);
            two.setVisibility(View.VISIBLE);
            two30.setVisibility(View.VISIBLE);
            three.setVisibility(View.VISIBLE);
            three30.setVisibility(View.VISIBLE);
            four.setVisibility(View.VISIBLE);
            four30.setVisibility(View.VISIBLE);
            five.setVisibility(View.VISIBLE);
            five30.setVisibility(View.VISIBLE);
            six.setVisibility(View.VISIBLE);
            six30.setVisibility(View.VISIBLE);
            seven.setVisibility(View.VISIBLE);
            seven30.setVisibility(View.VISIBLE);
            eight.setVisibility(View.VISIBLE);
            eight30.setVisibility(View.VISIBLE);
            nine.setVisibility(View.VISIBLE);
            nine30.setVisibility(View.VISIBLE);
            ten.setVisibility(View.VISIBLE);
            ten30.setVisibility(View.VISIBLE);
            eleve.setVisibility(View.VISIBLE);
            eleven30.setVisibility(View.VISIBLE);
            twelve.setVisibility(View.VISIBLE);
            twelve30.setVisibility(View.VISIBLE);

        }else {
            // Reached only from 10:00 to 11:59 PM. Every PM hour from 0 to 9 is matched above in
            // both halves, and every AM hour is caught by the previous branch. So here hours is 10
            // or 11 with amorpm 1, and every slot is hidden while the start label is shown.
            one.setVisibility(View.GONE);
            one30.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            two30.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            three30.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            four30.setVisibility(View.GONE);
            five.setVisibility(View.GONE);
            five30.setVisibility(View.GONE);
            six.setVisibility(View.GONE);
            six30.setVisibility(View.GONE);
            seven.setVisibility(View.GONE);
            seven30.setVisibility(View.GONE);
            eight.setVisibility(View.GONE);
            eight30.setVisibility(View.GONE);
            nine.setVisibility(View.GONE);
            nine30.setVisibility(View.GONE);
            ten.setVisibility(View.GONE);
            ten30.setVisibility(View.GONE);
            eleve.setVisibility(View.GONE);
            eleven30.setVisibility(View.GONE);
            twelve.setVisibility(View.GONE);
            twelve30.setVisibility(View.GONE);
            start.setVisibility(View.VISIBLE);

        }


        // Maps month 1 to 12 to the name used in setdate. These are independent ifs, so at most
        // one matches. month comes from Calendar plus one, so it is always in range and setmonth
        // is always set. Most names have three letters, but 6 and 7 give JUNE and JULY.
        if(month == 1){
            setmonth = "JAN";
        }
        if(month == 2){
            setmonth = "FEB";
        }
        if(month == 3){
            setmonth = "MAR";
        }
        if(month == 4){
            setmonth = "APR";
        }
        if(month == 5){
            setmonth = "MAY";
        }
        if(month == 6){
            setmonth = "JUNE";
        }
        if(month == 7){
            setmonth = "JULY";
        }
        if(month == 8){
            setmonth = "AUG";
        }
        if(month == 9){
            setmonth = "SEP";
        }
        if(month == 10){
            setmonth = "OCT";
        }
        if(month == 11){
            setmonth = "NOV";
        }
        if(month == 12){
            setmonth = "DEC";
        }

        // Pads a single-digit day by checking the length of its decimal string: day 5 gives "05",
        // while day 17 stays "17".
        if((day+"").length() == 1) {
            setday = "0" + day;
        }else{
            setday = day+"";
        }

        // Same padding for the numeric month: month 3 gives "03" and month 11 stays "11". This
        // form goes only into senddate, because setdate uses the month name.
        if((month+"").length() == 1){
            setmnth = "0"+month;
        }else{
            setmnth = month+"";
        }
        // Display form with day, month name and year separated by spaces. For example, day 5 of
        // month 3 gives "05 MAR " followed by the four-digit year.
        setdate = setday+" "+ setmonth+" "+year;
        // Logs the display date under the tag "dateset"; the trailing space is part of the log
        // message only.
        Log.d("dateset",setdate +" ");
        // Numeric year-month-day form with both parts padded. The same example day gives the year
        // followed by "-03-05", which every slot listener sends as the "senddate" extra next to
        // its HH:mm:ss time.
        senddate = year+"-"+setmnth+"-"+setday;

        // Every slot listener follows one pattern. It sets sendtime to the slot's start in 24-hour
        // HH:mm:ss and settime to a half-hour range label. It then starts PreTodayBetting with the
        // extras "sendtime", "setime", "senddate", "setdate" and "setText". Views set to GONE
        // receive no touches, so the chain above decides which listeners can fire. This one sends
        // "10:00:00".
        ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="10:00:00";
                settime = "Betting Time 10:00am to 10:30am";
                // The Intent names PreTodayBetting with the application context as its package
                // context. startActivity is called on this activity, so the new screen opens in
                // the current task.
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                // The range label travels under the key "setime" and the time under "sendtime";
                // the receiving screen has to read these exact key strings.
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                // setText is a fixed literal per slot. Unlike settime, it writes the hour without
                // a leading zero and uses upper-case AM/PM.
                i.putExtra("setText","Draw Will Start At 10:00 AM");
                // This activity stays on the back stack beneath the new screen. Coming back shows
                // the same visibility it computed earlier, because onCreate does not run again.
                startActivity(i);
            }
        });

        // 10:30 AM slot: sends "10:30:00", and its label covers 10:30am to 11:00am.
        ten30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="10:30:00";
                settime = "Betting Time 10:30am to 11:00am";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 10:30 AM");
                startActivity(i);
            }
        });

        // 11:00 AM slot, bound to the field eleve: sends "11:00:00".
        eleve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="11:00:00";
                settime = "Betting Time 11:00am to 11:30am";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 11:00 AM");
                startActivity(i);
            }
        });

        // 11:30 AM slot: its range label ends at 12:00pm, while setText still reads 11:30 AM
        // because it names the draw start.
        eleven30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="11:30:00";
                settime = "Betting Time 11:30am to 12:00pm";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 11:30 AM");
                startActivity(i);
            }
        });

        // 12:00 PM slot: sends "12:00:00". The noon-hour branch that matches hours 0 with amorpm 1
        // hides this slot from 12:00 PM.
        twelve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="12:00:00";
                settime = "Betting Time 12:00pm to 12:30pm";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 12:00 PM");
                startActivity(i);
            }
        });

        // 12:30 PM slot: sends "12:30:00", and its label runs to 01:00pm.
        twelve30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="12:30:00";
                settime = "Betting Time 12:30pm to 01:00pm";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 12:30 PM");
                startActivity(i);
            }
        });

        // From here the views carry 12-hour names, but sendtime is in 24-hour form. The slot bound
        // to one sends "13:00:00", which is 1 plus 12, while both labels say 1 PM.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="13:00:00";
                settime = "Betting Time 01:00pm to 01:30pm";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 1:00 PM");
                startActivity(i);
            }
        });

        // 1:30 PM slot: sends "13:30:00".
        one30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="13:30:00";
                settime = "Betting Time 01:30pm to 02:00pm";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 1:30 PM");
                startActivity(i);
            }
        });

        // 2:00 PM slot: sends "14:00:00".
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="14:00:00";
                settime = "Betting Time 02:00pm to 02:30pm";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 2:00 PM");
                startActivity(i);
            }
        });

        // 2:30 PM slot: sends "14:30:00".
        two30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="14:30:00";
                settime = "Betting Time 02:30pm to 03:00pm";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 2:30 PM");
                startActivity(i);
            }
        });

        // 3:00 PM slot: sends "15:00:00".
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="15:00:00";
                settime = "Betting Time 03:00pm to 03:30pm";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 3:00 PM");
                startActivity(i);
            }
        });

        // 3:30 PM slot: sends "15:30:00".
        three30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="15:30:00";
                settime = "Betting Time 03:30pm to 04:00pm";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 3:30 PM");
                startActivity(i);
            }
        });

        // 4:00 PM slot: sends "16:00:00".
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="16:00:00";
                settime = "Betting Time 04:00pm to 04:30pm";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 4:00 PM");
                startActivity(i);
            }
        });

        // 4:30 PM slot: sends "16:30:00".
        four30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="16:30:00";
                settime = "Betting Time 04:30pm to 05:00pm";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 4:30 PM");
                startActivity(i);
            }
        });

        // 5:00 PM slot: sends "17:00:00".
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="17:00:00";
                settime = "Betting Time 05:00pm to 05:30pm";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 5:00 PM");
                startActivity(i);
            }
        });

        // 5:30 PM slot: sends "17:30:00".
        five30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="17:30:00";
                settime = "Betting Time 05:30pm to 06:00pm";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 5:30 PM");
                startActivity(i);
            }
        });

        // 6:00 PM slot: sends "18:00:00".
        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="18:00:00";
                settime = "Betting Time 06:00pm to 06:30pm";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 6:00 PM");
                startActivity(i);
            }
        });

        // 6:30 PM slot: sends "18:30:00".
        six30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="18:30:00";
                settime = "Betting Time 06:30pm to 07:00pm";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 6:30 PM");
                startActivity(i);
            }
        });

        // 7:00 PM slot: sends "19:00:00".
        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="19:00:00";
                settime = "Betting Time 07:00pm to 07:30pm";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 7:00 PM");
                startActivity(i);
            }
        });

        // 7:30 PM slot: sends "19:30:00".
        seven30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="19:30:00";
                settime = "Betting Time 07:30pm to 08:00pm";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 7:30 PM");
                startActivity(i);
            }
        });

        // 8:00 PM slot: sends "20:00:00".
        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="20:00:00";
                settime = "Betting Time 08:00pm to 08:30pm";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 8:00 PM");
                startActivity(i);
            }
        });

        // 8:30 PM slot: sends "20:30:00".
        eight30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="20:30:00";
                settime = "Betting Time 08:30pm to 09:00pm";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 8:30 PM");
                startActivity(i);
            }
        });

        // 9:00 PM slot: sends "21:00:00". From 9:00 PM the chain hides it, leaving only the next
        // slot.
        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="21:00:00";
                settime = "Betting Time 09:00pm to 09:30pm";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 9:00 PM");
                startActivity(i);
            }
        });

        // Last slot of the day, 9:30 PM: sends "21:30:00", and its range label ends at 10:00pm.
        // From 9:30 PM the chain hides it along with every other slot, so it can be chosen only
        // earlier in the day.
        nine30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendtime="21:30:00";
                settime = "Betting Time 09:30pm to 10:00pm";
                Intent i = new Intent(getApplicationContext(),PreTodayBetting.class);
                i.putExtra("sendtime",sendtime);
                i.putExtra("setime",settime);
                i.putExtra("senddate",senddate);
                i.putExtra("setdate",setdate);
                i.putExtra("setText","Draw Will Start At 9:30 PM");
                startActivity(i);
            }
        });
    }
    /**
     * Called by the system with a trim level. Only the level meaning the app's UI is no longer
     * visible triggers a write here.
     */
    @Override
    public void onTrimMemory(int level) {
        // The superclass handler runs first, for every level, so the framework's own trimming
        // still happens.
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN is delivered once all of the app's UI has left the screen, for
        // example when the user presses Home or switches apps. Every other level passes through
        // with no write.
        if(level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            // Opens the private "KIK" preferences file and stores "0" under the key "loginornot "
            // exactly as written, including its final space. Anything that reads this flag must
            // use the identical key string.
            SharedPreferences.Editor editor = getSharedPreferences("KIK", MODE_PRIVATE).edit();
            editor.putString("loginornot ", "0");
            // commit writes to storage synchronously before returning, so the flag is saved by the
            // time this callback finishes.
            editor.commit();
        }
    }
}
