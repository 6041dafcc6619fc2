/*
 * Screen for creating or editing an address with consignee, phone, area and detail, chosen by the
 * "model" intent extra. In edit mode the passed address fills the form. Tapping the address row
 * builds, on first use, a province/city/district picker from a bundled JSON asset, and its
 * selections write into the same address object. Save checks the fields in order, copies them onto
 * address and sends an add or edit request. The callbacks then return the address to the caller,
 * log in again and resend on an expired session, or show a failure toast chosen by mode.
 */
package com.pelvirix.zwdz.ui.address.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.bean.AddAddressBean;
import com.pelvirix.zwdz.bean.AddressBean;
import com.pelvirix.zwdz.bean.EditAddressBean;
import com.pelvirix.zwdz.bean.PCDBean;
import com.pelvirix.zwdz.util.RegexUtils;
import com.pelvirix.zwdz.util.ShakeHelper;
import com.pelvirix.zwdz.util.ToastUtils;
import com.pelvirix.zwdz.weiget.SmoothCheckBox;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class AddAddressActivity extends ToolbarBaseActivity {

    @Bind(R.id.ll_address_det)
    LinearLayout addressDetLayout;

    /**
     * Intent key for the mode; when it is absent the screen opens in add mode.
     */
    public static final String EXTRA_MODEL = "model";
    /**
     * Key for the address in both directions: the input in edit mode and the result returned on
     * success.
     */
    public static final String EXTRA_ADDED = "added";
    /**
     * The mode values also serve as the codes given to onSubmitFailed and the re-login subscriber.
     */
    public static final int MODE_ADD = 0;
    public static final int MODE_EDIT = 1;
    @Bind(R.id.scb_set_def)
    SmoothCheckBox defaultCheckBox;
    @Bind(R.id.tv_address)
    TextView addressText;
    @Bind(R.id.et_consignee)
    EditText consigneeEdit;
    @Bind(R.id.et_phone)
    EditText phoneEdit;
    @Bind(R.id.et_address)
    EditText detailEdit;
    @Bind(R.id.ll_consignee)
    LinearLayout consigneeLayout;
    @Bind(R.id.ll_phone)
    LinearLayout phoneLayout;
    @Bind(R.id.ll_address_out)
    LinearLayout addressLayout;
    OptionsPickerView pickerView;
    /**
     * Parallel lists: cities.get(i) holds the cities of provinces.get(i), and
     * districts.get(i).get(j) holds the districts of the j-th of those cities; they stay null
     * until the picker is first opened.
     */
    ArrayList<PCDBean.ProvincesEntity> provinces;
    ArrayList<ArrayList<PCDBean.ProvincesEntity.CityEntity>> cities;
    ArrayList<ArrayList<ArrayList<PCDBean.ProvincesEntity.CityEntity.DistrictEntity>>> districts;
    /**
     * Shared by the form, the picker listener and both submit paths; the picker sets its province,
     * city and district, and save sets the other fields.
     */
    AddressBean.AddressEntity address;
    ShakeHelper shakeHelper;
    private int mode = 0;
    protected InputMethodManager inputMethodManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mode = getIntent().getIntExtra(EXTRA_MODEL, MODE_ADD);
        if (mode == MODE_ADD) {
            setTitle(R.string.title_add_address);
            address = new AddressBean.AddressEntity();
        } else {
            setTitle(R.string.title_edit_address);
            // Edit mode expects the caller to pass the address to edit under "added".
            address = (AddressBean.AddressEntity) getIntent().getSerializableExtra(EXTRA_ADDED);
            consigneeEdit.setText(address.getConsignee());
            // Places the cursor after the existing consignee name.
            consigneeEdit.setSelection(address.getConsignee().length());
            phoneEdit.setText(address.getMobilePhone());
            detailEdit.setText(address.getDetail());
            StringBuilder sb = new StringBuilder();
            sb.append(address.getProvince()).append("  ");
            sb.append(address.getCity()).append("  ");
            sb.append(address.getDistrict());
            addressText.setText(sb.toString());
            defaultCheckBox.setChecked(address.isDefault());
        }
    }

    @OnClick({R.id.iv_bar_left, R.id.tv_address, R.id.tv_save})
    void onViewClick(View v) {
        switch (v.getId()) {
            // Checks stop at the first failure and shake only that row: the consignee must be
            // non-empty, the phone must pass RegexUtils.isPhoneNumber, a city must be set, and the
            // detail must be non-empty.
            case R.id.tv_save:
                String consignee = consigneeEdit.getText().toString();
                if (TextUtils.isEmpty(consignee)) {
                    shakeViews(consigneeLayout);
                    break;
                }
                String phone = phoneEdit.getText().toString();
                if (!RegexUtils.isPhoneNumber(phone)) {
                    shakeViews(phoneLayout);
                    break;
                }
                // City is set only by the area picker or by the address passed in edit mode, so an
                // empty city means no area was chosen.
                if (TextUtils.isEmpty(address.getCity())) {
                    shakeViews(addressLayout);
                    break;
                }
                String detail = detailEdit.getText().toString();
                if (TextUtils.isEmpty(detail)) {
                    shakeViews(addressDetLayout);
                    break;
                }
                // These fields are copied only after every check passes, so a rejected save leaves
                // address as it was.
                address.setDefault(defaultCheckBox.isChecked());
                address.setConsignee(consignee);
                address.setMobilePhone(phone);
                address.setDetail(detail);
                if (MODE_ADD == mode) {
                    submitAdd();
                } else {
                    submitEdit();
                }
                break;
            case R.id.tv_address:
                showAreaPicker();
                break;
            case R.id.iv_bar_left:
                closeActivity(1);
                break;
        }
    }

    /**
     * Also the retry target after a re-login; the callback dismisses the progress dialog on
     * success, and onSubmitFailed dismisses it on failure.
     */
    final void submitAdd() {
        showProgressDialog(R.string.umeng_socialize_text_waitting);
        AddAddressBean.fromServer(address, new AddAddressActivity$1(this), this);
    }

    final void submitEdit() {
        showProgressDialog(R.string.umeng_socialize_text_waitting);
        EditAddressBean.fromServer(address, new AddAddressActivity$2(this), this);
    }

    /**
     * code is 0 to repeat the add and 1 to repeat the edit; the progress dialog stays up while the
     * login runs.
     */
    final void handleExpired(final int code) {
        refreshLogin(new AddAddressActivity$3(this, code));
    }

    /**
     * Code 0 (MODE_ADD) picks the add message and any other value the edit message; the dialog is
     * dismissed in both cases.
     */
    final void onSubmitFailed(int code) {
        if (code == MODE_ADD) {
            ToastUtils.show(R.string.add_address_failed);
        } else {
            ToastUtils.show(R.string.edit_address_failed);
        }
        dismissProgressDialog();
    }

    private void shakeViews(View... views) {
        // The helper is created on the first shake and reused afterwards.
        if (shakeHelper == null) {
            shakeHelper = new ShakeHelper(this);
        }
        shakeHelper.shake(views);
    }


    @SuppressWarnings("ConstantConditions")
    private void showAreaPicker() {
        // The picker and the three lists are built on the first open only; later taps reuse them.
        if (pickerView == null) {
            char[] buf = new char[1024];
            InputStream inputStream = null;
            BufferedReader reader = null;
            try {
                // The asset is read in 1024-char chunks of UTF-8 into one string before Gson
                // parses it.
                inputStream = getAssets().open("area.json");
                reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                StringBuffer sb = new StringBuffer();
                int len;
                while ((len = reader.read(buf)) != -1) {
                    sb.append(new String(buf, 0, len));
                }
                Gson gson = new Gson();
                PCDBean areaBean = gson.fromJson(sb.toString(), PCDBean.class);
                cities = new ArrayList<>();
                districts = new ArrayList<>();
                // Builds cities and districts in province order so their indices line up with
                // provinces.
                for (PCDBean.ProvincesEntity entity : areaBean.getProvinces()) {
                    cities.add(entity.getCity());
                    ArrayList<ArrayList<PCDBean.ProvincesEntity.CityEntity.DistrictEntity>> districtList2 = new ArrayList<>();
                    for (PCDBean.ProvincesEntity.CityEntity cityEntity : entity.getCity()) {
                        districtList2.add(cityEntity.getDistrict());
                    }
                    districts.add(districtList2);
                }
                provinces = areaBean.getProvinces();
                pickerView = new OptionsPickerView(this);
                pickerView.setPicker(provinces, cities, districts, true);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            pickerView.setTitle(getString(R.string.district_select));
            // The province wheel does not wrap around, while the city and district wheels do.
            pickerView.setCyclic(false, true, true);
            pickerView.b(true);
            pickerView.setOnoptionsSelectListener(new AddAddressActivity$4(this));
        }
        // The keyboard is hidden first so it does not cover the picker.
        hideKeyboard();
        pickerView.show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing Back while the picker is open closes the picker and consumes the key instead
        // of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 隐藏软件盘
     */
    protected void hideKeyboard() {
        // Skipped when the window's soft input state is set to hidden or no view has focus,
        // because hiding needs the focused view's window token.
        if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
