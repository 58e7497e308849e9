/*
 * Shows a scrolling list of per-draw predictions for one state's Pick 3 or Pick 4 draw at one draw
 * time. The predictions come from a system picked in a spinner or built from a user filter. Draw
 * history is fetched once through HtmlParser into system_numbers and system_dates. Each system
 * then runs over sliding 365-draw windows in a background AsyncTask (Process, or CustomProcess for
 * filters) and keeps one cached list per system, so returning to a computed system shows its cache
 * instead of recomputing. system_type is the shared selector read by loaders, display code and
 * menu actions, and a BillingProcessor checked on every resume gates the refresh action.
 */
package lottery.analyst;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lottery.analyst.adapters.GreenMoneyAdapter;
import lottery.analyst.adapters.LotteryDataAdapter;
import lottery.analyst.adapters.PlatinumCashAdapter;
import lottery.analyst.generator.CustomDataGenerator;
import lottery.analyst.generator.LotteryDataGenerator;
import lottery.analyst.helper.FilterHelper;
import lottery.analyst.helper.SystemDateScroller;
import lottery.analyst.helper.SystemHistory;
import lottery.analyst.helper.SystemStatistics;
import lottery.analyst.menubar.MenuManager;
import lottery.analyst.model.Filter;
import lottery.analyst.model.LotteryData;
import lottery.analyst.temp.Temp;
import lottery.engine.entity.DrawInfo;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;
import lottery.engine.utils.Utils;
import lottery.engine.utils.drawresult.HtmlParser;
import lottery.gui.activity.BillingActivity;
import lottery.gui.utils.generator.GreenMoneyGenerator;
import lottery.gui.utils.generator.PlatinumGenerator;
import lottery.gui.utils.lock.ExpiredDateValidator;
import lottery.gui.utils.lock.SubscriptionValidator;

/**
 * Expects the extras state_id (int), pickType (a serializable PickType) and drawTime (a DrawTime
 * constant name given as a string).
 */
public class ResultActivity extends AppCompatActivity {

    /**
     * Billing client rebuilt by verifySubscription on every resume; its initialization callback
     * reads this field back.
     */
    private BillingProcessor bp;
    private Context context;
    RecyclerView rv;
    Spinner systems;
    public PickType pick_type;
    /**
     * Key into DrawInfo.DRAWS, also passed to the parser and every adapter; it is 0 when the extra
     * is absent.
     */
    private int state_id;
    private DrawTime draw_time = DrawTime.midday;
    DrawInfo draw_info;
    /**
     * Selector read by switchSystems, startLoadingData, both onPostExecute methods and every menu
     * action; the Rundown default is overwritten once the spinner reports its selection.
     */
    Tracker.Type system_type = Tracker.Type.Rundown;
    /**
     * Last filter given to activateFilter; CustomProcess passes it to the custom generator for
     * every window.
     */
    Filter filter;
    /**
     * Only showGreenMoney stores its adapter here; the other show methods keep theirs local.
     */
    GreenMoneyAdapter adapter;
    FilterHelper filter_helper;

    /**
     * Raw draw results from the parser, null until the first successful fetch; startLoadingData
     * uses that null to decide whether a network fetch is needed. Index 0 of each window is what
     * the generators record as that entry's draw.
     */
    ArrayList<String> system_numbers;
    /**
     * Dates parallel to system_numbers, same length and order, set together with it in
     * afterLoading.
     */
    ArrayList<String> system_dates;

    /**
     * Per-system caches with one entry per 365-draw window. null means not computed yet and makes
     * switchSystems start a load; an empty list means cleared or produced nothing and is neither
     * shown nor reloaded by switchSystems.
     */
    ArrayList<GreenMoney> green_monies;
    ArrayList<PlatinumCash> platinum_cashes;
    ArrayList<LotteryData> tynic_numbers;
    ArrayList<LotteryData> money_numbers;
    ArrayList<LotteryData> consecutive_numbers;
    ArrayList<LotteryData> paid_numbers;
    ArrayList<LotteryData> vp_numbers;
    ArrayList<LotteryData> vp_doubles_numbers;
    ArrayList<LotteryData> combo_numbers;
    ArrayList<LotteryData> custom_numbers;
    ArrayList<LotteryData> rundown_numbers;

    /**
     * Holds the subscription flag that decides whether the refresh menu item does anything; it is
     * set from the billing callback.
     */
    private SubscriptionValidator subscriptionValidator;
    private ExpiredDateValidator validator;

