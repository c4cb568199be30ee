/*
 * Holds every server address the app calls as public static strings, plus a few process-wide
 * switches and two helpers for app updates. Each address either copies a Constant field or joins
 * BASE_URL with a service, controller and code path. Many addresses appear again under more names;
 * those names hold the same string and never point to a separate endpoint. Tag names equal either
 * an address or a literal, so a string comparison decides which requests they match. Values are
 * set once, in textual order, when the class loads; the boolean switches and miniProgramAppId stay
 * writable and are shared process-wide.
 */
package com.sylarix.mshmobieapp.global;

import android.content.Context;

import com.sylarix.mshmobieapp.utils.AppUtils;

import java.util.Map;

/**
 * Server addresses in the style of Constant: BASE_URL + "/<service>/<controller>/<code>".
 * Where Constant already names an endpoint its field is used; several names for one endpoint
 * are one-line aliases. Names used only as request tags are aliases of the request they cancel.
 */
public class ApiUrls {

    /**
     * The concatenated addresses below read BASE_URL when the class initializes, and every alias
     * reads a field declared above it, so keep sources above the names that copy them.
     */
    public static final String BASE_URL = Constant.BASE_URL;
    /**
     * Same string as BASE_URL under a lowercase name; either can be used.
     */
    public static final String baseUrl = BASE_URL;
    public static final String WX_APP_ID = Constant.WX_APP_ID;
    // 小程序原始ID (manifest meta-data)
    public static final String WX_MINI_PROGRAM_ID = Constant.getMetaDataValueByKey("WX_MINI_PROGRAM_ID");
    /**
     * Not final and starts as an empty string; any code may replace it, and every later reader in
     * the process sees the newest value.
     */
    public static String miniProgramAppId = "";

    // 权限说明
    public static final Map<String, String> PERMISSION_NAMES = Constant.permissionHintMap;
    /**
     * The same map object as PERMISSION_NAMES and Constant.permissionHintMap; final fixes only the
     * reference, so an entry put through any of the three names is visible through the others.
     */
    public static final Map<String, String> permissionNames = PERMISSION_NAMES;

    // 商务计划模式等开关
    public static boolean NEED_REFRESH = false;
    /**
     * These switches start false and are not final, so a value set by one screen stays for the
     * life of the process and is seen by every other reader.
     */
    public static boolean supportFlagEnabled = false;
    public static boolean hideProductBackIcon = false;
    public static boolean isCustomPlanMode = false;
    public static boolean isGoError = false;
    public static boolean isSupport = false;
    public static boolean makePlanMode = false;
    public static boolean supportFlag = false;
    public static boolean useSupportFlag01 = false;

    // -----------------------------------------------------
    // TAG = #Common
    public static final String SEND_SMS_CODE = Constant.USER_SEND_MSG_URL;
    /**
     * Names that copy another field hold the identical string, so an address is changed by editing
     * its source field or the Constant it reads, never the alias.
     */
    public static final String sendMsgUrl = SEND_SMS_CODE;
    public static final String GET_PHOTO_CODE = Constant.GET_PHOTO_VERIFY_CODE;
    public static final String photoCodeUrl = GET_PHOTO_CODE;
    public static final String CHECK_PHOTO_CODE = Constant.CHECK_PHOTO_VERIFY_CODE;
    /**
     * VERIFY_PHOTO_CODE and verifyMsgCodeUrl are both the photo-code check address from
     * Constant.CHECK_PHOTO_VERIFY_CODE; the message-code name has no endpoint of its own.
     */
    public static final String VERIFY_PHOTO_CODE = CHECK_PHOTO_CODE;
    public static final String verifyMsgCodeUrl = CHECK_PHOTO_CODE;
    public static final String SYS_TIMESTAMP = Constant.GET_SYS_DATE_TIME_STAMP;
    /**
     * Three names for one timestamp address: SYS_TIMESTAMP, SYS_TIMESTAMP_URL and sysTimestampUrl.
     */
    public static final String SYS_TIMESTAMP_URL = SYS_TIMESTAMP;
    public static final String sysTimestampUrl = SYS_TIMESTAMP;
    public static final String APP_VERSION_CHECK = Constant.GET_APP_NEW_VERSION;
    /**
     * CHECK_VERSION_URL is the version check address from Constant.GET_APP_NEW_VERSION.
     */
    public static final String CHECK_VERSION_URL = APP_VERSION_CHECK;
    // 数据加密
    public static final String ENCRYPTION_DATA = BASE_URL + "/common/common/01001007";
    // APP配置查询
    public static final String APP_CONFIG = BASE_URL + "/common/common/01001008";
    /**
     * Lowercase name for APP_CONFIG; both reach the same configuration query.
     */
    public static final String appConfigUrl = APP_CONFIG;
    // 人脸识别签名信息
    public static final String FACE_INFO_URL = BASE_URL + "/common/common/01001009";
    /**
     * The tag equals the address, so a tag compared by string matches requests sent to
     * FACE_INFO_URL.
     */
    public static final String FACE_INFO_TAG = FACE_INFO_URL;

