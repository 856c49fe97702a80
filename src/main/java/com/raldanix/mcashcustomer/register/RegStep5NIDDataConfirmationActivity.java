/*
 * Shows the identity data carried in the serialized EkycBean extra "nidregdata" and lets the user
 * pick a gender and a profession. The radio group keeps genderType at 1, 2 or 3, and the
 * autocomplete field offers every OccupationEnum title. confirmNidData turns the chosen title into
 * its numeric value, passes both codes as extras to RegStep5Activity and then finishes.
 */
package com.raldanix.mcashcustomer.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldanix.mcashcustomer.Enum.OccupationEnum;
import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.bean.EkycBean;
import com.raldanix.mcashcustomer.util.ActivityUtil;
import com.raldanix.mcashcustomer.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class RegStep5NIDDataConfirmationActivity extends AppCompatActivity {

    private static final String featureName = "NID Verification";
    AppUtils appUtils;
    private TextView nidNo, nidDob, customerNameBan, customerNameEn, permanentAddress, presentAddress, mobile, fatherName, motherName;
    RadioButton defaultRadio;
    private RadioGroup genderGroup;
    private AutoCompleteTextView professionSearch;
    private int genderType;
    private EkycBean eKyc;
    private List<String> professionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_reg_step5_niddata_confirmation, null);
        setContentView(view);


        nidNo = findViewById(R.id.nidNo);
        nidDob = findViewById(R.id.nidDob);
        customerNameBan = findViewById(R.id.app_name_ban);
        customerNameEn = findViewById(R.id.app_name_en);
        fatherName = findViewById(R.id.fatherName);
        motherName = findViewById(R.id.motherName);
        permanentAddress = findViewById(R.id.permanentAddress);
        presentAddress = findViewById(R.id.presentAddress);
        mobile = findViewById(R.id.mobile);
        defaultRadio = findViewById(R.id.male);
        // Male is checked and genderType is set to 1 by hand because the change listener is
        // attached only afterwards, so this initial check never reaches it.
        defaultRadio.setChecked(true);
        genderGroup = findViewById(R.id.gender);
        professionSearch = findViewById(R.id.professionSearch);
        genderType = 1;


        appUtils = new AppUtils(this, view);

        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // Maps radio ids to gender codes: male 1, female 2, trans 3; any other id leaves
                // the previous code in place.
                switch (checkedId) {

                    case R.id.male:
                        genderType = 1;
                        break;
                    case R.id.female:
                        genderType = 2;
                        break;
                    case R.id.trans:
                        genderType = 3;
                        break;
                }

            }
        });


        professionList = new ArrayList<>();

        try {

            // The list follows the enum's declaration order, and these displayed titles are what
            // confirmNidData later maps back to values.
            for (OccupationEnum occupation : OccupationEnum.values()) {
                professionList.add(occupation.getTitle());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegStep5NIDDataConfirmationActivity.this, R.layout.spinner_item_text, professionList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            professionSearch.setAdapter(adapter);
            // A threshold below 1 behaves as 1, so the click listener calls showDropDown to open
            // the full list without any typing.
            professionSearch.setThreshold(0);
            professionSearch.getText().clear();
            professionSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    professionSearch.showDropDown();
                }
            });


            // Without extras, a toast is shown and the fields stay empty; extras that lack
            // "nidregdata" leave the fields empty with no message.
            if (getIntent().getExtras() != null) {

                if (getIntent().getExtras().containsKey("nidregdata")) {

                    eKyc = (EkycBean) getIntent().getSerializableExtra("nidregdata");
                    initializeFields(eKyc);

                }

            } else {

                ActivityUtil.showToast(RegStep5NIDDataConfirmationActivity.this, "intent extra not passed");

            }


        } catch (Exception e) {
            appUtils.showPopup(featureName, getApplicationContext().getString(R.string.error));
        }

    }


    /**
     * Blank profession text sends profession 0; otherwise the text is looked up by title, so a
     * title whose enum value is "5" sends 5.
     */
    public void confirmNidData(View view) {


        int professionId = 0;

        if (!TextUtils.isEmpty(professionSearch.getText().toString().trim())) {

            try {
                professionId = Integer.parseInt(OccupationEnum.getValueFromTitle(professionSearch.getText().toString()));
            } catch (NumberFormatException e) {
                // A title not in the list looks up "Not Specified", which is no number.
                professionSearch.setError("Choose a profession from the list");
                return;
            }

        }

        Intent intent = new Intent(getApplicationContext(), RegStep5Activity.class);
        // If RegStep5Activity is already in the task, the activities above it are cleared before
        // it receives these extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("gender", genderType);
        intent.putExtra("profession", professionId);
        startActivity(intent);
        finish();

    }

    /**
     * Copies the bean's values into the text views; the father and mother names come from the
     * Bengali fields.
     */
    public void initializeFields(EkycBean eKyc) throws UnsupportedEncodingException {

        nidNo.setText(eKyc.getNid());
        nidDob.setText(eKyc.getDateOfBirth());
        customerNameBan.setText(eKyc.getCustomerNameBan());
        customerNameEn.setText(eKyc.getCustomerNameEng());
        fatherName.setText(eKyc.getFatherNameBan());
        motherName.setText(eKyc.getMotherNameBan());
        permanentAddress.setText(eKyc.getPermanentAddress());
        mobile.setText(eKyc.getMobile());

    }

}
