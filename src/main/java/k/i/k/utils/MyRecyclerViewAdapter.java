/*
 * Feeds a RecyclerView with history cells built from two parallel arrays. Each cell in the
 * topuphistory layout shows amount[i], a date formatted as "day MonthName year", and the time
 * taken from the same date[i] string. RecyclerView calls onCreateViewHolder to inflate cells and
 * onBindViewHolder to fill them, while each ViewHolder forwards taps to the listener registered
 * through setClickListener. Item count follows date.length, so amount must be at least as long.
 */
package k.i.k.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import k.i.k.R;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    /**
     * These scratch values are written during each bind and shared by all cells, so only the last
     * bind's parts remain.
     */
    String month;
    String year;
    String day;
    String[] date = null;
    String[] amount = null;
    private LayoutInflater mInflater;
    Context context;



    /**
     * This stays null until setClickListener is called, and taps are ignored while it is null.
     */
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public MyRecyclerViewAdapter(Context context, String[] date,String[] amount) {

        this.mInflater = LayoutInflater.from(context);
        this.context=context;
        this.date = date;
        this.amount = amount;
    }

    // inflates the cell layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.topuphistory, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextViews in each cell
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // Each date entry must have at least sixteen characters, or substring throws: year in 0-3,
        // month code in 5-6, day in 8-9 and a five-character time in 11-15.
        year = date [position].substring(0,4);
       // Logs the raw month code, with a trailing space, under the "month" tag.
       Log.d("month",date[position].substring(5,7)+" ");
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
        day =date [position].substring(8,10);
        holder.balance.setText(amount[position]);

        holder.rdate.setText(day+" "+month+" " +year);
        // Characters 11 to 15 give the time as written, such as "14:05" from a string with that
        // time starting at position 11.
        holder.time.setText (date [position].substring(11,16));
    }

    // total number of cells
    @Override
    public int getItemCount() {
        return date.length;
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView rdate,balance,time;
        ViewHolder(View itemView) {
            super(itemView);
            rdate = itemView.findViewById ( R.id. date );
            balance = itemView.findViewById ( R.id. amount );
            time = itemView.findViewById ( R.id. time );

            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // getAdapterPosition reports the cell's current adapter position, which can be
            // RecyclerView.NO_POSITION while the cell is being removed.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public String getItem(int position) {
        // Returns the unformatted date string, not the displayed text or the amount.
        return date[position];
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for item clicks
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
