/*
 * Province, city and area picker built from the bundled address.json asset. initAfterData reads
 * the file into arrayP, and initData turns it into ProvinceBeans with nested cities and area
 * names, then shows the provinces. One ListView swaps between three adapters. Picking a province
 * shows its cities, picking a city shows its areas, and picking an area returns the joined names
 * as the "address" extra with RESULT_OK. Tapping the province or city tab steps back to that level
 * and clears the later choices.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.adapter.mall.SelectAreaAdapter;
import com.alvivio.ken.gateball.UI.adapter.mall.SelectCityAdapter;
import com.alvivio.ken.gateball.UI.adapter.mall.SelectProvinceAdapter;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.bean.mall.ProvinceBean;
import com.alvivio.ken.gateball.utils.L;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:选择城市
 */

public class SelectCityActivity extends BaseActivity {
    @Bind(R.id.tvt_province)
    TextView tvtProvince;
    @Bind(R.id.tvt_city)
    TextView tvtCity;
    @Bind(R.id.tvt_area)
    TextView tvtArea;
    @Bind(R.id.line_province)
    ImageView lineProvince;
    @Bind(R.id.line_city)
    ImageView lineCity;
    @Bind(R.id.line_area)
    ImageView lineArea;
    @Bind(R.id.listview_selector)
    ListView listviewSelector;
    private SelectProvinceAdapter selectProvinceAdapter;
    private SelectCityAdapter selectCityAdapter;
    private SelectAreaAdapter selectAreaAdapter;

    /**
     * arrayP holds the parsed asset only between initJsonData and initData, which sets it back to
     * null.
     */
    private JSONArray arrayP = null;
    private JSONArray arrayCity = null;