    // -----------------------------------------------------
    // TAG = #File
    public static final String UPLOAD_URL = Constant.FILE_UPLOAD;
    /**
     * All four names below, including uploadVideoUrl, are Constant.FILE_UPLOAD, so images and
     * videos are sent to one upload address.
     */
    public static final String UPLOAD_IMAGE = UPLOAD_URL;
    public static final String uploadImageUrl = UPLOAD_URL;
    public static final String uploadUrl = UPLOAD_URL;
    public static final String uploadVideoUrl = UPLOAD_URL;
    // 根据s3url获取文件base64
    public static final String GET_FILE = BASE_URL + "/file/file/0160010005";

    // -----------------------------------------------------
    // TAG = #Login
    public static final String PASSWORD_LOGIN = Constant.LOGIN_URL;
    /**
     * Lowercase copy of the password login address from Constant.LOGIN_URL.
     */
    public static final String loginUrl = PASSWORD_LOGIN;
    public static final String CHECK_DEVICE_LOGIN = Constant.LOGIN_STATE_URL;
    /**
     * checkOtherDeviceUrl and loginCheckUrl are both the login state address,
     * Constant.LOGIN_STATE_URL.
     */
    public static final String checkOtherDeviceUrl = CHECK_DEVICE_LOGIN;
    public static final String loginCheckUrl = CHECK_DEVICE_LOGIN;
    public static final String USER_INFO_QUERY = Constant.QUERY_USER_LOGIN_INFO;
    /**
     * Five more names for the user info query; all equal Constant.QUERY_LOGIN_USER_INFO.
     */
    public static final String LOGIN_USER_INFO_QUERY = USER_INFO_QUERY;
    public static final String QUERY_LOGIN_USER_INFO = USER_INFO_QUERY;
    public static final String loginUserInfoUrl = USER_INFO_QUERY;
    public static final String userInfoUrl = USER_INFO_QUERY;
    public static final String USER_INFO_URL = USER_INFO_QUERY;
    public static final String UPDATE_HEAD_URL = Constant.USER_IMAGE_SAVE;
    /**
     * updateUserInfoUrl is the head image save address, Constant.USER_IMAGE_SAVE, and not a
     * separate profile endpoint.
     */
    public static final String updateUserInfoUrl = UPDATE_HEAD_URL;
    public static final String SET_PASSWORD = Constant.USER_MODIFY_PSD;
    /**
     * RESET_PASSWORD equals SET_PASSWORD, Constant.USER_MODIFY_PSD; it is a different address from
     * resetPwdUrl below.
     */
    public static final String RESET_PASSWORD = SET_PASSWORD;
    public static final String LOGOUT = Constant.USER_LOGIN_OUT;
    /**
     * LOGOUT_URL and logoutUrl both equal Constant.USER_LOGIN_OUT.
     */
    public static final String LOGOUT_URL = LOGOUT;
    public static final String logoutUrl = LOGOUT;
    // AD域账号登录/重置密码 (paramType区分)
    public static final String AD_LOGIN_URL = BASE_URL + "/usercenter/userCenter/01002010";
    /**
     * loginAdUrl and resetPwdUrl are the same address as AD_LOGIN_URL, so only the request body
     * can tell a login from a reset.
     */
    public static final String loginAdUrl = AD_LOGIN_URL;
    public static final String resetPwdUrl = AD_LOGIN_URL;
    // 白名单
    public static final String WHITE_LIST = BASE_URL + "/usercenter/userCenter/01002011";
    // 待审批列表 (GET)
    public static final String PENDING_APPROVAL_LIST = BASE_URL + "/usercenter/userCenter/01002012";
    // APP使用时长上报
    public static final String APP_TIME_URL = BASE_URL + "/usercenter/userCenter/01002013";
    /**
     * Same usage-time report address as APP_TIME_URL.
     */
    public static final String APP_TIME_RECORD_URL = APP_TIME_URL;

