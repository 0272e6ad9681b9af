/*
 * Edits the settings for game type 1, namely operations, an optional timer, question count,
 * difficulty and level, and stores them as one JSON string under "1_game_settings" in the default
 * shared preferences. onCreate finds the views, disables the timer choices, attaches listeners and
 * then restores any saved JSON through loadSettings. Choices are stored as the checked controls'
 * displayed text and matched back against string resources ignoring case, while slider positions
 * are stored as decimal strings. The done menu item runs saveSettings, which validates, saves and
 * starts BasicMathsLoadingActivity with game_type 1.
 */
package com.ixtebex.mathgames.games.basicmaths;

import android.content.Intent;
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

public class BasicMathsGameSettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    Toolbar toolbar;
    RadioGroup timerGroup, questionsGroup;
    /**
     * onCheckedChanged keeps the "all" box and the four single operations mutually exclusive.
     */
    AppCompatCheckBox additionCheckBox, subtractionCheckBox, multiplicationCheckBox, divisionCheckBox, allCheckBox;
    /**
     * The switch is handled by ChildToggleListener; the timer radio buttons start disabled in
     * onCreate.
     */
    SwitchCompat timerSwitch;
    RadioButton time1MinButton, time2MinButton, time3MinButton, questions10Button, questions20Button, questions30Button;
    TextView difficultyValueText, levelValueText, difficultyDescText, levelDescText;
    /**
     * Both sliders' progress is saved as a decimal string and parsed back with Integer.parseInt.
     */
    Croller difficultyCroller, levelCroller;

    /**
     * Only ever checks a box, never clears one; a name matching no string resource is ignored.
     */
    private void selectOperation(String operation) {
        if (operation.equalsIgnoreCase(getResources().getString(R.string.addition)))
            additionCheckBox.setChecked(true);
        else if (operation.equalsIgnoreCase(getResources().getString(R.string.subtraction)))
            subtractionCheckBox.setChecked(true);
        else if (operation.equalsIgnoreCase(getResources().getString(R.string.multiplication)))
            multiplicationCheckBox.setChecked(true);
        else if (operation.equalsIgnoreCase(getResources().getString(R.string.division)))
            divisionCheckBox.setChecked(true);
        else if (operation.equalsIgnoreCase(getResources().getString(R.string.all_operations)))
            allCheckBox.setChecked(true);
    }

    /**
     * True when any one of the five boxes is checked, the "all" box included.
     */
    private boolean hasOperationSelected() {
        return (
                additionCheckBox.isChecked() ||
                subtractionCheckBox.isChecked() ||
                multiplicationCheckBox.isChecked() ||
                divisionCheckBox.isChecked() ||
                allCheckBox.isChecked());
    }

    private boolean hasQuestionsSelected() {
        // RadioGroup reports -1 when none of its buttons is checked.
        return questionsGroup.getCheckedRadioButtonId() != -1;
    }

    /**
     * Any failure, such as a missing JSON key or a difficulty that is not an integer, deletes the
     * saved settings, yet controls set before the failure keep their values: a bad difficulty
     * leaves the timer and question choices restored and the operations unchecked. An empty stored
     * string is removed as well.
     */
    private void loadSettings() {
        String data = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("1_game_settings", "");
        if (!data.equalsIgnoreCase("")) {
            try {
                JSONObject jsonObject = new JSONObject(data);

                String operationsString = jsonObject.getString("operations"),
                        timerString = jsonObject.getString("timer"),
                        questionsString = jsonObject.getString("questions"),
                        difficultyString = jsonObject.getString("difficulty"),
                        levelString = jsonObject.getString("level");

                // An empty timer string means the timer was off. Any non-empty label turns the
                // switch on, even one matching none of the three buttons.
                if (!timerString.equalsIgnoreCase("")) {
                    if (timerString.equalsIgnoreCase(getResources().getString(R.string.time_1_min)))
                        time1MinButton.setChecked(true);
                    else if (timerString.equalsIgnoreCase(getResources().getString(R.string.time_2_min)))
                        time2MinButton.setChecked(true);
                    else if (timerString.equalsIgnoreCase(getResources().getString(R.string.time_3_min)))
                        time3MinButton.setChecked(true);
                    timerSwitch.setChecked(true);
                } else
                    timerSwitch.setChecked(false);

                // A question label matching none of the buttons leaves the group empty, so
                // saveSettings refuses until one is picked.
                if (!questionsString.equalsIgnoreCase("")) {
                    if (questionsString.equalsIgnoreCase(getResources().getString(R.string.time_10_questions)))
                        questions10Button.setChecked(true);
                    else if (questionsString.equalsIgnoreCase(getResources().getString(R.string.time_20_questions)))
                        questions20Button.setChecked(true);
                    else if (questionsString.equalsIgnoreCase(getResources().getString(R.string.time_30_questions)))
                        questions30Button.setChecked(true);
                }

                difficultyCroller.setProgress(Integer.parseInt(difficultyString));
                // Labels and descriptions come from the slider's progress as read back after
                // setProgress, not from the parsed string.
                difficultyValueText.setText(DisplayText.difficultyLabel(difficultyCroller.getProgress(), BasicMathsGameSettingsActivity.this, true));
                difficultyDescText.setText(DisplayText.difficultyDescription(difficultyCroller.getProgress(), BasicMathsGameSettingsActivity.this));

                levelCroller.setProgress(Integer.parseInt(levelString));
                levelValueText.setText(DisplayText.levelLabel(levelCroller.getProgress(), BasicMathsGameSettingsActivity.this, true));
                levelDescText.setText(DisplayText.levelDescription(levelCroller.getProgress(), BasicMathsGameSettingsActivity.this));

                // Pieces are trimmed and empty ones skipped, so a stored string starting with a
                // comma, as saveSettings writes when addition is unchecked, still selects only
                // real names. Each box checked here fires onCheckedChanged in turn.
                String[] operationsArray = operationsString.split(",");
                if (operationsArray.length > 0) {
                    for (int i=0;i<operationsArray.length;i++) {
                        String op = operationsArray[i].trim();

                        if (!op.equalsIgnoreCase(""))
                            selectOperation(op);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().remove("1_game_settings").apply();
            }
        } else
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().remove("1_game_settings").apply();
    }

    private void saveSettings() {
        // Checks run in order: no operation shows one toast, otherwise no question count shows
        // another; nothing is saved in either case.
        if (!hasOperationSelected())
            Toast.makeText(BasicMathsGameSettingsActivity.this, "Please select at-least one operation", Toast.LENGTH_LONG).show();
        else if (!hasQuestionsSelected())
            Toast.makeText(BasicMathsGameSettingsActivity.this, "Please select number of questions", Toast.LENGTH_LONG).show();
        else {
            // Every name after addition is prefixed with a comma, so subtraction and division
            // alone give ",<subtraction>,<division>", whose leading empty piece loadSettings
            // skips.
            StringBuffer operations = new StringBuffer();
            if (additionCheckBox.isChecked())
                operations.append(additionCheckBox.getText().toString());
            if (subtractionCheckBox.isChecked())
                operations.append(",").append(subtractionCheckBox.getText().toString());
            if (multiplicationCheckBox.isChecked())
                operations.append(",").append(multiplicationCheckBox.getText().toString());
            if (divisionCheckBox.isChecked())
                operations.append(",").append(divisionCheckBox.getText().toString());
            // A checked "all" replaces everything appended before it.
            if (allCheckBox.isChecked()) {
                operations.delete(0, operations.length());
                operations.append(allCheckBox.getText().toString());
            }

            String finalOperations = operations.toString();

            String finalTimerCount = "";

            // The timer label is stored only when the switch is on and a button is checked; a
            // switch left on with no button stores "", which loadSettings reads as timer off.
            if (timerSwitch.isChecked()) {
                if (timerGroup.getCheckedRadioButtonId() != -1) {
                    final String radioValue = ((RadioButton)findViewById(timerGroup.getCheckedRadioButtonId())).getText().toString();
                    finalTimerCount = radioValue;
                }
            }

            String finalQuestionsCount = "";

            // hasQuestionsSelected has already passed, so this label is always set here.
            if (questionsGroup.getCheckedRadioButtonId() != -1)
                finalQuestionsCount = ((RadioButton)findViewById(questionsGroup.getCheckedRadioButtonId())).getText().toString();

            String finalDifficulty = String.valueOf(difficultyCroller.getProgress());
            String finalLevel = String.valueOf(levelCroller.getProgress());

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("operations", finalOperations);
                jsonObject.put("timer", finalTimerCount);
                jsonObject.put("questions", finalQuestionsCount);
                jsonObject.put("difficulty", finalDifficulty);
                jsonObject.put("level", finalLevel);

                // apply writes asynchronously, then the loading screen starts; this activity is
                // not finished, so going back returns to it.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("1_game_settings", jsonObject.toString()).apply();

                startActivity(new Intent(BasicMathsGameSettingsActivity.this, BasicMathsLoadingActivity.class).putExtra("game_type", 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only a box becoming checked acts. Checking "all" unchecks the four singles, and each of
        // those calls re-enters here with isChecked false and does nothing, so changes do not
        // cascade; checking a single clears "all" the same way.
        int id = compoundButton.getId();

        if (id == R.id.checkBox_addition) {
            if (isChecked) {
                allCheckBox.setChecked(false);
            }
        } else if (id == R.id.checkBox_subtraction) {
            if (isChecked) {
                allCheckBox.setChecked(false);
            }
        } else if (id == R.id.checkBox_multiplication) {
            if (isChecked) {
                allCheckBox.setChecked(false);
            }
        } else if (id == R.id.checkBox_division) {
            if (isChecked) {
                allCheckBox.setChecked(false);
            }
        } else if (id == R.id.checkBox_all) {
            if (isChecked) {
                additionCheckBox.setChecked(false);
                subtractionCheckBox.setChecked(false);
                multiplicationCheckBox.setChecked(false);
                divisionCheckBox.setChecked(false);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_maths_game_settings);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        additionCheckBox = (AppCompatCheckBox) findViewById(R.id.checkBox_addition);
        subtractionCheckBox = (AppCompatCheckBox) findViewById(R.id.checkBox_subtraction);
        multiplicationCheckBox = (AppCompatCheckBox) findViewById(R.id.checkBox_multiplication);
        divisionCheckBox = (AppCompatCheckBox) findViewById(R.id.checkBox_division);
        allCheckBox = (AppCompatCheckBox) findViewById(R.id.checkBox_all);

        timerSwitch = (SwitchCompat) findViewById(R.id.switchCompatTimer);
        timerGroup = (RadioGroup) findViewById(R.id.rg_timer);
        time1MinButton = (RadioButton) findViewById(R.id.rb_1_min);
        time2MinButton = (RadioButton) findViewById(R.id.rb_2_min);
        time3MinButton = (RadioButton) findViewById(R.id.rb_3_min);

        // Every timer button starts disabled; the switch's listener is attached further down.
        for (int i = 0; i < timerGroup.getChildCount(); i++)
            timerGroup.getChildAt(i).setEnabled(false);

        questionsGroup = (RadioGroup) findViewById(R.id.rg_questions);
        questions10Button = (RadioButton) findViewById(R.id.rb_10_questions);
        questions20Button = (RadioButton) findViewById(R.id.rb_20_questions);
        questions30Button = (RadioButton) findViewById(R.id.rb_30_questions);

        difficultyCroller = (Croller) findViewById(R.id.croller_difficulty);
        difficultyValueText = (TextView) findViewById(R.id.textView_croller_difficulty);
        difficultyDescText = (TextView) findViewById(R.id.textView_difficulty_desc);

        levelCroller = (Croller) findViewById(R.id.croller_level);
        levelValueText = (TextView) findViewById(R.id.textView_croller_level);
        levelDescText = (TextView) findViewById(R.id.textView_level_desc);

        additionCheckBox.setOnCheckedChangeListener(this);
        subtractionCheckBox.setOnCheckedChangeListener(this);
        multiplicationCheckBox.setOnCheckedChangeListener(this);
        divisionCheckBox.setOnCheckedChangeListener(this);
        allCheckBox.setOnCheckedChangeListener(this);

        // Listeners are attached before loadSettings, so restoring the switch and check boxes
        // fires them as if the user had changed them.
        timerSwitch.setOnCheckedChangeListener(new ChildToggleListener(this));
        difficultyCroller.setOnCrollerChangeListener(new DifficultySliderListener(this));
        levelCroller.setOnCrollerChangeListener(new LevelSliderListener(this));

        // contains is true even for an empty stored string, which loadSettings then removes.
        boolean containsKey = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).contains("1_game_settings");

        if (containsKey)
            loadSettings();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_basic_maths_settings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done runs saveSettings, history opens HistoryActivity and home finishes; every item is
        // also passed to the superclass and its result returned.
        int id = item.getItemId();

        if (id == R.id.menu_item_done) {
            saveSettings();
        } else if (id == R.id.menu_history) {
            startActivity(new Intent(BasicMathsGameSettingsActivity.this, HistoryActivity.class));
        } else if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
