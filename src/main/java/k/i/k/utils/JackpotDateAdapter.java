/*
 * Builds list rows that pair a formatted date with a value from a second array: date[i] becomes
 * "day MonthName year" and numebr[i] goes unchanged into the amount TextView of the timehistory
 * layout. The count comes from date, so numebr must be at least as long. Each date entry needs at
 * least ten characters, read as year in 0-3, month code in 5-6 and day in 8-9. getItem and
 * getItemId return null and 0.
 */
package k.i.k.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import k.i.k.R;

public class JackpotDateAdapter extends BaseAdapter  {
    private Context context;
    /**
     * These are per-call scratch values shared across rows, so only the last bound row's parts
     * remain after a call.
     */
    String month;
    String year;
    String day;


    String[] date = null;
    String[] numebr = null;





    public JackpotDateAdapter(Context context,String[] date,String[] numebr) {
        this.context = context;
        this.date = date;
        this.numebr = numebr;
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
        View row=inflater.inflate(R.layout.timehistory, parent, false);
        TextView date1 = row.findViewById ( R.id. date );
        TextView amount1 = row.findViewById ( R.id. amount );
        year =date [position].substring(0,4);
        day =date [position].substring(8,10);
        // Each of the twelve checks compares the same two characters, so at most one assigns. An
        // unmatched code keeps the previous row's month, or null before any match.
        if(date [position].substring(5,7).equals("01"))
            month = "January";
        if(date [position].substring(5,7).equals("02"))
            month = "February";
        if(date [position].substring(5,7).equals("03"))
            month = "March";
        if(date [position].substring(5,7).equals("04"))
            month = "April";
        if(date [position].substring(5,7).equals("05"))
            month = "May";
        if(date [position].substring(5,7).equals("06"))
            month = "June";
        if(date [position].substring(5,7).equals("07"))
            month = "July";
        if(date [position].substring(5,7).equals("08"))
            month = "August";
        if(date [position].substring(5,7).equals("09"))
            month = "September";
        if(date [position].substring(5,7).equals("10"))
            month = "October";
        if(date [position].substring(5,7).equals("11"))
            month = "November";
        if(date [position].substring(5,7).equals("12"))
            month = "December";
        date1.setText(day+" "+month+" " +year);
        amount1.setText(numebr[position]);
        return row;
    }
}
