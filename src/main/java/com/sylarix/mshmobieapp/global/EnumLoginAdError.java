/*
 * Enumerates login and account error codes, pairing each dotted server code string with a user
 * message. findStatus maps a code string to its constant by exact, case-sensitive comparison and
 * throws IllegalArgumentException for unknown codes. getMessageStr builds on findStatus and
 * formats the message with String.format. The list helpers return new ArrayLists in declaration
 * order.
 */
package com.sylarix.mshmobieapp.global;

import java.util.ArrayList;
import java.util.List;

public enum EnumLoginAdError {
    FEISHUERROR_BLANK("feishuerror.blank","飞书二维码加载失败"),
    REMOTENOTE_ERROR("remoteNote.error","访问短信平台发送失败"),
    VERIFYTYPE_BLANK("verifytype.blank","验证方式为空"),
    ADPWD_BLANK("adpwd.blank","密码为空"),
    ADUSR_BLANK("adusr.Blank","工号为空"),
    USERIP_ERROR("userip.error","用户ip格式不正确"),
    CAPTCHA_ERROR("captcha.error","验证码错误"),
    EMPLOYEENO_ERROR("employeeNo.error","飞书工号不匹配"),
    CHECKPWD_ERROR("checkPwd.error","账号密码错误"),
    LOGINPHONE_ERROR("loginPhone.error","预留手机号错误"),
    /**
     * Several constants share this message, so a message cannot be mapped back to a unique code.
     */
    CHECKAD_ERROR("checkAd.error","用户认证失败"),//登录失败
    VERIFYVO_BLANK("verifyVO.blank","报文对象数据异常"),
    VERIFYTYPE_EQUAL_ERROR("verifytype.equal.error","用户认证失败"),
    TOKEN_ERROR("token.error","用户认证失败"),
    TOKEN_TIMEOUT("token.timeout","令牌与过期"),
    TOKEN_SIGN_ERROR("token.sign.error","令牌不对"),
    ADUSR_NOFEISHU("adusr.nofeishu","用户信息正确，但是无飞书信息"),
    FIRST_LOGIN_ERROR("firstlogin.error","首次登录需重置密码"),
    ADPWD_EXPIRATION("adpwd.expiration","账号密码已过期，请重置密码"),
    ADPWDRULE_ERROR("adpwdrule.error","密码规则错误"),
    ADPWD_EXISTS("adpwd.exists","新密码与现密码一致"),
    ADUSR_ISINTERNAL("adusr.isinternal","通过飞书修改密码");
    // 成员变量
    private final String code;
    private final String message;
    // 构造方法
    EnumLoginAdError(String code, String message) {
        this.code = code;
        this.message = message;
    }
    // 根据code获取对应的枚举对象
    public static EnumLoginAdError findStatus(String code) {
        // The match is case-sensitive: findStatus("adusr.blank") throws because ADUSR_BLANK's code
        // is "adusr.Blank". A null code matches nothing and also throws.
        EnumLoginAdError[] status = EnumLoginAdError.values();
        for (EnumLoginAdError country : status) {
            if (country.getCode().equals(code)) {
                return country;
            }
        }
        throw new IllegalArgumentException("ResultInfo StatusEnum not legal:" + code);
    }
    public static List<EnumLoginAdError> getAllStatus() {
        List<EnumLoginAdError> statusList = new ArrayList<>();
        EnumLoginAdError[] status = EnumLoginAdError.values();
        for (EnumLoginAdError s : status) {
            statusList.add(s);
        }
        return statusList;
    }
    public static List<String> getAllStatusCode() {
        List<String> statusList = new ArrayList<>();
        EnumLoginAdError[] status = EnumLoginAdError.values();
        for (EnumLoginAdError s : status) {
            statusList.add(s.code());
        }
        return statusList;
    }

    /**
     * None of the messages contain format specifiers, so the arguments in arr are ignored. For
     * example, getMessageStr("captcha.error", new Object[]{"x"}) returns CAPTCHA_ERROR's message
     * unchanged.
     */
    public static String getMessageStr(String std,Object[] arr){
        EnumLoginAdError e = findStatus(std);
        String message = e.getMessage();
        message = String.format(message, arr);
        return message;
    }

    /**
     * code() and getCode() return the same field, as do message() and getMessage().
     */
    public String code() {
        return code;
    }
    public String getCode() {
        return code;
    }
    public String getMessage() {
        return message;
    }
    public String message() {
        return message;
    }
}
