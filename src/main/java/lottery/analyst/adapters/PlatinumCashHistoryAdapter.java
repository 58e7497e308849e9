/*
 * Lists the green money history of PlatinumCash entries in a RecyclerView, one item_system_history
 * row per entry. Each bind puts GREEN_MONEY_HISTORY_TYPE in the text view. The bold history date
 * and number, rendered from HTML, go in the result view. Row count, lookups and bindings all index
 * into the list passed to the constructor, and positions double as item ids.
 */
package lottery.analyst.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import lottery.analyst.R;
import lottery.engine.model.PlatinumCash;

public class PlatinumCashHistoryAdapter extends RecyclerView.Adapter<PlatinumCashHistoryAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout parent = null;
        TextView text = null;
        TextView result = null;

        /**
         * Views are found once per inflated row, so each bind only sets text and visibility.
         */
        ViewHolder(View view) {
            super(view);

            parent = view.findViewById(R.id.parent);
            text = view.findViewById(R.id.text);
            result = view.findViewById(R.id.result);
        }
    }

    Context context = null;
    RecyclerView rv = null;
    ArrayList<PlatinumCash> platinumCashes = new ArrayList<PlatinumCash>();

    public PlatinumCashHistoryAdapter(Context context, ArrayList<PlatinumCash> platinumCashes) {
        this.context = context;
        // The list is kept by reference, so entries added to it show only after the adapter is
        // notified.
        this.platinumCashes = platinumCashes;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
        this.rv = rv;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_history, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        PlatinumCash pc = platinumCashes.get(position);

        // A null history field becomes the text "null" here, and the check below then hides the
        // result view.
        String resultHTML = "<b>" + pc.GREEN_MONEY_HISTORY_DATE + "</b><br><b>Result - </b>" + pc.GREEN_MONEY_HISTORY_NUMBER;

        // The result shows only with both a date and a number, also on a recycled row.
        if (!(pc.GREEN_MONEY_HISTORY_DATE == null || pc.GREEN_MONEY_HISTORY_NUMBER == null)) {
            holder.result.setVisibility(View.VISIBLE);
        } else {
            holder.result.setVisibility(View.GONE);
        }

        holder.text.setText(pc.GREEN_MONEY_HISTORY_TYPE);
        holder.result.setText(Html.fromHtml(resultHTML));
    }

    @Override
    public int getItemCount() {
        return platinumCashes.size();
    }

    /**
     * Indexes the constructor's list directly with no padding rows, so every position below
     * getItemCount is valid.
     */
    public Object getItem(int position) {
        return platinumCashes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
