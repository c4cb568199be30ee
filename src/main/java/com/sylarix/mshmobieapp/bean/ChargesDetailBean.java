/*
 * Models one row of a commission detail list, built once through its constructor and read through
 * getters only, so a row can't change after creation. A row optionally nests a SpecialBean holding
 * four amounts for the special-payment breakdown.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 佣金明细一行：名称、金额、特殊明细（四项金额）、是否可点击查看明细
 */
public class ChargesDetailBean {
    private String detailName;
    private String detailValue;
    /**
     * May be null for rows with no special breakdown; the constructor stores whatever it is given
     * without checking.
     */
    private SpecialBean specialData;
    /**
     * Only a flag stored for the view; the class does not itself check it against specialData.
     */
    private boolean showDetailImg;

    public ChargesDetailBean(String detailName, String detailValue, SpecialBean specialData, boolean showDetailImg) {
        this.detailName = detailName;
        this.detailValue = detailValue;
        this.specialData = specialData;
        this.showDetailImg = showDetailImg;
    }

    public String getDetailName() {
        return detailName;
    }

    public String getDetailValue() {
        return detailValue;
    }

    public SpecialBean getSpecialData() {
        return specialData;
    }

    public boolean isShowDetailImg() {
        return showDetailImg;
    }

    //特殊缴费明细
    public static class SpecialBean {
        /**
         * All four amounts are Strings, so any sum or comparison needs parsing by the caller.
         */
        private String totalMoney;
        private String twoMoney;
        private String threeMoney;
        private String fourMoney;

        public SpecialBean(String totalMoney, String twoMoney, String threeMoney, String fourMoney) {
            this.totalMoney = totalMoney;
            this.twoMoney = twoMoney;
            this.threeMoney = threeMoney;
            this.fourMoney = fourMoney;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public String getTwoMoney() {
            return twoMoney;
        }

        public String getThreeMoney() {
            return threeMoney;
        }

        public String getFourMoney() {
            return fourMoney;
        }
    }
}
