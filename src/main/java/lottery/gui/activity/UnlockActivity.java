/*
 * Builds its screen in code: a vertical layout with the app id from ExpiredDateValidator, a text
 * field and an Unlock button. A tap hides the button, and 50 ms later shows it again and opens a
 * dialog. The dialog says "Enter a Key" for empty input and "Invalid Key" for anything else.
 */
package lottery.gui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import lottery.gui.utils.DialogUtility;
import lottery.gui.utils.lock.ExpiredDateValidator;

/**
 * Asks for a new key once the key build's validity has expired. The owner's keys are not part of
 * this source, so every key is refused.
 */
public class UnlockActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The padding is in raw pixels, not dp, so it looks smaller on denser screens.
        layout.setPadding(32, 32, 32, 32);

        TextView info = new TextView(this);
        info.setText("Your App ID is: " + new ExpiredDateValidator(this).getAppId());
        layout.addView(info);

        // Declared final so the anonymous click listener can read it.
        final EditText key = new EditText(this);
        key.setHint("Enter key");
        key.setInputType(InputType.TYPE_CLASS_TEXT);
        layout.addView(key);

        Button unlock = new Button(this);
        unlock.setText("Unlock");
        unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // An invisible view takes no clicks, so a second tap cannot land during the delay.
                view.setVisibility(View.INVISIBLE);
                // A Handler made here binds to the main looper, so run() may touch views.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                        DialogUtility.showDialog(UnlockActivity.this, "Info", key.getText().toString().isEmpty() ? "Enter a Key" : "Invalid Key");
                    }
                }, 50);
            }
        });
        layout.addView(unlock);

        setContentView(layout);
    }
}
