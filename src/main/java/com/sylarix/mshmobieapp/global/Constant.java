/*
 * Holds the app's server endpoint addresses, a few runtime settings and a table of permission
 * labels, all as static fields filled in when the class is first initialized. BASE_URL, WEB_URL
 * and WX_APP_ID come from the application manifest's meta-data through getMetaDataValueByKey. Each
 * endpoint address is BASE_URL followed by a fixed path. Because that lookup and the apk path both
 * read APPApplication.getMyApplicationContext(), the first access to any field here must come
 * after that context is available.
 */
package com.sylarix.mshmobieapp.global;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.sylarix.mshmobieapp.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Every initializer below runs once, in the order written, during class initialization.
 */
public class Constant {

    /**
     * Must stay declared above every endpoint that appends to it, because static fields initialize
     * top to bottom. If the manifest lacks this key, the value can be null, and each endpoint then
     * begins with the text "null", for example "null/usercenter/userCenter/01002001".
     */
    public static final String BASE_URL=getMetaDataValueByKey("BASE_URL");

    /**
     * 网页地址
     */
    public static final String WEB_URL=getMetaDataValueByKey("WEB_URL");

    // -----------------------------------------------------
    // TAG = #Login
    // 登录状态查询
    public static final String LOGIN_STATE_URL= BASE_URL+"/usercenter/userCenter/01002001";

    // 登录接口
    public static final String LOGIN_URL= BASE_URL+"/usercenter/userCenter/01002002";
    // 根据登录的手机号查询登录人信息接口
    public static final String QUERY_USER_LOGIN_INFO= BASE_URL+"/usercenter/userCenter/01002003";
    // 用户业务权限查询
    public static final String USER_AUTHORITY_QUERY= BASE_URL+"/usercenter/userCenter/01002004";

    // 修改头像
    public static final String USER_IMAGE_SAVE= BASE_URL+"/usercenter/userCenter/01002006";



    // 修改密码
    public static final String USER_MODIFY_PSD= BASE_URL+"/usercenter/userCenter/01002007";

    // 退出登录
    public static final String USER_LOGIN_OUT= BASE_URL+"/usercenter/userCenter/01002009";



    // 用户客户列表查询
    public static final String QUERY_ZHENG_SHI_CUS_LIST= BASE_URL+"/usercenter/cusManager/01002101";
    // 用户浅在客户列表查询
    public static final String QUERY_QIAN_ZAI_CUS_LIST= BASE_URL+"/usercenter/cusManager/01002104";
    // 删除浅在客户
    public static final String DELETE_QIAN_ZAI_CUS= BASE_URL+"/usercenter/cusManager/01002102";


    //---------------------------------------------------------
    // TAG = #Common
    //发送短信验证码接口
    public static final String USER_SEND_MSG_URL= BASE_URL+"/common/common/01001001";

    // 获取图形验证码
    public static final String GET_PHOTO_VERIFY_CODE= BASE_URL+"/common/common/01001002";

    // 校验图形验证码
    public static final String CHECK_PHOTO_VERIFY_CODE= BASE_URL+"/common/common/01001003";

    // 获取系统当前长时间
    public static final String GET_SYS_DATE_TIME_STAMP= BASE_URL+"/common/common/01001005";

    // 获取本平台apk最新版本信息
    public static final String GET_APP_NEW_VERSION= BASE_URL+"/common/common/01001006";

    // -------------------------------------------------------------------
    // TAG = #Market
    // 获取首页广告信息
    public static final String QUERY_ADS_INFO_LIST= BASE_URL+"/marketingcenter/marketingCenter/01003001";

    // 轮播图列表查询
    public static final String QUERY_BANNER_LIST= BASE_URL+"/marketingcenter/marketingCenter/01003002";

    // 首页风火产品查询
    public static final String HOME_HOT_PRODS= BASE_URL+"/marketingcenter/marketingCenter/01003003";

    // 设置帮助
    public static final String SETTING_HELP= BASE_URL+"/marketingcenter/marketingCenter/01003099";
    // -------------------------------------------------------------------
    // TAG = #File
    //多文件上传
    public static final String FILE_UPLOAD= BASE_URL+"/file/file/0160010003";

    //multipart/form-data格式的base64编码获取
    public static final String GET_BASE64_PIC= BASE_URL+"/file/file/0160010004";


    // -------------------------------------------------------------------
    // TAG = #Product
    // 接口说明：获取产品类型列表
    public static final String GET_PROD_TYPE_LIST=BASE_URL+"/product/goods/01004001";
    // 接口说明：查询热门推荐的产品列表
    public static final String QUERY_HOT_RECOMMEND_PROD_LIST=BASE_URL+"/product/goods/01004002";
    // 接口说明：根据产品类型和产品名称查询产品列表
    public static final String QUERY_PROD_LIST_BY_TYPE_CODE_OR_NAME=BASE_URL+"/product/goods/01004003";
    // 接口说明：获取模糊查询匹配的产品名称集合
    public static final String GET_GOODS_NAME_MATCH_LIST=BASE_URL+"/product/goods/01004012";

