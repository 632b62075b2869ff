/*
 * Acts as the menu screen for the jackpot section. The history tile opens JackpotHistory, the
 * betting tile opens JackpotBetting, and the back arrow finishes this activity. The activity keeps
 * no state of its own beyond the preferences handle used by onTrimMemory.
 */
package k.i.k;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Jackpot extends AppCompatActivity {

    RelativeLayout history,betting;
    ImageView backarrow;
    SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // full screen activity
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackpot);

        history= findViewById(R.id.history);
        betting= findViewById(R.id.jackpotbatting);

        // Only finishes the activity; no result is set for the caller.
        backarrow= findViewById(R.id.backbutton);
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each tile starts its screen on top of this one without finishing it, so pressing back on
        // either screen returns here.
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(getApplicationContext(),JackpotHistory.class);
                startActivity(intent);
            }
        });

        betting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(getApplicationContext(),JackpotBetting.class);
                startActivity(intent);
            }
        });
    }

    /**
     * On TRIM_MEMORY_UI_HIDDEN, stores "0" under the key "loginornot ", trailing space
     * included, to match the other screens.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            preferences = getSharedPreferences("KIK", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("loginornot ", "0");
            editor.commit();

        }
    }
}
