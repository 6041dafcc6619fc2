/*
 * Screen for adding a delivery address or editing one passed in the launch intent. onCreate reads
 * the optional address, prefills the form and sets edit mode when one was given, then wires the
 * default switch. Tapping the area row first asks the presenter for province, city and district
 * lists; they come back through showAreas, which opens a three-level picker that fills the area
 * fields. Saving validates the form, writes it into the address model and calls add or update on
 * the presenter, and onAddressSaved returns the result to the caller or shows a failure.
 */
package com.pelvirix.zwdz.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.me.AddressListModel;
import com.pelvirix.zwdz.model.me.CityModel;
import com.pelvirix.zwdz.model.me.DistrictModel;
import com.pelvirix.zwdz.model.me.ProvincesModel;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.util.RegexUtils;
import com.pelvirix.zwdz.util.ToastUtils;
import com.pelvirix.zwdz.weiget.SlideSwitch;

import java.util.ArrayList;

public class AddressAddActivity extends ToolbarBaseActivity implements AddressAddView {
    @BindView(R.id.etName) EditText etName;
    @BindView(R.id.etPhone) EditText etPhone;
    @BindView(R.id.llAddress) LinearLayout llAddress;
    @BindView(R.id.tvAddress) TextView tvAddress;
    @BindView(R.id.etDetailAddress) EditText etDetailAddress;
    @BindView(R.id.swit) SlideSwitch swit;
    @BindView(R.id.tv_save) TextView tv_save;

    /**
     * Created on the first picker display and reused afterwards.
     */
    private OptionsPickerView pickerView;
    /**
     * Parallel lists for the picker: cities.get(i) belongs to provinces.get(i), and
     * districts.get(i).get(j) to that city. They stay empty until showAreas replaces them.
     */
    private ArrayList<ProvincesModel> provinces = new ArrayList<>();
    private ArrayList<ArrayList<CityModel>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<DistrictModel>>> districts = new ArrayList<>();
    private int[] selectedOptions = {0, 0, 0}; //省市区选择的位置
    /**
     * Mirrors the switch; set when an edited address is prefilled and by the switch callbacks,
     * read by saveAddress.
     */
    private boolean isDefault;
    /**
     * True when an address arrived in the intent; makes saveAddress call update instead of add.
     */
    private boolean isEdit;
    /**
     * Area names taken from the edited address or the picker; kept apart from the display text in
     * tvAddress, which is only checked for emptiness on save.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Null for a new address until saveAddress creates one; in edit mode it is the copy read from
     * the intent, changed in place and sent back.
     */
    private AddressListModel.AddressModel address;
    public static final String RESULT_TYPE_KEY = "result_type";
    public static final String INTENT_TYPE_ADDRESS = "intent_type_address";

    /**
     * Request code for startActivityForResult, so the caller's onActivityResult can recognise this
     * screen's result.
     */
    public static final int REQUEST_CODE_ADD = 1;

    /**
     * Passing null opens an empty form; a non-null address goes into the extras under
     * INTENT_TYPE_ADDRESS and puts the screen in edit mode.
     */
    public static void start(Activity context, AddressListModel.AddressModel address) {
        Intent intent = new Intent(context, AddressAddActivity.class);
        if (address != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(INTENT_TYPE_ADDRESS, address);
            intent.putExtras(bundle);
        }
        context.startActivityForResult(intent, REQUEST_CODE_ADD);
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            address = (AddressListModel.AddressModel) bundle.getSerializable(INTENT_TYPE_ADDRESS);
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    protected AddressAddPresenter newPresenter() {
        return new AddressAddPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Intent data must be read before initView, which decides edit mode from the address
        // field.
        loadIntentData();
        initView();
        setListeners();
    }

    private void initView() {
        setTitle(R.string.add_address);
        setNavigationIcon(R.mipmap.ic_back);
        if (address != null) {
            isEdit = true;
            if (!TextUtils.isEmpty(address.getConsignee())) {
                etName.setText(address.getConsignee());
                etName.setSelection(address.getConsignee().length());
            }
            if (!TextUtils.isEmpty(address.getMobilePhone())) {
                etPhone.setText(address.getMobilePhone());
            }
            // Builds the display text with a trailing space after each part, e.g. "P C D " for
            // three parts; empty parts are skipped and leave their field null.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(address.getProvince())) {
                province = address.getProvince();
                sb.append(address.getProvince() + " ");
            }
            if (!TextUtils.isEmpty(address.getCity())) {
                city = address.getCity();
                sb.append(address.getCity() + " ");
            }
            if (!TextUtils.isEmpty(address.getDistrict())) {
                district = address.getDistrict();
                sb.append(address.getDistrict() + " ");
            }
            String addressStr = sb.toString();
            if (addressStr != null && addressStr.length() > 0) {
                tvAddress.setText(addressStr);
            }
            if (address.getDetail() != null) {
                etDetailAddress.setText(address.getDetail());
            }
            // Any value other than "1", including null, shows the switch off.
            if (address.getDefaultX() != null && address.getDefaultX().equals("1")) {
                swit.setState(true);
                isDefault = true;
            } else {
                swit.setState(false);
                isDefault = false;
            }
        } else {
            isEdit = false;
        }
    }