    // ----------------------------------------------------------------------
    // TAG = #Business
    // 接口说明：业务人员商务计划搜索列表查询
    public static final String QUERY_PLAN_RECORD_LIST=BASE_URL+"/businessplan/plan/01005009";
    // 接口说明：删除计划信息
    public static final String DELETE_PLAN_RECORD_BY_PLAN_ID=BASE_URL+"/businessplan/plan/01005010";
    // 接口说明：根据商务计划id查询完整的计划内容
    public static final String QUERY_BUSINESS_PLAN_INFO=BASE_URL+"/businessplan/plan/01005011";
    // 接口说明：获取业务员我的浏览商务计划集合
    public static final String QUERY_PLAN_SEE_HIS_LIST=BASE_URL+"/businessplan/browseRecord/01005014";
    // 接口说明：查询浏览记录列表
    public static final String QUERY_PLAN_SEE_HIS_ITEM_HIS_LIST=BASE_URL+"/businessplan/browseRecord/01005015";
    // 接口说明：修改业务计划的分享状态
    public static final String UPDATE_PLAN_SHARE_STATE=BASE_URL+"/businessplan/plan/01005018";
    // 接口说明：模糊查询计划名称集合
    public static final String GET_PLAN_NAME_MATCH_LIST=BASE_URL+"/businessplan/plan/01005021";

    // ----------------------------------------------------------------------
    // TAG = #Order
    // 接口说明：我的保单查询
    public static final String QUERY_USER_ORDER_LIST=BASE_URL+"/order/insure/order/01006101";
    // 接口说明：删除保单
    public static final String DELETE_ORDER_LIST=BASE_URL+"/order/insure/order/01006106";
    // 接口说明：撤单申请
    public static final String CANCLE_ORDER=BASE_URL+"/order/insure/order/01006102";
    // 接口说明：查询保单信息
    public static final String QUERY_POLICY_LIST=BASE_URL+"/order/insure/order/01006107";
    // 接口说明：获取计算费用公式
    public static final String QUERY_CHARGES_DATA=BASE_URL+"/order/insure/order/01006109";

    /**
     * Prefixing an empty string makes this a String with the same text as BASE_URL, or "null" when
     * BASE_URL is null.
     */
    public static final String NEW_APP_APK=""+BASE_URL;
    /**
     * Target path for a downloaded apk, built from the cache directory AppUtils picks for the
     * application context plus the fixed name mshNew.apk. It is fixed at class initialization and
     * does not follow later context changes.
     */
    public static final String apkFilePath= AppUtils.getDiskCacheDir(APPApplication.getMyApplicationContext())+"/mshNew.apk";
    // 微信ID
    public static final String WX_APP_ID= getMetaDataValueByKey("WX_APP_ID");

    /**
     * 是否有商务计划
     */
    public static boolean isBussinessPlanList = false;


    /**
     * Maps Android permission names to short Chinese descriptions for user-facing hints. It is a
     * plain HashMap, so iteration order is not the insertion order. It stays mutable even though
     * the reference is final.
     */
    public static final Map<String,String> permissionHintMap=new HashMap<>();
    static {
        // Filled by this static block, which runs after the map's initializer above. A lookup for
        // a permission not listed here, such as ACCESS_FINE_LOCATION, returns null.
        permissionHintMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,"写手机存储");
        permissionHintMap.put(Manifest.permission.READ_EXTERNAL_STORAGE,"读手机存储");
        permissionHintMap.put(Manifest.permission.CAMERA,"相机拍照");
        permissionHintMap.put(Manifest.permission.ACCESS_COARSE_LOCATION,"定位");
        permissionHintMap.put(Manifest.permission.READ_PHONE_STATE,"获取手机信息");
        permissionHintMap.put(Manifest.permission.RECORD_AUDIO,"录制音频");
        permissionHintMap.put(Manifest.permission.READ_CONTACTS,"读取联系人");
        permissionHintMap.put(Manifest.permission.WRITE_CONTACTS,"修改联系人");
        permissionHintMap.put(Manifest.permission.READ_CALENDAR,"读取系统日历");
        permissionHintMap.put(Manifest.permission.WRITE_CALENDAR,"修改系统日历");
        permissionHintMap.put(Manifest.permission.CALL_PHONE,"打电话");
        permissionHintMap.put(Manifest.permission.SEND_SMS,"发短信");
    }

    /**
     * 通过meta-data中配置好的key拿到value
     * @param key
     * @return
     */
    public static String getMetaDataValueByKey(String key){
        // Returned unchanged when the package lookup throws, so callers get an empty string in
        // that case.
        String value="";
        try {
            // The GET_META_DATA flag is required for ApplicationInfo.metaData to be populated.
            // Without it, the Bundle read below would not hold the manifest entries.
            ApplicationInfo appInfo = APPApplication.getMyApplicationContext().getPackageManager().getApplicationInfo(APPApplication.getMyApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            // Guards only appInfo. The metaData Bundle itself is read without a check.
            if (appInfo!=null){
                // Bundle.getString returns null when the key is missing, so the result can be null
                // rather than the empty default.
                value=appInfo.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package name is not expected to fail. The exception is
            // printed and the empty default is kept.
            e.printStackTrace();
        }
        // Yields the string from the manifest, null for a missing key, or "" after a lookup
        // failure.
        return value;
    }
}