    // -----------------------------------------------------
    // TAG = #Agent
    // 业务员列表
    public static final String SALES_STAFF_DATAS = BASE_URL + "/usercenter/agent/01002201";
    /**
     * Four more names for the sales staff list; all equal SALES_STAFF_DATAS.
     */
    public static final String SALES_STAFF_DATAS_URL = SALES_STAFF_DATAS;
    public static final String SALES_STAFF_LIST = SALES_STAFF_DATAS;
    public static final String salesStaffUrl = SALES_STAFF_DATAS;
    public static final String SALES_STAFF_URL = SALES_STAFF_DATAS;
    // 佣金查询
    public static final String WAGE_QUERY = BASE_URL + "/usercenter/agent/01002202";
    /**
     * Lowercase copy of WAGE_QUERY.
     */
    public static final String wageQueryUrl = WAGE_QUERY;
    // 品质查询
    public static final String QUALITY_QUERY = BASE_URL + "/usercenter/agent/01002203";
    // 质检列表
    public static final String QUALITY_TESTING_LIST = BASE_URL + "/usercenter/agent/01002204";
    /**
     * Tag equal to the quality testing list address, so it matches requests sent there.
     */
    public static final String QUALITY_TESTING_TAG = QUALITY_TESTING_LIST;
    // 发送质检邀请
    public static final String SEND_QUALITY_TESTING_INVITE = BASE_URL + "/usercenter/agent/01002205";
    // 问题件列表
    public static final String QUESTION_PIECE_LIST = BASE_URL + "/usercenter/agent/01002206";
    // 录音列表
    public static final String AUDIO_LIST_URL = BASE_URL + "/usercenter/agent/01002207";
    /**
     * requestTag is the audio list address, while REQUEST_TAG on the next line is a literal; the
     * names differ only in case and their values never match.
     */
    public static final String requestTag = AUDIO_LIST_URL;
    public static final String REQUEST_TAG = "REQUEST_TAG";

    // -----------------------------------------------------
    // TAG = #Customer
    public static final String ZHISHI_CUS_LIST = Constant.QUERY_ZHENG_SHI_CUS_LIST;
    public static final String QIANZAI_CUS_LIST = Constant.QUERY_QIAN_ZAI_CUS_LIST;
    /**
     * Only delete address in this group; it comes from Constant.DELETE_QIAN_ZAI_CUS.
     */
    public static final String DELETE_CUSTOMERS = Constant.DELETE_QIAN_ZAI_CUS;
    // 家庭列表
    public static final String familyListUrl = BASE_URL + "/usercenter/cusManager/01002105";
    // 家庭查询
    public static final String familyQueryUrl = BASE_URL + "/usercenter/cusManager/01002106";
    // 相似客户查询
    public static final String similarQueryUrl = BASE_URL + "/usercenter/cusManager/01002107";
    // 合并客户
    public static final String mergeCustomerUrl = BASE_URL + "/usercenter/cusManager/01002108";
    /**
     * Uppercase copy of mergeCustomerUrl.
     */
    public static final String MERGE_CUSTOMERS_URL = mergeCustomerUrl;
    // 客户节日
    public static final String CUS_DATES = BASE_URL + "/usercenter/cusManager/01002109";
    // 生日提醒
    public static final String CUS_BIRTH_REMIND = BASE_URL + "/usercenter/cusManager/01002110";
    /**
     * Same birthday reminder address as CUS_BIRTH_REMIND.
     */
    public static final String CUS_BIRTH_REMIND_URL = CUS_BIRTH_REMIND;
    // 不再提醒
    public static final String DISMISS_REMIND = BASE_URL + "/usercenter/cusManager/01002111";
    /**
     * DISMISS_REMIND_URL, NO_LONGER_REMIND and REMOVE_REMIND_URL all equal DISMISS_REMIND;
     * ignoreRemindUrl below uses a different code and is a separate endpoint.
     */
    public static final String DISMISS_REMIND_URL = DISMISS_REMIND;
    public static final String NO_LONGER_REMIND = DISMISS_REMIND;
    public static final String REMOVE_REMIND_URL = DISMISS_REMIND;
    // 忽略提醒
    public static final String ignoreRemindUrl = BASE_URL + "/usercenter/cusManager/01002112";
    // 服务规划列表
    public static final String TRAVEL_PLANNING_LIST = BASE_URL + "/usercenter/cusManager/01002113";
    /**
     * CUS_EVENT_PLANNING_URL is the service planning list, TRAVEL_PLANNING_LIST, not the schedule
     * list planningListUrl.
     */
    public static final String CUS_EVENT_PLANNING_URL = TRAVEL_PLANNING_LIST;
    // 服务记录列表
    public static final String ACTIVITY_RECORD_LIST = BASE_URL + "/usercenter/cusManager/01002114";
    /**
     * Same service record list address as ACTIVITY_RECORD_LIST.
     */
    public static final String CUS_EVENT_RECORD_URL = ACTIVITY_RECORD_LIST;
    // 日程规划列表
    public static final String planningListUrl = BASE_URL + "/usercenter/cusManager/01002115";
    /**
     * PLANNING_REMIND_URL is the schedule list planningListUrl, a different endpoint from
     * CUS_EVENT_PLANNING_URL above.
     */
    public static final String PLANNING_REMIND_URL = planningListUrl;
    // 日程标记日期
    public static final String schemeDatesUrl = BASE_URL + "/usercenter/cusManager/01002116";
    // 删除规划
    public static final String deletePlanningUrl = BASE_URL + "/usercenter/cusManager/01002117";
    /**
     * Despite the KEY suffix this holds the delete planning address itself.
     */
    public static final String CUS_EVENTPLANNING_DELETE_URL_KEY = deletePlanningUrl;
    // 服务评价
    public static final String evaluateUrl = BASE_URL + "/usercenter/cusManager/01002118";
    // 转介绍列表
    public static final String INTRODUCE_LIST_URL = BASE_URL + "/usercenter/cusManager/01002119";
    /**
     * Separate code from INTRODUCE_LIST_URL, so searching and listing are different endpoints.
     */
    public static final String INTRODUCE_SEARCH_URL = BASE_URL + "/usercenter/cusManager/01002120";
    // 转介绍短信
    public static final String introduceSmsUrl = BASE_URL + "/usercenter/cusManager/01002121";
    // 客户经营记录
    public static final String CUS_BUSINESS_LOG = BASE_URL + "/usercenter/cusManager/01002122";
    /**
     * CUS_BUSINESS_LOG_URL, CUS_ACTIVITY_LOG and SERVICE_RECORD_URL all equal CUS_BUSINESS_LOG.
     */
    public static final String CUS_BUSINESS_LOG_URL = CUS_BUSINESS_LOG;
    public static final String CUS_ACTIVITY_LOG = CUS_BUSINESS_LOG;
    public static final String SERVICE_RECORD_URL = CUS_BUSINESS_LOG;
    // 理赔结案列表
    public static final String SETTLEMENT_LIST_URL = BASE_URL + "/usercenter/cusManager/01002123";
    // 访客
    public static final String VISITOR_MAIN = BASE_URL + "/usercenter/cusManager/01002124";
    /**
     * Separate code from VISITOR_MAIN; the main page and the detail view use different endpoints.
     */
    public static final String VISITOR_DETAIL = BASE_URL + "/usercenter/cusManager/01002125";
    // 短险报案客户
    public static final String CUS_REPORT_LIST = BASE_URL + "/usercenter/cusManager/01002126";

