/*
 * Holds the parameters of one request as mutable string fields plus an untyped body, all set and
 * read through plain accessors with no checks between fields. Two setters change their input: a
 * null body becomes an empty Object, and an empty phone string becomes a fixed digit string. clone
 * gives a shallow field-by-field copy.
 */
package com.selredex.apptrace.sdk;

public class RequestBean implements Cloneable {
	private String reqUrl;
	private String reqCode;

	private String cv; // client version
	private String sv; // server version
	private String sn; // sequence no.
	private String t; // last traffic time
	private String xc; // command type
	private String tel; // phone no.
	private String sp; // provider
	private String en; // encryption type
	private String cid; // get the current cell id ( LAC and CID )
	private String sb; // collected Wi-Fi
	private String prov; // province id
	private String cityId; // city id
	private String city; // city name
	private String st; // start time
	private String ak; // app key
	private String xk; // super key
	private String nt;// network type
	/**
	 * Never null once setReqBody has run, but null until then.
	 */
	private Object reqBody;
	private String imei;

	public String getAk() {
		return ak;
	}

	public String getCid() {
		return cid;
	}

	public String getCity() {
		return city;
	}

	/**
	 * The accessor pair named Ctid reads and writes the cityId field, so code that looks for a
	 * getCityId method will not find one.
	 */
	public String getCtid() {
		return cityId;
	}

	public String getCv() {
		return cv;
	}

	public String getEn() {
		return en;
	}

	public String getImei() {
		return imei;
	}

    public String getNt() {
        return nt;
    }

    public String getProv() {
		return prov;
	}

	public Object getReqBody() {
		return reqBody;
	}

	public String getReqCode() {
		return reqCode;
	}

	public String getReqUrl() {
		return reqUrl;
	}

	public String getSb() {
		return sb;
	}

	public String getSn() {
		return sn;
	}

	public String getSp() {
		return sp;
	}

	public String getSt() {
		return st;
	}

	public String getSv() {
		return sv;
	}

	public String getT() {
		return t;
	}

	public String getTel() {
		return tel;
	}

	public String getXc() {
		return xc;
	}

	public String getXk() {
		return xk;
	}

	public void setAk(String ak) {
		this.ak = ak;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCtid(String cityId) {
		this.cityId = cityId;
	}

	public void setCv(String cv) {
		this.cv = cv;
	}

	public void setEn(String en) {
		this.en = en;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

    public void setNt(String nt) {
        this.nt = nt;
    }

    public void setProv(String prov) {
		this.prov = prov;
	}

	public void setReqBody(Object reqBody) {
		// Swapping null for a new Object lets later readers of getReqBody skip a null check; the
		// empty Object carries no data.
		if (reqBody == null)
			reqBody = new Object();
		this.reqBody = reqBody;
	}

	public void setReqCode(String reqCode) {
		this.reqCode = reqCode;
	}

	public void setReqUrl(String reqUrl) {
		this.reqUrl = reqUrl;
	}

	public void setSb(String sb) {
		this.sb = sb;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setSp(String sp) {
		this.sp = sp;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public void setSv(String sv) {
		this.sv = sv;
	}

	public void setT(String t) {
		this.t = t;
	}

	public void setTel(String tel) {
		// Only the exact empty string is replaced, by the eleven nines below; null and blank
		// strings such as " " are stored as given.
		if ("".equals(tel)) {
			tel = "99999999999";
		}
		this.tel = tel;
	}

	public void setXc(String xc) {
		this.xc = xc;
	}

	public void setXk(String xk) {
		this.xk = xk;
	}

	/**
	 * Object.clone copies each field reference, so the copy shares the same reqBody instance, and
	 * a change made through that object shows in both beans; the String fields are immutable and
	 * need no deep copy.
	 */
	@Override
	public RequestBean clone() {
		RequestBean o = null;
		try {
			o = (RequestBean) super.clone();
		} catch (CloneNotSupportedException e) {
			// Since the class implements Cloneable, Object.clone does not throw here; if it ever
			// did, the trace is printed and null is returned.
			e.printStackTrace();
		}
		return o;
	}
}
