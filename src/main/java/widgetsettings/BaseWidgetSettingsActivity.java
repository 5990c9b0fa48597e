/*
 * Lets the user edit one widget's background settings. onCreate loads that widget's WidgetConfig
 * from the repository and wires the toolbar menu, the optional bottom bar, the radio group and the
 * seek bar to that one shared config object. Each change is passed to repository.setPending as it
 * happens. save() stores the config, sends the update action for the subclass's widget type, and
 * finishes.
 */
package widgetsettings;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.samsung.android.fast.R;
import com.samsung.android.fast.appwidget.BaseWidgetProvider;
import com.samsung.android.fast.appwidget.data.WidgetConfig;
import com.samsung.android.fast.appwidget.data.WidgetConfigRepository;

/**
 * Settings of one widget (the id in the "appWidgetId" extra): background colour and
 * transparency. Save stores them, redraws the widgets of its type and answers RESULT_OK with the
 * id, which a widget host waits for; cancel and back leave the saved settings as they were.
 */
public abstract class BaseWidgetSettingsActivity extends AppCompatActivity {
    /**
     * Stays invalid unless the launching intent carries the id, and then onCreate finishes at
     * once.
     */
    public int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    public WidgetConfig config;
    public WidgetConfigRepository repository;

    /** 1 for the detail widget, 2 for the toggle widget. */
    protected abstract int getSettingsType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        Intent result = new Intent();
        result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The cancelled result is set before anything else. Any exit short of save(), including
        // the early finish below, therefore reports cancellation with the id attached.
        setResult(RESULT_CANCELED, result);
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        repository = new WidgetConfigRepository(this, widgetId);
        config = repository.load();

        setContentView(R.layout.widget_setting_activity);
        Toolbar toolbar = findViewById(R.id.widget_setting_toolbar);
        toolbar.inflateMenu(R.menu.widget_setting_menu);
        // One listener serves both the toolbar and the bottom bar. Save and cancel are consumed by
        // returning true, and any other item is reported as unhandled.
        Toolbar.OnMenuItemClickListener menuListener = item -> {
            if (item.getItemId() == R.id.action_save) {
                save();
                return true;
            } else if (item.getItemId() == R.id.action_cancel) {
                finish();
                return true;
            }
            return false;
        };
        toolbar.setOnMenuItemClickListener(menuListener);
        // The portrait bottom bar offers the same items; the landscape layout has none.
        BottomNavigationView bottomBar = findViewById(R.id.edit_appbar_portrait);
        if (bottomBar != null) {
            bottomBar.setOnItemSelectedListener(menuListener::onMenuItemClick);
        }

        RadioGroup radioGroup = findViewById(R.id.radio_group);
        // Maps the stored code to a radio button: 1 is light, 2 is dark, and any other value, for
        // example 0, is match phone.
        radioGroup.check(config.bgColor == 1 ? R.id.radio_light
                : config.bgColor == 2 ? R.id.radio_dark : R.id.radio_match_phone);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The reverse mapping. Match phone and any unknown button id store 0, and every change
            // is passed to setPending separately from save().
            config.bgColor = checkedId == R.id.radio_light ? 1 : checkedId == R.id.radio_dark ? 2 : 0;
            repository.setPending(config);
        });

        SeekBar seekBar = findViewById(R.id.seek_bar);
        // A negative stored opacity shows as 0. The config keeps that value until the user moves
        // the bar.
        seekBar.setProgress(Math.max(0, config.bgOpacity));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only changes made by the user are written, so progress set from code is ignored.
                if (fromUser) {
                    config.bgOpacity = progress;
                    repository.setPending(config);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void save() {
        // Stops a second save once the activity is finishing, for example after a double tap on
        // save.
        if (isFinishing()) {
            return;
        }
        repository.save(config);
        // Type 2 sends the toggle update action, and type 1 or any other value sends the detail
        // action.
        BaseWidgetProvider.sendUpdate(getSettingsType() == 2
                ? "com.samsung.android.fast.appwidget.ACTION_UPDATE_TOGGLE_VIEW"
                : "com.samsung.android.fast.appwidget.ACTION_UPDATE_DETAIL_VIEW", this);
        Intent result = new Intent();
        result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Deletes the "widget_settings" preferences file each time the screen is destroyed,
        // whether or not save() ran.
        deleteSharedPreferences("widget_settings");
        super.onDestroy();
    }
}