    // -------------------------------------------------------------------
    // TAG = #Market
    public static final String ADS_INFO_LIST = Constant.QUERY_ADS_INFO_LIST;
    public static final String BANNER_LIST = Constant.QUERY_BANNER_LIST;
    /**
     * bannerUrl and bannerListUrl both equal Constant.QUERY_BANNER_LIST.
     */
    public static final String bannerUrl = BANNER_LIST;
    public static final String bannerListUrl = BANNER_LIST;
    /**
     * Copies Constant.HOME_HOT_PRODS, a different field from the banner and ads addresses.
     */
    public static final String homeListUrl = Constant.HOME_HOT_PRODS;
    public static final String SETTING_HELP = Constant.SETTING_HELP;
    // 事件埋点
    public static final String EVENT_TRACKING_URL = BASE_URL + "/marketingcenter/marketingCenter/01003004";
    /**
     * Lowercase copy of EVENT_TRACKING_URL; it is a different address from buriedUrl below.
     */
    public static final String eventTrackingUrl = EVENT_TRACKING_URL;
    // 分类列表
    public static final String CATEGORY_LIST = BASE_URL + "/marketingcenter/marketingCenter/01003005";
    // 活动弹窗
    public static final String actPopupUrl = BASE_URL + "/marketingcenter/marketingCenter/01003006";
    // 功能模块
    public static final String funcModuleUrl = BASE_URL + "/marketingcenter/marketingCenter/01003007";
    // 首页标签页
    public static final String tabListUrl = BASE_URL + "/marketingcenter/marketingCenter/01003008";
    /**
     * PRODUCT_LIST is a marketing center address, unlike PRODUCT_LIST_URL in the product group,
     * which reads Constant.QUERY_HOT_RECOMMEND_PROD_LIST; the names are close but the strings
     * differ.
     */
    public static final String PRODUCT_LIST = BASE_URL + "/marketingcenter/marketingCenter/01003009";
    // 资讯
    public static final String NEWS_LIST = BASE_URL + "/marketingcenter/marketingCenter/01003010";
    /**
     * haLaInfoUrl and newsListUrl both equal NEWS_LIST.
     */
    public static final String haLaInfoUrl = NEWS_LIST;
    public static final String newsListUrl = NEWS_LIST;
    /**
     * Its own code, separate from funcModuleUrl.
     */
    public static final String MODULE_LIST = BASE_URL + "/marketingcenter/marketingCenter/01003011";
    // 公告
    public static final String noticeUrl = BASE_URL + "/marketingcenter/marketingCenter/01003012";
    /**
     * noticeListUrl copies noticeUrl, not NOTICE_LIST_URL; NOTICE_LIST_URL on the next line has
     * another code and is a separate endpoint.
     */
    public static final String noticeListUrl = noticeUrl;
    public static final String NOTICE_LIST_URL = BASE_URL + "/marketingcenter/marketingCenter/01003013";
    // 点击埋点
    public static final String buriedUrl = BASE_URL + "/marketingcenter/marketingCenter/01003014";
    /**
     * Same click tracking address as buriedUrl; UrlConstants.BURIED_POINT_URL copies it as well.
     */
    public static final String reportBuriedUrl = buriedUrl;

