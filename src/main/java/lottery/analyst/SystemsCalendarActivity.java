/*
 * Shows statistics and hit dates for one tracked lottery system picked by the launching intent.
 * onCreate reads the system type, pick type, draw time, tracked numbers and dates from intent
 * extras, and takes the draw lists from the Temp holder. It then titles the toolbar, sets up the
 * calendar, and builds a category spinner for the system type. It ends by calling loadStats, which
 * assigns the stat panel fields, fills them through statistics generators and stores a history
 * list. Each spinner selection hides the panels, shows the one for that category and calls
 * loadCalendar. loadCalendar reads that history and marks each matching date through publishDate.
 */
package lottery.analyst;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import lottery.analyst.generator.GreenMoneyStatisticsGenerator;
import lottery.analyst.generator.LotteryDataStatisticsGenerator;
import lottery.analyst.helper.SystemStatistics;
import lottery.analyst.model.LotteryData;
import lottery.analyst.temp.Temp;
import lottery.engine.entity.DrawInfo;
import lottery.engine.entity.track.Tracker;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.PickType;
import lottery.engine.model.GreenMoney;
import lottery.engine.model.PlatinumCash;
import lottery.engine.utils.Utils;
import lottery.gui.utils.generator.PlatinumCashStatisticsGenerator;

import sun.bob.mcalendarview.MCalendarView;
import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthChangeListener;
import sun.bob.mcalendarview.vo.DateData;

/**
 * Shows the statistics of a tracked system and marks its hit dates on a calendar
 */
@SuppressWarnings("All")
public class SystemsCalendarActivity extends AppCompatActivity {
    /**
     * Calendar widget that loadCalendar clears and re-marks on each spinner selection; publishDate
     * adds one mark per parsed history date.
     */
    MCalendarView calendar;
    /**
     * Year and month of the calendar page, written by the month-change listener set in onCreate;
     * both stay 0 until that listener first runs.
     */
    int year = 0, month = 0;
    /**
     * Statistic panels assigned in loadStats. What each one holds depends on system_type, and the
     * spinner listeners hide them before showing the one that matches the chosen category.
     */
    private View stat_1_view;
    private View stat_2_view;
    private View stat_3_view;
    private View stat_4_view;
    /**
     * Key passed to DrawInfo.DRAWS to get the state name for the title; it is 0 when the intent
     * has no "state_id" extra.
     */
    private int state_id;
    /**
     * Drives every branch here: the title label, the spinner entries, which generators fill which
     * panels, and which history list and mark colour loadCalendar uses. A value matched by no
     * branch gets an empty label, no spinner and no statistics.
     */
    Tracker.Type system_type;
    /**
     * These defaults are replaced in onCreate by the intent extras. An absent extra leaves null,
     * which the subtitle shows as PICK 3 and MIDDAY because only pick4 and evening are tested.
     */
    private PickType pick_type = PickType.pick3;
    private DrawTime draw_time = DrawTime.midday;
    /**
     * Draw list for the systems built on LotteryData, and the history that loadStats derives from
     * it and loadCalendar walks.
     */
    ArrayList<LotteryData> data = new ArrayList<>();
    ArrayList<LotteryData> data_history = new ArrayList<>();
    /**
     * Green Money draw list taken from Temp, and the history from getGreenHistory that
     * loadCalendar marks for that system.
     */
    ArrayList<GreenMoney> green_monies = new ArrayList<>();
    ArrayList<GreenMoney> green_money_history = new ArrayList<>();
    /**
     * Platinum Cash draw list taken from Temp, and the history from getGreyHistory that
     * loadCalendar marks for that system.
     */
    ArrayList<PlatinumCash> platinum_cashes = new ArrayList<>();
    ArrayList<PlatinumCash> platinum_cash_history = new ArrayList<>();
    /**
     * Tracked numbers and their dates from the intent, passed to the Green Money and Platinum Cash
     * generators; the LotteryData generators do not take them.
     */
    ArrayList<String> system_numbers = new ArrayList<>();
    ArrayList<String> system_dates = new ArrayList<>();
    /**
     * Size of the last non-null Temp list read in onCreate; the subtitle shows it as the draw
     * count.
     */
    int draw_size = 0;


