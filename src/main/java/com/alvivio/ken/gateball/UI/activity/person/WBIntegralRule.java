/*
 * Screen that reuses WebActivity to show the credit rule page, setting its title, address and
 * title bar before data loads.
 */
package com.alvivio.ken.gateball.UI.activity.person;

import com.alvivio.ken.gateball.UI.base.ToolHeader;
import com.alvivio.ken.gateball.WebActivity;
import com.alvivio.ken.gateball.constant.InterfaceUrl;

/**
 * 积分规则网页
 */
public class WBIntegralRule extends WebActivity {

    @Override
    protected void initBeforeData() {
        title = "积分规则";
        url = InterfaceUrl.creditRule;
        toolHeader = new ToolHeader(this, title);
    }
}
