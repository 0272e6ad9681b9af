/*
 * Lets the player choose operations, timer length, question count, difficulty and level for game
 * type 2, and stores them as one JSON string under the "2_game_settings" preference. onCreate
 * binds the widgets and attaches listeners, then calls loadSettings if that key exists so the
 * saved choices reappear. The done menu item calls saveSettings, which validates the widgets,
 * rebuilds the JSON and starts MatchTheFollowingLoadingActivity with game_type 2. Saved values are
 * the widgets' label texts, and loadSettings matches them against string resources, so the labels
 * and those resources must stay equal for restoring to work.
 */
package com.ixtebex.mathgames.games.matchthefollowing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.ixtebex.mathgames.HistoryActivity;
import com.ixtebex.mathgames.R;
import com.ixtebex.mathgames.util.DisplayText;
import com.sdsmdg.harjot.crollerTest.Croller;

import org.json.JSONObject;

public class MatchTheFollowingGameSettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    Toolbar toolbar;
    /**
     * Four single-operation boxes plus allCheckBox; onCheckedChanged keeps allCheckBox from
     * staying checked together with any of the other four, and saveSettings stores each checked
     * box's label text.
     */
    AppCompatCheckBox additionCheckBox;
    AppCompatCheckBox subtractionCheckBox;
    AppCompatCheckBox multiplicationCheckBox;
    AppCompatCheckBox divisionCheckBox;
    AppCompatCheckBox allCheckBox;

    /**
     * Dial widgets whose integer progress is saved as the difficulty and level strings and read
     * back with Integer.parseInt in loadSettings.
     */
    Croller difficultyCroller;
    Croller levelCroller;
    TextView difficultyValueText;
    TextView levelValueText;
    TextView difficultyDescText;
    TextView levelDescText;

    /**
     * When timerSwitch is off, saveSettings stores an empty timer value even if a radio button in
     * timerGroup is checked, and loadSettings reads an empty timer as switch off.
     */
    SwitchCompat timerSwitch;
    RadioGroup timerGroup;
    RadioButton oneMinRadio;
    RadioButton twoMinRadio;
    RadioButton threeMinRadio;

    /**
     * A checked button in questionsGroup is required before saveSettings stores anything.
     */
    RadioGroup questionsGroup;
    RadioButton tenQuestionsRadio;
    RadioButton twentyQuestionsRadio;
    RadioButton thirtyQuestionsRadio;

    /**
     * Select operation based on parameter
     *
     * @param op The operation
     */
    private void selectOperation(String op) {
        // Names are compared case-insensitively against the string resources, and a name matching
        // none of them is ignored. Boxes are only checked here, never cleared, and each setChecked
        // call fires onCheckedChanged, so restoring the all option unchecks the other four.
        if (op.equalsIgnoreCase(getResources().getString(R.string.addition))) {
            additionCheckBox.setChecked(true);
        } else if (op.equalsIgnoreCase(getResources().getString(R.string.subtraction))) {
            subtractionCheckBox.setChecked(true);
        } else if (op.equalsIgnoreCase(getResources().getString(R.string.multiplication))) {
            multiplicationCheckBox.setChecked(true);
        } else if (op.equalsIgnoreCase(getResources().getString(R.string.division))) {
            divisionCheckBox.setChecked(true);
        } else if (op.equalsIgnoreCase(getResources().getString(R.string.all_operations))) {
            allCheckBox.setChecked(true);
        }
    }

    /**
     * Logic to check if any of the checkboxes are selected or not
     *
     * @return true if at-least one checkbox is selected else false
     */
    private boolean hasOperationSelected() {
        // saveSettings runs this check first; with nothing checked it shows a toast and stores
        // nothing.
        return additionCheckBox.isChecked() ||
                subtractionCheckBox.isChecked() ||
                multiplicationCheckBox.isChecked() ||
                divisionCheckBox.isChecked() ||
                allCheckBox.isChecked();
    }

    /**
     * Logic to check if any one of the question options are selected or not
     *
     * @return true if questions option is selected else false
     */
    private boolean hasQuestionCountSelected() {
        // RadioGroup reports -1 when no button in the group is checked.
        return questionsGroup.getCheckedRadioButtonId() != -1;
    }

    /**
     * Method to load settings
     */
    private void loadSettings() {

        // Reads the same default preferences and the same key that saveSettings writes.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // A missing key gives the empty default, which the next check treats the same as a blank
        // stored value.
        String json = sp.getString("2_game_settings", "");

        if (!json.equalsIgnoreCase("")) {   // if there is something valid in the JSON  then parse and load settings, else remove the settings

            try {

                JSONObject jsonObject = new JSONObject(json);

                // getString throws JSONException if any of the five keys is absent, which sends
                // control to the catch that deletes the stored settings.
                String operations = jsonObject.getString("operations");
                String time = jsonObject.getString("timer");
                String questions = jsonObject.getString("questions");
                String difficulty = jsonObject.getString("difficulty");
                String level = jsonObject.getString("level");

                /* ### LOGIC for timer switch and radio buttons #### */
                if (!time.equalsIgnoreCase("")) {
                    // A non-empty timer turns the switch on even when the text matches none of the
                    // three minute labels; in that case no timer radio button gets checked.
                    if (time.equalsIgnoreCase(getResources().getString(R.string.time_1_min))) {
                        oneMinRadio.setChecked(true);
                    } else if (time.equalsIgnoreCase(getResources().getString(R.string.time_2_min))) {
                        twoMinRadio.setChecked(true);
                    } else if (time.equalsIgnoreCase(getResources().getString(R.string.time_3_min))) {
                        threeMinRadio.setChecked(true);
                    }

                    timerSwitch.setChecked(true);
                } else {
                    timerSwitch.setChecked(false);
                }

                /* ### LOGIC for questions radio buttons #### */
                if (!questions.equalsIgnoreCase("")) {
                    // Only the three known labels select a button; an unknown value leaves the
                    // group empty, and saveSettings then refuses to save until one is picked.
                    if (questions.equalsIgnoreCase(getResources().getString(R.string.time_10_questions))) {
                        tenQuestionsRadio.setChecked(true);
                    } else if (questions.equalsIgnoreCase(getResources().getString(R.string.time_20_questions))) {
                        twentyQuestionsRadio.setChecked(true);
                    } else if (questions.equalsIgnoreCase(getResources().getString(R.string.time_30_questions))) {
                        thirtyQuestionsRadio.setChecked(true);
                    }
                }

                /* ### LOGIC for difficulty croller #### */
                difficultyCroller.setProgress(Integer.parseInt(difficulty));
                // The labels come from getProgress, not from the parsed number, so the text shows
                // the value the dial actually holds after setProgress.
                difficultyValueText.setText(DisplayText.difficultyLabel(difficultyCroller.getProgress(), this, true));
                difficultyDescText.setText(DisplayText.difficultyDescription(difficultyCroller.getProgress(), this));

                /* ### LOGIC for level croller #### */
                levelCroller.setProgress(Integer.parseInt(level));
                levelValueText.setText(DisplayText.levelLabel(levelCroller.getProgress(), this, true));
                levelDescText.setText(DisplayText.levelDescription(levelCroller.getProgress(), this));

                // When addition was unchecked at save time, the stored text begins with a comma,
                // so splitting gives an empty first piece, which the empty check below skips.
                String[] opsArray = operations.split(",");

                if (opsArray.length > 0) {
                    for (int i = 0; i < opsArray.length; i++) {
                        String op = opsArray[i].trim();

                        if (!op.equalsIgnoreCase("")) {
                            selectOperation(op);
                        }
                    }
                }

            } catch (Exception e) {
                // Any failure, including a non-numeric difficulty or level rejected by
                // Integer.parseInt, deletes the stored settings so the next visit starts from the
                // layout defaults; widgets already set before the failure keep their values.
                e.printStackTrace();

                sp.edit().remove("2_game_settings").apply();
            }
        } else {
            // Removing a blank value means onCreate's contains check will not find the key next
            // time.
            sp.edit().remove("2_game_settings").apply();
        }
    }


    /**
     * Method to validate settings and save it in the Shared preferences
     */
    private void saveSettings() {
        // The operation check comes before the question check, so when both are missing only the
        // operation toast appears.
        if (hasOperationSelected()) {
            if (hasQuestionCountSelected()) {
                StringBuffer buffer = new StringBuffer();

                if (additionCheckBox.isChecked()) {
                    // Addition is the only label written without a leading comma, so if any other
                    // box is the first one checked, the result starts with a comma; both
                    // loadSettings and the loading activity skip the empty piece this creates.
                    buffer.append(additionCheckBox.getText().toString());
                }
                if (subtractionCheckBox.isChecked()) {
                    buffer.append(",");
                    buffer.append(subtractionCheckBox.getText().toString());
                }

                if (multiplicationCheckBox.isChecked()) {
                    buffer.append(",");
                    buffer.append(multiplicationCheckBox.getText().toString());
                }

                if (divisionCheckBox.isChecked()) {
                    buffer.append(",");
                    buffer.append(divisionCheckBox.getText().toString());
                }

                if (allCheckBox.isChecked()) {
                    // Clearing the buffer guarantees that only the all label is stored when that
                    // box is checked, whatever else was appended before.
                    buffer.delete(0, buffer.length());
                    buffer.append(allCheckBox.getText().toString());
                }

                String operations = buffer.toString();

                String timeLimitValue = "";
                String questionValue = "";
                String difficultyValue;
                String levelValue;

                // Get the timer value from the radio buttons
                if (timerSwitch.isChecked()) {
                    // A switched-on timer with no radio button checked still saves an empty timer,
                    // which loadSettings then restores as switched off.
                    if (timerGroup.getCheckedRadioButtonId() != -1) {
                        int id = timerGroup.getCheckedRadioButtonId();
                        RadioButton btn = (RadioButton) findViewById(id);
                        timeLimitValue = btn.getText().toString();
                    }
                }

                // Get question value from the radio buttons
                if (questionsGroup.getCheckedRadioButtonId() != -1) {
                    // hasQuestionCountSelected has already passed, so this branch always runs
                    // here; the saved label is later matched against R.string.time_10_questions,
                    // time_20_questions and time_30_questions.
                    int id = questionsGroup.getCheckedRadioButtonId();
                    RadioButton btn = (RadioButton) findViewById(id);
                    questionValue = btn.getText().toString();
                }

                // get level and difficulty values from croller
                difficultyValue = String.valueOf(difficultyCroller.getProgress());
                levelValue = String.valueOf(levelCroller.getProgress());

                try {
                    // create a JSONOject and save game settings in a shared preference
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("operations", operations);
                    jsonObject.put("timer", timeLimitValue);
                    jsonObject.put("questions", questionValue);
                    jsonObject.put("difficulty", difficultyValue);
                    jsonObject.put("level", levelValue);

                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                    String json = jsonObject.toString();
                    // apply writes to disk asynchronously, but the in-memory preferences already
                    // hold the new JSON, so the activity started next can read it.
                    sp.edit().putString("2_game_settings", json).apply();

                    // Start loading activity
                    Intent loadingActivity = new Intent(this, MatchTheFollowingLoadingActivity.class);
                    // Game type 2 pairs with the "2_game_settings" key: if building questions
                    // fails, the loading activity deletes gameType + "_game_settings".
                    loadingActivity.putExtra("game_type", 2);
                    startActivity(loadingActivity);

                } catch (Exception e) {
                    // The exception is only printed; if it came from building the JSON, nothing is
                    // stored and the loading activity is not started.
                    e.printStackTrace();
                }


            } else {
                Toast.makeText(this, "Please select number of questions", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "Please select at-least one operation", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Keeps allCheckBox exclusive with the four single boxes. Unchecking a box fires this
        // method again with isChecked false, which changes nothing, so the chain stops after one
        // step. For example, with addition checked, checking all unchecks addition; checking
        // division afterwards unchecks all.
        switch (compoundButton.getId()) {
            case R.id.checkBox_addition:
                if (isChecked) {
                    allCheckBox.setChecked(false);
                }
                break;
            case R.id.checkBox_subtraction:
                if (isChecked) {
                    allCheckBox.setChecked(false);
                }
                break;
            case R.id.checkBox_multiplication:
                if (isChecked) {
                    allCheckBox.setChecked(false);
                }
                break;
            case R.id.checkBox_division:
                if (isChecked) {
                    allCheckBox.setChecked(false);
                }
                break;
            case R.id.checkBox_all:
                if (isChecked) {
                    additionCheckBox.setChecked(false);
                    subtractionCheckBox.setChecked(false);
                    multiplicationCheckBox.setChecked(false);
                    divisionCheckBox.setChecked(false);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_the_following_game_settings);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Initialise the widgets
        additionCheckBox = findViewById(R.id.checkBox_addition);
        subtractionCheckBox = findViewById(R.id.checkBox_subtraction);
        multiplicationCheckBox = findViewById(R.id.checkBox_multiplication);
        divisionCheckBox = findViewById(R.id.checkBox_division);
        allCheckBox = findViewById(R.id.checkBox_all);

        timerSwitch = findViewById(R.id.switchCompatTimer);
        timerGroup = findViewById(R.id.rg_timer);
        oneMinRadio = findViewById(R.id.rb_1_min);
        twoMinRadio = findViewById(R.id.rb_2_min);
        threeMinRadio = findViewById(R.id.rb_3_min);
        // Every timer radio button starts disabled; loadSettings may check one but never calls
        // setEnabled.
        for (int i = 0; i < timerGroup.getChildCount(); i++) {
            timerGroup.getChildAt(i).setEnabled(false);
        }

        questionsGroup =  findViewById(R.id.rg_questions);
        tenQuestionsRadio = findViewById(R.id.rb_10_questions);
        twentyQuestionsRadio = findViewById(R.id.rb_20_questions);
        thirtyQuestionsRadio = findViewById(R.id.rb_30_questions);
        difficultyCroller = findViewById(R.id.croller_difficulty);
        difficultyValueText = findViewById(R.id.textView_croller_difficulty);
        difficultyDescText = findViewById(R.id.textView_difficulty_desc);
        levelCroller = findViewById(R.id.croller_level);
        levelValueText = findViewById(R.id.textView_croller_level);
        levelDescText = findViewById(R.id.textView_level_desc);

        // Set On Checked Change Listener
        additionCheckBox.setOnCheckedChangeListener(this);
        subtractionCheckBox.setOnCheckedChangeListener(this);
        multiplicationCheckBox.setOnCheckedChangeListener(this);
        divisionCheckBox.setOnCheckedChangeListener(this);
        allCheckBox.setOnCheckedChangeListener(this);

        // Set Switch Compat Listener
        timerSwitch.setOnCheckedChangeListener(new ChildrenToggleListener(this));

        // Set Croller Listener
        difficultyCroller.setOnCrollerChangeListener(new DifficultySliderListener(this));
        levelCroller.setOnCrollerChangeListener(new LevelSliderListener(this));

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The listeners are already attached, so the setChecked calls inside loadSettings go
        // through onCheckedChanged and the switch listener just as clicks would.
        if (sharedPreferences.contains("2_game_settings")) {
            loadSettings();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the menu_item_done and menu_history items that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_basic_maths_settings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Done either starts the loading activity or shows a toast, and this activity stays open
        // in both cases; only home finishes it. The super result is returned for every item.
        if (id == R.id.menu_item_done) {
            saveSettings();
        } else if (id == R.id.menu_history) {
            startActivity(new Intent(this, HistoryActivity.class));
        } else if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }
}