    /**
     * Runs in a fixed order: window setup, extras, draw lists, toolbar text, calendar listeners,
     * the spinner for system_type, then loadStats. The spinner listeners read the panel fields and
     * loadCalendar reads the history lists, and loadStats assigns both, so it has to run inside
     * onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, so the window is set up
        // first: no title bar, fullscreen flags, and the soft keyboard kept hidden.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_system_calendar);

        //Initialise all parameter values
        state_id = getIntent().getIntExtra("state_id", 0);
        // getSerializableExtra returns null for an absent key, so these three fields can be null;
        // every comparison below is an == test, which a null simply fails.
        pick_type = (PickType) getIntent().getSerializableExtra("pickType");
        draw_time = (DrawTime) getIntent().getSerializableExtra("drawTime");
        system_type = (Tracker.Type) getIntent().getSerializableExtra("type");
        // Both lists go straight to the generators in loadStats; getStringArrayListExtra returns
        // null when the extra is missing.
        system_numbers = getIntent().getStringArrayListExtra("numbers");
        system_dates = getIntent().getStringArrayListExtra("dates");

        //Get information for the specific state
        DrawInfo drawInfo = DrawInfo.DRAWS.get(state_id);

        //Set the statistics using the selected list
        if (Temp.instance().green_monies != null) {
            // The Temp list goes through SystemStatistics.reverseGreenMoney, and that result, not
            // the Temp list itself, is what the generators and draw_size use.
            green_monies = SystemStatistics.reverseGreenMoney(Temp.instance().green_monies);
            // Each non-null Temp list overwrites draw_size, so the last check that passes wins.
            // With 30 Green Money entries and 50 LotteryData entries, the subtitle shows 50.
            draw_size = green_monies.size();
        }
        if (Temp.instance().platinum_cashes != null) {
            // Same handling as Green Money, through SystemStatistics.reversePlatinumCash; the
            // result replaces the field's empty initial list.
            platinum_cashes = SystemStatistics.reversePlatinumCash(Temp.instance().platinum_cashes);
            draw_size = platinum_cashes.size();
        }
        if (Temp.instance().data != null) {
            // Checked last, so when LotteryData is present its size is the count shown, whatever
            // the other two lists hold.
            data = SystemStatistics.reverseLotteryData(Temp.instance().data);
            draw_size = data.size();
        }

        //Set Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // activity.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Set title
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Each ternary keeps the previous label unless system_type equals its type, and enum
            // values are distinct, so at most one line changes it. PlatinumCash yields "TG", and
            // an unlisted type keeps "", which gives a title of " / " plus the state name.
            String system_label = "";
            system_label = system_type == Tracker.Type.GreenMoney ? "GREENMILLS" : system_label;
            system_label = system_type == Tracker.Type.PlatinumCash ? "TG" : system_label;
            system_label = system_type == Tracker.Type.Tynic ? "ULTRA PICK" : system_label;
            system_label = system_type == Tracker.Type.Money4Life ? "DREAM" : system_label;
            system_label = system_type == Tracker.Type.Consecutive ? "TOGETHER" : system_label;
            system_label = system_type == Tracker.Type.Paid4Life ? "SHINE" : system_label;
            system_label = system_type == Tracker.Type.VpSystem ? "COLD STAR" : system_label;
            system_label = system_type == Tracker.Type.VpDoubles ? "COLD STAR DOUBLES" : system_label;
            system_label = system_type == Tracker.Type.Combo ? "COMBO" : system_label;
            system_label = system_type == Tracker.Type.Custom ? "FILTER" : system_label;
            system_label = system_type == Tracker.Type.Rundown ? "RUNDOWN" : system_label;
            // The state name comes from the DrawInfo looked up with state_id.
            getSupportActionBar().setTitle(system_label + " / " + drawInfo.getStateName());
            // Only pick4 and evening are tested, so any other value, null included, shows as PICK
            // 3 and MIDDAY.
            String pick_type_str = pick_type == PickType.pick4 ? "(PICK 4)" : "(PICK 3)";
            String draw_time_str = draw_time == DrawTime.evening ? "(EVENING)" : "(MIDDAY)";
            // The count part is draw_size followed by " DRAW" and the result of
            // Utils.getPrural(draw_size), upper-cased in the default locale, all inside
            // parentheses.
            String draw_history_length = "(" + draw_size + " DRAW" + Utils.getPrural(draw_size).toUpperCase(Locale.getDefault()) + ")";
            // Two spaces go between the pick and draw-time parts and one before the count.
            getSupportActionBar().setSubtitle(pick_type_str + "  " + draw_time_str + " " + draw_history_length);
        }

        calendar = findViewById(R.id.calendar);
        // The listener gets the year as i and the month as i1 and keeps them in the year and month
        // fields.
        calendar.setOnMonthChangeListener(new OnMonthChangeListener() {
            @Override
            public void onMonthChange(int i, int i1) {
                month = i1;
                year = i;
            }
        });
        calendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(View view, DateData dateData) {
            }
        });

        //Populate spinner for Greenmoney System
        if (system_type == Tracker.Type.GreenMoney) {
            // Green Money has four categories. Their positions must match the numbers loadCalendar
            // tests (0 Full, 1 Straight, 2 Green, 3 Gold) and the panels loadStats filled for
            // them.
            final Spinner spinner_2 = findViewById(R.id.draw_type);
            String[] items_2 = new String[]{
                    "Full system",
                    "Straight",
                    "Green numbers",
                    "Gold numbers"
            };
            // Uses the platform's simple spinner layouts for the closed spinner and for the
            // drop-down rows.
            ArrayAdapter<String> adapter_2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items_2);
            adapter_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_2.setAdapter(adapter_2);
            spinner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                // Hides all four panels, then shows the one loadStats filled for this entry: Full
                // system is stat_3_view, Straight is stat_4_view, Green is stat_1_view and Gold is
                // stat_2_view. The same position is then passed to loadCalendar as the category.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    stat_1_view.setVisibility(View.GONE);
                    stat_2_view.setVisibility(View.GONE);
                    stat_3_view.setVisibility(View.GONE);
                    stat_4_view.setVisibility(View.GONE);
                    if (position == 0) {
                        stat_3_view.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        stat_4_view.setVisibility(View.VISIBLE);
                    } else if (position == 2) {
                        stat_1_view.setVisibility(View.VISIBLE);
                    } else if (position == 3) {
                        stat_2_view.setVisibility(View.VISIBLE);
                    }
                    // loadCalendar clears the old marks first, so a change of category replaces
                    // the marked dates instead of adding to them.
                    loadCalendar(position);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        //Populate spinner for Platinum Cash
        if (system_type == Tracker.Type.PlatinumCash) {
            // Platinum Cash has three categories. Positions 0, 1 and 2 map to the full-system,
            // straight and grey panels loadStats put in stat_1_view, stat_2_view and stat_3_view,
            // and to the Full, Straight and Grey tests in loadCalendar.
            final Spinner spinner_2 = findViewById(R.id.draw_type);
            String[] items_2 = new String[]{
                    "Full system",
                    "Straight",
                    "Grey numbers",
            };
            ArrayAdapter<String> adapter_2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items_2);
            adapter_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_2.setAdapter(adapter_2);
            spinner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only the first three panels are toggled here; stat_4_view keeps whatever
                    // visibility it already has.
                    stat_1_view.setVisibility(View.GONE);
                    stat_2_view.setVisibility(View.GONE);
                    stat_3_view.setVisibility(View.GONE);

                    if (position == 0) {
                        stat_1_view.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        stat_2_view.setVisibility(View.VISIBLE);
                    } else if (position == 2) {
                        stat_3_view.setVisibility(View.VISIBLE);
                    }
                    // The position doubles as the category number for loadCalendar, so the spinner
                    // order and loadCalendar's Platinum Cash tests have to stay in step.
                    loadCalendar(position);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        //Populate spinner for Tynic
        if (system_type == Tracker.Type.Tynic) {
            // Tynic lists Box, Straight and Red numbers at positions 0, 1 and 2. These match the
            // box, straight and red panels from loadStats and the Box, Straight and Red tests in
            // loadCalendar.
            final Spinner spinner_2 = findViewById(R.id.draw_type);
            String[] items_2 = new String[]{
                    "Box",
                    "Straight",
                    "Red numbers",
            };
            ArrayAdapter<String> adapter_2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items_2);
            adapter_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_2.setAdapter(adapter_2);
            spinner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                // Hides the three panels, shows the one for the chosen position, then marks the
                // calendar for that same category.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    stat_1_view.setVisibility(View.GONE);
                    stat_2_view.setVisibility(View.GONE);
                    stat_3_view.setVisibility(View.GONE);

                    if (position == 0) {
                        stat_1_view.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        stat_2_view.setVisibility(View.VISIBLE);
                    } else if (position == 2) {
                        stat_3_view.setVisibility(View.VISIBLE);
                    }
                    loadCalendar(position);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        //Populate spinner for Money 4 Life
        if (system_type == Tracker.Type.Money4Life) {
            // Money4Life uses the same three categories and panel order as Tynic, so positions 0,
            // 1 and 2 select stat_1_view, stat_2_view and stat_3_view.
            final Spinner spinner_2 = findViewById(R.id.draw_type);
            String[] items_2 = new String[]{
                    "Box",
                    "Straight",
                    "Red numbers",
            };
            ArrayAdapter<String> adapter_2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items_2);
            adapter_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_2.setAdapter(adapter_2);
            spinner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                // Hide-then-show keeps a single one of the three panels visible, and loadCalendar
                // gets the position as its category.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    stat_1_view.setVisibility(View.GONE);
                    stat_2_view.setVisibility(View.GONE);
                    stat_3_view.setVisibility(View.GONE);

                    if (position == 0) {
                        stat_1_view.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        stat_2_view.setVisibility(View.VISIBLE);
                    } else if (position == 2) {
                        stat_3_view.setVisibility(View.VISIBLE);
                    }
                    loadCalendar(position);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        //Populate spinner for Consecutive
        if (system_type == Tracker.Type.Consecutive) {
            // Consecutive uses the same three-entry order, which has to match its Box, Straight
            // and Red branch in loadCalendar.
            final Spinner spinner_2 = findViewById(R.id.draw_type);
            String[] items_2 = new String[]{
                    "Box",
                    "Straight",
                    "Red numbers",
            };
            ArrayAdapter<String> adapter_2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items_2);
            adapter_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_2.setAdapter(adapter_2);
            spinner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                // The panel shown and the dates marked both follow the same position.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    stat_1_view.setVisibility(View.GONE);
                    stat_2_view.setVisibility(View.GONE);
                    stat_3_view.setVisibility(View.GONE);

                    if (position == 0) {
                        stat_1_view.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        stat_2_view.setVisibility(View.VISIBLE);
                    } else if (position == 2) {
                        stat_3_view.setVisibility(View.VISIBLE);
                    }
                    loadCalendar(position);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        //Populate spinner for Paid 4 Life
        if (system_type == Tracker.Type.Paid4Life) {
            // Paid4Life uses the Box, Straight and Red numbers order at positions 0, 1 and 2,
            // matching its panels and loadCalendar tests.
            final Spinner spinner_2 = findViewById(R.id.draw_type);
            String[] items_2 = new String[]{
                    "Box",
                    "Straight",
                    "Red numbers",
            };
            ArrayAdapter<String> adapter_2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items_2);
            adapter_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_2.setAdapter(adapter_2);
            spinner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                // Shows the panel for the selection, then redraws the calendar marks for the same
                // category.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    stat_1_view.setVisibility(View.GONE);
                    stat_2_view.setVisibility(View.GONE);
                    stat_3_view.setVisibility(View.GONE);

                    if (position == 0) {
                        stat_1_view.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        stat_2_view.setVisibility(View.VISIBLE);
                    } else if (position == 2) {
                        stat_3_view.setVisibility(View.VISIBLE);
                    }
                    loadCalendar(position);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        //Populate spinner for Cold Star
        if (system_type == Tracker.Type.VpSystem) {
            // VpSystem offers Box, Straight and Red numbers; loadStats fills stat_1_view to
            // stat_3_view in that order.
            final Spinner spinner_2 = findViewById(R.id.draw_type);
            String[] items_2 = new String[]{
                    "Box",
                    "Straight",
                    "Red numbers",
            };
            ArrayAdapter<String> adapter_2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items_2);
            adapter_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_2.setAdapter(adapter_2);
            spinner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                // The position picks both the visible panel and the category loadCalendar filters
                // on.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    stat_1_view.setVisibility(View.GONE);
                    stat_2_view.setVisibility(View.GONE);
                    stat_3_view.setVisibility(View.GONE);

                    if (position == 0) {
                        stat_1_view.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        stat_2_view.setVisibility(View.VISIBLE);
                    } else if (position == 2) {
                        stat_3_view.setVisibility(View.VISIBLE);
                    }
                    loadCalendar(position);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }


        //Populate spinner for Cold Star Doubles
        if (system_type == Tracker.Type.VpDoubles) {
            // VpDoubles uses the same three entries and order as VpSystem.
            final Spinner spinner_2 = findViewById(R.id.draw_type);
            String[] items_2 = new String[]{
                    "Box",
                    "Straight",
                    "Red numbers",
            };
            ArrayAdapter<String> adapter_2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items_2);
            adapter_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_2.setAdapter(adapter_2);
            spinner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                // Same hide-then-show as the other three-entry systems, followed by a calendar
                // redraw for the position.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    stat_1_view.setVisibility(View.GONE);
                    stat_2_view.setVisibility(View.GONE);
                    stat_3_view.setVisibility(View.GONE);

                    if (position == 0) {
                        stat_1_view.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        stat_2_view.setVisibility(View.VISIBLE);
                    } else if (position == 2) {
                        stat_3_view.setVisibility(View.VISIBLE);
                    }
                    loadCalendar(position);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        //Populate spinner for Combo
        if (system_type == Tracker.Type.Combo) {
            // Combo has only Box and Straight, matching the two generators loadStats builds for
            // this type and the two tests in loadCalendar.
            final Spinner spinner_2 = findViewById(R.id.draw_type);
            String[] items_2 = new String[]{
                    "Box",
                    "Straight",
            };
            ArrayAdapter<String> adapter_2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items_2);
            adapter_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_2.setAdapter(adapter_2);
            spinner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                // Position 0 shows stat_1_view and position 1 shows stat_2_view. loadStats makes
                // no panel visible for this type, so this callback is what reveals one.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    stat_1_view.setVisibility(View.GONE);
                    stat_2_view.setVisibility(View.GONE);
                    stat_3_view.setVisibility(View.GONE);

                    if (position == 0) {
                        stat_1_view.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        stat_2_view.setVisibility(View.VISIBLE);
                    } else if (position == 2) {
                        stat_3_view.setVisibility(View.VISIBLE);
                    }
                    loadCalendar(position);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        //Populate spinner for Custom
        if (system_type == Tracker.Type.Custom) {
            // Custom offers the same two entries as Combo, in the same order.
            final Spinner spinner_2 = findViewById(R.id.draw_type);
            String[] items_2 = new String[]{
                    "Box",
                    "Straight",
            };
            ArrayAdapter<String> adapter_2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items_2);
            adapter_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_2.setAdapter(adapter_2);
            spinner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                // Selecting Box or Straight shows the matching panel; loadStats leaves visibility
                // to this callback for this type too.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    stat_1_view.setVisibility(View.GONE);
                    stat_2_view.setVisibility(View.GONE);
                    stat_3_view.setVisibility(View.GONE);

                    if (position == 0) {
                        stat_1_view.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        stat_2_view.setVisibility(View.VISIBLE);
                    } else if (position == 2) {
                        stat_3_view.setVisibility(View.VISIBLE);
                    }
                    loadCalendar(position);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        //Populate spinner for Rundown
        if (system_type == Tracker.Type.Rundown) {
            // Rundown offers Box and Straight, matching its two generators and its two calendar
            // tests.
            final Spinner spinner_2 = findViewById(R.id.draw_type);
            String[] items_2 = new String[]{
                    "Box",
                    "Straight",
            };
            ArrayAdapter<String> adapter_2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items_2);
            adapter_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_2.setAdapter(adapter_2);
            spinner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                // Shows the panel for the chosen entry and marks that category's dates in
                // Rundown's own colour.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    stat_1_view.setVisibility(View.GONE);
                    stat_2_view.setVisibility(View.GONE);
                    stat_3_view.setVisibility(View.GONE);

                    if (position == 0) {
                        stat_1_view.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        stat_2_view.setVisibility(View.VISIBLE);
                    } else if (position == 2) {
                        stat_3_view.setVisibility(View.VISIBLE);
                    }
                    loadCalendar(position);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        // Comes last because it assigns the panel fields and history lists that the spinner
        // listeners and loadCalendar read.
        loadStats();
    }

    /**
     * Load statics according to the specific system
     */
    private void loadStats() {

        //Green Money
        if (system_type == Tracker.Type.GreenMoney) {
            // Every branch looks up all four panels so the spinner listeners can hide any of them;
            // only Green Money fills stat_4_view.
            stat_1_view = findViewById(R.id.stat_1_view);
            stat_2_view = findViewById(R.id.stat_2_view);
            stat_3_view = findViewById(R.id.stat_3_view);
            stat_4_view = findViewById(R.id.stat_4_view);
            // Full system is shown first, matching spinner position 0 for Green Money.
            stat_3_view.setVisibility(View.VISIBLE);
            // Each generator gets a label, the tracked numbers and dates, the draw list, pick_type
            // and the panel to fill. The set method called afterwards picks which statistic goes
            // into that panel.
            GreenMoneyStatisticsGenerator greenMoneyStatisticsGenerator = new GreenMoneyStatisticsGenerator(this,
                    "Green numbers",
                    system_numbers,
                    system_dates,
                    green_monies,
                    pick_type,
                    stat_1_view);
            // The green-number statistics go into stat_1_view, the panel shown for spinner
            // position 2.
            greenMoneyStatisticsGenerator.setGreenMoneyStatistics();

            GreenMoneyStatisticsGenerator greenMoneyStatisticsGenerator_2 = new GreenMoneyStatisticsGenerator(this,
                    "Gold numbers",
                    system_numbers,
                    system_dates,
                    green_monies,
                    pick_type,
                    stat_2_view);
            // The gold statistics go into stat_2_view, the panel shown for spinner position 3.
            greenMoneyStatisticsGenerator_2.setGoldStatistics();

            GreenMoneyStatisticsGenerator greenMoneyStatisticsGenerator_3 = new GreenMoneyStatisticsGenerator(this,
                    "Full system",
                    system_numbers,
                    system_dates,
                    green_monies,
                    pick_type,
                    stat_3_view);
            greenMoneyStatisticsGenerator_3.setFullSystemStatistics();

            GreenMoneyStatisticsGenerator greenMoneyStatisticsGenerator_4 = new GreenMoneyStatisticsGenerator(this,
                    "Straight",
                    system_numbers,
                    system_dates,
                    green_monies,
                    pick_type,
                    stat_4_view);
            // The straight statistics go into stat_4_view, the panel shown for spinner position 1.
            greenMoneyStatisticsGenerator_4.setStraightStatistics();



            // This generator has an empty label and no panel; it exists only to read the history
            // that loadCalendar marks. It uses green_monies, which onCreate sets before calling
            // loadStats.
            GreenMoneyStatisticsGenerator greenMoneyHistoryGenerator = new GreenMoneyStatisticsGenerator(this,
                    "",
                    system_numbers,
                    system_dates,
                    green_monies,
                    pick_type,
                    null);

            // Each entry carries a GREEN_MONEY_HISTORY_TYPE that loadCalendar matches by
            // substring, and a GREEN_MONEY_HISTORY_DATE that publishDate parses.
            green_money_history = greenMoneyHistoryGenerator.getGreenHistory();
        }

        //Platinum Cash
        if (system_type == Tracker.Type.PlatinumCash) {
            stat_1_view = findViewById(R.id.stat_1_view);
            stat_2_view = findViewById(R.id.stat_2_view);
            stat_3_view = findViewById(R.id.stat_3_view);
            stat_4_view = findViewById(R.id.stat_4_view);


            // The full-system panel is shown first, matching position 0 of the Platinum Cash
            // spinner.
            stat_1_view.setVisibility(View.VISIBLE);
            PlatinumCashStatisticsGenerator platinumCashStatisticsGenerator = new PlatinumCashStatisticsGenerator(this,
                    "Full system",
                    system_numbers,
                    system_dates,
                    platinum_cashes,
                    pick_type,
                    stat_1_view);
            platinumCashStatisticsGenerator.setFullSystemStatistics();

            PlatinumCashStatisticsGenerator platinumCashStatisticsGenerator_2 = new PlatinumCashStatisticsGenerator(this,
                    "Straight",
                    system_numbers,
                    system_dates,
                    platinum_cashes,
                    pick_type,
                    stat_2_view);
            platinumCashStatisticsGenerator_2.setStraightStatistics();

            PlatinumCashStatisticsGenerator platinumCashStatisticsGenerator_3 = new PlatinumCashStatisticsGenerator(this,
                    "Grey numbers",
                    system_numbers,
                    system_dates,
                    platinum_cashes,
                    pick_type,
                    stat_3_view);
            // The grey-number statistics go into stat_3_view, shown for spinner position 2.
            platinumCashStatisticsGenerator_3.setPlatinumCashStatistics();


            PlatinumCashStatisticsGenerator platinumCashHistoryGenerator = new PlatinumCashStatisticsGenerator(this,
                    "",
                    system_numbers,
                    system_dates,
                    platinum_cashes,
                    pick_type,
                    null);

            // The Platinum Cash history is read with getGreyHistory, and loadCalendar matches its
            // entries on Full, Straight and Grey.
            platinum_cash_history = platinumCashHistoryGenerator.getGreyHistory();
        }

        //Tynic
        if (system_type == Tracker.Type.Tynic) {
            stat_1_view = findViewById(R.id.stat_1_view);
            stat_2_view = findViewById(R.id.stat_2_view);
            stat_3_view = findViewById(R.id.stat_3_view);
            stat_4_view = findViewById(R.id.stat_4_view);
            // The box panel is shown first, matching spinner position 0.
            stat_1_view.setVisibility(View.VISIBLE);

            // LotteryData generators take no tracked numbers or dates, only the draw list,
            // pick_type and the panel to fill.
            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator = new LotteryDataStatisticsGenerator(
                    this,
                    "Box",
                    data,
                    pick_type,
                    stat_1_view);
            lotteryDataStatisticsGenerator.setBoxStats();

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator_2 = new LotteryDataStatisticsGenerator(
                    this,
                    "Straight",
                    data,
                    pick_type,
                    stat_2_view);
            lotteryDataStatisticsGenerator_2.setStraightStats();

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator_3 = new LotteryDataStatisticsGenerator(
                    this,
                    "Red Numbers",
                    data,
                    pick_type,
                    stat_3_view);
            // loadCalendar matches this category by looking for "Red" inside each history type.
            lotteryDataStatisticsGenerator_3.setRedStats();


            // Every system built on LotteryData takes its calendar history from getHistory.
            LotteryDataStatisticsGenerator lotteryDataHistoryGenerator = new LotteryDataStatisticsGenerator(
                    this,
                    "",
                    data,
                    pick_type,
                    null);
            // Stored in data_history, which every LotteryData branch of loadCalendar walks.
            data_history = lotteryDataHistoryGenerator.getHistory();
        }

        //Money for life
        if (system_type == Tracker.Type.Money4Life) {
            stat_1_view = findViewById(R.id.stat_1_view);
            stat_2_view = findViewById(R.id.stat_2_view);
            stat_3_view = findViewById(R.id.stat_3_view);
            stat_4_view = findViewById(R.id.stat_4_view);
            // Money4Life fills the same three panels as Tynic, from the same data list.
            stat_1_view.setVisibility(View.VISIBLE);

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator = new LotteryDataStatisticsGenerator(
                    this,
                    "Box",
                    data,
                    pick_type,
                    stat_1_view);
            lotteryDataStatisticsGenerator.setBoxStats();

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator_2 = new LotteryDataStatisticsGenerator(
                    this,
                    "Straight",
                    data,
                    pick_type,
                    stat_2_view);
            lotteryDataStatisticsGenerator_2.setStraightStats();

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator_3 = new LotteryDataStatisticsGenerator(
                    this,
                    "Red Numbers",
                    data,
                    pick_type,
                    stat_3_view);
            lotteryDataStatisticsGenerator_3.setRedStats();


            LotteryDataStatisticsGenerator lotteryDataHistoryGenerator = new LotteryDataStatisticsGenerator(
                    this,
                    "",
                    data,
                    pick_type,
                    null);
            // Overwrites data_history; only one system branch runs, so the list always belongs to
            // the current system_type.
            data_history = lotteryDataHistoryGenerator.getHistory();
        }

        //Time together
        if (system_type == Tracker.Type.Consecutive) {
            stat_1_view = findViewById(R.id.stat_1_view);
            stat_2_view = findViewById(R.id.stat_2_view);
            stat_3_view = findViewById(R.id.stat_3_view);
            stat_4_view = findViewById(R.id.stat_4_view);
            // Consecutive starts on the box panel, like the other three-panel LotteryData systems.
            stat_1_view.setVisibility(View.VISIBLE);

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator = new LotteryDataStatisticsGenerator(
                    this,
                    "Box",
                    data,
                    pick_type,
                    stat_1_view);
            lotteryDataStatisticsGenerator.setBoxStats();

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator_2 = new LotteryDataStatisticsGenerator(
                    this,
                    "Straight",
                    data,
                    pick_type,
                    stat_2_view);
            lotteryDataStatisticsGenerator_2.setStraightStats();

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator_3 = new LotteryDataStatisticsGenerator(
                    this,
                    "Red Numbers",
                    data,
                    pick_type,
                    stat_3_view);
            lotteryDataStatisticsGenerator_3.setRedStats();


            LotteryDataStatisticsGenerator lotteryDataHistoryGenerator = new LotteryDataStatisticsGenerator(
                    this,
                    "",
                    data,
                    pick_type,
                    null);
            // The history for the Consecutive calendar marks.
            data_history = lotteryDataHistoryGenerator.getHistory();
        }

        //Paid for a life
        if (system_type == Tracker.Type.Paid4Life) {
            stat_1_view = findViewById(R.id.stat_1_view);
            stat_2_view = findViewById(R.id.stat_2_view);
            stat_3_view = findViewById(R.id.stat_3_view);
            stat_4_view = findViewById(R.id.stat_4_view);
            // Paid4Life also starts on the box panel.
            stat_1_view.setVisibility(View.VISIBLE);

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator = new LotteryDataStatisticsGenerator(
                    this,
                    "Box",
                    data,
                    pick_type,
                    stat_1_view);
            lotteryDataStatisticsGenerator.setBoxStats();

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator_2 = new LotteryDataStatisticsGenerator(
                    this,
                    "Straight",
                    data,
                    pick_type,
                    stat_2_view);
            lotteryDataStatisticsGenerator_2.setStraightStats();

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator_3 = new LotteryDataStatisticsGenerator(
                    this,
                    "Red Numbers",
                    data,
                    pick_type,
                    stat_3_view);
            lotteryDataStatisticsGenerator_3.setRedStats();


            LotteryDataStatisticsGenerator lotteryDataHistoryGenerator = new LotteryDataStatisticsGenerator(
                    this,
                    "",
                    data,
                    pick_type,
                    null);
            // The history for the Paid4Life calendar marks.
            data_history = lotteryDataHistoryGenerator.getHistory();
        }

        //Cold star
        if (system_type == Tracker.Type.VpSystem) {
            stat_1_view = findViewById(R.id.stat_1_view);
            stat_2_view = findViewById(R.id.stat_2_view);
            stat_3_view = findViewById(R.id.stat_3_view);
            stat_4_view = findViewById(R.id.stat_4_view);
            // VpSystem starts on the box panel.
            stat_1_view.setVisibility(View.VISIBLE);

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator = new LotteryDataStatisticsGenerator(
                    this,
                    "Box",
                    data,
                    pick_type,
                    stat_1_view);
            lotteryDataStatisticsGenerator.setBoxStats();

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator_2 = new LotteryDataStatisticsGenerator(
                    this,
                    "Straight",
                    data,
                    pick_type,
                    stat_2_view);
            lotteryDataStatisticsGenerator_2.setStraightStats();

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator_3 = new LotteryDataStatisticsGenerator(
                    this,
                    "Red Numbers",
                    data,
                    pick_type,
                    stat_3_view);
            lotteryDataStatisticsGenerator_3.setRedStats();


            LotteryDataStatisticsGenerator lotteryDataHistoryGenerator = new LotteryDataStatisticsGenerator(
                    this,
                    "",
                    data,
                    pick_type,
                    null);
            // The history for the VpSystem calendar marks.
            data_history = lotteryDataHistoryGenerator.getHistory();
        }

        //Cold star Doubles
        if (system_type == Tracker.Type.VpDoubles) {
            stat_1_view = findViewById(R.id.stat_1_view);
            stat_2_view = findViewById(R.id.stat_2_view);
            stat_3_view = findViewById(R.id.stat_3_view);
            stat_4_view = findViewById(R.id.stat_4_view);
            // VpDoubles starts on the box panel.
            stat_1_view.setVisibility(View.VISIBLE);

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator = new LotteryDataStatisticsGenerator(
                    this,
                    "Box",
                    data,
                    pick_type,
                    stat_1_view);
            lotteryDataStatisticsGenerator.setBoxStats();

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator_2 = new LotteryDataStatisticsGenerator(
                    this,
                    "Straight",
                    data,
                    pick_type,
                    stat_2_view);
            lotteryDataStatisticsGenerator_2.setStraightStats();

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator_3 = new LotteryDataStatisticsGenerator(
                    this,
                    "Red Numbers",
                    data,
                    pick_type,
                    stat_3_view);
            lotteryDataStatisticsGenerator_3.setRedStats();


            LotteryDataStatisticsGenerator lotteryDataHistoryGenerator = new LotteryDataStatisticsGenerator(
                    this,
                    "",
                    data,
                    pick_type,
                    null);
            // The history for the VpDoubles calendar marks.
            data_history = lotteryDataHistoryGenerator.getHistory();
        }

        //Combo
        if (system_type == Tracker.Type.Combo) {
            // No panel is made visible in this branch and only two generators are built; the
            // spinner callback shows stat_1_view or stat_2_view.
            stat_1_view = findViewById(R.id.stat_1_view);
            stat_2_view = findViewById(R.id.stat_2_view);
            stat_3_view = findViewById(R.id.stat_3_view);
            stat_4_view = findViewById(R.id.stat_4_view);

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator = new LotteryDataStatisticsGenerator(
                    this,
                    "Box",
                    data,
                    pick_type,
                    stat_1_view);
            lotteryDataStatisticsGenerator.setBoxStats();

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator_2 = new LotteryDataStatisticsGenerator(
                    this,
                    "Straight",
                    data,
                    pick_type,
                    stat_2_view);
            lotteryDataStatisticsGenerator_2.setStraightStats();



            LotteryDataStatisticsGenerator lotteryDataHistoryGenerator = new LotteryDataStatisticsGenerator(
                    this,
                    "",
                    data,
                    pick_type,
                    null);
            // The Combo history, of which loadCalendar uses only the Box and Straight entries.
            data_history = lotteryDataHistoryGenerator.getHistory();
        }

        //Custom
        if (system_type == Tracker.Type.Custom) {
            // Custom fills only the box and straight panels and leaves their visibility to the
            // spinner.
            stat_1_view = findViewById(R.id.stat_1_view);
            stat_2_view = findViewById(R.id.stat_2_view);
            stat_3_view = findViewById(R.id.stat_3_view);
            stat_4_view = findViewById(R.id.stat_4_view);

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator = new LotteryDataStatisticsGenerator(
                    this,
                    "Box",
                    data,
                    pick_type,
                    stat_1_view);
            lotteryDataStatisticsGenerator.setBoxStats();

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator_2 = new LotteryDataStatisticsGenerator(
                    this,
                    "Straight",
                    data,
                    pick_type,
                    stat_2_view);
            lotteryDataStatisticsGenerator_2.setStraightStats();



            LotteryDataStatisticsGenerator lotteryDataHistoryGenerator = new LotteryDataStatisticsGenerator(
                    this,
                    "",
                    data,
                    pick_type,
                    null);
            // The Custom history, filtered on Box and Straight in loadCalendar.
            data_history = lotteryDataHistoryGenerator.getHistory();
        }

        //Rundown
        if (system_type == Tracker.Type.Rundown) {
            // Rundown fills only the box and straight panels, like Combo and Custom.
            stat_1_view = findViewById(R.id.stat_1_view);
            stat_2_view = findViewById(R.id.stat_2_view);
            stat_3_view = findViewById(R.id.stat_3_view);
            stat_4_view = findViewById(R.id.stat_4_view);

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator = new LotteryDataStatisticsGenerator(
                    this,
                    "Box",
                    data,
                    pick_type,
                    stat_1_view);
            lotteryDataStatisticsGenerator.setBoxStats();

            LotteryDataStatisticsGenerator lotteryDataStatisticsGenerator_2 = new LotteryDataStatisticsGenerator(
                    this,
                    "Straight",
                    data,
                    pick_type,
                    stat_2_view);
            lotteryDataStatisticsGenerator_2.setStraightStats();



            LotteryDataStatisticsGenerator lotteryDataHistoryGenerator = new LotteryDataStatisticsGenerator(
                    this,
                    "",
                    data,
                    pick_type,
                    null);
            // The Rundown history, marked in its own colour in loadCalendar.
            data_history = lotteryDataHistoryGenerator.getHistory();
        }

    }