    // -------------------------------------------------------------------
    // TAG = #Message
    public static final String MSG_MENU_URL = BASE_URL + "/marketingcenter/message/01003101";
    /**
     * msgMenuUrl and msgCountUrl are both MSG_MENU_URL, so the menu and the count use one address.
     */
    public static final String msgMenuUrl = MSG_MENU_URL;
    public static final String msgCountUrl = MSG_MENU_URL;
    /**
     * Its own code, separate from the message list below.
     */
    public static final String messageInfosUrl = BASE_URL + "/marketingcenter/message/01003102";
    public static final String MSG_LIST_URL = BASE_URL + "/marketingcenter/message/01003103";
    /**
     * MESSAGE_LIST and URL_MESSAGE_LIST both equal MSG_LIST_URL.
     */
    public static final String MESSAGE_LIST = MSG_LIST_URL;
    public static final String URL_MESSAGE_LIST = MSG_LIST_URL;
    public static final String MSG_READ_URL = BASE_URL + "/marketingcenter/message/01003104";
    /**
     * MESSAGE_READ and URL_MESSAGE_READ both equal MSG_READ_URL.
     */
    public static final String MESSAGE_READ = MSG_READ_URL;
    public static final String URL_MESSAGE_READ = MSG_READ_URL;
    public static final String MSG_READ_ALL_URL = BASE_URL + "/marketingcenter/message/01003105";
    /**
     * MESSAGE_CLEAR is the read-all address, not the delete address MSG_DELETE_URL.
     */
    public static final String URL_MESSAGE_READ_ALL = MSG_READ_ALL_URL;
    public static final String MESSAGE_CLEAR = MSG_READ_ALL_URL;
    public static final String MSG_DELETE_URL = BASE_URL + "/marketingcenter/message/01003106";
    /**
     * Same delete address as MSG_DELETE_URL.
     */
    public static final String URL_MESSAGE_DELETE = MSG_DELETE_URL;
    // H5页面
    public static final String MESSAGE_DETAIL_URL = Constant.WEB_URL + "/mobile/index.html#/messageCenter/messageDetail";
    /**
     * A relative path with no host and no leading slash, unlike the full addresses around it, and
     * unrelated to CUS_BUSINESS_LOG.
     */
    public static final String CUS_BUSINESS_RECORD = "delineation/customerOperationLog";

    // -------------------------------------------------------------------
    // TAG = #Product
    public static final String PROD_TYPE_LIST = Constant.GET_PROD_TYPE_LIST;
    /**
     * Six more names for the product type list, including planTypeListUrl; all equal
     * Constant.GET_PROD_TYPE_LIST.
     */
    public static final String PROD_TYPE_LIST_URL = PROD_TYPE_LIST;
    public static final String PRODUCT_TYPE_LIST_URL = PROD_TYPE_LIST;
    public static final String QUERY_PROD_TYPE_LIST = PROD_TYPE_LIST;
    public static final String PROD_TYPE_URL = PROD_TYPE_LIST;
    public static final String prodTypeListUrl = PROD_TYPE_LIST;
    public static final String planTypeListUrl = PROD_TYPE_LIST;
    public static final String PRODUCT_LIST_URL = Constant.QUERY_HOT_RECOMMEND_PROD_LIST;
    /**
     * Lowercase copy of PRODUCT_LIST_URL; GlobalConfig.productListUrl copies the same field.
     */
    public static final String productListUrl = PRODUCT_LIST_URL;
    public static final String PROD_LIST = Constant.QUERY_PROD_LIST_BY_TYPE_CODE_OR_NAME;
    /**
     * TYPE_PRODUCT_LIST_URL, prodListUrl and searchProductsUrl all equal PROD_LIST, so listing by
     * type and searching by name use one address; AppConfig and GlobalConfig copy it too.
     */
    public static final String TYPE_PRODUCT_LIST_URL = PROD_LIST;
    public static final String prodListUrl = PROD_LIST;
    public static final String searchProductsUrl = PROD_LIST;
    public static final String GOODS_NAME_MATCH_URL = Constant.GET_GOODS_NAME_MATCH_LIST;
    /**
     * SEARCH_GOODS_NAME_URL and searchGoodsNameUrl both equal Constant.GET_GOODS_NAME_MATCH_LIST.
     */
    public static final String SEARCH_GOODS_NAME_URL = GOODS_NAME_MATCH_URL;
    public static final String searchGoodsNameUrl = GOODS_NAME_MATCH_URL;
    // 产品详情属性
    public static final String productInfoUrl = BASE_URL + "/product/goods/01004004";
    /**
     * Same product property address as productInfoUrl; GlobalConfig.goodsInfoUrl also copies
     * productInfoUrl.
     */
    public static final String PRODUCT_PROPERTIES_SEARCH = productInfoUrl;
    // 分享ID
    public static final String shareIdUrl = BASE_URL + "/product/goods/01004005";
    /**
     * Uppercase copy of shareIdUrl.
     */
    public static final String SHARE_ID_URL = shareIdUrl;
    // 海报分享
    public static final String posterShareUrl = BASE_URL + "/product/goods/01004006";
    /**
     * SHARE_POSTER and PRODUCT_POSTER_SHARE both equal posterShareUrl.
     */
    public static final String SHARE_POSTER = posterShareUrl;
    public static final String PRODUCT_POSTER_SHARE = posterShareUrl;
    // 提交问卷
    public static final String SUBMIT_QUESTIONNAIRE_URL = BASE_URL + "/product/goods/01004007";
    /**
     * Same questionnaire submit address as SUBMIT_QUESTIONNAIRE_URL.
     */
    public static final String QUESTION_URL = SUBMIT_QUESTIONNAIRE_URL;
    // 预核保入口
    public static final String PRE_ENTER_URL = BASE_URL + "/product/goods/01004008";

