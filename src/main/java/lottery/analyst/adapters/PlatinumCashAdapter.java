/*
 * Shows PlatinumCash predictions in a RecyclerView of item_system_list rows, with two hidden
 * padding rows after the data. Each row highlights the entry's GREEN_NUMBERS inside its
 * FULL_NUMBERS, shows the draw date and result, and labels the prediction with a next-draw date
 * and a count of numbers. Index 0 is treated as the newest entry, and every other row takes its
 * next-draw date from the row above. The analysis button passes the entry above and this entry to
 * a SystemAnalysis built once in the constructor. The copy button opens a dialog that puts either
 * number list on the clipboard.
 */
package lottery.analyst.adapters;

import android.app.AlertDialog;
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
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.PlatinumCash;
import lottery.engine.utils.CopyPasteUtil;

public class PlatinumCashAdapter extends RecyclerView.Adapter<PlatinumCashAdapter.ViewHolder> {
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
    RecyclerView rv = null;
    PickType pickType = null;
    DrawTime drawTime = null;
    int state_id = -1;
    ArrayList<PlatinumCash> platinumCashes = new ArrayList<PlatinumCash>();
    SystemAnalysis analysis = null;

    public PlatinumCashAdapter(ResultActivity context, PickType pickType, DrawTime drawTime,
                               int state_id, ArrayList<PlatinumCash> platinumCashes) {
        this.context = context;
        this.pickType = pickType;
        this.drawTime = drawTime;
        this.state_id = state_id;
        this.platinumCashes = platinumCashes;
        // One analysis helper serves every row, built with the same pick type, draw time and state
        // id the adapter was given.
        this.analysis = new SystemAnalysis(context, pickType, drawTime, state_id);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
        this.rv = rv;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Positions at or past the list size are the padding rows. The else branch hides their
        // parent, because a recycled row may still be visible from earlier data.
        if (position < platinumCashes.size()) {
            holder.parent.setVisibility(View.VISIBLE);

            final PlatinumCash pc = platinumCashes.get(position);

            // Splitting on commas with any surrounding whitespace gives bare numbers, so "5 , 12"
            // yields "5" and "12". This matches the split paintGrey applies to FULL_NUMBERS, so
            // equal numbers compare equal.
            List<String> greenNumbers = Arrays.asList(pc.GREEN_NUMBERS.split("\\s*,\\s*"));

            String text = paintGrey(pc.FULL_NUMBERS.replace(",", ", "), greenNumbers);
            String resultHTML = "<b>" + pc.DRAW_DATE + "</b><br><b>Result - </b>" + pc.DRAW_RESULT;

            if (pc.DRAW_RESULT != null) {
                holder.result.setVisibility(View.VISIBLE);
            } else {
                holder.result.setVisibility(View.GONE);
            }

            holder.text.setText(Html.fromHtml(text));
            holder.result.setText(Html.fromHtml(resultHTML));

            String next_date = "xxx xx, xxxx";

            // The newest entry predicts the day after its draw; older ones use the following entry's date
            if (position == 0) {
                // The text after the first comma must parse as "MMM dd, yyyy" with English month
                // names. A ParseException leaves the placeholder date.
                try {
                    String date = this.platinumCashes.get(position).DRAW_DATE;
                    next_date = date.substring(date.indexOf(",") + 1).trim();

                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                    calendar.setTime(formatter.parse(next_date));
                    calendar.add(Calendar.DATE, 1);

                    next_date = DateFormat.format("MMM dd, yyyy", calendar).toString();
                } catch (ParseException e) {
                    e.printStackTrace();
                    next_date = "xxx xx, xxxx";
                }
            } else
                next_date = platinumCashes.get(position - 1).DRAW_DATE.substring(platinumCashes.get(position - 1).DRAW_DATE.indexOf(",") + 2);

            // The other branch copies the text starting two characters after the previous entry's
            // first comma, without parsing it. Either result is lowercased and then gets its first
            // character upper-cased, so "JAN" becomes "Jan".
            next_date = next_date.toLowerCase(Locale.getDefault());
            next_date = next_date.substring(0, 1).toUpperCase() + next_date.substring(1);

            // The count is the number of comma-separated items in FULL_NUMBERS, so "3, 7,9" shows
            // "#3".
            holder.info.setText("Our predictions for the next draw (" + next_date + ")\n#" + Arrays.asList(pc.FULL_NUMBERS.split("\\s*,\\s*")).size());

            // Hidden and emptied on every bind, so a recycled row never keeps views from another
            // entry.
            holder.fire_ball.setVisibility(View.GONE);
            holder.fire_ball.removeAllViews();

            // Both buttons hide themselves on click and reappear 50 ms later, on the click
            // thread's looper, before acting.
            holder.data_analysis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    view.setVisibility(View.INVISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            view.setVisibility(View.VISIBLE);

                            // Row 0 has nothing above it, so tapping analysis there only blinks
                            // the button.
                            if (!(position == 0)) {
                                analysis.analyze(platinumCashes.get(position - 1), platinumCashes.get(position));
                            }
                        }
                    }, 50);
                }
            });

            holder.copy.setVisibility(View.VISIBLE);
            holder.copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    view.setVisibility(View.INVISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            view.setVisibility(View.VISIBLE);

                            copy(pc);
                        }
                    }, 50);
                }
            });
        } else {
            holder.parent.setVisibility(View.GONE);
        }
    }

    // Two extra hidden rows are appended after the data
    @Override
    public int getItemCount() {
        return platinumCashes.size() + 2;
    }

    public Object getItem(int position) {
        // Valid only for data positions, not for the two padding rows that getItemCount adds.
        return platinumCashes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Splits the string on commas and wraps every item equal to an entry of sub in a highlight
     * span padded with non-breaking spaces, then rejoins the items with ", ". For "3,7,9" and sub
     * ["7"], only the middle item is wrapped. A wrapped item no longer equals a plain number, so a
     * repeated entry in sub never wraps an item twice.
     */
    public static String paintGrey(String string, List<String> sub) {
        List<String> items = Arrays.asList(string.split("\\s*,\\s*"));

        for (int i = 0; i < sub.size(); i++) {
            String find = sub.get(i);

            for (int j = 0; j < items.size(); j++) {
                if (items.get(j).equals(find))
                    items.set(j, "<span style='background-color: #add8e6;'><font color='#00008B'>&nbsp;" + items.get(j) + "&nbsp;</font></span>");
            }
        }

        return TextUtils.join(", ", items);
    }

    private void copy(final PlatinumCash pc) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The order matters: index 0 copies GREEN_NUMBERS and index 1 copies FULL_NUMBERS in the
        // switch below.
        String[] copy_choices = new String[]{"Grey numbers", "Full numbers"};

        builder.setItems(copy_choices, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                switch (which) {
                    case 0:
                        copy(Arrays.asList(pc.GREEN_NUMBERS.split("\\s*,\\s*")));
                        break;
                    case 1:
                        copy(Arrays.asList(pc.FULL_NUMBERS.split("\\s*,\\s*")));
                        break;
                }
            }
        }).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * Every number is followed by a newline, the last one included, so ["4", "8"] copies as
     * "4\n8\n".
     */
    private void copy(List<String> numbers) {
        String text = "";

        for (int i = 0; i < numbers.size(); i++)
            text = text + numbers.get(i) + "\n";

        CopyPasteUtil.copy(context, text);
    }
}