    /**
     * Load up the calendar with all the history dates
     */
    private void loadCalendar(int selected_category) {
        // Clearing first makes each call redraw from scratch: today plus the matching history
        // dates only.
        calendar.clearMarkedDates();
        Calendar today = Calendar.getInstance();
        // Today is marked in gray for every category. The month is Calendar's zero-based value
        // plus one, so March (2) is passed as 3.
        calendar.markDate(
                new DateData(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)).
                        setMarkStyle(new MarkStyle(1, Color.GRAY)));
        // For each entry only the test equal to selected_category can pass, so an entry adds at
        // most one mark. The tests are substring matches, so any type text containing "Full"
        // counts for position 0.
        if (system_type == Tracker.Type.GreenMoney) {
            for (GreenMoney greenMoney : green_money_history) {
                if (selected_category == 0 && greenMoney.GREEN_MONEY_HISTORY_TYPE.contains("Full")) {
                    publishDate(greenMoney.GREEN_MONEY_HISTORY_DATE, Color.parseColor("#006400"));
                }
                if (selected_category == 1 && greenMoney.GREEN_MONEY_HISTORY_TYPE.contains("Straight")) {
                    publishDate(greenMoney.GREEN_MONEY_HISTORY_DATE, Color.parseColor("#006400"));
                }
                if (selected_category == 2 && greenMoney.GREEN_MONEY_HISTORY_TYPE.contains("Green")) {
                    publishDate(greenMoney.GREEN_MONEY_HISTORY_DATE, Color.parseColor("#006400"));
                }
                if (selected_category == 3 && greenMoney.GREEN_MONEY_HISTORY_TYPE.contains("Gold")) {
                    publishDate(greenMoney.GREEN_MONEY_HISTORY_DATE, Color.parseColor("#006400"));
                }
            }
        }

