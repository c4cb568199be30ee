/*
 * Feeds banner images into a ViewPager and turns taps on them into web page openings. getCount
 * reports a practically endless page count for two or more banners. instantiateItem maps each page
 * position back onto the list with a modulo, then builds an ImageView, loads the picture with
 * Glide and attaches a click handler. On a tap the handler records a tracking event, appends the
 * user's company and organisation from preferences to the banner's jump URL and passes the result
 * to AppUtils.shareWebPage. The first bitmap that finishes loading also resizes the hosting
 * RelativeLayout once, guarded by hasAdjustSize.
 */
package com.sylarix.mshmobieapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylarix.mshmobieapp.activity.WebViewActivity;
import com.sylarix.mshmobieapp.bean.BannerListBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 广告位
 */

public class BannerPagerAdapter extends PagerAdapter
{
    private RequestOptions requestOptions;

    private List<BannerListBean.ResponseBodyBean.DataBean> banners;

    private Context context;

    /**
     * The layout whose height is set from the screen width. It is the constructor argument, not
     * the pager ViewGroup passed to instantiateItem.
     */
    private RelativeLayout container;

    /**
     * Turns true after the first loaded bitmap resizes the container, so pages loaded later leave
     * its height alone.
     */
    private boolean hasAdjustSize = false;

    private OnBannerClickListener listener;

    public BannerPagerAdapter(RelativeLayout container, Context context, List<BannerListBean.ResponseBodyBean.DataBean> banners)
    {
        this.context = context;
        this.container = container;
        this.banners = banners;
        // DiskCacheStrategy.ALL keeps images on disk, so banners that cycle back into view are not
        // downloaded again.
        requestOptions = new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        hasAdjustSize = false;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        // The object is the ImageView that instantiateItem returned, so it can be removed
        // directly.
        container.removeView((ImageView) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1)
    {
        return arg0 == arg1;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getCount()
    {
        if (banners == null || banners.size() == 0)
        {
            return 0;
        }
        // With one banner the pager has a single page and does not scroll. With more banners,
        // Integer.MAX_VALUE pages let swiping go on past the last banner, and instantiateItem
        // wraps the positions back onto the list.
        return banners.size() == 1 ? banners.size() : Integer.MAX_VALUE;
    }

    @Override
    public @NonNull Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        // For example, with three banners, position 7 gives index 1. getCount returns 0 for an
        // empty list, so this line does not run with zero banners.
        final int index = position % banners.size();
        final ImageView imageView = new ImageView(context);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracking event is sent on every tap and comes before the empty-URL check, so
                // banners without a link are still counted.
                com.sylarix.mshmobieapp.utils.AppUtils.trackEvent(context, "C_1_1_1", "1", "1", "顶部banner", "1", "2");
                if (TextUtils.isEmpty(banners.get(index).getRotaryJumpUrl()))
                {
                    return;
                }
                // The listener hears only about banners whose rotary id matches one of two fixed
                // ids. The page still opens for every banner that has a jump URL.
                if (listener != null)
                {
                    if (TextUtils.equals("1000000007",banners.get(index).getRotaryId())
                    || TextUtils.equals("1000000008",banners.get(index).getRotaryId()))
                    {
                        listener.onBannerClick(banners.get(index));
                    }
                }
                WebViewActivity.fromBanner = true;

                String shareTitle = banners.get(index).getShareTitle();
                String rotaryJumpUrl = banners.get(index).getRotaryJumpUrl();
                String companyName = com.sylarix.mshmobieapp.utils.PrefUtils.getString(context, "COMPANY_NAME", "");
                String companyCode = com.sylarix.mshmobieapp.utils.PrefUtils.getString(context, "COMPANY_CODE", "");
                String userOrgName = com.sylarix.mshmobieapp.utils.PrefUtils.getString(context, "user_org_name", "");
                String userOrgCode = com.sylarix.mshmobieapp.utils.PrefUtils.getString(context, "user_org_code", "");
                // Names are URL-encoded as UTF-8, and the "+" that URLEncoder writes for a space
                // becomes "%20". Empty or null values become "", so the key goes into the query
                // with no value. Codes are appended without encoding.
                if (TextUtils.isEmpty(companyName)){
                    companyName = "";
                }else {
                    try {
                        companyName = URLEncoder.encode(companyName, "utf-8").replaceAll("\\+", "%20");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (TextUtils.isEmpty(userOrgName)){
                    userOrgName = "";
                }
                else {
                    try {
                        userOrgName = URLEncoder.encode(userOrgName, "utf-8").replaceAll("\\+", "%20");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (TextUtils.isEmpty(companyCode)){
                    companyCode = "";
                }
                if (TextUtils.isEmpty(userOrgCode)){
                    userOrgCode = "";
                }
                // The parameters start with "&" when the jump URL already has a query and with "?"
                // otherwise. The agent code is read from preferences at this point, and
                // "sourceFlag=msbx" always comes last.
                if (rotaryJumpUrl.contains("?")){
                    rotaryJumpUrl =  rotaryJumpUrl + "&companyName=" + companyName + "&orgName=" + userOrgName + "&agentCode=" + PrefUtils.getString(context, "user_agent_code", "") + "&companyCode=" + companyCode + "&orgCode=" + userOrgCode+"&sourceFlag=msbx";
                }
                else {
                    rotaryJumpUrl =  rotaryJumpUrl + "?companyName=" + companyName + "&orgName=" + userOrgName + "&agentCode=" + PrefUtils.getString(context, "user_agent_code", "") + "&companyCode=" + companyCode + "&orgCode=" + userOrgCode+"&sourceFlag=msbx";

                }
                String isShare = banners.get(index).getIsShare();
                String shareImg = banners.get(index).getShareImg();
                String shareDesc = banners.get(index).getShareDesc();
                // The context must be an Activity for this cast to work. The last argument is true
                // only for the first of the two fixed rotary ids.
                AppUtils.shareWebPage((Activity) context, shareTitle, rotaryJumpUrl, shareDesc, shareImg, isShare, false, TextUtils.equals("1000000007", banners.get(index).getRotaryId()));

            }
        });
        imageView.setScaleType( ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .asBitmap()
                .load(banners.get(index).getRotaryPictureUrl())
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>()
                {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition)
                    {
                        imageView.setImageBitmap(resource);
                        // Only the first bitmap to finish loading sets the height, to 0.7 of the
                        // screen width; a screen 1080 pixels wide gives a height of 756.
                        if (!hasAdjustSize)
                        {
                            hasAdjustSize = true;
                            float picWidth = resource.getWidth();
                            float picHeight = resource.getHeight();
                            ViewGroup.LayoutParams params = BannerPagerAdapter.this.container.getLayoutParams();
                            /**
                             * 动态设置banner高度
                             */
                            int screenWidth = com.sylarix.mshmobieapp.utils.AppUtils.getScreenWidth( context);
                            params.height = Double.valueOf(0.7*screenWidth).intValue();
                            BannerPagerAdapter.this.container.setLayoutParams(params);
                        }
                    }
                });
        container.addView( imageView);
        return imageView;
    }

    public interface OnBannerClickListener
    {
        void onBannerClick(BannerListBean.ResponseBodyBean.DataBean bean);
    }
}