    // -------------------------------------------------------------------
    // TAG = #Card
    public static final String CARD_LIST_URL = BASE_URL + "/product/card/01004101";
    /**
     * goodsListUrl is the card list address; ApiConstants.CARD_LIST_URL copies it through
     * ApiUrls.CARD_LIST_URL.
     */
    public static final String goodsListUrl = CARD_LIST_URL;
    /**
     * The full card list address, used as a prefix, not a shortened part of it.
     */
    public static final String requestTagPrefix = goodsListUrl;
    /**
     * CANCEL_TAG and FRAGMENT_TAG equal CARD_LIST_URL, as does ApiConstants.CANCEL_REQUEST_TAG, so
     * all three match the same requests.
     */
    public static final String CANCEL_TAG = CARD_LIST_URL;
    public static final String FRAGMENT_TAG = CARD_LIST_URL;
    /**
     * A literal, not an address, so tags from this group never equal CANCEL_TAG or FRAGMENT_TAG
     * above.
     */
    public static final String CARD_LIST_TAG = "CARD_LIST_TAG";
    /**
     * The next four names, CARD_MANAGE_URL included, hold the CARD_LIST_TAG literal rather than a
     * BASE_URL address.
     */
    public static final String CANCEL_ON_DESTROY_TAG = CARD_LIST_TAG;
    public static final String CANCEL_ON_DIALOG_TAG = CARD_LIST_TAG;
    public static final String CARD_MANAGER_TAG = CARD_LIST_TAG;
    public static final String CARD_MANAGE_URL = CARD_LIST_TAG;
    public static final String CARD_SEARCH_TAG = "CARD_SEARCH_TAG";
    /**
     * Holds the literal from CARD_SEARCH_TAG rather than an address.
     */
    public static final String CARD_SEARCH_URL = CARD_SEARCH_TAG;
    /**
     * A separate literal that equals none of the other card tags.
     */
    public static final String CARD_SERVICE_TAG = "CARD_SERVICE_TAG";
    /**
     * ApiConstants.CARD_SHARE_FLAG_URL copies this address.
     */
    public static final String CARD_FLAG_URL = BASE_URL + "/product/card/01004102";
    public static final String TICKET_LIST = BASE_URL + "/product/card/01004103";
    /**
     * Equal to TICKET_LIST, so it matches requests sent to the ticket list.
     */
    public static final String TICKET_LIST_CANCEL_TAG = TICKET_LIST;
    public static final String TICKET_CHANGE = BASE_URL + "/product/card/01004104";
    /**
     * Same ticket change address as TICKET_CHANGE.
     */
    public static final String TICKET_CHANGE_URL = TICKET_CHANGE;
    public static final String INCREMENT_CARD_LIST = BASE_URL + "/product/card/01004105";
    /**
     * Equal to INCREMENT_CARD_LIST, so it matches requests sent to that list.
     */
    public static final String INCREMENT_REQUEST_TAG = INCREMENT_CARD_LIST;
    /**
     * The next three addresses have their own codes and no other names.
     */
    public static final String incrementChangeUrl = BASE_URL + "/product/card/01004106";
    public static final String baoCountUrl = BASE_URL + "/product/card/01004107";
    public static final String BAO_QUERY_APPOINTMENT_LIST = BASE_URL + "/product/card/01004108";
    // 赠险
    public static final String FREE_INSURE_LIST_URL = BASE_URL + "/product/card/01004109";
    /**
     * Equal to FREE_INSURE_LIST_URL; AppConstants copies that address as well.
     */
    public static final String FREE_INSURE_LIST_TAG = FREE_INSURE_LIST_URL;
    /**
     * One address per page index, 0 to 2, each with its own code, so callers pick the field that
     * matches the page.
     */
    public static final String FREE_INSURE_PAGE_0_URL = BASE_URL + "/product/card/01004110";
    public static final String FREE_INSURE_PAGE_1_URL = BASE_URL + "/product/card/01004111";
    public static final String FREE_INSURE_PAGE_2_URL = BASE_URL + "/product/card/01004112";
    public static final String SHARE_STATUS_URL = BASE_URL + "/product/card/01004113";
    /**
     * Equal to SHARE_STATUS_URL, so it matches share status requests.
     */
    public static final String SHARE_STATUS_TAG = SHARE_STATUS_URL;