        // Platinum Cash entries use the same GREEN_MONEY_HISTORY_* field names as Green Money and
        // are matched on Full, Straight and Grey.
        if (system_type == Tracker.Type.PlatinumCash) {
            for (PlatinumCash platinumCash : platinum_cash_history) {
                if (selected_category == 0 && platinumCash.GREEN_MONEY_HISTORY_TYPE.contains("Full")) {
                    publishDate(platinumCash.GREEN_MONEY_HISTORY_DATE, Color.parseColor("#0000CD"));
                }
                if (selected_category == 1 && platinumCash.GREEN_MONEY_HISTORY_TYPE.contains("Straight")) {
                    publishDate(platinumCash.GREEN_MONEY_HISTORY_DATE, Color.parseColor("#0000CD"));
                }
                if (selected_category == 2 && platinumCash.GREEN_MONEY_HISTORY_TYPE.contains("Grey")) {
                    publishDate(platinumCash.GREEN_MONEY_HISTORY_DATE, Color.parseColor("#0000CD"));
                }
            }
        }

        // The LotteryData systems all walk data_history, match HISTORY_TYPE against Box, Straight
        // and Red, and differ only in mark colour.
        if (system_type == Tracker.Type.Tynic) {
            for (LotteryData lotteryData : data_history) {
                if (selected_category == 0 && lotteryData.HISTORY_TYPE.contains("Box")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#b11226"));
                }
                if (selected_category == 1 && lotteryData.HISTORY_TYPE.contains("Straight")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#b11226"));
                }
                if (selected_category == 2 && lotteryData.HISTORY_TYPE.contains("Red")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#b11226"));
                }
            }
        }

