/*
 * Holds a wage-query response as a tree of plain data holders with getters and setters and no
 * other logic. Data is reached only downward, one getter at a time. The root leads to
 * ResponseBodyBean, which splits into a status pair and a DataBeanX of head and body. The body
 * leads through DataBean and Trandata to a BaseinfoBean of request metadata and a RequestBean of
 * wage data. RequestBean holds one LAWageBean of flat strings and four ArrayLists of item beans,
 * and those three item classes are the only Parcelable types here. Every field starts null, and
 * every setter stores the given reference as it is.
 */
package com.sylarix.mshmobieapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Root holder of the tree. It implements no interface, so unlike the item beans it cannot go into
 * a Parcel through the Parcelable mechanism.
 */
public class CMSSZTOP01WageResponseBean {

    /**
     * Null until setResponseBody is called. Reaching the wage bean takes seven getters from here:
     * getResponseBody, getData, getBody, getData, getTrandata, getRequest and getLaWage. A null at
     * any link throws NullPointerException at the next call.
     */
    private ResponseBodyBean responseBody;

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    /**
     * Stores the reference itself. Later changes the caller makes to the same ResponseBodyBean
     * object are seen through getResponseBody.
     */
    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Splits the response into a payload (data) and a separate status pair. The two are
     * independent fields, and nothing here checks one against the other.
     */
    public static class ResponseBodyBean {

        private DataBeanX data;
        /**
         * Carries its own code and message strings, apart from BodyBean's code and message and
         * BaseinfoBean's succflag and errors. None of the three pairs is derived from another, so
         * a caller must choose which one to test.
         */
        private StatusBean status;

        public DataBeanX getData() {
            return data;
        }

        public StatusBean getStatus() {
            return status;
        }

