package lottery.analyst.adapters;

import android.content.Context;

import java.util.ArrayList;

import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;

/**
 * Shows a Greenmills win history in item_system_history rows, as PlatinumCashHistoryAdapter does
 * for its entries.
 */
public class GreenMoneyHistoryAdapter extends PlatinumCashHistoryAdapter {

    public GreenMoneyHistoryAdapter(Context context, ArrayList<GreenMoney> greenMonies) {
        super(context, new ArrayList<PlatinumCash>(greenMonies));
    }
}