        // Money4Life has its own mark colour string; the category tests are the same as Tynic's.
        if (system_type == Tracker.Type.Money4Life) {
            for (LotteryData lotteryData : data_history) {
                if (selected_category == 0 && lotteryData.HISTORY_TYPE.contains("Box")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#ed017f"));
                }
                if (selected_category == 1 && lotteryData.HISTORY_TYPE.contains("Straight")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#ed017f"));
                }
                if (selected_category == 2 && lotteryData.HISTORY_TYPE.contains("Red")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#ed017f"));
                }
            }
        }

        // Consecutive uses the same three tests with its own colour string.
        if (system_type == Tracker.Type.Consecutive) {
            for (LotteryData lotteryData : data_history) {
                if (selected_category == 0 && lotteryData.HISTORY_TYPE.contains("Box")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#330055"));
                }
                if (selected_category == 1 && lotteryData.HISTORY_TYPE.contains("Straight")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#330055"));
                }
                if (selected_category == 2 && lotteryData.HISTORY_TYPE.contains("Red")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#330055"));
                }
            }
        }

        // Paid4Life uses the same three tests with its own colour string.
        if (system_type == Tracker.Type.Paid4Life) {
            for (LotteryData lotteryData : data_history) {
                if (selected_category == 0 && lotteryData.HISTORY_TYPE.contains("Box")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#6f4f1d"));
                }
                if (selected_category == 1 && lotteryData.HISTORY_TYPE.contains("Straight")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#6f4f1d"));
                }
                if (selected_category == 2 && lotteryData.HISTORY_TYPE.contains("Red")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#6f4f1d"));
                }
            }
        }

