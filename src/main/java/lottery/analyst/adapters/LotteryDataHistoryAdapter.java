/*
 * Shows a list of LotteryData entries in a RecyclerView, one item_system_history row per entry.
 * onCreateViewHolder inflates a row and wraps it in a ViewHolder. onBindViewHolder then fills the
 * row from the entry at that position. The history type goes in the text view, and a bold date
 * plus result line, rendered from HTML, goes in the result view.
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
import lottery.analyst.model.LotteryData;

public class LotteryDataHistoryAdapter extends RecyclerView.Adapter<LotteryDataHistoryAdapter.ViewHolder> {
    /**
     * Looks up the row's views once per inflated row, so each later bind only sets text and
     * visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout parent = null;
        TextView text = null;
        TextView result = null;

        ViewHolder(View view) {
            super(view);

            parent = view.findViewById(R.id.parent);
            text = view.findViewById(R.id.text);
            result = view.findViewById(R.id.result);
        }
    }

    Context context = null;
    RecyclerView rv = null;
    /**
     * Replaced by the constructor's list, which is held by reference rather than copied.
     */
    ArrayList<LotteryData> data = new ArrayList<LotteryData>();

    public LotteryDataHistoryAdapter(Context context, ArrayList<LotteryData> data) {
        this.context = context;
        this.data = data;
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
        LotteryData data = this.data.get(position);

        // A null date or number is concatenated as the text "null", and the visibility check below
        // hides such a result.
        String resultHTML = "<b>" + data.HISTORY_DATE + "</b><br><b>Result - </b>" + data.HISTORY_NUMBER;

        // The result shows only with both a date and a number, also on a recycled row.
        if (!(data.HISTORY_DATE == null || data.HISTORY_NUMBER == null)) {
            holder.result.setVisibility(View.VISIBLE);
        } else {
            holder.result.setVisibility(View.GONE);
        }

        holder.text.setText(data.HISTORY_TYPE);
        holder.result.setText(Html.fromHtml(resultHTML));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so an entry's id changes when items before it are inserted or
        // removed.
        return position;
    }
}
