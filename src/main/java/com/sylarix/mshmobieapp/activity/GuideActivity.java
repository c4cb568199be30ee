/*
 * Shows a three-page swipeable introduction whose pictures come from a list handed in through the
 * launching intent. start packs the list as the "list" extra. onCreate finds the pager, and
 * initIndicators inflates one layout per page and loads each picture with Glide over a bundled
 * placeholder. The pages then go to a ListPagerAdapter with a zoom transition, and tapping the
 * third page records the guide as seen and opens the main screen.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.AdsListBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.DensityUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.view.pager.ListPagerAdapter;
import com.sylarix.mshmobieapp.view.pager.ZoomPageTransformer;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private List<View> pageViews;
    private Button nextButton;

    /**
     * 初始化引导界面
     */
    private void initIndicators() {
        // The list must hold at least three entries: entries 0, 1 and 2 give the pictures of pages
        // one to three in order, and a shorter or missing list makes the get calls below throw.
        ArrayList<AdsListBean.ResponseBodyBean.DataBean> list = (ArrayList<AdsListBean.ResponseBodyBean.DataBean>) getIntent().getSerializableExtra("list");
        pageViews = new ArrayList<>();
        getLayoutInflater();
        // Pages are inflated with a null root, so layout params on each page's root view are not
        // applied at inflate time; the pager sizes them when it adds them.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.we_indicator1, null);
        ImageView iv1 = (ImageView) view1.findViewById(R.id.iv_one);

        // Glide shows the bundled indicator drawable in the page until the remote picture has
        // loaded.
        Glide.with(this)
                .load(list.get(0).getRotaryPictureUrl())
                .placeholder(R.drawable.indicator1)
                .into(iv1);


        View view2 = inflater.inflate(R.layout.we_indicator2, null);
        ImageView iv2 = (ImageView) view2.findViewById(R.id.iv_two);

        Glide.with(this)
                .load(list.get(1).getRotaryPictureUrl())
                .placeholder(R.drawable.indicator2)
                .into(iv2);

        View view3 = inflater.inflate(R.layout.we_indicator3, null);
        ImageView iv3 = (ImageView) view3.findViewById(R.id.iv_three);

        Glide.with(this)
                .load(list.get(2).getRotaryPictureUrl())
                .placeholder(R.drawable.indicator3)
                .into(iv3);

        // 添加引导页面
        pageViews.add(view1);
        // Insertion order is page order in the pager, so the clickable third view must stay last.
        pageViews.add(view2);
        pageViews.add(view3);

        // 点击最后一页进入主页面
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores IS_GUIDE as true before opening the main screen; in this class only a tap
                // on the last page sets it.
                PrefUtils.putBoolean2(GuideActivity.this, "IS_GUIDE", true);
                AppUtils.startMainActivity(GuideActivity.this);
            }
        });
    }

    /**
     * 初始化引导界面的界面数据
     */
    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.in_viewpager);
        nextButton = (Button) findViewById(R.id.bt_next);
        // The next button starts hidden and nothing in this class shows it again.
        nextButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.startMainActivity(GuideActivity.this);
            }
        });
    }


    /**
     * The list travels as a Serializable extra under "list", the same key initIndicators reads
     * back.
     */
    public static void start(Context context, ArrayList<AdsListBean.ResponseBodyBean.DataBean> list) {
        Intent starter = new Intent(context, GuideActivity.class);
        starter.putExtra("list", list);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // After the layout is set, initViews finds viewPager, initIndicators fills pageViews, and
        // only then is the adapter built from that list; swapping these steps would leave
        // viewPager or pageViews null when used.
        DensityUtils.adjustStatusBar(this);
        // 初始化引导页面
        initViews();
        // 添加 页面到指示器数据ListPager
        initIndicators();
        // 设置 ListPagerAdapter适配器内容
        viewPager.setAdapter(new ListPagerAdapter(pageViews));
        // 设置ViewPager切换动画
        viewPager.setPageTransformer(true, new ZoomPageTransformer());

    }
}