    // ----------------------------------------------------------------------
    // TAG = #Business
    public static final String PLAN_RECORD_LIST_URL = Constant.QUERY_PLAN_RECORD_LIST;
    /**
     * Copies Constant.DELETE_PLAN_RECORD_BY_PLAN_ID.
     */
    public static final String DELETE_PLAN_URL = Constant.DELETE_PLAN_RECORD_BY_PLAN_ID;
    public static final String BUSINESS_PLAN_INFO = Constant.QUERY_BUSINESS_PLAN_INFO;
    /**
     * planSeeHisListUrl and PLAN_SEE_HIS_LIST read different Constant fields, so despite their
     * similar names they are separate endpoints.
     */
    public static final String planSeeHisListUrl = Constant.QUERY_PLAN_SEE_HIS_LIST;
    public static final String PLAN_SEE_HIS_LIST = Constant.QUERY_PLAN_SEE_HIS_ITEM_HIS_LIST;
    /**
     * Same address as PLAN_SEE_HIS_LIST.
     */
    public static final String PLAN_SEE_HIS_LIST_URL = PLAN_SEE_HIS_LIST;
    public static final String UPDATE_PLAN_STATUS_URL = Constant.UPDATE_PLAN_SHARE_STATE;
    /**
     * PLAN_FORWARD_STATE_UPDATE equals UPDATE_PLAN_STATUS_URL, Constant.UPDATE_PLAN_SHARE_STATE.
     */
    public static final String PLAN_FORWARD_STATE_UPDATE = UPDATE_PLAN_STATUS_URL;
    public static final String PLAN_SEARCH_URL = Constant.GET_PLAN_NAME_MATCH_LIST;
    // 计划书更新检查
    public static final String QUERY_PLAN_UPDATE = BASE_URL + "/businessplan/plan/01005022";
    /**
     * Same plan update check address as QUERY_PLAN_UPDATE.
     */
    public static final String FAMILY_PLAN_UPDATE_CHECK = QUERY_PLAN_UPDATE;

    // ----------------------------------------------------------------------
    // TAG = #Order
    public static final String ORDER_LIST = Constant.QUERY_USER_ORDER_LIST;
    public static final String ORDER_DELETE = Constant.DELETE_ORDER_LIST;
    /**
     * DELETE_ORDER_URL is Constant.DELETE_ORDER_LIST; DELETE_ORDERS_URL below differs by one
     * letter and is a separate insure order address.
     */
    public static final String DELETE_ORDER_URL = ORDER_DELETE;
    public static final String CANCEL_ORDER_URL = Constant.CANCLE_ORDER;
    /**
     * URL_POLICY_LIST comes from Constant.QUERY_POLICY_LIST and matches neither POLICY_LIST_URL
     * nor POLICY_LIST below.
     */
    public static final String URL_POLICY_LIST = Constant.QUERY_POLICY_LIST;
    // 预核保订单
    public static final String PRE_ORDER_LIST_URL = BASE_URL + "/order/insure/order/01006110";
    /**
     * UNDER_WRITE_ORDER_URL and UNDER_WRITING_ORDER_URL both equal PRE_ORDER_LIST_URL.
     */
    public static final String UNDER_WRITE_ORDER_URL = PRE_ORDER_LIST_URL;
    public static final String UNDER_WRITING_ORDER_URL = PRE_ORDER_LIST_URL;
    /**
     * The next two addresses have their own codes and no other names.
     */
    public static final String CANCEL_PRE_ORDER = BASE_URL + "/order/insure/order/01006111";
    public static final String DELETE_ORDERS_URL = BASE_URL + "/order/insure/order/01006112";
    // 再保/重新投保
    public static final String REINSURANCE_LIST_URL = BASE_URL + "/order/insure/order/01006113";
    /**
     * REINSURANCE_URL and REINSURANCE_CANCEL_URL both equal the list address, so all three names
     * send to one endpoint.
     */
    public static final String REINSURANCE_URL = REINSURANCE_LIST_URL;
    public static final String REINSURANCE_CANCEL_URL = REINSURANCE_LIST_URL;
    // 双录保单
    public static final String RECORD_POLICY_LIST_URL = BASE_URL + "/order/insure/order/01006114";
    /**
     * POLICY_LIST_URL is the recorded policy list under insure order, not POLICY_LIST in the
     * policy group.
     */
    public static final String POLICY_LIST_URL = RECORD_POLICY_LIST_URL;
    public static final String YJB_LIST = BASE_URL + "/order/insure/order/01006115";
    // 分享记录
    public static final String SHARE_RECORD_URL = BASE_URL + "/order/insure/order/01006116";
    /**
     * Same share record address as SHARE_RECORD_URL.
     */
    public static final String SIGNATURE_SHARE_RECORD = SHARE_RECORD_URL;
    /**
     * A separate insure order address, different from CONT_LIST_URL in the policy group.
     */
    public static final String QUERY_CONT_LIST = BASE_URL + "/order/insure/order/01006117";

