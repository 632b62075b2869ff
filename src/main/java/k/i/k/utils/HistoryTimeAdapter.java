/*
 * Lists time slots with an amount per slot. Each row shows balance[i] as given and turns the first
 * five characters of date[i] into a half-hour range label. The row count comes from date, so
 * balance needs at least that many entries and every date entry needs at least five characters.
 * getItem and getItemId return null and 0 for every position.
 */
package k.i.k.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import k.i.k.R;

public class HistoryTimeAdapter extends BaseAdapter  {
    private Context context;
    String[] date = null;
    String[] balance=null;



    public HistoryTimeAdapter(Context context,String[] date,String[] balance) {
        this.context = context;
        this.date = date;
        this.balance = balance;
    }



    public int getCount() {
        return date.length;
    }
    public Object getItem(int position) {
        return null;
    }
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the timehistory layout; convertView is ignored, so each call inflates a new row.
        View row=inflater.inflate(R.layout.timehistory, parent, false);
        TextView date1 = row.findViewById ( R.id. date );
        TextView balance1 = row.findViewById ( R.id. amount );
        // The amount is set before the label checks, so it shows even when no slot matches.
        balance1.setText(balance[position]);
        // Twenty-four checks cover start times from 10:00 to 21:30 in 24-hour form, each mapped to
        // a 12-hour half-hour span; for example, "13:00..." gives "01:00 pm To 01:30 pm". At most
        // one check can match, since each compares the same prefix with a different value. A
        // prefix outside this set, such as "09:30" or "22:00", matches nothing, and the date
        // TextView keeps whatever text the layout gives it.
        if(date[position].substring(0,5).equals("10:00"))
            date1.setText ("10:00 am To 10:30 am");
        if(date[position].substring(0,5).equals("10:30"))
            date1.setText ("10:30 am To 11:00 am");
        if(date[position].substring(0,5).equals("11:00"))
            date1.setText ("11:00 am To 11:30 am");
        // "11:30" is the one slot whose span crosses noon, ending at 12:00 pm.
        if(date[position].substring(0,5).equals("11:30"))
            date1.setText ("11:30 am To 12:00 pm");
        if(date[position].substring(0,5).equals("12:00"))
            date1.setText ("12:00pm To 12:30 pm");
        if(date[position].substring(0,5).equals("12:30"))
            date1.setText ("12:30 pm To 01:00 pm");
        if(date[position].substring(0,5).equals("13:00"))
            date1.setText ("01:00 pm To 01:30 pm");
        if(date[position].substring(0,5).equals("13:30"))
            date1.setText ("01:30 pm To 02:00 pm");
        if(date[position].substring(0,5).equals("14:00"))
            date1.setText ("02:00 pm To 02:30 pm");
        if(date[position].substring(0,5).equals("14:30"))
            date1.setText ("02:30 pm To 03:00 pm");
        if(date[position].substring(0,5).equals("15:00"))
            date1.setText ("03:00 pm To 03:30 pm");
        if(date[position].substring(0,5).equals("15:30"))
            date1.setText ("03:30 pm To 04:00 pm");
        if(date[position].substring(0,5).equals("16:00"))
            date1.setText ("04:00 pm To 04:30 pm");
        if(date[position].substring(0,5).equals("16:30"))
            date1.setText ("04:30 pm To 05:00 pm");
        if(date[position].substring(0,5).equals("17:00"))
            date1.setText ("05:00 pm To 05:30 pm");
        if(date[position].substring(0,5).equals("17:30"))
            date1.setText ("05:30 pm To 06:00 pm");
        if(date[position].substring(0,5).equals("18:00"))
            date1.setText ("06:00 pm To 06:30 pm");
        if(date[position].substring(0,5).equals("18:30"))
            date1.setText ("06:30 pm To 07:00 pm");
        if(date[position].substring(0,5).equals("19:00"))
            date1.setText ("07:00 pm To 07:30 pm");
        if(date[position].substring(0,5).equals("19:30"))
            date1.setText ("07:30 pm To 08:00 pm");
        if(date[position].substring(0,5).equals("20:00"))
            date1.setText ("08:00 pm To 08:30 pm");
        if(date[position].substring(0,5).equals("20:30"))
            date1.setText ("08:30 pm To 09:00 pm");
        if(date[position].substring(0,5).equals("21:00"))
            date1.setText ("09:00 pm To 09:30 pm");
        if(date[position].substring(0,5).equals("21:30"))
            date1.setText ("09:30 pm To 10:00 pm");
        return row;
    }



}
