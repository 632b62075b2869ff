/*
 * Turns an array of date strings into list rows, each showing day, month name and year in one
 * TextView. getCount sizes the list from the array, and getView slices each entry at fixed
 * character positions. Each entry must therefore hold at least ten characters: year in 0-3, a
 * two-digit month in 5-6 and a two-digit day in 8-9. getItem and getItemId return null and 0 for
 * every position.
 */
package k.i.k.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import k.i.k.R;

public class DateAdapter extends BaseAdapter {
    /**
     * These scratch fields are overwritten on each getView call and shared between rows, so they
     * hold only the last row's parts.
     */
    String month;
    String year;
    String day;

    private Context context;
    String[] date = null;





    public DateAdapter(Context context, String[] date) {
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
        // A new row is inflated on every call, and convertView is not reused.
        View row=inflater.inflate(R.layout.monthhistory, parent, false);
        TextView date1 = row.findViewById ( R.id. date );

        year =date [position].substring(0,4);
        day =date [position].substring(8,10);
        // Twelve independent checks compare characters 5 and 6, so "03" yields March. A code
        // matching none of them leaves month as the previous row set it, or null on the first
        // call.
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


        return row;
    }
}