        public void setData(DataBeanX data) {
            this.data = data;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        /**
         * Pairs a HeadBean of string metadata with a BodyBean. The two are set independently, and
         * either may be null.
         */
        public static class DataBeanX {

            /**
             * head and body are separate references. A DataBeanX that has a head but a null body
             * makes getBody().getData() throw.
             */
            private HeadBean head;
            private BodyBean body;

            public HeadBean getHead() {
                return head;
            }

            public BodyBean getBody() {
                return body;
            }

            public void setHead(HeadBean head) {
                this.head = head;
            }

            public void setBody(BodyBean body) {
                this.body = body;
            }

            /**
             * Six string fields with plain accessors. No value is parsed or compared with anything
             * in this class, so time, sign and the rest stay exactly as they were set.
             */
            public static class HeadBean {

                /**
                 * Each of these strings is null until its own setter runs. No default text is
                 * filled in.
                 */
                private String aid;
                private String tid;
                private String time;
                private String sign;
                private String zone;
                private String asyn;

                public String getAid() {
                    return aid;
                }

                public String getTid() {
                    return tid;
                }

                public String getTime() {
                    return time;
                }

                public String getSign() {
                    return sign;
                }

                public String getZone() {
                    return zone;
                }

                public void setAid(String aid) {
                    this.aid = aid;
                }

                public void setTid(String tid) {
                    this.tid = tid;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public void setSign(String sign) {
                    this.sign = sign;
                }

                public void setZone(String zone) {
                    this.zone = zone;
                }

                public String getAsyn() {
                    return asyn;
                }

                public void setAsyn(String asyn) {
                    this.asyn = asyn;
                }
            }

            /**
             * Holds a code and a message beside a DataBean. A caller can read code without
             * touching the nested data. data may be null while code and message are set, because
             * each is assigned separately.
             */
            public static class BodyBean {

                /**
                 * Null until setData is called. getCode and getMessage still work when it is null.
                 */
                private DataBean data;
                /**
                 * Kept as a String, so a numeric-looking code must be compared as text. For
                 * example, "0".equals(getCode()) returns false instead of throwing when code is
                 * null, while getCode().equals("0") would throw.
                 */
                private String message;
                private String code;

                public DataBean getData() {
                    return data;
                }

                public String getMessage() {
                    return message;
                }

                public String getCode() {
                    return code;
                }

                public void setData(DataBean data) {
                    this.data = data;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                /**
                 * The trandata field has package-private access, unlike the private fields around
                 * it. Classes in com.sylarix.mshmobieapp.bean can read and write it without going
                 * through the accessors.
                 */
                public static class DataBean {

                    Trandata trandata;

                    public Trandata getTrandata() {
                        return trandata;
                    }

                    /**
                     * No check is made on the value. Passing null cuts the link to Trandata, and
                     * getTrandata then returns null.
                     */
                    public void setTrandata(Trandata trandata) {
                        this.trandata = trandata;
                    }

                    /**
                     * Splits the transaction data into BaseinfoBean metadata and the RequestBean
                     * that carries the wage payload. They are assigned separately, so one can be
                     * present while the other is null.
                     */
                    public static class Trandata {

                        private BaseinfoBean baseinfo;
                        /**
                         * The field name starts with a capital R, while the accessors are
                         * getRequest and setRequest. The setter parameter has the same name and
                         * shadows the field, which is why that assignment needs this.
                         */
                        private RequestBean Request;

                        public BaseinfoBean getBaseinfo() {
                            return baseinfo;
                        }

                        public RequestBean getRequest() {
                            return Request;
                        }

                        public void setBaseinfo(BaseinfoBean baseinfo) {
                            this.baseinfo = baseinfo;
                        }

                        public void setRequest(RequestBean Request) {
                            this.Request = Request;
                        }

                        /**
                         * Five strings of request metadata with plain accessors. UUID is held as a
                         * String rather than java.util.UUID, so no format check or parsing
                         * happens. SendTime is also kept as raw text.
                         */
                        public static class BaseinfoBean {

                            private String succflag;
                            private String UUID;
                            private String SendTime;
                            private String RequestType;
                            /**
                             * errors is one String, not a collection. Any splitting of its text
                             * into separate entries is left to the caller.
                             */
                            private String errors;

                            public String getSuccflag() {
                                return succflag;
                            }

                            public String getUUID() {
                                return UUID;
                            }

                            public String getSendTime() {
                                return SendTime;
                            }

                            public String getRequestType() {
                                return RequestType;
                            }

                            public String getErrors() {
                                return errors;
                            }

                            public void setSuccflag(String succflag) {
                                this.succflag = succflag;
                            }

                            /**
                             * The parameter has the same name as the field, so this.UUID is
                             * required. A bare UUID = UUID would assign the parameter to itself
                             * and leave the field unchanged.
                             */
                            public void setUUID(String UUID) {
                                this.UUID = UUID;
                            }

                            public void setSendTime(String SendTime) {
                                this.SendTime = SendTime;
                            }

                            public void setRequestType(String RequestType) {
                                this.RequestType = RequestType;
                            }

                            public void setErrors(String errors) {
                                this.errors = errors;
                            }
                        }

                        /**
                         * Wage payload made of one LAWageBean plus four ArrayLists. FirstWageList
                         * and LongServiceAwardsDetail share the FirstWageBean item type, while
                         * XndWageList and XsjlWageList each use their own item class. So the
                         * parcel layout of an item depends on which list it came from.
                         */
                        public static class RequestBean {

                            /**
                             * A single summary object, not a list. It is not Parcelable, so it
                             * cannot travel between components the way the item beans can.
                             */
                            private LAWageBean LaWage;
                            //普通人员显示的工资信息
                            private ArrayList<FirstWageListBean.FirstWageBean> FirstWageList;
                            //续年度工资
                            private ArrayList<XndWageListBean.XndWageBean> XndWageList;
                            /**
                             * Items in this list start with W01 where the other lists' items have
                             * FYC. Code that reads FYC from the other lists cannot be reused on
                             * these items unchanged.
                             */
                            private ArrayList<XsjlWageListBean.XsjlWageBean> XsjlWageList;

                            /**
                             * Same element type as FirstWageList, so an item can move between the
                             * two lists or be parceled with the same CREATOR. Nothing in this
                             * class records which list an item came from.
                             */
                            private ArrayList<FirstWageListBean.FirstWageBean> LongServiceAwardsDetail;

                            public ArrayList<FirstWageListBean.FirstWageBean> getLongServiceAwardsDetail() {
                                return LongServiceAwardsDetail;
                            }

                            /**
                             * The field is written without this because the parameter name differs
                             * only in the case of its first letter. The same holds for the setters
                             * of XsjlWageList, XndWageList and FirstWageList. Renaming a parameter
                             * to match its field exactly would turn the line into a
                             * self-assignment and leave the field null.
                             */
                            public void setLongServiceAwardsDetail(ArrayList<FirstWageListBean.FirstWageBean> longServiceAwardsDetail) {
                                LongServiceAwardsDetail = longServiceAwardsDetail;
                            }

                            /**
                             * Returns the stored ArrayList itself, not a copy. Adding or removing
                             * items through the returned list changes what this bean holds.
                             */
                            public ArrayList<XsjlWageListBean.XsjlWageBean> getXsjlWageList() {
                                return XsjlWageList;
                            }

                            public void setXsjlWageList(ArrayList<XsjlWageListBean.XsjlWageBean> xsjlWageList) {
                                XsjlWageList = xsjlWageList;
                            }

                            public ArrayList<XndWageListBean.XndWageBean> getXndWageList() {
                                return XndWageList;
                            }

                            public void setXndWageList(ArrayList<XndWageListBean.XndWageBean> xndWageList) {
                                XndWageList = xndWageList;
                            }

                            /**
                             * Returns null, not an empty list, until setFirstWageList is called. A
                             * loop over the result must check for null first.
                             */
                            public ArrayList<FirstWageListBean.FirstWageBean> getFirstWageList() {
                                return FirstWageList;
                            }

                            public void setFirstWageList(ArrayList<FirstWageListBean.FirstWageBean> firstWageList) {
                                FirstWageList = firstWageList;
                            }

                            /**
                             * Returns the stored LAWageBean itself. Changes made through the
                             * returned object are changes to this bean's data.
                             */
                            public LAWageBean getLaWage() {
                                return LaWage;
                            }

                            public void setLaWage(LAWageBean LaWage) {
                                this.LaWage = LaWage;
                            }

                            /**
                             * Wrapper with its own ArrayList of FirstWageBean. RequestBean
                             * declares its lists with the nested FirstWageBean type directly, so
                             * this class serves as a scope for the item type as well as a holder
                             * of its own list.
                             */
                            public static class FirstWageListBean {
                                /**
                                 * Independent of RequestBean's FirstWageList. Setting one has no
                                 * effect on the other.
                                 */
                                private ArrayList<FirstWageBean> FirstWage;

                                public ArrayList<FirstWageBean> getFirstWage() {
                                    return FirstWage;
                                }

                                public void setFirstWage(ArrayList<FirstWageBean> firstWage) {
                                    FirstWage = firstWage;
                                }

                                /**
                                 * Item type for FirstWageList and LongServiceAwardsDetail. It
                                 * implements Parcelable so items can be written into a Parcel, for
                                 * example inside an Intent extra or a Bundle. The parcel layout is
                                 * seven strings in a fixed order: FYC, POLNO, CVALIDATE, RISKNAME,
                                 * P11, TRANSMONEY, SIGNDATE.
                                 */
                                public static class FirstWageBean implements Parcelable {

                                    /**
                                     * Seven nullable strings. TRANSMONEY stays text, so a caller
                                     * adding up amounts must parse each value and handle null or
                                     * non-numeric text itself.
                                     */
                                    private String FYC;
                                    private String POLNO;
                                    private String CVALIDATE;
                                    private String RISKNAME;
                                    private String P11;
                                    private String TRANSMONEY;
                                    private String SIGNDATE;

                                    public String getSIGNDATE() {
                                        return SIGNDATE;
                                    }

                                    public void setSIGNDATE(String SIGNDATE) {
                                        this.SIGNDATE = SIGNDATE;
                                    }


                                    /**
                                     * Reads the seven strings in the same order writeToParcel writes
                                     * them. Every slot is a String, so a mismatched order raises
                                     * no error: it quietly puts values into the wrong fields, for
                                     * example POLNO text landing in FYC. This is the only declared
                                     * constructor, so Java supplies no no-arg one. Code outside
                                     * this package and its subclasses gets instances through
                                     * CREATOR.
                                     */
                                    protected FirstWageBean(Parcel in) {
                                        // This first readString pairs with the first writeString
                                        // in writeToParcel. Example: an item written with FYC "a",
                                        // POLNO "b" and SIGNDATE null comes back with FYC "a",
                                        // POLNO "b" and SIGNDATE null, because Parcel writes null
                                        // strings and reads them back as null.
                                        FYC = in.readString();
                                        POLNO = in.readString();
                                        CVALIDATE = in.readString();
                                        RISKNAME = in.readString();
                                        P11 = in.readString();
                                        TRANSMONEY = in.readString();
                                        // Adding a field means adding a read here and a write at
                                        // the matching position in writeToParcel. Adding only one
                                        // side misaligns every read that follows, including reads
                                        // of other objects later in the same parcel.
                                        SIGNDATE = in.readString();
                                    }

                                    /**
                                     * Android finds this public static final field by the name
                                     * CREATOR when it rebuilds an object from a Parcel. Renaming
                                     * it or dropping static breaks unparceling of FirstWageList
                                     * and LongServiceAwardsDetail items.
                                     */
                                    public static final Creator<FirstWageBean> CREATOR = new Creator<FirstWageBean>() {
                                        @Override
                                        public FirstWageBean createFromParcel(Parcel in) {
                                            // Delegates to the protected constructor, which reads
                                            // seven strings in order from the parcel's current
                                            // position.
                                            return new FirstWageBean(in);
                                        }

                                        @Override
                                        public FirstWageBean[] newArray(int size) {
                                            // Returns an array of the requested length filled with
                                            // nulls; for example, size 3 gives three null slots.
                                            // Parcel calls this when reading typed arrays and then
                                            // fills the slots.
                                            return new FirstWageBean[size];
                                        }
                                    };

                                    public String getFYC() {
                                        return FYC;
                                    }

                                    public void setFYC(String FYC) {
                                        this.FYC = FYC;
                                    }

                                    public String getPOLNO() {
                                        return POLNO;
                                    }

                                    public void setPOLNO(String POLNO) {
                                        this.POLNO = POLNO;
                                    }

                                    public String getCVALIDATE() {
                                        return CVALIDATE;
                                    }

                                    public void setCVALIDATE(String CVALIDATE) {
                                        this.CVALIDATE = CVALIDATE;
                                    }

                                    public String getRISKNAME() {
                                        return RISKNAME;
                                    }

                                    public void setRISKNAME(String RISKNAME) {
                                        this.RISKNAME = RISKNAME;
                                    }

                                    public String getP11() {
                                        return P11;
                                    }

                                    public void setP11(String P11) {
                                        this.P11 = P11;
                                    }

                                    public String getTRANSMONEY() {
                                        return TRANSMONEY;
                                    }

                                    public void setTRANSMONEY(String TRANSMONEY) {
                                        this.TRANSMONEY = TRANSMONEY;
                                    }

                                    @Override
                                    public int describeContents() {
                                        // Returns 0 because the item holds only strings and no
                                        // file descriptors, so the CONTENTS_FILE_DESCRIPTOR bit is
                                        // not set.
                                        return 0;
                                    }

                                    @Override
                                    public void writeToParcel(Parcel dest, int flags) {
                                        // flags is never read. Every string is written the same
                                        // way whether or not the item is being written as a return
                                        // value.
                                        dest.writeString(FYC);
                                        dest.writeString(POLNO);
                                        dest.writeString(CVALIDATE);
                                        dest.writeString(RISKNAME);
                                        dest.writeString(P11);
                                        dest.writeString(TRANSMONEY);
                                        // SIGNDATE is written last, matching the constructor's
                                        // final read. It is the seventh slot, which XndWageBean
                                        // does not have.
                                        dest.writeString(SIGNDATE);
                                    }
                                }
                            }

                            /**
                             * Wrapper holding its own ArrayList of XndWageBean. It is separate
                             * from RequestBean's XndWageList, which holds items of the same type
                             * directly.
                             */
                            public static class XndWageListBean {
                                private ArrayList<XndWageBean> XndWage;

                                public ArrayList<XndWageBean> getXndWage() {
                                    return XndWage;
                                }

                                public void setXndWage(ArrayList<XndWageBean> xndWage) {
                                    XndWage = xndWage;
                                }

                                /**
                                 * Same six fields and the same parcel order as the first six of FirstWageBean, but
                                 * a separate class. A change made to one is not carried over to
                                 * the other. Each keeps its own CREATOR.
                                 */
                                public static class XndWageBean implements Parcelable {
                                    /**
                                     * Six strings and no SIGNDATE, so this item's parcel layout
                                     * ends after TRANSMONEY.
                                     */
                                    private String FYC;
                                    private String POLNO;
                                    private String CVALIDATE;
                                    private String RISKNAME;
                                    private String P11;
                                    private String TRANSMONEY;

                                    /**
                                     * Reads exactly six strings. Example: if a parcel written by
                                     * FirstWageBean were read through this class, the six reads
                                     * would take FYC through TRANSMONEY. SIGNDATE would be left as
                                     * the next value, so the next object read from the parcel
                                     * would begin with that leftover string.
                                     */
                                    protected XndWageBean(Parcel in) {
                                        FYC = in.readString();
                                        POLNO = in.readString();
                                        CVALIDATE = in.readString();
                                        RISKNAME = in.readString();
                                        P11 = in.readString();
                                        TRANSMONEY = in.readString();
                                    }

                                    /**
                                     * The same lookup by name applies as for FirstWageBean's
                                     * CREATOR. This one yields XndWageBean, so XndWageList items
                                     * must be read back through this class.
                                     */
                                    public static final Creator<XndWageBean> CREATOR = new Creator<XndWageBean>() {
                                        @Override
                                        public XndWageBean createFromParcel(Parcel in) {
                                            return new XndWageBean(in);
                                        }

                                        @Override
                                        public XndWageBean[] newArray(int size) {
                                            return new XndWageBean[size];
                                        }
                                    };

                                    public String getFYC() {
                                        return FYC;
                                    }

                                    public void setFYC(String FYC) {
                                        this.FYC = FYC;
                                    }

                                    public String getPOLNO() {
                                        return POLNO;
                                    }

                                    public void setPOLNO(String POLNO) {
                                        this.POLNO = POLNO;
                                    }

                                    public String getCVALIDATE() {
                                        return CVALIDATE;
                                    }

                                    public void setCVALIDATE(String CVALIDATE) {
                                        this.CVALIDATE = CVALIDATE;
                                    }

                                    public String getRISKNAME() {
                                        return RISKNAME;
                                    }

                                    public void setRISKNAME(String RISKNAME) {
                                        this.RISKNAME = RISKNAME;
                                    }

                                    public String getP11() {
                                        return P11;
                                    }

                                    public void setP11(String P11) {
                                        this.P11 = P11;
                                    }

                                    public String getTRANSMONEY() {
                                        return TRANSMONEY;
                                    }

                                    public void setTRANSMONEY(String TRANSMONEY) {
                                        this.TRANSMONEY = TRANSMONEY;
                                    }

                                    @Override
                                    public int describeContents() {
                                        return 0;
                                    }

                                    @Override
                                    public void writeToParcel(Parcel dest, int flags) {
                                        // Written in the same order the constructor reads. The six
                                        // writes here and the six reads there must stay paired one
                                        // to one.
                                        dest.writeString(FYC);
                                        dest.writeString(POLNO);
                                        dest.writeString(CVALIDATE);
                                        dest.writeString(RISKNAME);
                                        dest.writeString(P11);
                                        dest.writeString(TRANSMONEY);
                                    }
                                }
                            }

                            /**
                             * Wrapper holding its own ArrayList of XsjlWageBean. Nothing links it
                             * to RequestBean's XsjlWageList.
                             */
                            public static class XsjlWageListBean {
                                private ArrayList<XsjlWageBean> XsjlWage;

                                public ArrayList<XsjlWageBean> getXsjlWage() {
                                    return XsjlWage;
                                }

                                public void setXsjlWage(ArrayList<XsjlWageBean> xsjlWage) {
                                    XsjlWage = xsjlWage;
                                }

                                /**
                                 * Differs from the other two item beans: the first slot is W01
                                 * where they have FYC. SIGNDATE is part of the parcel. The
                                 * parcel therefore carries seven strings: W01, POLNO, CVALIDATE,
                                 * RISKNAME, P11, TRANSMONEY, SIGNDATE.
                                 */
                                public static class XsjlWageBean implements Parcelable {
                                    /**
                                     * W01 takes the first parcel slot. It has no link in code to
                                     * LAWageBean's W01 field, even though the names match.
                                     */
                                    private String W01;
                                    private String POLNO;
                                    private String CVALIDATE;
                                    private String RISKNAME;
                                    private String P11;
                                    private String TRANSMONEY;
                                    private String SIGNDATE;

                                    /**
                                     * Reads W01 first, then the same six names that fill
                                     * FirstWageBean's second to seventh slots. Both classes write
                                     * seven strings, so reading a FirstWageBean parcel through
                                     * this class raises no error. Its FYC lands in W01 silently.
                                     */
                                    protected XsjlWageBean(Parcel in) {
                                        W01 = in.readString();
                                        POLNO = in.readString();
                                        CVALIDATE = in.readString();
                                        RISKNAME = in.readString();
                                        P11 = in.readString();
                                        TRANSMONEY = in.readString();
                                        SIGNDATE = in.readString();
                                    }

                                    /**
                                     * CREATOR for XsjlWageList items. As with the other two,
                                     * Android finds it by this exact name and by its public static
                                     * final modifiers.
                                     */
                                    public static final Creator<XsjlWageBean> CREATOR = new Creator<XsjlWageBean>() {
                                        @Override
                                        public XsjlWageBean createFromParcel(Parcel in) {
                                            return new XsjlWageBean(in);
                                        }

                                        @Override
                                        public XsjlWageBean[] newArray(int size) {
                                            return new XsjlWageBean[size];
                                        }
                                    };

                                    public String getW01() {
                                        return W01;
                                    }

                                    /**
                                     * The parameter w01 differs from the field W01 only in case,
                                     * so the bare assignment reaches the field. A parameter named
                                     * W01 would need this.W01, as LAWageBean's setW01 uses.
                                     */
                                    public void setW01(String w01) {
                                        W01 = w01;
                                    }

                                    public String getSIGNDATE() {
                                        return SIGNDATE;
                                    }

                                    public void setSIGNDATE(String SIGNDATE) {
                                        this.SIGNDATE = SIGNDATE;
                                    }

                                    public String getPOLNO() {
                                        return POLNO;
                                    }

                                    public void setPOLNO(String POLNO) {
                                        this.POLNO = POLNO;
                                    }

                                    public String getCVALIDATE() {
                                        return CVALIDATE;
                                    }

                                    public void setCVALIDATE(String CVALIDATE) {
                                        this.CVALIDATE = CVALIDATE;
                                    }

                                    public String getRISKNAME() {
                                        return RISKNAME;
                                    }

                                    public void setRISKNAME(String RISKNAME) {
                                        this.RISKNAME = RISKNAME;
                                    }

                                    public String getP11() {
                                        return P11;
                                    }

                                    public void setP11(String P11) {
                                        this.P11 = P11;
                                    }

                                    public String getTRANSMONEY() {
                                        return TRANSMONEY;
                                    }

                                    public void setTRANSMONEY(String TRANSMONEY) {
                                        this.TRANSMONEY = TRANSMONEY;
                                    }

                                    @Override
                                    public int describeContents() {
                                        return 0;
                                    }

                                    @Override
                                    public void writeToParcel(Parcel dest, int flags) {
                                        dest.writeString(W01);
                                        dest.writeString(POLNO);
                                        dest.writeString(CVALIDATE);
                                        dest.writeString(RISKNAME);
                                        dest.writeString(P11);
                                        dest.writeString(TRANSMONEY);
                                        // SIGNDATE is the seventh and last write, matching the
                                        // seventh read in the constructor.
                                        dest.writeString(SIGNDATE);
                                    }
                                }
                            }

                            /**
                             * Flat summary bean of sixty-one String fields with plain accessors
                             * and no computation. SHOULDMONEY, SUMMONEY, LASTMONEY and CURRMONEY
                             * are separate fields, and no total is derived here. Any relation
                             * among them holds only if whoever sets them keeps it.
                             */
                            public static class LAWageBean {
                                /**
                                 * Every field in this class is a String, so values arrive
                                 * unparsed. A caller showing SUMMONEY beside SHOULDMONEY gets the
                                 * raw text of each, and null for any field that was never set.
                                 */
                                private String AGENTGRADE;//职级
                                private String SUMMONEY;//金额
                                private String K06;
                                private String K07;
                                private String SHOULDMONEY;//应发工资
                                private String AGENTCODE;//代理人号码
                                private String K03;
                                private String K04;//基本管理津贴
                                private String K01;
                                private String F01;
                                private String F02;
                                private String F03;
                                private String F04;
                                private String F05;
                                private String F07;
                                private String F08;
                                private String F09;
                                private String F10;
                                private String F11;
                                private String F12;
                                private String F13;
                                private String F14;
                                private String F15;
                                private String F17;
                                private String F18;
                                private String F19;
                                private String F20;
                                private String F21;
                                private String F22;
                                private String F23;
                                private String F24;
                                private String F26;
                                private String F27;
                                private String F28;
                                private String F30;
                                private String K02;
                                private String W01;
                                private String W09;//质量奖
                                /**
                                 * SUBMANAGECOM and MANAGECOM are separate strings. Nothing here
                                 * checks that one is consistent with the other.
                                 */
                                private String SUBMANAGECOM;
                                private String LASTMONEY;
                                private String W10;//续期稽核奖
                                private String K09;
                                /**
                                 * INDEXCALNO is text like every other field. If its values are
                                 * digit strings, sorting them as Strings puts "10" before "9",
                                 * which is a different order from numeric sorting.
                                 */
                                private String INDEXCALNO;
                                /**
                                 * EMPLOYDATE is kept as raw text. No date format is imposed or
                                 * checked, so parsing it needs a pattern that matches whatever
                                 * fills the bean.
                                 */
                                private String EMPLOYDATE;
                                /**
                                 * BRANCHCODENAME and BRANCHCODE are set independently. Nothing
                                 * keeps the name in step with the code.
                                 */
                                private String BRANCHCODENAME;//分公司名称
                                private String MANAGECOM;//管理机构
                                private String BRANCHCODE;
                                private String K08;
                                private String F16;
                                private String CURRMONEY;
                                private String K10;
                                private String K11;
                                private String K12;
                                private String K13;
                                private String K15;
                                private String K16;
                                private String K17;
                                private String K18;
                                private String K19;
                                private String K20;
                                private String NAME;

                                /**
                                 * Accessors do not follow field order: K09 and F16 come first, and
                                 * the rest follow their own sequence. A new field needs its own
                                 * getter and setter added by hand.
                                 */
                                public String getK09() {
                                    return K09;
                                }

                                /**
                                 * The parameter k09 differs from the field only in case, so the
                                 * bare assignment writes the field. The same pattern is used in
                                 * setF16.
                                 */
                                public void setK09(String k09) {
                                    K09 = k09;
                                }

                                public String getF16() {
                                    return F16;
                                }

                                public void setF16(String f16) {
                                    F16 = f16;
                                }

                                public String getAGENTGRADE() {
                                    return AGENTGRADE;
                                }

                                public void setAGENTGRADE(String AGENTGRADE) {
                                    this.AGENTGRADE = AGENTGRADE;
                                }

                                /**
                                 * Returns null for any field that was never set. No default such
                                 * as "0" or an empty string is substituted.
                                 */
                                public String getSUMMONEY() {
                                    return SUMMONEY;
                                }

                                public void setSUMMONEY(String SUMMONEY) {
                                    this.SUMMONEY = SUMMONEY;
                                }

                                public String getK06() {
                                    return K06;
                                }

                                public void setK06(String K06) {
                                    this.K06 = K06;
                                }

                                public String getK07() {
                                    return K07;
                                }

                                public void setK07(String K07) {
                                    this.K07 = K07;
                                }

                                public String getSHOULDMONEY() {
                                    return SHOULDMONEY;
                                }

                                public void setSHOULDMONEY(String SHOULDMONEY) {
                                    this.SHOULDMONEY = SHOULDMONEY;
                                }

                                public String getAGENTCODE() {
                                    return AGENTCODE;
                                }

                                public void setAGENTCODE(String AGENTCODE) {
                                    this.AGENTCODE = AGENTCODE;
                                }

                                public String getK03() {
                                    return K03;
                                }

                                public void setK03(String K03) {
                                    this.K03 = K03;
                                }

                                public String getK04() {
                                    return K04;
                                }

                                public void setK04(String K04) {
                                    this.K04 = K04;
                                }

                                public String getK01() {
                                    return K01;
                                }

                                public void setK01(String K01) {
                                    this.K01 = K01;
                                }

                                public String getF01() {
                                    return F01;
                                }

                                public void setF01(String F01) {
                                    this.F01 = F01;
                                }

                                public String getF02() {
                                    return F02;
                                }

                                public void setF02(String F02) {
                                    this.F02 = F02;
                                }

                                public String getF03() {
                                    return F03;
                                }

                                public void setF03(String F03) {
                                    this.F03 = F03;
                                }

                                public String getF04() {
                                    return F04;
                                }

                                public void setF04(String F04) {
                                    this.F04 = F04;
                                }

                                public String getF05() {
                                    return F05;
                                }

                                public void setF05(String F05) {
                                    this.F05 = F05;
                                }

                                public String getF07() {
                                    return F07;
                                }

                                public void setF07(String F07) {
                                    this.F07 = F07;
                                }

                                public String getF08() {
                                    return F08;
                                }

                                public void setF08(String F08) {
                                    this.F08 = F08;
                                }

                                public String getF09() {
                                    return F09;
                                }

                                public void setF09(String F09) {
                                    this.F09 = F09;
                                }

                                public String getF10() {
                                    return F10;
                                }

                                public void setF10(String F10) {
                                    this.F10 = F10;
                                }

                                public String getF11() {
                                    return F11;
                                }

                                public void setF11(String F11) {
                                    this.F11 = F11;
                                }

                                public String getF12() {
                                    return F12;
                                }

                                public void setF12(String F12) {
                                    this.F12 = F12;
                                }

                                public String getF13() {
                                    return F13;
                                }

                                public void setF13(String F13) {
                                    this.F13 = F13;
                                }

                                public String getF14() {
                                    return F14;
                                }

                                public void setF14(String F14) {
                                    this.F14 = F14;
                                }

                                public String getF15() {
                                    return F15;
                                }

                                public void setF15(String F15) {
                                    this.F15 = F15;
                                }

                                public String getF17() {
                                    return F17;
                                }

                                public void setF17(String F17) {
                                    this.F17 = F17;
                                }

                                public String getF18() {
                                    return F18;
                                }

                                public void setF18(String F18) {
                                    this.F18 = F18;
                                }

                                public String getF19() {
                                    return F19;
                                }

                                public void setF19(String F19) {
                                    this.F19 = F19;
                                }

                                public String getF20() {
                                    return F20;
                                }

                                public void setF20(String F20) {
                                    this.F20 = F20;
                                }

                                public String getF21() {
                                    return F21;
                                }

                                public void setF21(String F21) {
                                    this.F21 = F21;
                                }

                                public String getF22() {
                                    return F22;
                                }

                                public void setF22(String F22) {
                                    this.F22 = F22;
                                }

                                public String getF23() {
                                    return F23;
                                }

                                public void setF23(String F23) {
                                    this.F23 = F23;
                                }

                                public String getF24() {
                                    return F24;
                                }

                                public void setF24(String F24) {
                                    this.F24 = F24;
                                }

                                public String getF26() {
                                    return F26;
                                }

                                public void setF26(String F26) {
                                    this.F26 = F26;
                                }

                                public String getF27() {
                                    return F27;
                                }

                                public void setF27(String F27) {
                                    this.F27 = F27;
                                }

                                public String getF28() {
                                    return F28;
                                }

                                public void setF28(String F28) {
                                    this.F28 = F28;
                                }

                                public String getF30() {
                                    return F30;
                                }

                                public void setF30(String F30) {
                                    this.F30 = F30;
                                }

                                public String getK02() {
                                    return K02;
                                }

                                public void setK02(String K02) {
                                    this.K02 = K02;
                                }

                                /**
                                 * This W01 is separate from XsjlWageBean's W01. Setting one never
                                 * affects the other.
                                 */
                                public String getW01() {
                                    return W01;
                                }

                                public void setW01(String W01) {
                                    this.W01 = W01;
                                }

                                public String getW09() {
                                    return W09;
                                }

                                public void setW09(String W09) {
                                    this.W09 = W09;
                                }

                                public String getSUBMANAGECOM() {
                                    return SUBMANAGECOM;
                                }

                                public void setSUBMANAGECOM(String SUBMANAGECOM) {
                                    this.SUBMANAGECOM = SUBMANAGECOM;
                                }

                                public String getLASTMONEY() {
                                    return LASTMONEY;
                                }

                                public void setLASTMONEY(String LASTMONEY) {
                                    this.LASTMONEY = LASTMONEY;
                                }

                                public String getW10() {
                                    return W10;
                                }

                                public void setW10(String W10) {
                                    this.W10 = W10;
                                }

                                public String getINDEXCALNO() {
                                    return INDEXCALNO;
                                }

                                public void setINDEXCALNO(String INDEXCALNO) {
                                    this.INDEXCALNO = INDEXCALNO;
                                }

                                public String getEMPLOYDATE() {
                                    return EMPLOYDATE;
                                }

                                public void setEMPLOYDATE(String EMPLOYDATE) {
                                    this.EMPLOYDATE = EMPLOYDATE;
                                }

                                public String getBRANCHCODENAME() {
                                    return BRANCHCODENAME;
                                }

                                public void setBRANCHCODENAME(String BRANCHCODENAME) {
                                    this.BRANCHCODENAME = BRANCHCODENAME;
                                }

                                public String getMANAGECOM() {
                                    return MANAGECOM;
                                }

                                public void setMANAGECOM(String MANAGECOM) {
                                    this.MANAGECOM = MANAGECOM;
                                }

                                public String getBRANCHCODE() {
                                    return BRANCHCODE;
                                }

                                public void setBRANCHCODE(String BRANCHCODE) {
                                    this.BRANCHCODE = BRANCHCODE;
                                }

                                public String getK08() {
                                    return K08;
                                }

                                public void setK08(String K08) {
                                    this.K08 = K08;
                                }

                                public String getCURRMONEY() {
                                    return CURRMONEY;
                                }

                                public void setCURRMONEY(String CURRMONEY) {
                                    this.CURRMONEY = CURRMONEY;
                                }

                                public String getK10() {
                                    return K10;
                                }

                                public void setK10(String K10) {
                                    this.K10 = K10;
                                }

                                public String getK11() {
                                    return K11;
                                }

                                public void setK11(String K11) {
                                    this.K11 = K11;
                                }

                                public String getK12() {
                                    return K12;
                                }

                                public void setK12(String K12) {
                                    this.K12 = K12;
                                }

                                public String getK13() {
                                    return K13;
                                }

                                public void setK13(String K13) {
                                    this.K13 = K13;
                                }

                                public String getK15() {
                                    return K15;
                                }

                                public void setK15(String K15) {
                                    this.K15 = K15;
                                }

                                public String getK16() {
                                    return K16;
                                }

                                public void setK16(String K16) {
                                    this.K16 = K16;
                                }

                                public String getK17() {
                                    return K17;
                                }

                                public void setK17(String K17) {
                                    this.K17 = K17;
                                }

                                public String getK18() {
                                    return K18;
                                }

                                public void setK18(String K18) {
                                    this.K18 = K18;
                                }

                                public String getK19() {
                                    return K19;
                                }

                                public void setK19(String K19) {
                                    this.K19 = K19;
                                }

                                public String getK20() {
                                    return K20;
                                }

                                public void setK20(String K20) {
                                    this.K20 = K20;
                                }

                                public String getNAME() {
                                    return NAME;
                                }

                                /**
                                 * Last setter of the class. Like every setter here, it accepts
                                 * null or any text without checking.
                                 */
                                public void setNAME(String NAME) {
                                    this.NAME = NAME;
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Two-string status holder. Both are null until set, and nothing ties statusCode to
         * statusMessage.
         */
        public static class StatusBean {

            private String statusCode;
            private String statusMessage;

            public String getStatusCode() {
                return statusCode;
            }

            public String getStatusMessage() {
                return statusMessage;
            }

            /**
             * statusCode is text, so comparisons must use String equality. Using == on two equal
             * codes built separately can return false.
             */
            public void setStatusCode(String statusCode) {
                this.statusCode = statusCode;
            }

            public void setStatusMessage(String statusMessage) {
                this.statusMessage = statusMessage;
            }
        }
    }
}