        // VpSystem, VpDoubles, Combo and Custom all pass the same colour string.
        if (system_type == Tracker.Type.VpSystem) {
            for (LotteryData lotteryData : data_history) {
                if (selected_category == 0 && lotteryData.HISTORY_TYPE.contains("Box")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#33aa33"));
                }
                if (selected_category == 1 && lotteryData.HISTORY_TYPE.contains("Straight")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#33aa33"));
                }
                if (selected_category == 2 && lotteryData.HISTORY_TYPE.contains("Red")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#33aa33"));
                }
            }
        }

        // VpDoubles repeats the VpSystem tests and colour.
        if (system_type == Tracker.Type.VpDoubles) {
            for (LotteryData lotteryData : data_history) {
                if (selected_category == 0 && lotteryData.HISTORY_TYPE.contains("Box")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#33aa33"));
                }
                if (selected_category == 1 && lotteryData.HISTORY_TYPE.contains("Straight")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#33aa33"));
                }
                if (selected_category == 2 && lotteryData.HISTORY_TYPE.contains("Red")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#33aa33"));
                }
            }
        }

        // Combo, Custom and Rundown test only Box and Straight, matching their two-entry spinners.
        if (system_type == Tracker.Type.Combo) {
            for (LotteryData lotteryData : data_history) {
                if (selected_category == 0 && lotteryData.HISTORY_TYPE.contains("Box")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#33aa33"));
                }
                if (selected_category == 1 && lotteryData.HISTORY_TYPE.contains("Straight")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#33aa33"));
                }
            }
        }

