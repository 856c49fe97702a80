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

/**
 * Shows eKYC data passed as "nidregdata", collects gender and profession, and forwards them to
 * RegStep5Activity.
 */
public class RegStep5NIDDataConfirmationActivity extends AppCompatActivity {

    private static final String featureName = "NID Verification";
    AppUtils appUtils;
    private TextView nidNo, nidDob, app_name_ban, app_name_en, permanentAddress, presentAddress, mobile, fatherName, motherName;
    RadioButton defaultRadio;
    private RadioGroup gender;
    private AutoCompleteTextView professionSearch;
    private int genderType;
    private EkycBean eKyc;
    private List<String> professionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_reg_step5_niddata_confirmation, null);
        setContentView(view);


        nidNo = (TextView) findViewById(R.id.nidNo);
        nidDob = (TextView) findViewById(R.id.nidDob);
        app_name_ban = (TextView) findViewById(R.id.app_name_ban);
        app_name_en = (TextView) findViewById(R.id.app_name_en);
        fatherName = (TextView) findViewById(R.id.fatherName);
        motherName = (TextView) findViewById(R.id.motherName);
        permanentAddress = (TextView) findViewById(R.id.permanentAddress);
        presentAddress = (TextView) findViewById(R.id.presentAddress);
        mobile = (TextView) findViewById(R.id.mobile);
        defaultRadio = (RadioButton) findViewById(R.id.male);
        defaultRadio.setChecked(true);
        gender = (RadioGroup) findViewById(R.id.gender);
        professionSearch = (AutoCompleteTextView) findViewById(R.id.professionSearch);
        // Starts at 1 to match the male radio checked above; keep the two in step.
        genderType = 1;


        appUtils = new AppUtils(this, view);

        gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // Gender codes are 1 male, 2 female and 3 trans; they are passed on as the
                // "gender" extra.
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

            for (OccupationEnum o : OccupationEnum.values()) {
                professionList.add(o.getTitle());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegStep5NIDDataConfirmationActivity.this, R.layout.spinner_item_text, professionList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            professionSearch.setAdapter(adapter);
            professionSearch.setThreshold(0);
            professionSearch.getText().clear();
            // Clicking opens the full profession list without typing.
            professionSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    professionSearch.showDropDown();
                }
            });


            // Without extras, only a toast is shown and the fields stay empty.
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


    public void confirmNidData(View view) {


        int gType = genderType;
        int professionId = 0;

        // A blank profession sends 0; otherwise the id looked up from the entered title is parsed
        // as an int.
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
        // CLEAR_TOP removes any activities above an existing RegStep5Activity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("gender", gType);
        intent.putExtra("profession", professionId);
        startActivity(intent);
        finish();

    }

    /**
     * Fills the text views from the eKYC bean; father and mother use the Bangla names.
     */
    public void initializeFields(EkycBean eKyc) throws UnsupportedEncodingException {

        EkycBean ekyc = eKyc;

        nidNo.setText(ekyc.getNid());
        nidDob.setText(ekyc.getDateOfBirth());
        app_name_ban.setText(ekyc.getCustomerNameBan());
        app_name_en.setText(ekyc.getCustomerNameEng());
        fatherName.setText(ekyc.getFatherNameBan());
        motherName.setText(ekyc.getMotherNameBan());
        permanentAddress.setText(ekyc.getPermanentAddress());
        mobile.setText(ekyc.getMobile());

    }

}
