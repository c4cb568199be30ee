/*
 * Holds a response as a tree of mutable beans that nest inside each other as static classes, with
 * no logic beyond getting and setting fields. A caller walks down from the root through
 * ResponseBodyBean, DataBeanX, BodyBean, DataBean and Trandata to RequestBean. RequestBean holds
 * one flat LAWageBean of 170 String fields and three ArrayLists of item beans. The three item
 * types implement Parcelable, and each one's Parcel constructor must read its String slots in
 * exactly the order its writeToParcel writes them. No field has an initializer, so every hop
 * returns null until a setter, or for item beans a Parcel read, fills it in.
 */
package com.sylarix.mshmobieapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Root of the tree. It only wraps one ResponseBodyBean, so the first step of any read is
 * getResponseBody(). For example, the first item of the first list is reached by
 * getResponseBody().getData().getBody().getData().getTrandata().getRequest().getFirstWageList().get(0).
 * Any hop there that was never set returns null, and the next call throws NullPointerException.
 */
public class CMSTOP01WageResponseBean {

    /**
     * Starts as null because nothing in this class creates it. It stays null until setResponseBody
     * runs.
     */
    private ResponseBodyBean responseBody;


    /**
     * Returns the stored object itself, not a copy, so edits made through it change this tree.
     */
    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    /**
     * Replaces the whole subtree at once. Beans already handed out from the old subtree keep their
     * values but no longer belong to this root.
     */
    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * A static nested class, so it holds no reference to an enclosing instance and can be created
     * on its own. It pairs the data branch with a separate status branch, and each one can be set
     * or left null independently.
     */
    public static class ResponseBodyBean {

        /**
         * Outer "data" level, of type DataBeanX. Don't confuse it with BodyBean's own "data" field
         * further down, which has the different type DataBean.
         */
        private DataBeanX data;
        /**
         * Lives beside data rather than inside it, so a status can be read even when data was
         * never set.
         */
        private StatusBean status;

        /**
         * Returns the stored DataBeanX reference, or null if setData was never called.
         */
        public DataBeanX getData() {
            return data;
        }

        public void setData(DataBeanX data) {
            this.data = data;
        }