    private void setListeners() {
        swit.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void onOpen() {
                isDefault = true;
            }

            @Override
            public void onClose() {
                isDefault = false;
            }
        });
    }

    @OnClick({R.id.llAddress, R.id.tv_save})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.llAddress:
                // Areas are requested only while all three lists are empty; the presenter's answer
                // arrives later in showAreas, which opens the picker.
                if ((provinces == null || provinces.size() <= 0) && (cities == null || cities.size() <= 0) && (districts == null || districts.size() <= 0)) {
                    ((AddressAddPresenter) presenter).loadAreas(province, city, district);
                } else {
                    showPicker();
                }
                showPicker();
                break;
            case R.id.tv_save:
                saveAddress();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order and stop at the first failure with a toast: name, phone present,
     * phone format, area text, detail.
     */
    private void saveAddress() {
        String consignee = etName.getText().toString().trim();
        String mobilePhone = etPhone.getText().toString().trim();
        String addressStr = tvAddress.getText().toString().trim();
        String detail = etDetailAddress.getText().toString().trim();
        if (TextUtils.isEmpty(consignee)) {
            ToastUtils.showShortText(getResources().getString(R.string.receiver_person_hint));
            return;
        }
        if (TextUtils.isEmpty(mobilePhone)) {
            ToastUtils.showShortText(getResources().getString(R.string.receiver_phone_hint));
            return;
        }
        if (!RegexUtils.isMobile(mobilePhone)) {
            ToastUtils.showShortText(getResources().getString(R.string.receiver_phone_error_hint));
            return;
        }
        if (TextUtils.isEmpty(addressStr)) {
            ToastUtils.showShortText(getResources().getString(R.string.receiver_address_hint));
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            ToastUtils.showShortText(getResources().getString(R.string.addess_detail_hint));
            return;
        }
        if (address == null) {
            address = new AddressListModel.AddressModel();
        }
        address.setConsignee(consignee);
        address.setMobilePhone(mobilePhone);
        // Empty area fields are sent as empty strings rather than null.
        if (!TextUtils.isEmpty(province)) {
            address.setProvince(province);
        } else {
            address.setProvince("");
        }
        if (!TextUtils.isEmpty(city)) {
            address.setCity(city);
        } else {
            address.setCity("");
        }
        if (!TextUtils.isEmpty(district)) {
            address.setDistrict(district);
        } else {
            address.setDistrict("");
        }
        address.setDetail(detail);
        // The flag is stored as "1" or "0", the same encoding the adapter and initView read.
        if (isDefault) {
            address.setDefaultX("1");
        } else {
            address.setDefaultX("0");
        }
        if (!isEdit) {
            ((AddressAddPresenter) presenter).addAddress(address);
        } else {
            ((AddressAddPresenter) presenter).updateAddress(address);
        }
    }

    private void showPicker() {
        // Does nothing until all three lists hold data, so a call before showAreas has no effect.
        if (provinces.size() > 0 && cities.size() > 0 && districts.size() > 0) {
            if (pickerView == null) {
                pickerView = new OptionsPickerView(this);
            }
            pickerView.setPicker(provinces, cities, districts, true);
            pickerView.setTitle("选择城市");
            pickerView.setCyclic(false, false, false);
            // Opens at the last chosen positions, or at those supplied by the presenter in
            // showAreas.
            pickerView.setSelectOptions(selectedOptions[0], selectedOptions[1], selectedOptions[2]);
            pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Each level is read only when its index exists. A missing district level sets
                    // district to "", while a missing province or city level keeps the previous
                    // value; e.g. choosing district 5 in a city with four districts sets district
                    // to "".
                    if (provinces.size() > options1 && cities.size() > options1 && districts.size() > options1) {
                        province = provinces.get(options1).getName();
                        if (cities.get(options1) != null && cities.get(options1).size() > option2 && districts.get(options1).size() > option2) {
                            city = cities.get(options1).get(option2).getName();
                            if (districts.get(options1).get(option2).size() > options3) {
                                district = districts.get(options1).get(option2).get(options3).getName();
                            } else {
                                district = "";
                            }
                        }
                    }
                    // Positions are stored even when names were not updated, so the next opening
                    // starts there.
                    selectedOptions[0] = options1;
                    selectedOptions[1] = option2;
                    selectedOptions[2] = options3;
                    String temp = province + " " + city + " " + district;
                    tvAddress.setText(temp);
                }
            });
            pickerView.show();
            hideKeyboard();
        }
    }

    private void hideKeyboard() {
        // peekDecorView returns null while the window has no decor view yet, and then there is no
        // keyboard window token to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void showAreas(ArrayList<ProvincesModel> provinces, ArrayList<ArrayList<CityModel>> cities, ArrayList<ArrayList<ArrayList<DistrictModel>>> districts, int[] selectedOptions) {
        this.provinces = provinces;
        this.cities = cities;
        this.districts = districts;
        this.selectedOptions = selectedOptions;
        showPicker();
    }

    @Override
    public void onLoadAreasFailed() {
        ToastUtils.showShortText(getResources().getString(R.string.get_address_fail));
    }

    @Override
    public void onAddressSaved(AddressListModel.AddressModel address, boolean isEdit) {
        if (address != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(INTENT_TYPE_ADDRESS, address);
            bundle.putBoolean(RESULT_TYPE_KEY, isEdit);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (isEdit) {
                ToastUtils.showShortText(getResources().getString(R.string.address_edit_fail));
            } else {
                ToastUtils.showShortText(getResources().getString(R.string.address_add_fail));
            }
        }
    }
}
