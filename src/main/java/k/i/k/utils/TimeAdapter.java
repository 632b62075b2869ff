/*
 * Turns an array of time strings into list rows, one per element. getCount reports the array
 * length, so the list asks getView for positions 0 to length−1. getView inflates a fresh
 * monthhistory row for each position and maps the first five characters of that element to a
 * readable half-hour range in the row's date view. The Context and the array are kept from
 * construction and read on every call.
 */
package k.i.k.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import k.i.k.R;

/** Simple list adapter that shows each entry's half-hour time slot
 */
public class TimeAdapter extends BaseAdapter {
    /**
     * Read by length in getCount and by index in getView, so the array passed to the constructor
     * must be non-null.
     */
    String date[] = null;
    private Context context;

    /**
     * The context is only used to obtain a LayoutInflater on each getView call.
     */
    public TimeAdapter(Context context, String[] date) {
        this.context = context;
        this.date = date;

    }

    @Override
    public int getCount() {
        // An empty array gives an empty list.
        return date.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, so rows are identified only by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused. Passing parent with
        // attachToRoot false gives the row layout params but leaves attaching it to the list.
        View rowView = inflater.inflate(R.layout.monthhistory, parent, false);


        // Entries start with the slot's closing time (HH:29 or HH:59)
        TextView date1 = rowView.findViewById(R.id.date);
        // Each check needs at least five characters, or substring throws. The prefixes are
        // distinct, so at most one check sets the text. A prefix outside 10:29 to 21:59 leaves the
        // layout's default text.
        if (date[position].substring(0, 5).equals("10:29")) {
            date1.setText("10:00 am To 10:30 am");
        }
        if (date[position].substring(0, 5).equals("10:59")) {
            date1.setText("10:30 am To 11:00 am");
        }
        if (date[position].substring(0, 5).equals("11:29")) {
            date1.setText("11:00 am To 11:30 am");
        }
        if (date[position].substring(0, 5).equals("11:59")) {
            date1.setText("11:30 am To 12:00 pm");
        }
        if (date[position].substring(0, 5).equals("12:29")) {
            date1.setText("12:00pm To 12:30 pm");
        }
        if (date[position].substring(0, 5).equals("12:59")) {
            date1.setText("12:30 pm To 01:00 pm");
        }
        // From 13 onward the hour is shown minus twelve with pm. For example, "13:59" yields
        // "01:30 pm To 02:00 pm".
        if (date[position].substring(0, 5).equals("13:29")) {
            date1.setText("01:00 pm To 01:30 pm");
        }
        if (date[position].substring(0, 5).equals("13:59")) {
            date1.setText("01:30 pm To 02:00 pm");
        }
        if (date[position].substring(0, 5).equals("14:29")) {
            date1.setText("02:00 pm To 02:30 pm");
        }
        if (date[position].substring(0, 5).equals("14:59")) {
            date1.setText("02:30 pm To 03:00 pm");
        }
        if (date[position].substring(0, 5).equals("15:29")) {
            date1.setText("03:00 pm To 03:30 pm");
        }
        if (date[position].substring(0, 5).equals("15:59")) {
            date1.setText("03:30 pm To 04:00 pm");
        }
        if (date[position].substring(0, 5).equals("16:29")) {
            date1.setText("04:00 pm To 04:30 pm");
        }
        if (date[position].substring(0, 5).equals("16:59")) {
            date1.setText("04:30 pm To 05:00 pm");
        }
        if (date[position].substring(0, 5).equals("17:29")) {
            date1.setText("05:00 pm To 05:30 pm");
        }
        if (date[position].substring(0, 5).equals("17:59")) {
            date1.setText("05:30 pm To 06:00 pm");
        }
        if (date[position].substring(0, 5).equals("18:29")) {
            date1.setText("06:00 pm To 06:30 pm");
        }
        if (date[position].substring(0, 5).equals("18:59")) {
            date1.setText("06:30 pm To 07:00 pm");
        }
        if (date[position].substring(0, 5).equals("19:29")) {
            date1.setText("07:00 pm To 07:30 pm");
        }
        if (date[position].substring(0, 5).equals("19:59")) {
            date1.setText("07:30 pm To 08:00 pm");
        }
        if (date[position].substring(0, 5).equals("20:29")) {
            date1.setText("08:00 pm To 08:30 pm");
        }
        if (date[position].substring(0, 5).equals("20:59")) {
            date1.setText("08:30 pm To 09:00 pm");
        }
        if (date[position].substring(0, 5).equals("21:29")) {
            date1.setText("09:00 pm To 09:30 pm");
        }
        if (date[position].substring(0, 5).equals("21:59")) {
            // "21:59" is the last slot handled and ends the range at 10:00 pm.
            date1.setText("09:30 pm To 10:00 pm");
        }

        return rowView;
    }

}