        // Custom uses the same two tests and colour as Combo.
        if (system_type == Tracker.Type.Custom) {
            for (LotteryData lotteryData : data_history) {
                if (selected_category == 0 && lotteryData.HISTORY_TYPE.contains("Box")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#33aa33"));
                }
                if (selected_category == 1 && lotteryData.HISTORY_TYPE.contains("Straight")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#33aa33"));
                }
            }
        }

        // Rundown uses its own colour string with the Box and Straight tests.
        if (system_type == Tracker.Type.Rundown) {
            for (LotteryData lotteryData : data_history) {
                if (selected_category == 0 && lotteryData.HISTORY_TYPE.contains("Box")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#ff4040"));
                }
                if (selected_category == 1 && lotteryData.HISTORY_TYPE.contains("Straight")) {
                    publishDate(lotteryData.HISTORY_DATE, Color.parseColor("#ff4040"));
                }
            }
        }
    }

    /**
     * Publish date with a specific colour on the calender
     *
     * @param date  history date, text after the first comma is parsed as "MMM dd yyyy"
     * @param color mark colour
     */
    private void publishDate(String date, int color) {
        try {
            // Drops everything up to and including the first comma. With no comma, indexOf gives
            // -1 and the whole string is kept.
            String date_string = date.substring(date.indexOf(",") + 1);
            // Remaining commas become spaces and the ends are trimmed, so text like " Mmm dd,
            // yyyy" becomes "Mmm dd  yyyy" before parsing.
            date_string = date_string.replace(",", " ").trim();
            Calendar draw_date = Calendar.getInstance();
            // Locale.ENGLISH makes the month abbreviation parse the same whatever the device
            // language; a new formatter is built on each call.
            draw_date.setTime(new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH).parse(date_string));
            // Uses the same zero-based month plus one as today's mark, so both kinds of date land
            // on the same calendar cells.
            calendar.markDate(
                    new DateData(draw_date.get(Calendar.YEAR), draw_date.get(Calendar.MONTH) + 1, draw_date.get(Calendar.DAY_OF_MONTH)).
                            setMarkStyle(new MarkStyle(1, color)));
        } catch (ParseException e) {
            // A date that fails to parse is only logged and gets no mark; the loop in loadCalendar
            // goes on with the next entry.
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen; any other item is reported as not handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }


    /**
     * Returns true so the options menu may be shown, but adds no items to it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