    private HtmlParser htmlParser;
    /**
     * Builds filtered entries inside CustomProcess and receives the finished custom list back in
     * its onPostExecute.
     */
    CustomDataGenerator custom_data_generator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The soft keyboard is kept hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_results);

        context = this;

        custom_data_generator = new CustomDataGenerator(this);

        LinearLayout tag_holder = findViewById(R.id.tags);
        filter_helper = new FilterHelper(this, tag_holder);

        subscriptionValidator =  new SubscriptionValidator(this);
        validator = new ExpiredDateValidator(context);

        // drawTime must hold an exact DrawTime constant name, because valueOf throws on null or on
        // any other string.
        state_id = getIntent().getIntExtra("state_id", 0);
        pick_type = (PickType) getIntent().getSerializableExtra("pickType");
        draw_time = DrawTime.valueOf(getIntent().getStringExtra("drawTime"));
        // draw_info is only used here for the state name shown in the title.
        draw_info = DrawInfo.DRAWS.get(state_id);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(draw_info.getStateName()+"");
            // Any pick type other than pick4 is labelled PICK 3, and any draw time other than
            // evening is labelled MIDDAY.
            String pick_type_str = (pick_type == PickType.pick4) ?  "(PICK 4)" : "(PICK 3)";
            String draw_time_str = (draw_time == DrawTime.evening) ?  "(EVENING)" : "(MIDDAY)";
            getSupportActionBar().setSubtitle(pick_type_str+"  "+draw_time_str);
        }

        rv = findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);

        systems = findViewById(R.id.systems);
        // The listener below and deactivateFilter map spinner positions to Tracker.Type by index,
        // so reordering these labels means changing both mappings too.
        String[] arraySpinner = new String[]{
                "Together", "Greenmills", "Dream", "Shine", "TG", "Ultra Pick",
                "Cold Star", "Cold Star Doubles", "Combo", "Rundown"
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arraySpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The spinner reports its initial selection (position 0) once laid out, and that call is
        // what starts the first data fetch through switchSystems.
        systems.setAdapter(adapter);
        systems.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 (Together) selects Consecutive, position 4 (TG) selects PlatinumCash,
                // and so on. Custom is not reachable from here; only activateFilter sets it.
                if (position == 0) { system_type = Tracker.Type.Consecutive; }
                else if (position == 1) { system_type = Tracker.Type.GreenMoney; }
                else if (position == 2) { system_type = Tracker.Type.Money4Life; }
                else if (position == 3) { system_type = Tracker.Type.Paid4Life; }
                else if (position == 4) { system_type = Tracker.Type.PlatinumCash; }
                else if (position == 5) { system_type = Tracker.Type.Tynic; }
                else if (position == 6) { system_type = Tracker.Type.VpSystem; }
                else if (position == 7) { system_type = Tracker.Type.VpDoubles; }
                else if (position == 8) { system_type = Tracker.Type.Combo; }
                else if (position == 9) { system_type = Tracker.Type.Rundown; }

                // Shows the cached list for the new system or starts computing it.
                switchSystems();
            }
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // The listener below receives ids numbered from 1 in the order these items are added, so
        // inserting or reordering an item shifts every case.
        MenuManager manager = new MenuManager(this, findViewById(R.id.menu_bar));
        manager.addMenu(R.string.filter, R.drawable.filter);
        manager.addMenu(R.string.statistics, R.drawable.data);
        manager.addMenu(R.string.history, R.drawable.history);
        manager.addMenu(R.string.calendar, R.drawable.calendar);
        manager.addMenu(R.string.refresh, R.drawable.refresh);
        manager.addMenu(R.string.scroll_up, R.drawable.arrow_down);
        manager.addMenu(R.string.scroll_down, R.drawable.arrow_up);
        manager.addMenu(R.string.scroll_by_date, R.drawable.pick_calendar);
        manager.setMenuClickListener(new MenuManager.MenuClickListener() {
            @Override
            public void onMenuItemClicked(int menu_id) {
                // menu_id is the 1-based position in the order the menus were added
                switch (menu_id){
                    case 1: showFilter(); break;
                    case 2: showStats(); break;
                    case 3: showHistory(); break;
                    case 4: showCalendar(); break;
                    case 5:
                        // Refresh clears and recomputes the current system only when the billing
                        // check has enabled the subscription; otherwise the click does nothing.
                        if (subscriptionValidator.isSubscriptionEnabled()){
                            startLoadingData();
                        }
                        break;
                    // Item 6 jumps to the first entry and item 7 to the second-to-last one.
                    case 6: scrollUp(); break;
                    case 7: scrollDown(); break;
                    case 8: scrollByDate(); break;
                    default: break;
                }
            }
        });

        // Clears the active filter: the button is hidden, then after 50 ms it is shown again and
        // FilterHelper is asked for its clear dialog.
        FloatingActionButton close_fab = findViewById(R.id.clear_filter);
        close_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setVisibility(View.INVISIBLE);
                // The no-argument Handler binds to the current thread's looper, here the main
                // thread, so the delayed runnable may touch views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setVisibility(View.VISIBLE);
                        filter_helper.clearFilterDialog();
                    }
                }, 50);
            }
        });
    }

    /**
     * Rebuilds the subtitle with the window count its caller passes. For example, 1095 fetched
     * draws give 1095 - 365 = 730, shown as (730 DRAW…) followed by the upper-cased suffix from
     * Utils.getPrural. With 365 draws or fewer, the count is zero or negative.
     */
    private void updateTitle(int draws_count){
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(draw_info.getStateName()+"");
            String pick_type_str = (pick_type == PickType.pick4) ?  "(PICK 4)" : "(PICK 3)";
            String draw_time_str = (draw_time == DrawTime.evening) ?  "(EVENING)" : "(MIDDAY)";
            // The suffix is upper-cased with the device locale to match the capitalized label.
            String draws_str = "("+draws_count+" DRAW"+Utils.getPrural(draws_count).toUpperCase(Locale.getDefault())+")";
            getSupportActionBar().setSubtitle(pick_type_str+"  "+draw_time_str+" "+draws_str);
        }
    }

    /**
     * Exactly one block matches system_type. A null cache starts a load, and a non-empty cache is
     * shown at once along with the menu bar. An empty cache does nothing and leaves the previously
     * shown list on screen.
     */
    private void switchSystems(){
        if (system_type == Tracker.Type.GreenMoney) {
            if (green_monies == null)
                startLoadingData();
            else if (green_monies.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                showGreenMoney(green_monies);
            }
        }
        if (system_type == Tracker.Type.PlatinumCash) {
            if (platinum_cashes == null)
                startLoadingData();
            else if (platinum_cashes.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                showPlatinumCash(platinum_cashes);
            }
        }
        if (system_type == Tracker.Type.Tynic) {
            if (tynic_numbers == null)
                startLoadingData();
            else if (tynic_numbers.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                showLotteryData(tynic_numbers);
            }
        }

        if (system_type == Tracker.Type.Money4Life) {
            if (money_numbers == null)
                startLoadingData();
            else if (money_numbers.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                showLotteryData(money_numbers);
            }
        }

        if (system_type == Tracker.Type.Consecutive) {
            if (consecutive_numbers == null)
                startLoadingData();
            else if (consecutive_numbers.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                showLotteryData(consecutive_numbers);
            }
        }

        if (system_type == Tracker.Type.Paid4Life) {
            if (paid_numbers == null)
                startLoadingData();
            else if (paid_numbers.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                showLotteryData(paid_numbers);
            }
        }

        if (system_type == Tracker.Type.VpSystem) {
            if (vp_numbers == null)
                startLoadingData();
            else if (vp_numbers.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                showLotteryData(vp_numbers);
            }
        }

        if (system_type == Tracker.Type.VpDoubles) {
            if (vp_doubles_numbers == null)
                startLoadingData();
            else if (vp_doubles_numbers.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                showLotteryData(vp_doubles_numbers);
            }
        }

        if (system_type == Tracker.Type.Combo) {
            if (combo_numbers == null)
                startLoadingData();
            else if (combo_numbers.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                showLotteryData(combo_numbers);
            }
        }

        // Custom ignores its cache here and is recomputed on every call.
        if (system_type == Tracker.Type.Custom) {
            startLoadingData();
        }

        if (system_type == Tracker.Type.Rundown) {
            if (rundown_numbers == null)
                startLoadingData();
            else if (rundown_numbers.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                showLotteryData(rundown_numbers);
            }
        }
    }

    /**
     * Hides the menu bar until results are shown again. It then empties the current system's
     * cache, so the coming run appends to an empty list instead of after stale entries. Finally it
     * picks one of three paths.
     */
    private void startLoadingData(){
        ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.GONE);
        if (system_type == Tracker.Type.GreenMoney) {
            if (green_monies != null) green_monies.clear();
        }
        if (system_type == Tracker.Type.PlatinumCash) {
            if (platinum_cashes != null) platinum_cashes.clear();
        }
        if (system_type == Tracker.Type.Tynic) {
            if (tynic_numbers != null) tynic_numbers.clear();
        }
        if (system_type == Tracker.Type.Money4Life) {
            if (money_numbers != null) money_numbers.clear();
        }
        if (system_type == Tracker.Type.Consecutive) {
            if (consecutive_numbers != null) consecutive_numbers.clear();
        }
        if (system_type == Tracker.Type.Paid4Life) {
            if (paid_numbers != null) paid_numbers.clear();
        }
        if (system_type == Tracker.Type.VpSystem) {
            if (vp_numbers != null) vp_numbers.clear();
        }
        if (system_type == Tracker.Type.VpDoubles) {
            if (vp_doubles_numbers != null) vp_doubles_numbers.clear();
        }
        if (system_type == Tracker.Type.Combo) {
            if (combo_numbers != null) combo_numbers.clear();
        }
        if (system_type == Tracker.Type.Custom) {
            if (custom_numbers != null) custom_numbers.clear();
        }
        if (system_type == Tracker.Type.Rundown) {
            if (rundown_numbers != null) rundown_numbers.clear();
        }
        // History is fetched only while both lists are null. Once afterLoading has stored them,
        // later loads reuse them and go straight to a background task.
        if (system_numbers == null && system_dates == null){
            ((TextView)findViewById(R.id.loading)).setVisibility(View.VISIBLE);
            // Asks for two years of draws; the parser reports through callback, whose afterLoading
            // starts the first Process.
            htmlParser = new HtmlParser(state_id, pick_type, draw_time, Limit.two_years, callback, this);
        }else if (system_type == Tracker.Type.Custom){
            // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of queuing
            // behind them on the default serial executor.
            new CustomProcess(system_numbers, system_dates).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else {
            new Process(system_numbers, system_dates).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void showFilter(){
        filter_helper.showFilterDialog();
    }

    /**
     * Switches to Custom with the given filter, hides the system spinner card and shows the tags
     * card. Draw history must already be loaded, since the CustomProcess constructor calls size()
     * on system_numbers.
     */
    public void activateFilter(Filter filter){
        this.filter = filter;
        system_type = Tracker.Type.Custom;

        // Cleared here because CustomProcess appends to this list rather than replacing it.
        if (custom_numbers != null) custom_numbers.clear();

        new CustomProcess(system_numbers, system_dates).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        ((CardView)findViewById(R.id.systems_holder)).setVisibility(View.GONE);
        ((CardView)findViewById(R.id.tags_holder)).setVisibility(View.VISIBLE);
        // Records in the shared Temp singleton that filter mode is on; deactivateFilter turns it
        // off.
        Temp.instance().filter_mode = true;
    }

    /**
     * Restores system_type from the spinner's still-selected position, using the same mapping as
     * the spinner listener. It then shows or loads that system. The custom list is left as it was.
     */
    public void deactivateFilter(){
        int system_index = systems.getSelectedItemPosition();

        if (system_index == 0) { system_type = Tracker.Type.Consecutive; }
        else if (system_index == 1) { system_type = Tracker.Type.GreenMoney; }
        else if (system_index == 2) { system_type = Tracker.Type.Money4Life; }
        else if (system_index == 3) { system_type = Tracker.Type.Paid4Life; }
        else if (system_index == 4) { system_type = Tracker.Type.PlatinumCash; }
        else if (system_index == 5) { system_type = Tracker.Type.Tynic; }
        else if (system_index == 6) { system_type = Tracker.Type.VpSystem; }
        else if (system_index == 7) { system_type = Tracker.Type.VpDoubles; }
        else if (system_index == 8) { system_type = Tracker.Type.Combo; }
        else if (system_index == 9) { system_type = Tracker.Type.Rundown; }

        // Runs before the cards swap, so a missing cache starts loading while the spinner card
        // reappears.
        switchSystems();
        ((CardView)findViewById(R.id.systems_holder)).setVisibility(View.VISIBLE);
        ((CardView)findViewById(R.id.tags_holder)).setVisibility(View.GONE);

        Temp.instance().filter_mode = false;
    }

    /**
     * Runs one system over sliding windows. Window i holds draws i to i+364, and the loop runs
     * size - 365 times, so 1095 draws yield 730 entries. With 365 draws or fewer the loop never
     * runs and the cache stays null.
     */
    public class Process extends AsyncTask<String, Integer, String> {

        List<String> numbers;
        List<String> dates;
        /**
         * Captured at construction, so the run keeps filling the system it started for even if
         * system_type changes while it works.
         */
        Tracker.Type type;

        public Process(List<String> numbers, List<String> dates){
            this.numbers = numbers;
            this.dates = dates;
            this.type = system_type;
            // Shows the window count in the subtitle before the task begins; numbers must be
            // non-null here.
            updateTitle(numbers.size() - 365);
        }

        @Override
        protected void onPreExecute() {
            // Swaps the content for the progress view and shows the initial loading text.
            showProgressBar();
            ((TextView)findViewById(R.id.loading)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.loading)).setText("\nProcessing Draws.\nPlease wait...");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            String text = "Processing Draws";
            // Percent ranges map to stage labels: 0–30 analyzing, 31–80 creating, 81–100
            // finishing. For example, 45 becomes "Creating Prediction List (45%)". The Processing
            // Draws default would only remain above 100, which doInBackground never reports.
            if (values[0] <= 30)
                text = "Analyzing Past Draws";
            else if (values[0] <= 80)
                text = "Creating Prediction List";
            else if (values[0] <= 100)
                text = "Finishing Up";
            text += " ("+values[0]+"%)";
            ((TextView)findViewById(R.id.loading)).setText("\n"+text+"\nPlease wait...");
        }

        @Override
        protected String doInBackground(String... strings) {
            // Each pass produces exactly one entry for the captured type, in window order, so
            // entry i lines up with draw i of the history.
            for (int i = 0; i < numbers.size() - 365; i++) {

                // Only the branch matching the type this task was started for adds an entry, so one
                // run fills a single list, whatever system is picked meanwhile. For Custom, only an
                // empty list is created here. Its contents come from CustomProcess.
                if (type == Tracker.Type.GreenMoney)
                {
                    if (green_monies == null)
                        green_monies = new ArrayList<>();

                    // generateGreenMoney is an activity method, hence ResultActivity.this inside
                    // the task. The subList views are copied into new ArrayLists by that method
                    // before the generator gets them.
                    green_monies.add(generateGreenMoney(ResultActivity.this, numbers.subList(i, i + 365), dates.subList(i, i + 365), pick_type));
                }

                if (type == Tracker.Type.PlatinumCash)
                {
                    if (platinum_cashes == null)
                        platinum_cashes = new ArrayList<>();

                    platinum_cashes.add(generatePlatinumCash(ResultActivity.this, numbers.subList(i, i + 365), dates.subList(i, i + 365), pick_type));
                }

                if (type == Tracker.Type.Tynic)
                {
                    if (tynic_numbers == null)
                        tynic_numbers = new ArrayList<>();

                    // LotteryDataGenerator methods are static and take only the window, its dates
                    // and the pick type.
                    tynic_numbers.add(LotteryDataGenerator.generateTynicNumbers(numbers.subList(i, i + 365), dates.subList(i, i + 365), pick_type));
                }

                if (type == Tracker.Type.Money4Life)
                {
                    if (money_numbers == null)
                        money_numbers = new ArrayList<>();

                    money_numbers.add(LotteryDataGenerator.generateMoneyNumbers(numbers.subList(i, i + 365), dates.subList(i, i + 365), pick_type));
                }

                if (type == Tracker.Type.Consecutive)
                {
                    if (consecutive_numbers == null)
                        consecutive_numbers = new ArrayList<>();

                    consecutive_numbers.add(LotteryDataGenerator.generateConsecutiveNumbers(numbers.subList(i, i + 365), dates.subList(i, i + 365), pick_type));
                }

                if (type == Tracker.Type.Paid4Life)
                {
                    if (paid_numbers == null)
                        paid_numbers = new ArrayList<>();

                    paid_numbers.add(LotteryDataGenerator.generatePaidNumbers(numbers.subList(i, i + 365), dates.subList(i, i + 365), pick_type));
                }

                if (type == Tracker.Type.VpSystem)
                {
                    if (vp_numbers == null)
                        vp_numbers = new ArrayList<>();

                    vp_numbers.add(LotteryDataGenerator.generateVpNumbers(numbers.subList(i, i + 365), dates.subList(i, i + 365), pick_type));
                }

                if (type == Tracker.Type.VpDoubles)
                {
                    if (vp_doubles_numbers == null)
                        vp_doubles_numbers = new ArrayList<>();

                    vp_doubles_numbers.add(LotteryDataGenerator.generateVpDoubleNumbers(numbers.subList(i, i + 365), dates.subList(i, i + 365), pick_type));
                }

                if (type == Tracker.Type.Combo)
                {
                    if (combo_numbers == null)
                        combo_numbers = new ArrayList<>();

                    // Combo is the only LotteryDataGenerator call here that also needs a Context.
                    combo_numbers.add(LotteryDataGenerator.generateComboNumbers( context, numbers.subList(i, i + 365), dates.subList(i, i + 365), pick_type));
                }

                if (type == Tracker.Type.Rundown)
                {
                    if (rundown_numbers == null)
                        rundown_numbers = new ArrayList<>();

                    rundown_numbers.add(LotteryDataGenerator.generateRundownNumbers(numbers.subList(i, i + 365), dates.subList(i, i + 365), pick_type));
                }

                // For Custom this task only makes sure the list exists; entries are added solely
                // by CustomProcess.
                if (type == Tracker.Type.Custom)
                {
                    if (custom_numbers == null)
                        custom_numbers = new ArrayList<>();
                }

                // Computed in double to avoid integer division. With 730 windows, i = 365 reports
                // 50, and the last pass reports 99, never 100.
                publishProgress((int) (((double)i / (double)(numbers.size() - 365)) * 100));
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideProgressBar();
            ((TextView)findViewById(R.id.loading)).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.loading)).setText("");

            if (system_type == Tracker.Type.GreenMoney && green_monies != null && green_monies.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                // Green money entries need their own adapter type, so they go through
                // showGreenMoney instead of showLotteryData.
                showGreenMoney(green_monies);
            }

            if (system_type == Tracker.Type.PlatinumCash && platinum_cashes != null && platinum_cashes.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                showPlatinumCash(platinum_cashes);
            }

            if (system_type == Tracker.Type.Tynic && tynic_numbers != null && tynic_numbers.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                showLotteryData(tynic_numbers);
            }

            if (system_type == Tracker.Type.Money4Life && money_numbers != null && money_numbers.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                showLotteryData(money_numbers);
            }

            if (system_type == Tracker.Type.Consecutive && consecutive_numbers != null && consecutive_numbers.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                showLotteryData(consecutive_numbers);
            }

            if (system_type == Tracker.Type.Paid4Life && paid_numbers != null && paid_numbers.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                showLotteryData(paid_numbers);
            }

            if (system_type == Tracker.Type.VpSystem && vp_numbers != null && vp_numbers.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                showLotteryData(vp_numbers);
            }

            if (system_type == Tracker.Type.VpDoubles && vp_doubles_numbers != null && vp_doubles_numbers.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                showLotteryData(vp_doubles_numbers);
            }

            if (system_type == Tracker.Type.Combo && combo_numbers != null && combo_numbers.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                showLotteryData(combo_numbers);
            }

            if (system_type == Tracker.Type.Custom && custom_numbers != null && custom_numbers.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                showLotteryData(custom_numbers);
            }

            if (system_type == Tracker.Type.Rundown && rundown_numbers != null && rundown_numbers.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                showLotteryData(rundown_numbers);
            }
        }
    }

    /**
     * Builds the Custom list over the same 365-draw windows, giving the generator each window's
     * start index and the current filter.
     */
    public class CustomProcess extends AsyncTask<String, Integer, String> {

        List<String> numbers;
        List<String> dates;

        public CustomProcess(List<String> numbers, List<String> dates){
            this.numbers = numbers;
            this.dates = dates;
            // Same window count as Process, e.g. 1095 draws show 730.
            updateTitle(numbers.size() - 365);
        }

        @Override
        protected void onPreExecute() {
            showProgressBar();
            ((TextView)findViewById(R.id.loading)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.loading)).setText("\nProcessing Draws.\nPlease wait...");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            String text = "Processing Draws";
            if (values[0] <= 30)
                text = "Analyzing Past Draws";
            else if (values[0] <= 80)
                text = "Creating Prediction List";
            else if (values[0] <= 100)
                text = "Finishing Up";
            text += " ("+values[0]+"%)";
            ((TextView)findViewById(R.id.loading)).setText("\n"+text+"\nPlease wait...");
        }

        @Override
        protected String doInBackground(String... strings) {
            for (int i = 0; i < numbers.size() - 365; i++) {

                // system_type is read on every pass rather than captured. Switching away from
                // Custom mid-run, for example through deactivateFilter, makes the remaining
                // windows add nothing and leaves a partial custom list.
                if (system_type == Tracker.Type.Custom)
                {
                    if (custom_numbers == null)
                        custom_numbers = new ArrayList<>();

                    // Unlike the generators in Process, this one also receives the window index i.
                    LotteryData lottery_data = custom_data_generator.generateCustomNumbers(i, numbers.subList(i, i + 365), dates.subList(i, i + 365), pick_type, filter);
                    custom_numbers.add(lottery_data);
                }

                // Same percentage as in Process: 0 up to 99 for the last window.
                publishProgress((int) (((double)i / (double)(numbers.size() - 365)) * 100));
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Restores the content view whether or not entries were produced.
            hideProgressBar();
            ((TextView)findViewById(R.id.loading)).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.loading)).setText("");

            if (system_type == Tracker.Type.Custom && custom_numbers != null && custom_numbers.size() > 0){
                ((LinearLayout)findViewById(R.id.menu_bar_holder)).setVisibility(View.VISIBLE);
                showLotteryData(custom_numbers);
                // Hands the finished list back to the generator, but only when it has entries.
                custom_data_generator.setCustomNumbers(custom_numbers);
            }
        }
    }

    /**
     * Receives the parser's events; it is the only place where system_numbers and system_dates are
     * filled.
     */
    private HtmlParser.DataLoaderCallback callback = new HtmlParser.DataLoaderCallback() {
        @Override
        public void beforeLoading() {
            showProgressBar();
        }

        @Override
        public void afterLoading(List<String> numbers, List<String> dates) {
            hideProgressBar();

            // Both lists must be non-empty; otherwise the screen closes with a toast naming the
            // state and pick type.
            if (numbers.size() != 0 && dates.size() != 0)
            {
                // Copies are kept as the shared history for later runs and menu actions, while
                // this first Process works on the lists as delivered.
                system_numbers = new ArrayList<>(numbers);
                system_dates = new ArrayList<>(dates);
                // This first run computes whichever system_type is current now, normally the
                // spinner's selection.
                new Process(numbers, dates).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else {
                Toast.makeText(context, "Sorry. "+htmlParser.getDrawInfo().getStateName()+" has no "+htmlParser.getPickType().name()+" record.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        public void onNetworkError() {
            // A network failure restores the content view, shows a toast and closes the screen.
            hideProgressBar();

            Toast.makeText(context, "Error retrieving data. Please check your internet connection.", Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void publishProgress(String value) {
            ((TextView)findViewById(R.id.loading)).setText(value);
        }
    };

    private void showStats(){
        // Passes the history minus its last 365 draws, one draw per computed entry. With 1095
        // draws, indices 0–729 are sent. History must be loaded (non-null) and hold at least 365
        // draws.
        SystemStatistics statistics = new SystemStatistics(context, pick_type, draw_time, state_id, system_type, new ArrayList<>(system_numbers.subList(0, system_numbers.size()-365)), new ArrayList<>(system_dates.subList(0, system_dates.size()-365)));

        // Only the cache matching system_type is attached; green and platinum results use their
        // own setters because they are different types.
        if (system_type == Tracker.Type.GreenMoney) statistics.setGreenMonies(green_monies);
        if (system_type == Tracker.Type.PlatinumCash) statistics.setPlatinumCashes(platinum_cashes);
        if (system_type == Tracker.Type.Tynic) statistics.setLotteryData(tynic_numbers);
        if (system_type == Tracker.Type.Money4Life) statistics.setLotteryData(money_numbers);
        if (system_type == Tracker.Type.Consecutive) statistics.setLotteryData(consecutive_numbers);
        if (system_type == Tracker.Type.Paid4Life) statistics.setLotteryData(paid_numbers);
        if (system_type == Tracker.Type.VpSystem) statistics.setLotteryData(vp_numbers);
        if (system_type == Tracker.Type.VpDoubles) statistics.setLotteryData(vp_doubles_numbers);
        if (system_type == Tracker.Type.Combo) statistics.setLotteryData(combo_numbers);
        if (system_type == Tracker.Type.Custom) statistics.setLotteryData(custom_numbers);
        if (system_type == Tracker.Type.Rundown) statistics.setLotteryData(rundown_numbers);

        statistics.showStats();
    }

    private void showHistory(){
        // Same trimmed history and same cache selection as showStats, for the history view.
        SystemHistory history = new SystemHistory(context, pick_type, draw_time, state_id, system_type, new ArrayList<>(system_numbers.subList(0, system_numbers.size()-365)), new ArrayList<>(system_dates.subList(0, system_dates.size()-365)));

        if (system_type == Tracker.Type.GreenMoney) history.setGreenMonies(green_monies);
        if (system_type == Tracker.Type.PlatinumCash) history.setPlatinumCashes(platinum_cashes);
        if (system_type == Tracker.Type.Tynic) history.setLotteryData(tynic_numbers);
        if (system_type == Tracker.Type.Money4Life) history.setLotteryData(money_numbers);
        if (system_type == Tracker.Type.Consecutive) history.setLotteryData(consecutive_numbers);
        if (system_type == Tracker.Type.Paid4Life) history.setLotteryData(paid_numbers);
        if (system_type == Tracker.Type.VpSystem) history.setLotteryData(vp_numbers);
        if (system_type == Tracker.Type.VpDoubles) history.setLotteryData(vp_doubles_numbers);
        if (system_type == Tracker.Type.Combo) history.setLotteryData(combo_numbers);
        if (system_type == Tracker.Type.Custom) history.setLotteryData(custom_numbers);
        if (system_type == Tracker.Type.Rundown) history.setLotteryData(rundown_numbers);

        history.showHistory();
    }

    private void showCalendar(){
        // Green and platinum caches are always published to Temp. data is only set for list-based
        // systems, so for GreenMoney or PlatinumCash it keeps whatever was stored before.
        Temp.instance().green_monies = green_monies;
        Temp.instance().platinum_cashes = platinum_cashes;
        if (system_type == Tracker.Type.Tynic) Temp.instance().data = tynic_numbers;
        if (system_type == Tracker.Type.Money4Life) Temp.instance().data = money_numbers;
        if (system_type == Tracker.Type.Consecutive) Temp.instance().data = consecutive_numbers;
        if (system_type == Tracker.Type.Paid4Life) Temp.instance().data = paid_numbers;
        if (system_type == Tracker.Type.VpSystem) Temp.instance().data = vp_numbers;
        if (system_type == Tracker.Type.VpDoubles) Temp.instance().data = vp_doubles_numbers;
        if (system_type == Tracker.Type.Combo) Temp.instance().data = combo_numbers;
        if (system_type == Tracker.Type.Custom) Temp.instance().data = custom_numbers;
        if (system_type == Tracker.Type.Rundown) Temp.instance().data = rundown_numbers;

        Intent calendar_intent = new Intent(context, SystemsCalendarActivity.class);
        calendar_intent.putExtra("pickType", pick_type);
        calendar_intent.putExtra("state_id", state_id);
        // drawTime goes out as a serializable enum here, while this screen reads it back as a
        // string name.
        calendar_intent.putExtra("drawTime", draw_time);
        calendar_intent.putExtra("type", system_type);
        // The calendar gets the same trimmed history as stats and history: all draws except the
        // last 365.
        calendar_intent.putStringArrayListExtra("numbers", new ArrayList<>(system_numbers.subList(0, system_numbers.size()-365)));
        calendar_intent.putStringArrayListExtra("dates", new ArrayList<>(system_dates.subList(0, system_dates.size()-365)));
        startActivity(calendar_intent);
    }

    private void scrollUp(){
        // Does nothing before any adapter has been set.
        if (rv != null && rv.getAdapter() != null)
            rv.getLayoutManager().scrollToPosition(0);
    }

    private void scrollDown(){
        // Targets itemCount - 2, the second-to-last entry; 730 entries scroll to position 728.
        if (rv != null && rv.getAdapter() != null)
            rv.getLayoutManager().scrollToPosition(rv.getAdapter().getItemCount() - 2);
    }

    private void scrollByDate(){
        // Passes rv, the current system and its cache to SystemDateScroller before its date picker
        // is shown.
        SystemDateScroller date_scroller = new SystemDateScroller(context, rv, system_type);

        if (system_type == Tracker.Type.GreenMoney) date_scroller.setGreenMonies(green_monies);
        if (system_type == Tracker.Type.PlatinumCash) date_scroller.setPlatinumCashes(platinum_cashes);
        if (system_type == Tracker.Type.Tynic) date_scroller.setLotteryData(tynic_numbers);
        if (system_type == Tracker.Type.Money4Life) date_scroller.setLotteryData(money_numbers);
        if (system_type == Tracker.Type.Consecutive) date_scroller.setLotteryData(consecutive_numbers);
        if (system_type == Tracker.Type.Paid4Life) date_scroller.setLotteryData(paid_numbers);
        if (system_type == Tracker.Type.VpSystem) date_scroller.setLotteryData(vp_numbers);
        if (system_type == Tracker.Type.VpDoubles) date_scroller.setLotteryData(vp_doubles_numbers);
        if (system_type == Tracker.Type.Combo) date_scroller.setLotteryData(combo_numbers);
        if (system_type == Tracker.Type.Custom) date_scroller.setLotteryData(custom_numbers);
        if (system_type == Tracker.Type.Rundown) date_scroller.setLotteryData(rundown_numbers);

        date_scroller.showDatePicker();
    }

    private void showProgressBar(){
        // INVISIBLE rather than GONE keeps the container's space in the layout while progress is
        // shown.
        findViewById(R.id.container).setVisibility(View.INVISIBLE);
        findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
    }

    private void hideProgressBar(){
        findViewById(R.id.container).setVisibility(View.VISIBLE);
        findViewById(R.id.progressContainer).setVisibility(View.INVISIBLE);
    }

    private void showGreenMoney(ArrayList<GreenMoney> monies){
        // Each show method replaces the RecyclerView adapter with a new one built over the given
        // cache.
        adapter = new GreenMoneyAdapter(this, pick_type, draw_time, state_id, monies);
        rv.setAdapter(adapter);
    }

    private void showPlatinumCash(ArrayList<PlatinumCash> monies){
        PlatinumCashAdapter adapter = new PlatinumCashAdapter(this, pick_type, draw_time, state_id, monies);
        rv.setAdapter(adapter);
    }

    private void showLotteryData(ArrayList<LotteryData> numbers){
        LotteryDataAdapter adapter = new LotteryDataAdapter(this, pick_type, draw_time, state_id, system_type, numbers);
        rv.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so the toolbar holds only the home arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes the screen.
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds one PlatinumCash for a window. The generator works on copies of the window lists, and
     * its full and grey numbers are stored comma-joined. Index 0 of the window supplies the
     * entry's date and result. Both lists must be non-empty, since get(0) throws otherwise.
     */
    public PlatinumCash generatePlatinumCash(Context context, List<String> past_draws, List<String> dates_list, PickType pick_type) {
        PlatinumGenerator generator = new PlatinumGenerator(this, new ArrayList<>(past_draws), new ArrayList<>(dates_list), pick_type);

        ArrayList<String> top_ranks = generator.getFullNumbers();
        ArrayList<String> bottom_ranks = generator.getGreyNumbers();
        String ranks_numbers = TextUtils.join(",", top_ranks);
        String green_numbers = TextUtils.join(",", bottom_ranks);

        String latest_draw_date = dates_list.get(0);
        String draw_result = past_draws.get(0);

        PlatinumCash platinumCash = new PlatinumCash();
        // Both ids are left at 0 on every entry built here.
        platinumCash.GREEN_MONEY_ID = 0;
        platinumCash.STATE_ID = 0;
        platinumCash.DRAW_DATE = latest_draw_date;
        platinumCash.DRAW_RESULT = draw_result;
        platinumCash.GREEN_NUMBERS = green_numbers;
        platinumCash.FULL_NUMBERS = ranks_numbers;
        platinumCash.GROUP_TWO_TOP_RANKS = generator.getGroupTwoTopRanks();
        // The whole window is stored comma-joined, e.g. draws "123" and "456" become "123,456".
        platinumCash.PAST_DRAWS = TextUtils.join(",", past_draws);
        platinumCash.PAST_DRAWS_DATES = TextUtils.join(",", dates_list);
        return platinumCash;
    }

    /**
     * Works like generatePlatinumCash but uses GreenMoneyGenerator, which adds gold numbers; the
     * passed context goes to the generator.
     */
    public GreenMoney generateGreenMoney(Context context, List<String> past_draws, List<String> dates_list, PickType pick_type) {
        GreenMoneyGenerator generator = new GreenMoneyGenerator(context, new ArrayList<>(past_draws), new ArrayList<>(dates_list), pick_type);

        ArrayList<String> top_ranks = generator.getFullNumbers();
        ArrayList<String> bottom_ranks = generator.getGreenNumbers();
        ArrayList<String> gold_ranks = generator.getGoldNumbers();
        String ranks_numbers = TextUtils.join(",", top_ranks);
        String green_numbers = TextUtils.join(",", bottom_ranks);
        String gold_numbers = TextUtils.join(",", gold_ranks);

        String latest_draw_date = dates_list.get(0);
        String draw_result = past_draws.get(0);

        GreenMoney greenMoney = new GreenMoney();
        greenMoney.GREEN_MONEY_ID = 0;
        greenMoney.STATE_ID = 0;
        greenMoney.DRAW_DATE = latest_draw_date;
        greenMoney.DRAW_RESULT = draw_result;
        greenMoney.GREEN_NUMBERS = green_numbers;
        greenMoney.GOLD_NUMBERS = gold_numbers;
        greenMoney.FULL_NUMBERS = ranks_numbers;
        greenMoney.GROUP_TWO_TOP_RANKS = generator.getGroupTwoTopRanks();
        greenMoney.PAST_DRAWS = TextUtils.join(",", past_draws);
        greenMoney.PAST_DRAWS_DATES = TextUtils.join(",", dates_list);
        return greenMoney;
    }

    /**
     * Creates a fresh billing client. Only onBillingInitialized acts: it copies the subscription
     * state for SUBSCRIPTION_ID into subscriptionValidator, which enables or disables refresh.
     */
    private void verifySubscription(){
        //Verify subscription
        bp = new BillingProcessor(this, BillingActivity.USER_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, PurchaseInfo details) {
            }

            @Override
            public void onPurchaseHistoryRestored() {
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
            }

            @Override
            public void onBillingInitialized() {
                // bp is assigned before initialize() is called, so the check guards only against a
                // cleared field.
                if (bp != null){
                    if (bp.isSubscribed(SubscriptionManagerActivity.SUBSCRIPTION_ID)){
                        subscriptionValidator.setSubscriptionEnabled(true);
                        Log.d("ccccc", "user is Subscribed");
                    }else{
                        subscriptionValidator.setSubscriptionEnabled(false);
                        Log.d("ccccc", "user is not Subscribed");
                    }
                }
            }
        });

        // Everything this method decides happens later, in onBillingInitialized.
        bp.initialize();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the refresh gate
        // follows the latest billing state.
        verifySubscription();
    }
}