        /**
         * Reads the status branch without touching data. That lets callers look at status before
         * they walk the longer data path.
         */
        public StatusBean getStatus() {
            return status;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        /**
         * Splits the data level into a head part and a body part. The two share no fields and are
         * set separately.
         */
        public static class DataBeanX {

            /**
             * Path down to the actual records. Trandata and RequestBean are reached only through
             * this field.
             */
            private BodyBean body;
            /**
             * Sibling of body, holding only flat String fields in HeadBean.
             */
            private HeadBean head;

            /**
             * Second hop of the read path after getData(). It returns null if setBody was never
             * called.
             */
            public BodyBean getBody() {
                return body;
            }

            public void setBody(BodyBean body) {
                this.body = body;
            }

            public HeadBean getHead() {
                return head;
            }

            public void setHead(HeadBean head) {
                this.head = head;
            }

            /**
             * Carries a code and a message as Strings next to a nested DataBean. Nothing here
             * links code or message to the contents of data.
             */
            public static class BodyBean {

                /**
                 * Held as text. Callers comparing it should use equals, because == on two Strings
                 * compares references, not content.
                 */
                private String code;
                /**
                 * Inner "data" field of type DataBean, one level below ResponseBodyBean's data of
                 * type DataBeanX. getData() therefore returns a different type depending on which
                 * level it is called on.
                 */
                private DataBean data;
                private String message;

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                /**
                 * Returns the inner DataBean. It is the fourth getter in the chain from the root.
                 */
                public DataBean getData() {
                    return data;
                }

                public void setData(DataBean data) {
                    this.data = data;
                }

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                /**
                 * Exists only to hold one Trandata, adding one more hop to the read path.
                 */
                public static class DataBean {

                    /**
                     * Unlike most fields in this tree, it has no private modifier. Code in the
                     * same package can therefore read or assign it directly, bypassing the getter
                     * and setter.
                     */
                    Trandata trandata;

                    public Trandata getTrandata() {
                        return trandata;
                    }

                    /**
                     * Stores the reference given. Passing null cuts off access to everything below
                     * Trandata.
                     */
                    public void setTrandata(Trandata trandata) {
                        this.trandata = trandata;
                    }

                    /**
                     * Groups a BaseinfoBean with a RequestBean. The records sit in RequestBean,
                     * and BaseinfoBean holds only flat String fields.
                     */
                    public static class Trandata{

                        /**
                         * Filled only through setBaseinfo, and independent of Request.
                         */
                        private BaseinfoBean baseinfo;
                        /**
                         * The field name starts with a capital letter, so the setter's parameter
                         * has exactly the same name. Only this.Request in the setter tells the two
                         * apart.
                         */
                        private RequestBean Request;

                        public BaseinfoBean getBaseinfo() {
                            return baseinfo;
                        }

                        public void setBaseinfo(BaseinfoBean baseinfo) {
                            this.baseinfo = baseinfo;
                        }

                        /**
                         * Returns the RequestBean, or null if it was never set. Callers chaining
                         * getLaWage() or a list getter on the result must expect that null.
                         */
                        public RequestBean getRequest() {
                            return Request;
                        }

                        public void setRequest(RequestBean Request) {
                            // The parameter shadows the field here. Writing Request = Request
                            // without this would assign the parameter to itself and leave the
                            // field unchanged.
                            this.Request = Request;
                        }

                        /**
                         * Holds one LAWageBean plus three independent ArrayLists of Parcelable
                         * item beans. The lists may each be null, empty or filled, and nothing
                         * keeps their sizes in step with each other.
                         */
                        public static class RequestBean {

                            /**
                             * The single flat bean in this request. Unlike the list items,
                             * LAWageBean does not implement Parcelable.
                             */
                            private LAWageBean LaWage;
                            /**
                             * The element type is the item class FirstWageBean, named through its
                             * enclosing FirstWageListBean because it is nested there. The list
                             * holds items directly, not FirstWageListBean wrappers.
                             */
                            private ArrayList<FirstWageListBean.FirstWageBean> FirstWageList;
                            /**
                             * Like the first list, it holds XndWageBean items directly and is
                             * named through XndWageListBean only for nesting.
                             */
                            private ArrayList<XndWageListBean.XndWageBean> XndWageList;
                            /**
                             * Holds XsjlWageBean items, whose Parcel layout has seven slots
                             * instead of six.
                             */
                            private ArrayList<XsjlWageListBean.XsjlWageBean> XsjlWageList;

                            /**
                             * Returns the live list, not a copy. A caller that adds one item to
                             * the returned list makes this bean's list one longer as well.
                             */
                            public ArrayList<FirstWageListBean.FirstWageBean> getFirstWageList() {
                                return FirstWageList;
                            }

                            public void setFirstWageList(ArrayList<FirstWageListBean.FirstWageBean> firstWageList) {
                                // Java names are case-sensitive, so FirstWageList (field) and
                                // firstWageList (parameter) are different variables and no this is
                                // needed. If the parameter were renamed to match the field, this
                                // line would assign it to itself.
                                FirstWageList = firstWageList;
                            }

                            /**
                             * Returns the stored XndWage list reference, which may be null if it
                             * was never set.
                             */
                            public ArrayList<XndWageListBean.XndWageBean> getXndWageList() {
                                return XndWageList;
                            }

                            public void setXndWageList(ArrayList<XndWageListBean.XndWageBean> xndWageList) {
                                // Works only because the parameter's lower-case first letter keeps
                                // it distinct from the field.
                                XndWageList = xndWageList;
                            }

                            /**
                             * Returns the live XsjlWage list, so changes made through it show in
                             * this bean.
                             */
                            public ArrayList<XsjlWageListBean.XsjlWageBean> getXsjlWageList() {
                                return XsjlWageList;
                            }

                            public void setXsjlWageList(ArrayList<XsjlWageListBean.XsjlWageBean> xsjlWageList) {
                                // Same case-only difference between field and parameter as in the
                                // other two list setters.
                                XsjlWageList = xsjlWageList;
                            }

                            /**
                             * Returns the flat bean, or null if setLaWage was never called.
                             */
                            public LAWageBean getLaWage() {
                                return LaWage;
                            }

                            public void setLaWage(LAWageBean LaWage) {
                                // Here the parameter has the same name as the field, LaWage, so
                                // this is required. Without it the field would stay unchanged.
                                this.LaWage = LaWage;
                            }


                            /**
                             * Wrapper with its own FirstWage list. That list is a separate field
                             * from RequestBean's FirstWageList, and setting one does not fill the
                             * other.
                             */
                            public static class FirstWageListBean {

                                /**
                                 * Starts null. It is filled only through setFirstWage and is never
                                 * copied from or to RequestBean.
                                 */
                                private ArrayList<FirstWageBean> FirstWage;

                                public ArrayList<FirstWageBean> getFirstWage() {
                                    return FirstWage;
                                }

                                /**
                                 * Stores the given list reference as is. Later changes to that
                                 * list by the caller show through getFirstWage.
                                 */
                                public void setFirstWage(ArrayList<FirstWageBean> firstWage) {
                                    FirstWage = firstWage;
                                }

                                /**
                                 * Six String slots. The Parcel order is FYC, POLNO, CVALIDATE,
                                 * RISKNAME, P11, TRANSMONEY, which differs from the order the
                                 * fields are declared in. The only constructor takes a Parcel, so
                                 * Java generates no no-argument constructor for this class.
                                 */
                                public static class FirstWageBean implements Parcelable {

                                        /**
                                         * These declarations are not in Parcel order. Moving them
                                         * around changes nothing, but the read and write lists
                                         * below must stay matched.
                                         */
                                        private String FYC;
                                        private String P11;
                                        private String CVALIDATE;
                                        private String POLNO;
                                        private String RISKNAME;
                                        private String TRANSMONEY;

                                    /**
                                     * Reads slots in the same order writeToParcel writes them. If
                                     * TRANSMONEY were read before P11, the two values would trade
                                     * places with no error. Each readString returns null for a
                                     * slot that was written from a null field.
                                     */
                                    protected FirstWageBean(Parcel in) {
                                        FYC = in.readString();
                                        // POLNO is the second slot even though it is declared
                                        // fourth. The order here must follow writeToParcel, not
                                        // the declarations.
                                        POLNO = in.readString();
                                        CVALIDATE = in.readString();
                                        RISKNAME = in.readString();
                                        // Fifth slot. It must stay between RISKNAME and TRANSMONEY
                                        // to match the write side.
                                        P11 = in.readString();
                                        TRANSMONEY = in.readString();
                                    }

                                    /**
                                     * Android looks up a Parcelable's factory by this exact public
                                     * static final field name, CREATOR. Renaming it or changing
                                     * its modifiers breaks rebuilding these items from a Parcel.
                                     */
                                    public static final Creator<FirstWageBean> CREATOR = new Creator<FirstWageBean>() {
                                        // Builds one item by handing the Parcel to the protected
                                        // constructor, which consumes the next six String slots.
                                        @Override
                                        public FirstWageBean createFromParcel(Parcel in) {
                                            return new FirstWageBean(in);
                                        }

                                        // Returns an array of the requested length with every
                                        // element null. Android fills the elements afterward.
                                        @Override
                                        public FirstWageBean[] newArray(int size) {
                                            return new FirstWageBean[size];
                                        }
                                    };

                                    /**
                                     * Returns whatever the last setter or Parcel read stored,
                                     * which may be null.
                                     */
                                    public String getFYC() {
                                        return FYC;
                                    }

                                    /**
                                     * Changes only the in-memory value. A Parcel already written
                                     * keeps the old value, and later calls to writeToParcel send
                                     * the new one.
                                     */
                                    public void setFYC(String FYC) {
                                        this.FYC = FYC;
                                    }

                                    public String getP11() {
                                        return P11;
                                    }

                                    public void setP11(String P11) {
                                        this.P11 = P11;
                                    }

                                    public String getCVALIDATE() {
                                        return CVALIDATE;
                                    }

                                    public void setCVALIDATE(String CVALIDATE) {
                                        this.CVALIDATE = CVALIDATE;
                                    }

                                    /**
                                     * Returns the value read from the second Parcel slot, or a
                                     * value set later.
                                     */
                                    public String getPOLNO() {
                                        return POLNO;
                                    }

                                    public void setPOLNO(String POLNO) {
                                        this.POLNO = POLNO;
                                    }

                                    public String getRISKNAME() {
                                        return RISKNAME;
                                    }

                                    public void setRISKNAME(String RISKNAME) {
                                        this.RISKNAME = RISKNAME;
                                    }

                                    /**
                                     * Last of the six slots, so it is read last and written last.
                                     */
                                    public String getTRANSMONEY() {
                                        return TRANSMONEY;
                                    }

                                    public void setTRANSMONEY(String TRANSMONEY) {
                                        this.TRANSMONEY = TRANSMONEY;
                                    }

                                    /**
                                     * Returns 0, meaning the contents include no file descriptors.
                                     */
                                    @Override
                                    public int describeContents() {
                                        return 0;
                                    }

                                    /**
                                     * The flags argument is ignored. All six fields are written as
                                     * Strings in the fixed order, and writeString also accepts
                                     * null fields.
                                     */
                                    @Override
                                    public void writeToParcel(Parcel dest, int flags) {
                                        // First slot. The constructor reads it back first into
                                        // FYC.
                                        dest.writeString(FYC);
                                        dest.writeString(POLNO);
                                        dest.writeString(CVALIDATE);
                                        dest.writeString(RISKNAME);
                                        dest.writeString(P11);
                                        // Last slot. A new field has to be added at the same
                                        // position here and in the Parcel constructor, or every
                                        // slot after it shifts.
                                        dest.writeString(TRANSMONEY);
                                    }
                                }
                            }

                            /**
                             * Wrapper with its own XsjlWage list. The list is separate from
                             * RequestBean's XsjlWageList and is never synced with it.
                             */
                            public static class XsjlWageListBean {
                                /**
                                 * Null until setXsjlWage is called. No other code shown here fills
                                 * it.
                                 */
                                private ArrayList<XsjlWageBean> XsjlWage;

                                public ArrayList<XsjlWageBean> getXsjlWage() {
                                    return XsjlWage;
                                }

                                /**
                                 * Stores the caller's list itself, so later changes by the caller
                                 * show through this wrapper.
                                 */
                                public void setXsjlWage(ArrayList<XsjlWageBean> xsjlWage) {
                                    XsjlWage = xsjlWage;
                                }

                                /**
                                 * Parcelable item bean in which W01 holds the first parcel slot,
                                 * the one FYC holds in the other two item types. The parcel order
                                 * is W01, POLNO, CVALIDATE, RISKNAME, P11, SIGNDATE, TRANSMONEY.
                                 */
                                public static class XsjlWageBean implements Parcelable{

                                    private String W01;
                                    private String P11;
                                    /**
                                     * A field only this item type has. It occupies the sixth
                                     * Parcel slot, which pushes TRANSMONEY to the seventh, while
                                     * in the six-slot types TRANSMONEY is the sixth.
                                     */
                                    private String SIGNDATE;
                                    private String CVALIDATE;
                                    private String POLNO;
                                    private String RISKNAME;
                                    /**
                                     * Seventh and last slot in both the read and the write order.
                                     */
                                    private String TRANSMONEY;

                                    /**
                                     * Reads must mirror writeToParcel one for one. With seven String
                                     * slots, a mismatch raises no error. It just moves values into
                                     * the wrong fields. For example, reading CVALIDATE before
                                     * POLNO would swap the two.
                                     */
                                    protected XsjlWageBean(Parcel in) {
                                        W01 = in.readString();
                                        POLNO = in.readString();
                                        CVALIDATE = in.readString();
                                        RISKNAME = in.readString();
                                        P11 = in.readString();
                                        // Read sixth, matching the sixth writeString. Dropping
                                        // this line would put the SIGNDATE value into TRANSMONEY
                                        // and leave one slot unread.
                                        SIGNDATE = in.readString();
                                        TRANSMONEY = in.readString();
                                    }

                                    /**
                                     * Factory that Android finds by this exact name. Each
                                     * createFromParcel call consumes seven String slots through
                                     * the protected constructor.
                                     */
                                    public static final Creator<XsjlWageBean> CREATOR = new Creator<XsjlWageBean>() {
                                        @Override
                                        public XsjlWageBean createFromParcel(Parcel in) {
                                            return new XsjlWageBean(in);
                                        }

                                        // Returns an array of the given length holding only nulls.
                                        @Override
                                        public XsjlWageBean[] newArray(int size) {
                                            return new XsjlWageBean[size];
                                        }
                                    };

                                    /**
                                     * Returns the first-slot value. It is unrelated to
                                     * LAWageBean's field of the same name.
                                     */
                                    public String getW01() {
                                        return W01;
                                    }

                                    /**
                                     * The parameter is lower case, so this is optional here. It
                                     * still sets the field that goes into the first slot.
                                     */
                                    public void setW01(String w01) {
                                        this.W01 = w01;
                                    }

                                    public String getP11() {
                                        return P11;
                                    }

                                    public void setP11(String P11) {
                                        this.P11 = P11;
                                    }

                                    /**
                                     * Returns the sixth-slot value, or null if none was written or
                                     * set.
                                     */
                                    public String getSIGNDATE() {
                                        return SIGNDATE;
                                    }

                                    /**
                                     * Updates only this object. The value reaches a Parcel only
                                     * when writeToParcel runs again.
                                     */
                                    public void setSIGNDATE(String SIGNDATE) {
                                        this.SIGNDATE = SIGNDATE;
                                    }

                                    public String getCVALIDATE() {
                                        return CVALIDATE;
                                    }

                                    public void setCVALIDATE(String CVALIDATE) {
                                        this.CVALIDATE = CVALIDATE;
                                    }

                                    /**
                                     * Returns the second-slot value.
                                     */
                                    public String getPOLNO() {
                                        return POLNO;
                                    }

                                    public void setPOLNO(String POLNO) {
                                        this.POLNO = POLNO;
                                    }

                                    public String getRISKNAME() {
                                        return RISKNAME;
                                    }

                                    public void setRISKNAME(String RISKNAME) {
                                        this.RISKNAME = RISKNAME;
                                    }

                                    /**
                                     * Returns the seventh-slot value.
                                     */
                                    public String getTRANSMONEY() {
                                        return TRANSMONEY;
                                    }

                                    public void setTRANSMONEY(String TRANSMONEY) {
                                        this.TRANSMONEY = TRANSMONEY;
                                    }

                                    /**
                                     * Returns 0 because only Strings are written.
                                     */
                                    @Override
                                    public int describeContents() {
                                        return 0;
                                    }

                                    /**
                                     * Writes seven Strings and ignores flags. Any reorder here
                                     * must be matched in the constructor above.
                                     */
                                    @Override
                                    public void writeToParcel(Parcel dest, int flags) {
                                        // Slot one of seven. The reading constructor puts this value
                                        // into W01.
                                        dest.writeString(W01);
                                        dest.writeString(POLNO);
                                        dest.writeString(CVALIDATE);
                                        dest.writeString(RISKNAME);
                                        dest.writeString(P11);
                                        // Sixth slot, between P11 and TRANSMONEY. The constructor
                                        // reads it back in that same position.
                                        dest.writeString(SIGNDATE);
                                        dest.writeString(TRANSMONEY);
                                    }
                                }
                            }

                            /**
                             * A flat bag of 170 String fields with plain getters and setters.
                             * Nothing computes one field from another. It does not implement
                             * Parcelable, so it cannot go into a Parcel the way the list items
                             * can.
                             */
                            public static class LAWageBean {

                                /**
                                 * Separate from AgentCode below. Java treats the two names as
                                 * distinct, so setting one leaves the other unchanged.
                                 */
                                private String AGENTCODE;
                                /**
                                 * Paired by name only with AgentGrade. The two are held and set
                                 * independently.
                                 */
                                private String AGENTGRADE;
                                /**
                                 * Differs from AGENTCODE only in letter case. Each has its own
                                 * getter, and calling the wrong one returns the other field.
                                 */
                                private String AgentCode;
                                /**
                                 * Independent of AGENTGRADE. Each must be set through its own
                                 * setter.
                                 */
                                private String AgentGrade;
                                private String BranchCode;
                                private String BranchCodeName;
                                private String BusinessDeduction;
                                /**
                                 * Held as text like every field here. Any numeric or date handling
                                 * is left to callers.
                                 */
                                private String CTAS;
                                /**
                                 * Held as a String. Nothing here adds or checks money fields
                                 * against each other.
                                 */
                                private String CURRMONEY;
                                private String CustomerServiceAward;
                                /**
                                 * Independent of EmployDate below. Both may be present, null or
                                 * different.
                                 */
                                private String EMPLOYDATE;
                                /**
                                 * Differs from EMPLOYDATE only in case, and has its own getter and
                                 * setter.
                                 */
                                private String EmployDate;
                                /**
                                 * The F fields have gaps in their numbers, such as no F12, F22 or
                                 * F26. Each declared field stands alone.
                                 */
                                private String F04;
                                private String F05;
                                /**
                                 * Its own stored value, not built from F05 or from any K field.
                                 */
                                private String F05K19;
                                private String F06;
                                private String F07;
                                private String F08;
                                private String F09;
                                private String F10;
                                private String F11;
                                private String F13;
                                private String F14;
                                private String F15;
                                private String F16;
                                private String F17;
                                private String F18;
                                private String F19;
                                /**
                                 * Stored separately from F19. Setting one leaves the other as it
                                 * was.
                                 */
                                private String F19Y;
                                private String F20;
                                private String F21;
                                private String F23;
                                private String F24;
                                private String F25;
                                private String F27;
                                private String F28;
                                private String F29;
                                private String F30;
                                private String INDEXCALNO;
                                private String ISSUESTATE;
                                /**
                                 * Held as a String, not a boolean. Callers must compare its text
                                 * themselves.
                                 */
                                private String IsXinRui2;
                                /**
                                 * A separate String from IsXinRui2, with no link between the two.
                                 */
                                private String IsXinRui2000;
                                /**
                                 * The K fields are numbered with gaps as well, each one an
                                 * independent String.
                                 */
                                private String K01;
                                /**
                                 * Stored as given, not computed from K01 and K02.
                                 */
                                private String K01K02;
                                private String K02;
                                private String K03;
                                private String K04;
                                /**
                                 * Separate from K04. No code here derives one from the other.
                                 */
                                private String K04Y;
                                private String K05;
                                private String K11;
                                private String K12;
                                private String K13;
                                private String K15;
                                private String K21;
                                /**
                                 * A plain String. Nothing here relates it to CURRMONEY or
                                 * SUMMONEY.
                                 */
                                private String LASTMONEY;
                                private String LastAccumulatedNonDeduction;
                                private String MDRTEliteSpecialAward;
                                private String Managecom;
                                private String ManagecomName;
                                /**
                                 * Differs from Name only in letter case. The two fields are set
                                 * and read separately.
                                 */
                                private String NAME;
                                /**
                                 * Has its own getter getName, separate from getNAME.
                                 */
                                private String Name;
                                private String NowAccumulatedNonDeduction;
                                private String NowShouldDeduction;
                                private String PayState;
                                /**
                                 * The R fields use a nine-digit zero-padded number with gaps. Each
                                 * one is a separate String with its own getter and setter spelled
                                 * exactly like the field, for example getR000000001.
                                 */
                                private String R000000001;
                                private String R000000003;
                                private String R000000004;
                                private String R000000005;
                                private String R000000007;
                                private String R000000008;
                                private String R000000010;
                                private String R000000014;
                                private String R000000015;
                                private String R000000018;
                                private String R000000021;
                                private String R000000022;
                                private String R000000023;
                                private String R000000024;
                                private String R000000027;
                                private String R000000037;
                                private String R000000040;
                                private String R000000049;
                                private String R000000051;
                                private String R000000057;
                                private String R000000061;
                                private String R000000067;
                                private String R000000069;
                                private String R000000076;
                                private String R000000080;
                                private String R000000081;
                                private String R000000082;
                                private String R000000083;
                                private String R000000084;
                                private String R000000085;
                                private String R000000086;
                                private String R000000087;
                                private String R000000088;
                                private String R000000089;
                                private String R000000090;
                                private String R000000091;
                                private String R000000092;
                                private String R000000093;
                                private String R000000094;
                                private String R000000095;
                                private String R000000096;
                                private String R000000097;
                                private String R000000098;
                                private String R000000099;
                                private String R000000100;
                                private String R000000101;
                                private String R000000102;
                                private String R000000103;
                                private String R000000104;
                                private String R000000105;
                                private String R000000106;
                                private String R000000107;
                                private String R000000108;
                                private String R000000115;
                                private String R000000125;
                                private String R000000126;
                                private String R000000127;
                                private String R000000128;
                                private String R000000131;
                                private String R000000132;
                                private String R000000133;
                                private String R000000134;
                                private String R000000135;
                                private String R000000136;
                                private String R000000137;
                                private String R000000138;
                                private String R000000139;
                                private String R000000158;
                                private String R000000171;
                                private String R000000172;
                                private String R000000173;
                                private String R000000174;
                                private String R000000175;
                                private String R000000176;
                                private String R000000221;
                                private String R000000222;
                                private String R000000223;
                                private String R000000224;
                                private String R000000225;
                                private String R000000226;
                                private String R000000231;
                                private String R000000232;
                                private String R000000233;
                                private String R000000234;
                                private String R000000235;
                                private String R000000236;
                                private String R000000237;
                                private String R000000238;
                                private String R000000239;
                                private String R000000240;
                                private String R000000241;
                                /**
                                 * Held as text. This bean does no arithmetic on it.
                                 */
                                private String SHOULDMONEY;
                                /**
                                 * Stored as given. Nothing here sums other fields into it.
                                 */
                                private String SUMMONEY;
                                /**
                                 * The spelling is kept exactly in the field, getter and setter, so
                                 * callers have to use getSubManageom as written.
                                 */
                                private String SubManageom;
                                private String SubManageomName;
                                /**
                                 * Its own field, separate from the shorter W01 to W10 fields.
                                 */
                                private String W000000020;
                                /**
                                 * Same name as XsjlWageBean's field but a different class. Values
                                 * are never copied between them.
                                 */
                                private String W01;
                                private String W02;
                                private String W03;
                                private String W04;
                                private String W06;
                                private String W07;
                                private String W08;
                                private String W09;
                                private String W10;
                                /**
                                 * Stored as a String and read only through getWageNo.
                                 */
                                private String WageNo;

                                /**
                                 * Reads the all-capitals field. getAgentCode reads the mixed-case
                                 * one.
                                 */
                                public String getAGENTCODE() {
                                    return AGENTCODE;
                                }

                                public void setAGENTCODE(String AGENTCODE) {
                                    this.AGENTCODE = AGENTCODE;
                                }

                                public String getAGENTGRADE() {
                                    return AGENTGRADE;
                                }

                                public void setAGENTGRADE(String AGENTGRADE) {
                                    this.AGENTGRADE = AGENTGRADE;
                                }

                                /**
                                 * Returns the mixed-case field, which may be null even when
                                 * AGENTCODE holds a value.
                                 */
                                public String getAgentCode() {
                                    return AgentCode;
                                }

                                public void setAgentCode(String AgentCode) {
                                    this.AgentCode = AgentCode;
                                }

                                public String getAgentGrade() {
                                    return AgentGrade;
                                }

                                public void setAgentGrade(String AgentGrade) {
                                    this.AgentGrade = AgentGrade;
                                }

                                public String getBranchCode() {
                                    return BranchCode;
                                }

                                public void setBranchCode(String BranchCode) {
                                    this.BranchCode = BranchCode;
                                }

                                public String getBranchCodeName() {
                                    return BranchCodeName;
                                }

                                public void setBranchCodeName(String BranchCodeName) {
                                    this.BranchCodeName = BranchCodeName;
                                }

                                public String getBusinessDeduction() {
                                    return BusinessDeduction;
                                }

                                public void setBusinessDeduction(String BusinessDeduction) {
                                    this.BusinessDeduction = BusinessDeduction;
                                }

                                public String getCTAS() {
                                    return CTAS;
                                }

                                public void setCTAS(String CTAS) {
                                    this.CTAS = CTAS;
                                }

                                public String getCURRMONEY() {
                                    return CURRMONEY;
                                }

                                public void setCURRMONEY(String CURRMONEY) {
                                    this.CURRMONEY = CURRMONEY;
                                }

                                public String getCustomerServiceAward() {
                                    return CustomerServiceAward;
                                }

                                public void setCustomerServiceAward(String CustomerServiceAward) {
                                    this.CustomerServiceAward = CustomerServiceAward;
                                }

                                /**
                                 * Returns the all-capitals field, independent of getEmployDate.
                                 */
                                public String getEMPLOYDATE() {
                                    return EMPLOYDATE;
                                }

                                public void setEMPLOYDATE(String EMPLOYDATE) {
                                    this.EMPLOYDATE = EMPLOYDATE;
                                }

                                /**
                                 * Returns the mixed-case field, which is set only through
                                 * setEmployDate.
                                 */
                                public String getEmployDate() {
                                    return EmployDate;
                                }

                                public void setEmployDate(String EmployDate) {
                                    this.EmployDate = EmployDate;
                                }

                                /**
                                 * The lower-case parameter keeps it distinct from the field. Every
                                 * single-letter-plus-digits setter in this class follows the same
                                 * pattern.
                                 */
                                public String getF04() {
                                    return F04;
                                }

                                public void setF04(String f04) {
                                    this.F04 = f04;
                                }

                                public String getF05() {
                                    return F05;
                                }

                                public void setF05(String f05) {
                                    this.F05 = f05;
                                }

                                public String getF05K19() {
                                    return F05K19;
                                }

                                /**
                                 * Sets only this combined field. F05 and K19 are not touched.
                                 */
                                public void setF05K19(String f05k19) {
                                    this.F05K19 = f05k19;
                                }

                                public String getF06() {
                                    return F06;
                                }

                                public void setF06(String f06) {
                                    this.F06 = f06;
                                }

                                public String getF07() {
                                    return F07;
                                }

                                public void setF07(String f07) {
                                    this.F07 = f07;
                                }

                                public String getF08() {
                                    return F08;
                                }

                                public void setF08(String f08) {
                                    this.F08 = f08;
                                }

                                public String getF09() {
                                    return F09;
                                }

                                public void setF09(String f09) {
                                    this.F09 = f09;
                                }

                                public String getF10() {
                                    return F10;
                                }

                                public void setF10(String f10) {
                                    this.F10 = f10;
                                }

                                public String getF11() {
                                    return F11;
                                }

                                public void setF11(String f11) {
                                    this.F11 = f11;
                                }

                                public String getF13() {
                                    return F13;
                                }

                                public void setF13(String f13) {
                                    this.F13 = f13;
                                }

                                public String getF14() {
                                    return F14;
                                }

                                public void setF14(String f14) {
                                    this.F14 = f14;
                                }

                                public String getF15() {
                                    return F15;
                                }

                                public void setF15(String f15) {
                                    this.F15 = f15;
                                }

                                public String getF16() {
                                    return F16;
                                }

                                public void setF16(String f16) {
                                    this.F16 = f16;
                                }

                                public String getF17() {
                                    return F17;
                                }

                                public void setF17(String f17) {
                                    this.F17 = f17;
                                }

                                public String getF18() {
                                    return F18;
                                }

                                public void setF18(String f18) {
                                    this.F18 = f18;
                                }

                                public String getF19() {
                                    return F19;
                                }

                                public void setF19(String f19) {
                                    this.F19 = f19;
                                }

                                /**
                                 * Returns F19Y, separate from F19.
                                 */
                                public String getF19Y() {
                                    return F19Y;
                                }

                                public void setF19Y(String f19y) {
                                    this.F19Y = f19y;
                                }

                                public String getF20() {
                                    return F20;
                                }

                                public void setF20(String f20) {
                                    this.F20 = f20;
                                }

                                public String getF21() {
                                    return F21;
                                }

                                public void setF21(String f21) {
                                    this.F21 = f21;
                                }

                                public String getF23() {
                                    return F23;
                                }

                                public void setF23(String f23) {
                                    this.F23 = f23;
                                }

                                public String getF24() {
                                    return F24;
                                }

                                public void setF24(String f24) {
                                    this.F24 = f24;
                                }

                                public String getF25() {
                                    return F25;
                                }

                                public void setF25(String f25) {
                                    this.F25 = f25;
                                }

                                public String getF27() {
                                    return F27;
                                }

                                public void setF27(String f27) {
                                    this.F27 = f27;
                                }

                                public String getF28() {
                                    return F28;
                                }

                                public void setF28(String f28) {
                                    this.F28 = f28;
                                }

                                public String getF29() {
                                    return F29;
                                }

                                public void setF29(String f29) {
                                    this.F29 = f29;
                                }

                                public String getF30() {
                                    return F30;
                                }

                                public void setF30(String f30) {
                                    this.F30 = f30;
                                }

                                public String getINDEXCALNO() {
                                    return INDEXCALNO;
                                }

                                public void setINDEXCALNO(String INDEXCALNO) {
                                    this.INDEXCALNO = INDEXCALNO;
                                }

                                public String getISSUESTATE() {
                                    return ISSUESTATE;
                                }

                                public void setISSUESTATE(String ISSUESTATE) {
                                    this.ISSUESTATE = ISSUESTATE;
                                }

                                /**
                                 * Returns text, so a check such as equals("1") has to be done by
                                 * the caller on the String.
                                 */
                                public String getIsXinRui2() {
                                    return IsXinRui2;
                                }

                                public void setIsXinRui2(String isXinRui2) {
                                    this.IsXinRui2 = isXinRui2;
                                }

                                public String getIsXinRui2000() {
                                    return IsXinRui2000;
                                }

                                public void setIsXinRui2000(String isXinRui2000) {
                                    this.IsXinRui2000 = isXinRui2000;
                                }

                                public String getK01() {
                                    return K01;
                                }

                                public void setK01(String k01) {
                                    this.K01 = k01;
                                }

                                /**
                                 * Returns the stored combined value. K01 and K02 are read
                                 * separately.
                                 */
                                public String getK01K02() {
                                    return K01K02;
                                }

                                public void setK01K02(String k01k02) {
                                    this.K01K02 = k01k02;
                                }

                                public String getK02() {
                                    return K02;
                                }

                                public void setK02(String k02) {
                                    this.K02 = k02;
                                }

                                public String getK03() {
                                    return K03;
                                }

                                public void setK03(String k03) {
                                    this.K03 = k03;
                                }

                                public String getK04() {
                                    return K04;
                                }

                                public void setK04(String k04) {
                                    this.K04 = k04;
                                }

                                public String getK04Y() {
                                    return K04Y;
                                }

                                public void setK04Y(String k04y) {
                                    this.K04Y = k04y;
                                }

                                public String getK05() {
                                    return K05;
                                }

                                public void setK05(String k05) {
                                    this.K05 = k05;
                                }

                                public String getK11() {
                                    return K11;
                                }

                                public void setK11(String k11) {
                                    this.K11 = k11;
                                }

                                public String getK12() {
                                    return K12;
                                }

                                public void setK12(String k12) {
                                    this.K12 = k12;
                                }

                                public String getK13() {
                                    return K13;
                                }

                                public void setK13(String k13) {
                                    this.K13 = k13;
                                }

                                public String getK15() {
                                    return K15;
                                }

                                public void setK15(String k15) {
                                    this.K15 = k15;
                                }

                                public String getK21() {
                                    return K21;
                                }

                                public void setK21(String k21) {
                                    this.K21 = k21;
                                }

                                /**
                                 * Returns the String as stored, with no formatting or parsing.
                                 */
                                public String getLASTMONEY() {
                                    return LASTMONEY;
                                }

                                public void setLASTMONEY(String LASTMONEY) {
                                    this.LASTMONEY = LASTMONEY;
                                }

                                /**
                                 * Plain getter. No running total is kept here.
                                 */
                                public String getLastAccumulatedNonDeduction() {
                                    return LastAccumulatedNonDeduction;
                                }

                                public void setLastAccumulatedNonDeduction(String LastAccumulatedNonDeduction) {
                                    this.LastAccumulatedNonDeduction = LastAccumulatedNonDeduction;
                                }

                                public String getMDRTEliteSpecialAward() {
                                    return MDRTEliteSpecialAward;
                                }

                                public void setMDRTEliteSpecialAward(String MDRTEliteSpecialAward) {
                                    this.MDRTEliteSpecialAward = MDRTEliteSpecialAward;
                                }

                                public String getManagecom() {
                                    return Managecom;
                                }

                                public void setManagecom(String Managecom) {
                                    this.Managecom = Managecom;
                                }

                                public String getManagecomName() {
                                    return ManagecomName;
                                }

                                public void setManagecomName(String ManagecomName) {
                                    this.ManagecomName = ManagecomName;
                                }

                                /**
                                 * Returns the all-capitals NAME. getName returns a different
                                 * field.
                                 */
                                public String getNAME() {
                                    return NAME;
                                }

                                public void setNAME(String NAME) {
                                    this.NAME = NAME;
                                }

                                /**
                                 * Reads the mixed-case field, which may differ from or be null
                                 * beside NAME.
                                 */
                                public String getName() {
                                    return Name;
                                }

                                public void setName(String Name) {
                                    this.Name = Name;
                                }

                                public String getNowAccumulatedNonDeduction() {
                                    return NowAccumulatedNonDeduction;
                                }

                                public void setNowAccumulatedNonDeduction(String NowAccumulatedNonDeduction) {
                                    this.NowAccumulatedNonDeduction = NowAccumulatedNonDeduction;
                                }

                                public String getNowShouldDeduction() {
                                    return NowShouldDeduction;
                                }

                                public void setNowShouldDeduction(String NowShouldDeduction) {
                                    this.NowShouldDeduction = NowShouldDeduction;
                                }

                                /**
                                 * Returns the text as stored. Its meaning is left to callers.
                                 */
                                public String getPayState() {
                                    return PayState;
                                }

                                public void setPayState(String PayState) {
                                    this.PayState = PayState;
                                }

                                /**
                                 * First of the R getters. Each returns only its own field.
                                 */
                                public String getR000000001() {
                                    return R000000001;
                                }

                                public void setR000000001(String r000000001) {
                                    this.R000000001 = r000000001;
                                }

                                public String getR000000003() {
                                    return R000000003;
                                }

                                public void setR000000003(String r000000003) {
                                    this.R000000003 = r000000003;
                                }

                                public String getR000000004() {
                                    return R000000004;
                                }

                                public void setR000000004(String r000000004) {
                                    this.R000000004 = r000000004;
                                }

                                public String getR000000005() {
                                    return R000000005;
                                }

                                public void setR000000005(String r000000005) {
                                    this.R000000005 = r000000005;
                                }

                                public String getR000000007() {
                                    return R000000007;
                                }

                                public void setR000000007(String r000000007) {
                                    this.R000000007 = r000000007;
                                }

                                public String getR000000008() {
                                    return R000000008;
                                }

                                public void setR000000008(String r000000008) {
                                    this.R000000008 = r000000008;
                                }

                                public String getR000000010() {
                                    return R000000010;
                                }

                                public void setR000000010(String r000000010) {
                                    this.R000000010 = r000000010;
                                }

                                public String getR000000014() {
                                    return R000000014;
                                }

                                public void setR000000014(String r000000014) {
                                    this.R000000014 = r000000014;
                                }

                                public String getR000000015() {
                                    return R000000015;
                                }

                                public void setR000000015(String r000000015) {
                                    this.R000000015 = r000000015;
                                }

                                public String getR000000018() {
                                    return R000000018;
                                }

                                public void setR000000018(String r000000018) {
                                    this.R000000018 = r000000018;
                                }

                                public String getR000000021() {
                                    return R000000021;
                                }

                                public void setR000000021(String r000000021) {
                                    this.R000000021 = r000000021;
                                }

                                public String getR000000022() {
                                    return R000000022;
                                }

                                public void setR000000022(String r000000022) {
                                    this.R000000022 = r000000022;
                                }

                                public String getR000000023() {
                                    return R000000023;
                                }

                                public void setR000000023(String r000000023) {
                                    this.R000000023 = r000000023;
                                }

                                public String getR000000024() {
                                    return R000000024;
                                }

                                public void setR000000024(String r000000024) {
                                    this.R000000024 = r000000024;
                                }

                                public String getR000000027() {
                                    return R000000027;
                                }

                                public void setR000000027(String r000000027) {
                                    this.R000000027 = r000000027;
                                }

                                public String getR000000037() {
                                    return R000000037;
                                }

                                public void setR000000037(String r000000037) {
                                    this.R000000037 = r000000037;
                                }

                                public String getR000000040() {
                                    return R000000040;
                                }

                                public void setR000000040(String r000000040) {
                                    this.R000000040 = r000000040;
                                }

                                public String getR000000049() {
                                    return R000000049;
                                }

                                public void setR000000049(String r000000049) {
                                    this.R000000049 = r000000049;
                                }

                                public String getR000000051() {
                                    return R000000051;
                                }

                                public void setR000000051(String r000000051) {
                                    this.R000000051 = r000000051;
                                }

                                public String getR000000057() {
                                    return R000000057;
                                }

                                public void setR000000057(String r000000057) {
                                    this.R000000057 = r000000057;
                                }

                                public String getR000000061() {
                                    return R000000061;
                                }

                                public void setR000000061(String r000000061) {
                                    this.R000000061 = r000000061;
                                }

                                public String getR000000067() {
                                    return R000000067;
                                }

                                public void setR000000067(String r000000067) {
                                    this.R000000067 = r000000067;
                                }

                                public String getR000000069() {
                                    return R000000069;
                                }

                                public void setR000000069(String r000000069) {
                                    this.R000000069 = r000000069;
                                }

                                public String getR000000076() {
                                    return R000000076;
                                }

                                public void setR000000076(String r000000076) {
                                    this.R000000076 = r000000076;
                                }

                                public String getR000000080() {
                                    return R000000080;
                                }

                                public void setR000000080(String r000000080) {
                                    this.R000000080 = r000000080;
                                }

                                public String getR000000081() {
                                    return R000000081;
                                }

                                public void setR000000081(String r000000081) {
                                    this.R000000081 = r000000081;
                                }

                                public String getR000000082() {
                                    return R000000082;
                                }

                                public void setR000000082(String r000000082) {
                                    this.R000000082 = r000000082;
                                }

                                public String getR000000083() {
                                    return R000000083;
                                }

                                public void setR000000083(String r000000083) {
                                    this.R000000083 = r000000083;
                                }

                                public String getR000000084() {
                                    return R000000084;
                                }

                                public void setR000000084(String r000000084) {
                                    this.R000000084 = r000000084;
                                }

                                public String getR000000085() {
                                    return R000000085;
                                }

                                public void setR000000085(String r000000085) {
                                    this.R000000085 = r000000085;
                                }

                                public String getR000000086() {
                                    return R000000086;
                                }

                                public void setR000000086(String r000000086) {
                                    this.R000000086 = r000000086;
                                }

                                public String getR000000087() {
                                    return R000000087;
                                }

                                public void setR000000087(String r000000087) {
                                    this.R000000087 = r000000087;
                                }

                                public String getR000000088() {
                                    return R000000088;
                                }

                                public void setR000000088(String r000000088) {
                                    this.R000000088 = r000000088;
                                }

                                public String getR000000089() {
                                    return R000000089;
                                }

                                public void setR000000089(String r000000089) {
                                    this.R000000089 = r000000089;
                                }

                                public String getR000000090() {
                                    return R000000090;
                                }

                                public void setR000000090(String r000000090) {
                                    this.R000000090 = r000000090;
                                }

                                public String getR000000091() {
                                    return R000000091;
                                }

                                public void setR000000091(String r000000091) {
                                    this.R000000091 = r000000091;
                                }

                                public String getR000000092() {
                                    return R000000092;
                                }

                                public void setR000000092(String r000000092) {
                                    this.R000000092 = r000000092;
                                }

                                public String getR000000093() {
                                    return R000000093;
                                }

                                public void setR000000093(String r000000093) {
                                    this.R000000093 = r000000093;
                                }

                                public String getR000000094() {
                                    return R000000094;
                                }

                                public void setR000000094(String r000000094) {
                                    this.R000000094 = r000000094;
                                }

                                public String getR000000095() {
                                    return R000000095;
                                }

                                public void setR000000095(String r000000095) {
                                    this.R000000095 = r000000095;
                                }

                                public String getR000000096() {
                                    return R000000096;
                                }

                                public void setR000000096(String r000000096) {
                                    this.R000000096 = r000000096;
                                }

                                public String getR000000097() {
                                    return R000000097;
                                }

                                public void setR000000097(String r000000097) {
                                    this.R000000097 = r000000097;
                                }

                                public String getR000000098() {
                                    return R000000098;
                                }

                                public void setR000000098(String r000000098) {
                                    this.R000000098 = r000000098;
                                }

                                public String getR000000099() {
                                    return R000000099;
                                }

                                public void setR000000099(String r000000099) {
                                    this.R000000099 = r000000099;
                                }

                                /**
                                 * The number part of the name is kept in full, zeros included, in
                                 * both getter and setter.
                                 */
                                public String getR000000100() {
                                    return R000000100;
                                }

                                public void setR000000100(String r000000100) {
                                    this.R000000100 = r000000100;
                                }

                                public String getR000000101() {
                                    return R000000101;
                                }

                                public void setR000000101(String r000000101) {
                                    this.R000000101 = r000000101;
                                }

                                public String getR000000102() {
                                    return R000000102;
                                }

                                public void setR000000102(String r000000102) {
                                    this.R000000102 = r000000102;
                                }

                                public String getR000000103() {
                                    return R000000103;
                                }

                                public void setR000000103(String r000000103) {
                                    this.R000000103 = r000000103;
                                }

                                public String getR000000104() {
                                    return R000000104;
                                }

                                public void setR000000104(String r000000104) {
                                    this.R000000104 = r000000104;
                                }

                                public String getR000000105() {
                                    return R000000105;
                                }

                                public void setR000000105(String r000000105) {
                                    this.R000000105 = r000000105;
                                }

                                public String getR000000106() {
                                    return R000000106;
                                }

                                public void setR000000106(String r000000106) {
                                    this.R000000106 = r000000106;
                                }

                                public String getR000000107() {
                                    return R000000107;
                                }

                                public void setR000000107(String r000000107) {
                                    this.R000000107 = r000000107;
                                }

                                public String getR000000108() {
                                    return R000000108;
                                }

                                public void setR000000108(String r000000108) {
                                    this.R000000108 = r000000108;
                                }

                                public String getR000000115() {
                                    return R000000115;
                                }

                                public void setR000000115(String r000000115) {
                                    this.R000000115 = r000000115;
                                }

                                public String getR000000125() {
                                    return R000000125;
                                }

                                public void setR000000125(String r000000125) {
                                    this.R000000125 = r000000125;
                                }

                                public String getR000000126() {
                                    return R000000126;
                                }

                                public void setR000000126(String r000000126) {
                                    this.R000000126 = r000000126;
                                }

                                public String getR000000127() {
                                    return R000000127;
                                }

                                public void setR000000127(String r000000127) {
                                    this.R000000127 = r000000127;
                                }

                                public String getR000000128() {
                                    return R000000128;
                                }

                                public void setR000000128(String r000000128) {
                                    this.R000000128 = r000000128;
                                }

                                public String getR000000131() {
                                    return R000000131;
                                }

                                public void setR000000131(String r000000131) {
                                    this.R000000131 = r000000131;
                                }

                                public String getR000000132() {
                                    return R000000132;
                                }

                                public void setR000000132(String r000000132) {
                                    this.R000000132 = r000000132;
                                }

                                public String getR000000133() {
                                    return R000000133;
                                }

                                public void setR000000133(String r000000133) {
                                    this.R000000133 = r000000133;
                                }

                                public String getR000000134() {
                                    return R000000134;
                                }

                                public void setR000000134(String r000000134) {
                                    this.R000000134 = r000000134;
                                }

                                public String getR000000135() {
                                    return R000000135;
                                }

                                public void setR000000135(String r000000135) {
                                    this.R000000135 = r000000135;
                                }

                                public String getR000000136() {
                                    return R000000136;
                                }

                                public void setR000000136(String r000000136) {
                                    this.R000000136 = r000000136;
                                }

                                public String getR000000137() {
                                    return R000000137;
                                }

                                public void setR000000137(String r000000137) {
                                    this.R000000137 = r000000137;
                                }

                                public String getR000000138() {
                                    return R000000138;
                                }

                                public void setR000000138(String r000000138) {
                                    this.R000000138 = r000000138;
                                }

                                public String getR000000139() {
                                    return R000000139;
                                }

                                public void setR000000139(String r000000139) {
                                    this.R000000139 = r000000139;
                                }

                                public String getR000000158() {
                                    return R000000158;
                                }

                                public void setR000000158(String r000000158) {
                                    this.R000000158 = r000000158;
                                }

                                public String getR000000171() {
                                    return R000000171;
                                }

                                public void setR000000171(String r000000171) {
                                    this.R000000171 = r000000171;
                                }

                                public String getR000000172() {
                                    return R000000172;
                                }

                                public void setR000000172(String r000000172) {
                                    this.R000000172 = r000000172;
                                }

                                public String getR000000173() {
                                    return R000000173;
                                }

                                public void setR000000173(String r000000173) {
                                    this.R000000173 = r000000173;
                                }

                                public String getR000000174() {
                                    return R000000174;
                                }

                                public void setR000000174(String r000000174) {
                                    this.R000000174 = r000000174;
                                }

                                public String getR000000175() {
                                    return R000000175;
                                }

                                public void setR000000175(String r000000175) {
                                    this.R000000175 = r000000175;
                                }

                                public String getR000000176() {
                                    return R000000176;
                                }

                                public void setR000000176(String r000000176) {
                                    this.R000000176 = r000000176;
                                }

                                public String getR000000221() {
                                    return R000000221;
                                }

                                public void setR000000221(String r000000221) {
                                    this.R000000221 = r000000221;
                                }

                                public String getR000000222() {
                                    return R000000222;
                                }

                                public void setR000000222(String r000000222) {
                                    this.R000000222 = r000000222;
                                }

                                public String getR000000223() {
                                    return R000000223;
                                }

                                public void setR000000223(String r000000223) {
                                    this.R000000223 = r000000223;
                                }

                                public String getR000000224() {
                                    return R000000224;
                                }

                                public void setR000000224(String r000000224) {
                                    this.R000000224 = r000000224;
                                }

                                public String getR000000225() {
                                    return R000000225;
                                }

                                public void setR000000225(String r000000225) {
                                    this.R000000225 = r000000225;
                                }

                                public String getR000000226() {
                                    return R000000226;
                                }

                                public void setR000000226(String r000000226) {
                                    this.R000000226 = r000000226;
                                }

                                public String getR000000231() {
                                    return R000000231;
                                }

                                public void setR000000231(String r000000231) {
                                    this.R000000231 = r000000231;
                                }

                                public String getR000000232() {
                                    return R000000232;
                                }

                                public void setR000000232(String r000000232) {
                                    this.R000000232 = r000000232;
                                }

                                public String getR000000233() {
                                    return R000000233;
                                }

                                public void setR000000233(String r000000233) {
                                    this.R000000233 = r000000233;
                                }

                                public String getR000000234() {
                                    return R000000234;
                                }

                                public void setR000000234(String r000000234) {
                                    this.R000000234 = r000000234;
                                }

                                public String getR000000235() {
                                    return R000000235;
                                }

                                public void setR000000235(String r000000235) {
                                    this.R000000235 = r000000235;
                                }

                                public String getR000000236() {
                                    return R000000236;
                                }

                                public void setR000000236(String r000000236) {
                                    this.R000000236 = r000000236;
                                }

                                public String getR000000237() {
                                    return R000000237;
                                }

                                public void setR000000237(String r000000237) {
                                    this.R000000237 = r000000237;
                                }

                                public String getR000000238() {
                                    return R000000238;
                                }

                                public void setR000000238(String r000000238) {
                                    this.R000000238 = r000000238;
                                }

                                public String getR000000239() {
                                    return R000000239;
                                }

                                public void setR000000239(String r000000239) {
                                    this.R000000239 = r000000239;
                                }

                                public String getR000000240() {
                                    return R000000240;
                                }

                                public void setR000000240(String r000000240) {
                                    this.R000000240 = r000000240;
                                }

                                public String getR000000241() {
                                    return R000000241;
                                }

                                public void setR000000241(String r000000241) {
                                    this.R000000241 = r000000241;
                                }

                                /**
                                 * Returns the stored String. This bean computes nothing from it.
                                 */
                                public String getSHOULDMONEY() {
                                    return SHOULDMONEY;
                                }

                                public void setSHOULDMONEY(String SHOULDMONEY) {
                                    this.SHOULDMONEY = SHOULDMONEY;
                                }

                                /**
                                 * Returns the text as stored.
                                 */
                                public String getSUMMONEY() {
                                    return SUMMONEY;
                                }

                                public void setSUMMONEY(String SUMMONEY) {
                                    this.SUMMONEY = SUMMONEY;
                                }

                                public String getSubManageom() {
                                    return SubManageom;
                                }

                                /**
                                 * The setter keeps the same spelling as the field, so a call with
                                 * any other spelling does not compile.
                                 */
                                public void setSubManageom(String SubManageom) {
                                    this.SubManageom = SubManageom;
                                }

                                public String getSubManageomName() {
                                    return SubManageomName;
                                }

                                public void setSubManageomName(String SubManageomName) {
                                    this.SubManageomName = SubManageomName;
                                }

                                /**
                                 * Reads W000000020, separate from the W01 to W10 getters.
                                 */
                                public String getW000000020() {
                                    return W000000020;
                                }

                                public void setW000000020(String w000000020) {
                                    this.W000000020 = w000000020;
                                }

                                /**
                                 * Returns this bean's W01, which is separate from the same-named
                                 * field in XsjlWageBean.
                                 */
                                public String getW01() {
                                    return W01;
                                }

                                public void setW01(String w01) {
                                    this.W01 = w01;
                                }

                                public String getW02() {
                                    return W02;
                                }

                                public void setW02(String w02) {
                                    this.W02 = w02;
                                }

                                public String getW03() {
                                    return W03;
                                }

                                public void setW03(String w03) {
                                    this.W03 = w03;
                                }

                                public String getW04() {
                                    return W04;
                                }

                                public void setW04(String w04) {
                                    this.W04 = w04;
                                }

                                public String getW06() {
                                    return W06;
                                }

                                public void setW06(String w06) {
                                    this.W06 = w06;
                                }

                                public String getW07() {
                                    return W07;
                                }

                                public void setW07(String w07) {
                                    this.W07 = w07;
                                }

                                public String getW08() {
                                    return W08;
                                }

                                public void setW08(String w08) {
                                    this.W08 = w08;
                                }

                                public String getW09() {
                                    return W09;
                                }

                                public void setW09(String w09) {
                                    this.W09 = w09;
                                }

                                public String getW10() {
                                    return W10;
                                }

                                public void setW10(String w10) {
                                    this.W10 = w10;
                                }

                                /**
                                 * Returns the stored value, or null if setWageNo was never called.
                                 */
                                public String getWageNo() {
                                    return WageNo;
                                }

                                /**
                                 * The parameter shadows the field, so this is required here.
                                 */
                                public void setWageNo(String WageNo) {
                                    this.WageNo = WageNo;
                                }
                            }

                            /**
                             * Wrapper with its own XndWage list. That list is not linked to
                             * RequestBean's XndWageList.
                             */
                            public static class XndWageListBean {

                                /**
                                 * Null until setXndWage stores a list.
                                 */
                                private ArrayList<XndWageBean> XndWage;

                                public ArrayList<XndWageBean> getXndWage() {
                                    return XndWage;
                                }

                                /**
                                 * Stores the caller's list reference, not a copy.
                                 */
                                public void setXndWage(ArrayList<XndWageBean> xndWage) {
                                    XndWage = xndWage;
                                }

                                /**
                                 * Same six String slots, in the same order, as FirstWageBean: FYC,
                                 * POLNO, CVALIDATE, RISKNAME, P11, TRANSMONEY. It is a separate
                                 * type, so changing one layout does not change the other. The only
                                 * declared constructor takes a Parcel, so no no-argument
                                 * constructor exists.
                                 */
                                public static class XndWageBean implements Parcelable{

                                    private String FYC;
                                    private String P11;
                                    private String CVALIDATE;
                                    private String POLNO;
                                    private String RISKNAME;
                                    private String TRANSMONEY;

                                    /**
                                     * Reads slots in the order writeToParcel writes them. Changing
                                     * the order in only one place shifts values into the wrong
                                     * fields without any error.
                                     */
                                    protected XndWageBean(Parcel in) {
                                        FYC = in.readString();
                                        // Second slot, read right after FYC, even though POLNO is
                                        // declared fourth.
                                        POLNO = in.readString();
                                        CVALIDATE = in.readString();
                                        RISKNAME = in.readString();
                                        P11 = in.readString();
                                        TRANSMONEY = in.readString();
                                    }

                                    /**
                                     * Factory that Android looks up by the exact name CREATOR to
                                     * rebuild these items.
                                     */
                                    public static final Creator<XndWageBean> CREATOR = new Creator<XndWageBean>() {
                                        // Each call consumes six String slots from the Parcel.
                                        @Override
                                        public XndWageBean createFromParcel(Parcel in) {
                                            return new XndWageBean(in);
                                        }

                                        // The returned array holds only nulls until Android fills
                                        // it.
                                        @Override
                                        public XndWageBean[] newArray(int size) {
                                            return new XndWageBean[size];
                                        }
                                    };

                                    /**
                                     * Returns the first-slot value, or a value set later.
                                     */
                                    public String getFYC() {
                                        return FYC;
                                    }

                                    public void setFYC(String FYC) {
                                        this.FYC = FYC;
                                    }

                                    public String getP11() {
                                        return P11;
                                    }

                                    public void setP11(String P11) {
                                        this.P11 = P11;
                                    }

                                    public String getCVALIDATE() {
                                        return CVALIDATE;
                                    }

                                    public void setCVALIDATE(String CVALIDATE) {
                                        this.CVALIDATE = CVALIDATE;
                                    }

                                    public String getPOLNO() {
                                        return POLNO;
                                    }

                                    public void setPOLNO(String POLNO) {
                                        this.POLNO = POLNO;
                                    }

                                    public String getRISKNAME() {
                                        return RISKNAME;
                                    }

                                    public void setRISKNAME(String RISKNAME) {
                                        this.RISKNAME = RISKNAME;
                                    }

                                    /**
                                     * Returns the sixth and last slot.
                                     */
                                    public String getTRANSMONEY() {
                                        return TRANSMONEY;
                                    }

                                    public void setTRANSMONEY(String TRANSMONEY) {
                                        this.TRANSMONEY = TRANSMONEY;
                                    }

                                    /**
                                     * Returns 0 because no file descriptors are written.
                                     */
                                    @Override
                                    public int describeContents() {
                                        return 0;
                                    }

                                    /**
                                     * Writes six Strings and ignores flags. The order must stay
                                     * mirrored in the constructor.
                                     */
                                    @Override
                                    public void writeToParcel(Parcel dest, int flags) {
                                        // First slot, read back first into FYC.
                                        dest.writeString(FYC);
                                        dest.writeString(POLNO);
                                        dest.writeString(CVALIDATE);
                                        dest.writeString(RISKNAME);
                                        dest.writeString(P11);
                                        // Last slot. A new field must be appended at the same
                                        // position here and in the constructor.
                                        dest.writeString(TRANSMONEY);
                                    }
                                }
                            }
                        }


                        /**
                         * Five flat String fields, set independently of the RequestBean beside it
                         * in Trandata.
                         */
                        public static class BaseinfoBean {

                            /**
                             * Lower-case field name with a capitalized getter, getErrors. Held as
                             * one String, not a list.
                             */
                            private String errors;
                            /**
                             * The capitalized field name matches the setter's parameter, so the
                             * setter needs this.
                             */
                            private String RequestType;
                            /**
                             * Held as text and not parsed into a date or time type.
                             */
                            private String SendTime;
                            /**
                             * A String, not a boolean. Callers must compare its text themselves.
                             */
                            private String succflag;
                            /**
                             * A plain String. Because java.util.UUID is not imported here, the
                             * name refers only to this field.
                             */
                            private String UUID;

                            public String getErrors() {
                                return errors;
                            }

                            public void setErrors(String errors) {
                                this.errors = errors;
                            }

                            public String getRequestType() {
                                return RequestType;
                            }

                            public void setRequestType(String RequestType) {
                                this.RequestType = RequestType;
                            }

                            public String getSendTime() {
                                return SendTime;
                            }

                            public void setSendTime(String SendTime) {
                                this.SendTime = SendTime;
                            }

                            /**
                             * The getter capitalizes the first letter, getSuccflag, while the
                             * field keeps lower case.
                             */
                            public String getSuccflag() {
                                return succflag;
                            }

                            public void setSuccflag(String succflag) {
                                this.succflag = succflag;
                            }

                            public String getUUID() {
                                return UUID;
                            }

                            /**
                             * The parameter shadows the field, so this is required.
                             */
                            public void setUUID(String UUID) {
                                this.UUID = UUID;
                            }
                        }
                    }

                }
            }

            /**
             * Six flat String fields with no checks or conversion. They are separate from the body
             * branch beside them in DataBeanX.
             */
            public static class HeadBean {

                private String aid;
                private String asyn;
                /**
                 * Held as a plain String like the other head fields. This class only stores and
                 * returns it.
                 */
                private String sign;
                private String tid;
                /**
                 * Held as text and not parsed into a time value.
                 */
                private String time;
                private String zone;

                /**
                 * Returns the stored String, or null if it was never set.
                 */
                public String getAid() {
                    return aid;
                }

                public void setAid(String aid) {
                    this.aid = aid;
                }

                public String getAsyn() {
                    return asyn;
                }

                public void setAsyn(String asyn) {
                    this.asyn = asyn;
                }

                public String getSign() {
                    return sign;
                }

                public void setSign(String sign) {
                    this.sign = sign;
                }

                public String getTid() {
                    return tid;
                }

                public void setTid(String tid) {
                    this.tid = tid;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getZone() {
                    return zone;
                }

                public void setZone(String zone) {
                    this.zone = zone;
                }
            }
        }

        /**
         * Two Strings, held separately from the data branch so they can be read even when data is
         * null.
         */
        public static class StatusBean {

            /**
             * Text, not a number. Comparing it to a numeric code requires equals on a String or
             * parsing by the caller.
             */
            private String statusCode;
            /**
             * Stored as given, with no link to BodyBean's own message field.
             */
            private String statusMessage;

            /**
             * Returns the stored code. Nothing here checks it against BodyBean.code.
             */
            public String getStatusCode() {
                return statusCode;
            }

            public void setStatusCode(String statusCode) {
                this.statusCode = statusCode;
            }

            /**
             * Returns the stored message, which may be null.
             */
            public String getStatusMessage() {
                return statusMessage;
            }

            public void setStatusMessage(String statusMessage) {
                this.statusMessage = statusMessage;
            }
        }
    }
}
