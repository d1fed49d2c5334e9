/*
 * Shows a points balance passed in at launch and three swipeable pages of MyIntegrationFragment,
 * each created with a different "type" argument. ButterKnife.bind in setMainLayout fills the view
 * fields, so it must run before initBeforeData uses tvtFenLeft and viewPager. Three tab labels,
 * each with an underline view, mirror the current page. Tapping a tab and swiping both end in
 * onPageSelected, which resets every tab with clearBg and then highlights the selected one.
 */
package com.alvivio.ken.gateball.UI.activity.shopmall;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivio.ken.gateball.R;
import com.alvivio.ken.gateball.UI.base.BaseActivity;
import com.alvivio.ken.gateball.UI.base.BaseFragment;
import com.alvivio.ken.gateball.UI.widget.viewpageradapter.FragmentPageAdapter;
import com.alvivio.ken.gateball.UI.widget.viewpageradapter.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class MyIntegrationActivity extends BaseActivity {

    @Bind(R.id.tvt_fen_left)
    TextView tvtFenLeft;
    @Bind(R.id.tvt_fee_all)
    TextView tvtFeeAll;
    @Bind(R.id.tvt_botoom_all)
    TextView tvtBotoomAll;
    @Bind(R.id.tvt_fee_out)
    TextView tvtFeeOut;
    @Bind(R.id.tvt_botoom_out)
    TextView tvtBotoomOut;
    @Bind(R.id.tvt_fee_in)
    TextView tvtFeeIn;
    @Bind(R.id.tvt_botoom_in)
    TextView tvtBotoomIn;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    /**
     * The key under which initBeforeData reads the balance with getInt, so the launching code must
     * store the balance as an int.
     */
    public static final String KeyYuE = "key_yu_e";

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.activity_my_integration);
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeData() {
        int yuE = getBundles().getInt(KeyYuE);
        // Appending an empty string turns the int into text; passing the bare int to setText would
        // be taken as a string resource id.
        tvtFenLeft.setText(yuE + "");

        // Page order follows getFragmentList, so positions 0, 1 and 2 are the tab indexes used in
        // onPageSelected and onViewClicked.
        FragmentPageAdapter adapter = new FragmentPageAdapter(getSupportFragmentManager(), getFragmentList(), null);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // clearBg runs first so that only the new position's tab stays blue with its
                // underline showing. For example, swiping from page 0 to page 1 greys tvtFeeAll
                // and hides tvtBotoomAll, then colours tvtFeeOut and shows tvtBotoomOut.
                clearBg();
                switch (position) {
                    case 0:
                        tvtFeeAll.setTextColor(getResources().getColor(R.color.blue));
                        tvtBotoomAll.setVisibility(View.VISIBLE);
                        viewPager.setCurrentItem(0);
                        break;
                    case 1:
                        tvtFeeOut.setTextColor(getResources().getColor(R.color.blue));
                        tvtBotoomOut.setVisibility(View.VISIBLE);
                        viewPager.setCurrentItem(1);
                        break;
                    case 2:
                        tvtFeeIn.setTextColor(getResources().getColor(R.color.blue));
                        tvtBotoomIn.setVisibility(View.VISIBLE);
                        viewPager.setCurrentItem(2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initAfterData() {
    }


    @OnClick({R.id.img_left, R.id.btn_fee_all, R.id.btn_fee_out, R.id.btn_fee_in})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.btn_fee_all:
                // setCurrentItem follows the highlight set here. When that call changes the page,
                // onPageSelected clears all tabs and reapplies the same highlight, so the final
                // look comes from the listener.
                tvtFeeAll.setTextColor(getResources().getColor(R.color.blue));
                tvtBotoomAll.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(0);
                break;
            case R.id.btn_fee_out:
                tvtFeeOut.setTextColor(getResources().getColor(R.color.blue));
                tvtBotoomOut.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);

                break;
            case R.id.btn_fee_in:
                tvtFeeIn.setTextColor(getResources().getColor(R.color.blue));
                tvtBotoomIn.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(2);
                break;
        }
    }


    /**
     * Builds the three pages with "type" arguments 0, 1 and -1, in that order.
     * MyIntegrationFragment adds its monthly header only for 0 and 1, and it sends this value to
     * the server as its type parameter.
     */
    private List<BaseFragment> getFragmentList() {
        Bundle bd1 = new Bundle();
        List<BaseFragment> fragmentList = new ArrayList<>();
        MyIntegrationFragment fragment1 = new MyIntegrationFragment();
        bd1.putInt("type", 0);
        fragment1.setArguments(bd1);
        fragmentList.add(fragment1);

        Bundle bd2 = new Bundle();
        MyIntegrationFragment fragment2 = new MyIntegrationFragment();
        bd2.putInt("type", 1);
        fragment2.setArguments(bd2);
        fragmentList.add(fragment2);

        Bundle bd3 = new Bundle();
        MyIntegrationFragment fragment3 = new MyIntegrationFragment();
        bd3.putInt("type", -1);
        fragment3.setArguments(bd3);
        fragmentList.add(fragment3);

        return fragmentList;
    }


    /**
     * Puts all three tab labels back to the unselected colour and hides all three underlines,
     * which leaves the caller to mark one tab.
     */
    private void clearBg() {
        tvtFeeAll.setTextColor(getResources().getColor(R.color.btn_title_black));
        tvtFeeOut.setTextColor(getResources().getColor(R.color.btn_title_black));
        tvtFeeIn.setTextColor(getResources().getColor(R.color.btn_title_black));

        tvtBotoomAll.setVisibility(View.GONE);
        tvtBotoomOut.setVisibility(View.GONE);
        tvtBotoomIn.setVisibility(View.GONE);

    }

}
