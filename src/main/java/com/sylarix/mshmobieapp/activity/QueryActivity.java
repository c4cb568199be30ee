/*
 * Shows a self-service query screen with two tappable rows, each opening a web page whose address
 * is looked up by key through AppUtils.getWebUrl. The first row opens a plain web page. The second
 * appends a parameter and opens a shareable page with a fixed title, description and thumbnail.
 * The back area in the title bar finishes the screen.
 */
package com.sylarix.mshmobieapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.msinsurance.R;

public class QueryActivity extends BaseActivity  {
    private LinearLayout layoutFxbe,layoutYlj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setShowRightImage(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query);
        setStatusBarColor(R.color.white);
        setTitleBarColor(R.color.white);
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        setTitleText("自助查询");
        // Listeners are attached after setContentView, because findViewById searches the layout
        // set just above.
        setupClickListeners();

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupClickListeners() {

        layoutFxbe =(LinearLayout) findViewById(R.id.layout_fxbe);
        layoutFxbe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String wfbzh = AppUtils.getWebUrl(QueryActivity.this,"riskMountQuery");
                AppUtils.openWebPage(QueryActivity.this,"",wfbzh,false);
            }
        });

        layoutYlj =(LinearLayout) findViewById(R.id.layout_ylj);
        layoutYlj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra parameter is joined with '&', so the looked-up URL is expected to
                // already carry a query part.
                String ghyly =AppUtils.getWebUrl(QueryActivity.this,"pensionForm") +"&htmlType=2";
                AppUtils.openShareWebPage(QueryActivity.this,"绑定个人养老金资金账户",
                        ghyly,"您可绑定养老金资金账户，购买专属产品，享受税收政策",
                        "https://test-server.example/gateway/file/file/downloadUrl?flag=G&path=/p01/configFileOrImage/goods/thum00000056.png",
                        "1", false);
            }
        });

    }
}
