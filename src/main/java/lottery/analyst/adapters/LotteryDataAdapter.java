/*
 * RecyclerView adapter for LotteryData entries, newest first, plus two trailing rows that stay
 * collapsed. Each row shows the full numbers with the red ones highlighted, the draw result and a
 * caption with the predicted draw date. The row's buttons open a SystemAnalysis dialog comparing
 * it with the row above or copy its numbers. The static paint and copyNumbers helpers are also
 * used by GreenMoneyAdapter.
 */
package lottery.analyst.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lottery.analyst.R;
import lottery.analyst.ResultActivity;
import lottery.analyst.helper.SystemAnalysis;
import lottery.analyst.model.LotteryData;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.utils.CopyPasteUtil;

/**
 * Shows one LotteryData prediction per row, with the red numbers highlighted among the full
 * numbers, an analysis button and a copy button, and pads the list with two empty rows.
 */
public class LotteryDataAdapter extends RecyclerView.Adapter<LotteryDataAdapter.ViewHolder> {
    /**
     * Holds the views of one inflated item_system_list row so binding does not look them up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout parent = null;
        LinearLayout fire_ball = null;
        TextView text = null;
        TextView result = null;
        TextView info = null;
        ImageView data_analysis = null;
        ImageView copy = null;

        ViewHolder(View view) {
            super(view);

            parent = view.findViewById(R.id.parent);
            fire_ball = view.findViewById(R.id.fire_ball);
            text = view.findViewById(R.id.text);
            result = view.findViewById(R.id.result);
            info = view.findViewById(R.id.info);
            data_analysis = view.findViewById(R.id.data_analysis);
            copy = view.findViewById(R.id.copy);
        }
    }

    ResultActivity context = null;
    PickType pickType = null;
    DrawTime drawTime = null;
    int state_id = -1;
    Tracker.Type system_type = null;
    ArrayList<LotteryData> numbers = new ArrayList<LotteryData>();
    /**
     * Created once in the constructor with this adapter's pick type, draw time and state, and
     * shared by every row's analysis button.
     */
    SystemAnalysis analysis = null;