    // ----------------------------------------------------------------------
    // TAG = #Policy
    public static final String POLICY_LIST = BASE_URL + "/order/policy/01006301";
    /**
     * CONT_LIST_URL equals POLICY_LIST; QUERY_CONT_LIST above is a different address.
     */
    public static final String CONT_LIST_URL = POLICY_LIST;
    // 保单查询入口 (type "baodanchaxun")
    public static final String POLICY_LIST_PA = BASE_URL + "/order/policy/01006302";
    /**
     * Same policy query address as POLICY_LIST_PA.
     */
    public static final String POLICY_QUERY_URL = POLICY_LIST_PA;
    /**
     * Each list below has its own code and no other names.
     */
    public static final String POLICY_CARD_LIST = BASE_URL + "/order/policy/01006303";
    public static final String PLAN_POLICY_LIST = BASE_URL + "/order/policy/01006304";
    public static final String AMOUNT_POLICY_LIST = BASE_URL + "/order/policy/01006305";
    public static final String THEME_FIVE_POLICY_LIST = BASE_URL + "/order/policy/01006306";
    public static final String THEME_SIX_POLICY_LIST = BASE_URL + "/order/policy/01006307";
    public static final String CUSTOMER_CARD_LIST = BASE_URL + "/order/policy/01006308";
    public static final String POLICY_ITEM_LIST = BASE_URL + "/order/policy/01006309";
    public static final String FAMILY_SORT_LIST = BASE_URL + "/order/policy/01006310";
    public static final String FAMILY_OPERATION = BASE_URL + "/order/policy/01006311";
    // 保障
    public static final String COVER_LIST = BASE_URL + "/order/policy/01006312";
    /**
     * COVER_LIST_KEY, COVER_SEARCH_URL, URL_COVER_LIST and TAG_COVER_LIST all equal COVER_LIST, so
     * the tag matches requests sent to it.
     */
    public static final String COVER_LIST_KEY = COVER_LIST;
    public static final String COVER_SEARCH_URL = COVER_LIST;
    public static final String URL_COVER_LIST = COVER_LIST;
    public static final String TAG_COVER_LIST = COVER_LIST;

    // ----------------------------------------------------------------------
    // TAG = #Renewal
    public static final String RENEWAL_LIST = BASE_URL + "/order/renewal/01006201";
    /**
     * Each renewal action has its own code; only RENEWAL_CHARGE_REMIND has a second name.
     */
    public static final String RENEWAL_PAY = BASE_URL + "/order/renewal/01006202";
    public static final String RENEWAL_RECORD = BASE_URL + "/order/renewal/01006203";
    public static final String RENEWAL_CALL = BASE_URL + "/order/renewal/01006204";
    public static final String RENEWAL_CHARGE_REMIND = BASE_URL + "/order/renewal/01006205";
    /**
     * RENEWAL_CONT_LIST is the charge reminder address.
     */
    public static final String RENEWAL_CONT_LIST = RENEWAL_CHARGE_REMIND;
    public static final String RETHRUST_RENEWAL = BASE_URL + "/order/renewal/01006206";

    /**
     * 新版本apk的下载地址
     */
    public static String getDownloadUrl(Context context) {
        // Returns the fixed Constant.NEW_APP_APK, the same value for every context.
        return Constant.NEW_APP_APK;
    }

    /**
     * 下载的apk保存路径
     */
    public static String getApkPath(Context context) {
        // Appends a fixed file name to the cache directory from AppUtils.getDiskCacheDir, so every
        // call with the same context gives the same path.
        return AppUtils.getDiskCacheDir(context) + "/mshNew.apk";
    }
}
