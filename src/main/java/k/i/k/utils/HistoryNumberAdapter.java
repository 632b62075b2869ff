/*
 * Shows two parallel string arrays as list rows, putting date[i] and balance[i] unchanged into the
 * date and amount TextViews of the numberhistory layout. The row count comes from date alone, so
 * balance must have at least as many entries.
 */
package k.i.k.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import k.i.k.R;

public class HistoryNumberAdapter extends BaseAdapter {
    private Context context;
    String[] date = null;
    String[] balance=null;





    public HistoryNumberAdapter(Context context,String[] date,String[] balance) {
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
        // Inflates a fresh row on each call without reusing convertView. getItem and getItemId
        // give null and 0 for every position.
        View row=inflater.inflate(R.layout.numberhistory, parent, false);
        TextView date1 = row.findViewById ( R.id. date );
        TextView balance1 = row.findViewById ( R.id. amount );

        date1.setText(date[position]);
        balance1.setText(balance[position]);
        return row;
    }
}
