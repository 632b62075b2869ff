/*
 * Renders each date string as a "MonthName year" row in the monthhistory layout, dropping any day
 * part. getView reads the year from characters 0-3 and the month code from 5-6, so each entry
 * needs at least seven characters. The count is date.length, and getItem and getItemId return null
 * and 0.
 */
package k.i.k.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import k.i.k.R;

public class MonthAdapter extends BaseAdapter  {
    private Context context;
    /**
     * These scratch fields are rewritten on each getView call rather than holding per-row state.
     */
    String month;
    String year;

    String[] date = null;




    public MonthAdapter(Context context,String[] date) {
        this.context = context;
        this.date = date;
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
        // A new row is inflated each time, and convertView is not reused.
        View row=inflater.inflate(R.layout.monthhistory, parent, false);
        TextView date1 = row.findViewById ( R.id. date );
        year =date [position].substring(0,4);
        // The code "12" gives December. Any two characters outside "01" to "12" match nothing, so
        // month stays as the previous row left it, or null on the first row.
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
        date1.setText(month+" " +year);
        return row;
    }
}
