/*
 * Inflates item_menu_view items, each an icon over a title, into the given ViewGroup and sends
 * taps to a single listener with an id fixed when the item is added. The listener is read at tap
 * time, so it can be set before or after items are added. A tap with no listener only hides and
 * re-shows the item.
 */
package lottery.analyst.menubar;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import lottery.analyst.R;

/**
 * Fills a menu bar with items, each an icon over a title, and reports which one is tapped.
 */
public class MenuManager {

    public interface MenuClickListener {
        /**
         * @param menu_id the item's 1-based position in the order the items were added
         */
        void onMenuItemClicked(int menu_id);
    }

    Activity activity;
    ViewGroup menu_bar;
    MenuClickListener listener;

    public MenuManager(Activity activity, ViewGroup menu_bar) {
        this.activity = activity;
        this.menu_bar = menu_bar;
    }

    public void addMenu(int title_res, int icon_res) {
        View item = LayoutInflater.from(activity).inflate(R.layout.item_menu_view, menu_bar, false);
        ((ImageView) item.findViewById(R.id.icon)).setImageResource(icon_res);
        ((TextView) item.findViewById(R.id.title)).setText(title_res);

        // Taken before addView, so the first item gets 1. If the bar already holds other children,
        // ids start after them.
        final int menu_id = menu_bar.getChildCount() + 1;
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The item is hidden for 50 ms, and the listener runs only after it is shown
                // again.
                view.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                        if (listener != null) {
                            listener.onMenuItemClicked(menu_id);
                        }
                    }
                }, 50);
            }
        });
        menu_bar.addView(item);
    }

    public void setMenuClickListener(MenuClickListener listener) {
        this.listener = listener;
    }
}