    private List<ProvinceBean> proList = new ArrayList<>();
    /**
     * cityList and areaList are reassigned to the lists held by the clicked province or city.
     */
    private List<ProvinceBean.CityBean> cityList = new ArrayList<>();
    private List<String> areaList = new ArrayList<>();
    /**
     * The three names are joined with no separator when a result is returned.
     */
    private String mProvince = "";
    private String mCity = "";
    private String mArea = "";

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.mall_select_city);
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeData() {
        // position indexes proList, the same list that updateProvinceAdapter hands to this
        // adapter.
        selectProvinceAdapter = new SelectProvinceAdapter(this) {
            @Override
            public void clickProvince(int position) {
                mProvince = proList.get(position).getProvince();
                tvtProvince.setText(mProvince);
                tvtProvince.setTextColor(getResources().getColor(R.color.btn_title_black));
                // Marks the province step as done, reveals the city tab, and replaces the list
                // contents with this province's cities.
                lineProvince.setVisibility(View.INVISIBLE);
                tvtCity.setVisibility(View.VISIBLE);
                lineCity.setVisibility(View.VISIBLE);
                cityList = proList.get(position).getCityList();
                updateCityAdapter();
            }
        };
        selectCityAdapter = new SelectCityAdapter(this) {
            @Override
            public void clickCity(int position) {
                mCity = cityList.get(position).getCity();
                tvtCity.setText(mCity);
                tvtCity.setTextColor(getResources().getColor(R.color.btn_title_black));
                lineCity.setVisibility(View.INVISIBLE);
                tvtArea.setVisibility(View.VISIBLE);
                lineArea.setVisibility(View.VISIBLE);
                // The area list comes from the clicked city bean, and updateAreaAdapter swaps the
                // ListView to the area adapter.
                areaList = cityList.get(position).getAreaList();
                updateAreaAdapter();
            }
        };
        selectAreaAdapter = new SelectAreaAdapter(this) {
            @Override
            public void clickArea(int position) {
                mArea = areaList.get(position);
                // For example, province "A", city "B" and area "C" return "ABC".
                setResult(RESULT_OK, getIntent().putExtra("address", mProvince + mCity + mArea));
                L.e("选择的地址是：", mProvince + " " + mCity + " " + mArea);
                finish();
            }
        };
        // Set while proList is still empty; initData fills it later.
        listviewSelector.setAdapter(selectProvinceAdapter);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initAfterData() {
        // initJsonData must run first, since initData iterates arrayP.
        initJsonData();
        initData();
    }

    private void updateProvinceAdapter() {
        // Each update method first swaps the ListView's adapter and then feeds it its list.
        listviewSelector.setAdapter(selectProvinceAdapter);
        selectProvinceAdapter.updateData(proList);

    }

    private void updateCityAdapter() {
        listviewSelector.setAdapter(selectCityAdapter);
        selectCityAdapter.updateData(cityList);
    }

    private void updateAreaAdapter() {
        listviewSelector.setAdapter(selectAreaAdapter);
        selectAreaAdapter.updateData(areaList);
    }

    private void initData() {

        // The expected shape is an array of objects keyed by province name; each holds an array of
        // objects keyed by city name, and each of those holds an array of area strings. For
        // example, [{"P":[{"C":["A1","A2"]}]}] yields province P with city C and areas A1 and A2.
        for (int i = 0; i < arrayP.length(); i++) {
            //遍历遍历数组获取省

            ProvinceBean provinceBean = new ProvinceBean();
            JSONObject jsonObject = (JSONObject) arrayP.opt(i);

            Iterator<String> keys = jsonObject.keys();
            // One bean is reused for all keys of an object, so if an object has several keys, the
            // last key's name and cities remain.
            while (keys.hasNext()) {
                provinceBean.setProvince(keys.next());
                //根据省名遍历获取市
                arrayCity = jsonObject.optJSONArray(provinceBean.getProvince());
                List<ProvinceBean.CityBean> cityList = new ArrayList<>();
                for (int j = 0; j < arrayCity.length(); j++) {
                    ProvinceBean.CityBean cityBean = new ProvinceBean.CityBean();
                    JSONObject jsonObjectCity = (JSONObject) arrayCity.opt(j);
                    Iterator<String> keysCity = jsonObjectCity.keys();
                    while (keysCity.hasNext()) {
                        cityBean.setCity(keysCity.next());

                        JSONArray arrayArea = jsonObjectCity.optJSONArray(cityBean.getCity());
                        List<String> areaList = new ArrayList<>();
                        for (int k = 0; k < arrayArea.length(); k++) {
                            // Each area entry is cast to String.
                            areaList.add((String) arrayArea.opt(k));
                        }
                        cityBean.setAreaList(areaList);
                    }
                    cityList.add(cityBean);
                }
                provinceBean.setCityList(cityList);
            }
            proList.add(provinceBean);
        }
        updateProvinceAdapter();
        // The raw JSON is dropped once the beans are built.
        arrayP = null;
    }


    private void initJsonData() {//解析数据

        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = getAssets().open("address.json");
            int len = -1;
            // The buffer is sized from available(), and the loop appends each chunk read until the
            // stream ends.
            byte[] by = new byte[is.available()];
            while ((len = is.read(by)) != -1) {
                sb.append(new String(by,0,len,"utf-8"));
            }
            is.close();

            arrayP = new JSONArray(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.btn_close, R.id.tvt_province, R.id.tvt_city, R.id.tvt_area})
    public void onViewClicked(View view) {
        // A click on the area tab matches no case and does nothing.
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.tvt_province:
                // Returns to the province list, hides the later tabs, and clears the city and area
                // choices, including the tag on each city of the last chosen province.
                updateProvinceAdapter();
                tvtCity.setVisibility(View.INVISIBLE);
                lineCity.setVisibility(View.INVISIBLE);
                tvtArea.setVisibility(View.INVISIBLE);
                lineArea.setVisibility(View.INVISIBLE);
                mCity = "";//当前选择的市归空
                for (int i = 0; i < cityList.size(); i++) {//市列表中的标志位归零
                    cityList.get(i).setTag(0);
                }
                mArea = "";
                break;

            case R.id.tvt_city:

                // Acts only after a city has been picked; mCity is empty at start and after a
                // return to the province level.
                if (!TextUtils.isEmpty(mCity)) {
                    updateCityAdapter();

                    tvtArea.setVisibility(View.INVISIBLE);
                    lineArea.setVisibility(View.INVISIBLE);
                    mArea = "";
                }


                break;
        }
    }
}