    public LotteryDataAdapter(ResultActivity context, PickType pickType, DrawTime drawTime,
                              int state_id, Tracker.Type system_type, ArrayList<LotteryData> numbers) {
        this.context = context;
        this.pickType = pickType;
        this.drawTime = drawTime;
        this.state_id = state_id;
        this.system_type = system_type;
        // The list is stored, not copied, so later edits by the caller change what binds. The
        // RecyclerView sees those edits only after a notify call on this adapter.
        this.numbers = numbers;
        this.analysis = new SystemAnalysis(context, pickType, drawTime, state_id);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The two rows past the data are padding and stay collapsed.
        if (position < numbers.size()) {
            // Reset on each bind because holders are recycled, and one last used for a padding row
            // comes back GONE.
            holder.parent.setVisibility(View.VISIBLE);

            final LotteryData data = numbers.get(position);

            String text = paint(data.FULL_NUMBERS.replace(",", ", "), Arrays.asList(data.RED_NUMBERS.split("\\s*,\\s*")), "#ffcdd2", "#b11226");
            // With no draw result the string holds "null", but the result view is hidden below in
            // that case.
            String resultHTML = "<b>" + data.DRAW_DATE + "</b><br><b>Result - </b>" + data.DRAW_RESULT;

            if (data.DRAW_RESULT != null) {
                holder.result.setVisibility(View.VISIBLE);
            } else {
                holder.result.setVisibility(View.GONE);
            }

            holder.text.setText(Html.fromHtml(text));
            holder.result.setText(Html.fromHtml(resultHTML));
            // The count after "#" is the number of full numbers; "123,456,789" shows #3.
            holder.info.setText("Our predictions for the next draw (" + getNextDate(position) + ")\n#" + Arrays.asList(data.FULL_NUMBERS.split("\\s*,\\s*")).size());

            // Cleared on every bind so a recycled holder drops child views added for another row.
            holder.fire_ball.setVisibility(View.GONE);
            holder.fire_ball.removeAllViews();

            holder.data_analysis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    view.setVisibility(View.INVISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            view.setVisibility(View.VISIBLE);

                            // The newest entry has no following draw yet.
                            if (!(position == 0)) {
                                analysis.analyze(numbers.get(position - 1), numbers.get(position));
                            }
                        }
                    }, 50);
                }
            });

            // Made visible again on each bind, since a recycled holder may come back with the
            // button hidden.
            holder.copy.setVisibility(View.VISIBLE);
            holder.copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    view.setVisibility(View.INVISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            view.setVisibility(View.VISIBLE);

                            copy(data);
                        }
                    }, 50);
                }
            });
        } else {
            // Padding rows and any position past the data collapse here.
            holder.parent.setVisibility(View.GONE);
        }
    }

    // Two extra hidden rows are appended after the data
    @Override
    public int getItemCount() {
        // With 5 entries this gives 7 rows, and positions 5 and 6 bind as collapsed.
        return numbers.size() + 2;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id is not tied to a particular entry.
        return position;
    }

    /**
     * The newest entry predicts the day after its draw; older ones the draw date of the entry
     * before them.
     */
    private String getNextDate(int position) {
        // The newest row has no newer entry, so its date is computed. The other rows reuse the
        // draw date of the row above.
        String next_date;
        if (position == 0) {
            try {
                String date = numbers.get(position).DRAW_DATE;
                Calendar calendar = Calendar.getInstance();
                // Takes the text after the first comma, which is the month, day and year, and
                // parses it as English. Calendar.add then rolls month and year ends, so a last day
                // of month gives the 1st of the next.
                calendar.setTime(new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).parse(date.substring(date.indexOf(",") + 1).trim()));
                calendar.add(Calendar.DATE, 1);
                next_date = DateFormat.format("MMM dd, yyyy", calendar).toString();
            } catch (ParseException e) {
                e.printStackTrace();
                next_date = "xxx xx, xxxx";
            }
        } else {
            String date = numbers.get(position - 1).DRAW_DATE;
            // Skips the comma and the space after the weekday; the text is not parsed, so no day
            // is added.
            next_date = date.substring(date.indexOf(",") + 2);
        }
        // Lower-casing and then raising only the first letter turns a month such as "JAN" into
        // "Jan". The result is the same whichever branch built the string.
        next_date = next_date.toLowerCase(Locale.getDefault());
        return next_date.substring(0, 1).toUpperCase() + next_date.substring(1);
    }

    /**
     * Wraps each item that equals an entry of sub in a span of the given colours, then rejoins
     * with ", ".
     */
    public static String paint(String string, List<String> sub, String background, String color) {
        // Arrays.asList gives a fixed-size list backed by the array, so set works here but add or
        // remove would throw.
        List<String> items = Arrays.asList(string.split("\\s*,\\s*"));

        for (int i = 0; i < items.size(); i++) {
            // Items must equal an entry of sub exactly, so "12" does not match inside "123".
            // Entries must be trimmed, as the callers' split patterns make them. For "123,456"
            // with sub ["456"], only the second item gets the span.
            if (sub.contains(items.get(i)))
                items.set(i, "<span style='background-color: " + background + ";'><font color='" + color + "'>&nbsp;" + items.get(i) + "&nbsp;</font></span>");
        }

        return TextUtils.join(", ", items);
    }

    /**
     * The tapped index follows copy_choices: 0 copies red numbers and 1 copies full numbers.
     */
    private void copy(final LotteryData data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        String[] copy_choices = new String[]{"Red numbers", "Full numbers"};

        builder.setItems(copy_choices, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                switch (which) {
                    case 0:
                        copyNumbers(context, data.RED_NUMBERS);
                        break;
                    case 1:
                        copyNumbers(context, data.FULL_NUMBERS);
                        break;
                }
            }
        }).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Puts the comma-joined numbers on the clipboard one per line, so "3,7" becomes "3\n7\n".
     */
    static void copyNumbers(Context context, String numbers) {
        // An empty string still splits into one empty item, so it copies a single "\n".
        String text = "";
        for (String number : numbers.split("\\s*,\\s*"))
            text = text + number + "\n";

        CopyPasteUtil.copy(context, text);
    }
}
