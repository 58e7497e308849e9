/*
 * Binds GreenMoney rows by letting the PlatinumCash adapter bind each row first, then overwriting
 * the row text and both button listeners. The text gets two layers of highlighting, and the
 * analysis and copy buttons read from this class's own typed list. GreenMoney must be a
 * PlatinumCash subtype for the parent's list to be built from this one. Both lists hold the same
 * entries, but the parent gets a separate ArrayList, so adding or removing entries in one does not
 * change the other.
 */
package lottery.analyst.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;

import lottery.analyst.R;
import lottery.analyst.ResultActivity;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;

/**
 * Shows one Greenmills prediction per row like PlatinumCashAdapter, with the green and the gold
 * numbers highlighted among the full numbers, and analyses and copies them too.
 */
public class GreenMoneyAdapter extends PlatinumCashAdapter {

    /**
     * The typed list read for binding, analysis and copying; a position indexes the same entry
     * here and in the parent's copy only while both lists stay unchanged.
     */
    ArrayList<GreenMoney> monies;

    public GreenMoneyAdapter(ResultActivity context, PickType pickType, DrawTime drawTime,
                             int state_id, ArrayList<GreenMoney> monies) {
        super(context, pickType, drawTime, state_id, new ArrayList<PlatinumCash>(monies));
        this.monies = monies;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The parent binds first, so the text and both click listeners set below replace whatever
        // it set on them.
        super.onBindViewHolder(holder, position);
        // Positions at or past monies.size() keep only what the parent bound.
        if (position < monies.size()) {
            final GreenMoney gm = monies.get(position);

            // Green is painted first and gold runs on the painted string. A number in both sets
            // keeps only green: after the first pass its item is span markup, and no gold entry
            // equals that.
            String text = LotteryDataAdapter.paint(gm.FULL_NUMBERS.replace(",", ", "), Arrays.asList(gm.GREEN_NUMBERS.split("\\s*,\\s*")), "#c8e6c9", "#006400");
            text = LotteryDataAdapter.paint(text, Arrays.asList(gm.GOLD_NUMBERS.split("\\s*,\\s*")), "#fff3c4", "#8b6508");
            holder.text.setText(Html.fromHtml(text));

            holder.data_analysis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    view.setVisibility(View.INVISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            view.setVisibility(View.VISIBLE);

                            // The list is newest first, so the row above is the newer entry.
                            // Tapping row 3 checks row 3's predictions against row 2's draw
                            // result. Row 0 has nothing newer.
                            if (!(position == 0)) {
                                // GreenMoney arguments select the GreenMoney overload of analyze
                                // over the PlatinumCash one, so both green and gold subsets are
                                // reported.
                                analysis.analyze(monies.get(position - 1), monies.get(position));
                            }
                        }
                    }, 50);
                }
            });

            holder.copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    view.setVisibility(View.INVISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            view.setVisibility(View.VISIBLE);

                            copy(gm);
                        }
                    }, 50);
                }
            });
        }
    }

    /**
     * The tapped index follows the order of copy_choices: 0 copies green, 1 copies gold and 2
     * copies full numbers. Reordering the array means reordering the cases.
     */
    private void copy(final GreenMoney gm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        String[] copy_choices = new String[]{"Green numbers", "Gold numbers", "Full numbers"};

        builder.setItems(copy_choices, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                switch (which) {
                    case 0:
                        LotteryDataAdapter.copyNumbers(context, gm.GREEN_NUMBERS);
                        break;
                    case 1:
                        LotteryDataAdapter.copyNumbers(context, gm.GOLD_NUMBERS);
                        break;
                    case 2:
                        LotteryDataAdapter.copyNumbers(context, gm.FULL_NUMBERS);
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
}
