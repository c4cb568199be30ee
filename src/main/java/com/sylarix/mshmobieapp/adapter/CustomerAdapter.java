/*
 * Turns a mixed list of customer records into a RecyclerView list grouped by initial, with a
 * letter header before each group, and opens a web detail page when a customer row is tapped. The
 * constructor converts each input object into a Customer. buildIndex then sorts them by the pinyin
 * of the name using LetterComparator and interleaves header items into displayList.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all read displayList, whose entries
 * carry an ITEM_TYPE ordinal in their type field. findPosition maps a section label to the adapter
 * position of its header row.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sylarix.mshmobieapp.activity.CusManagerActivity;
import com.sylarix.mshmobieapp.activity.WebViewActivity;
import com.sylarix.mshmobieapp.bean.Customer;
import com.sylarix.mshmobieapp.bean.QianZaiCusListResponseBean;
import com.sylarix.mshmobieapp.bean.ZhiShiCusListResponseBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.PinyinUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.msinsurance.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CustomerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Source records converted to Customer in input order; only buildIndex reads it, and display
     * copies get their own type there.
     */
    private List<Customer> customers;
    /**
     * Composite keys made of pinyin name, customer number, phone and input index, sorted by first
     * character; they also key the lookup map in buildIndex.
     */
    private List<String> sortKeys;
    /**
     * What the RecyclerView shows: header items and customer copies in sorted order; every adapter
     * callback indexes into this list.
     */
    private List<Customer> displayList;
    /**
     * Section labels in the order their headers were added: the letters A–Z that occur, then at
     * most one "#".
     */
    private List<String> letterKeys;

    /**
     * Created on the first row click and reused afterwards; serializeNulls keeps null fields in
     * the JSON sent to the detail page.
     */
    private Gson gson = null;
    /**
     * Captured once at construction; the ages of Q-type records are computed against it.
     */
    private int currentYear = 0;

    /**
     * The ordinals of these constants are stored in Customer's type field and used as view types,
     * so reordering the constants changes which layout each item gets.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_CHARACTER,
        ITEM_TYPE_CUSTOMER
    }

    /**
     * Expects datas to hold only the two response DataBean types or Customer objects, since
     * anything else fails the cast in the last branch. With null or empty datas nothing is indexed
     * and the adapter shows zero items.
     */
    public CustomerAdapter(Context context, List<Object> datas) {
        customers = new ArrayList<>();
        sortKeys = new ArrayList<>();
        displayList = new ArrayList<>();
        letterKeys = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (null != datas && datas.size() > 0) {
            if (null == customers) {
                customers = new ArrayList<>();
            } else {
                customers.clear();
            }

            for (Object objectData : datas) {
                if (objectData instanceof ZhiShiCusListResponseBean.ResponseBodyBean.DataBean) {
                    ZhiShiCusListResponseBean.ResponseBodyBean.DataBean cusData = (ZhiShiCusListResponseBean.ResponseBodyBean.DataBean) objectData;

                    // Remaps the Z source's gender codes to the "1"/"2" codes that
                    // onBindViewHolder checks: "0" becomes "1", "1" becomes "2", and anything else
                    // stays empty and is shown as unknown.
                    String gender = "";
                    if ("0".equals(cusData.getGender())) {
                        gender = "1";
                    } else if ("1".equals(cusData.getGender())) {
                        gender = "2";
                    }
                    // Z records keep their source bean as data and are tagged "Z", and that tag
                    // picks the detail page on click.
                    Customer customer = new Customer(cusData.getCustomerNo(), cusData.getName(), cusData.getMobile(), 0,
                            gender, cusData.getCustomerInfo().getBirthday(), cusData.getCustomerInfo().getAge(), cusData, "Z");

                    customers.add(customer);
                } else if (objectData instanceof QianZaiCusListResponseBean.ResponseBodyBean.DataBean) {
                    QianZaiCusListResponseBean.ResponseBodyBean.DataBean cusData = (QianZaiCusListResponseBean.ResponseBodyBean.DataBean) objectData;

                    String phone = "";
                    List<QianZaiCusListResponseBean.ResponseBodyBean.DataBean.PhonesBean> phoneList = cusData.getPhones();
                    // Uses the first phone entry only when it exists and is non-empty; otherwise
                    // the phone stays blank.
                    if (null != phoneList && phoneList.size() > 0 && !TextUtils.isEmpty(phoneList.get(0).getMobilePhoneNumber())) {
                        phone = phoneList.get(0).getMobilePhoneNumber();
                    }

                    String birthday = cusData.getDateOfBirth();
                    // The age is the current year minus the text before the first '-' of the birth
                    // date, so it ignores month and day. With no '-', the age is left empty and
                    // the row hides it.
                    if (!TextUtils.isEmpty(birthday) && birthday.contains("-")) {
                        String year = birthday.substring(0, birthday.indexOf("-"));

                        Customer customer = new Customer(cusData.getCustomerNumber(), cusData.getChineseName(), phone, 0,
                                cusData.getSexCode(), cusData.getDateOfBirth(), String.valueOf(currentYear - Integer.valueOf(year)), objectData, "Q");

                        customers.add(customer);
                    } else {
                        Customer customer = new Customer(cusData.getCustomerNumber(), cusData.getChineseName(), phone, 0,
                                cusData.getSexCode(), cusData.getDateOfBirth(), "", objectData, "Q");

                        customers.add(customer);
                    }
                } else {
                    // Any other object is treated as a Customer and copied field by field,
                    // including its own type and customer tag.
                    Customer cusData = (Customer) objectData;
                    Customer customer = new Customer(cusData.getmCustomerNo(), cusData.getmName(), cusData.getmPhone(), cusData.getmType(),
                            cusData.getmGender(), cusData.getmBirthday(), cusData.getmAge(), cusData.getmData(), cusData.getmCusType());

                    customers.add(customer);
                }
            }

            buildIndex();
        }
    }

    /**
     * Rebuilds sortKeys, displayList and letterKeys from customers; it must run after customers
     * changes, because the adapter reads only displayList.
     */
    private void buildIndex() {
        if (null == sortKeys) {
            sortKeys = new ArrayList<>();
        } else {
            sortKeys.clear();
        }
        Map<String, Customer> mmap = new HashMap<>();

        for (int i = 0; i < customers.size(); i++) {
            String key = PinyinUtils.toPinyin(customers.get(i).getmName());

            // Appending the input index i makes every key unique, so two customers with the same
            // name, number and phone still get separate map entries.
            mmap.put(key + customers.get(i).getmCustomerNo() + customers.get(i).getmPhone() + i, customers.get(i));

            sortKeys.add(key + customers.get(i).getmCustomerNo() + customers.get(i).getmPhone() + i);
        }

        // The comparator looks only at the first character and returns 0 for equal initials;
        // because Collections.sort is stable, customers sharing an initial keep their input order.
        Collections.sort(sortKeys, new LetterComparator());

        if (null == displayList) {
            displayList = new ArrayList<>();
        } else {
            displayList.clear();
        }
        if (null == letterKeys) {
            letterKeys = new ArrayList<>();
        } else {
            letterKeys.clear();
        }

        for (int j = 0; j < sortKeys.size(); j++) {
            String key = sortKeys.get(j);

            // The section label is the upper-cased first character of the sorted key, which is the
            // first character of the pinyin name.
            String name = "" + key.charAt(0);
            name = name.toUpperCase(Locale.ENGLISH);

            if (!letterKeys.contains(name)) {
                // The hashCode of a one-character string equals that character's code, so this is
                // a range check for the characters A–Z.
                if (name.hashCode() >= "A".hashCode() && name.hashCode() <= "Z".hashCode()) {
                    letterKeys.add(name);
                    // Header items store j as their number, which is the index in sortKeys of the
                    // section's first customer. It is not the adapter position, because each
                    // earlier header shifts display positions by one.
                    displayList.add(new Customer(String.valueOf(j), name, "", ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal(), "", "", "", null, ""));
                } else {
                    // All non-letter initials sort after Z, so they fall into one trailing "#"
                    // section with a single header.
                    if (!letterKeys.contains("#")) {
                        letterKeys.add("#");
                        displayList.add(new Customer(String.valueOf(j), "#", "", ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal(), "", "", "", null, ""));
                    }
                }
            }

            // Copies the customer with the CUSTOMER view type so onCreateViewHolder picks the
            // customer layout, whatever type the source carried.
            displayList.add(new Customer(mmap.get(key).getmCustomerNo(), mmap.get(key).getmName(), mmap.get(key).getmPhone(), ITEM_TYPE.ITEM_TYPE_CUSTOMER.ordinal(),
                    mmap.get(key).getmGender(), mmap.get(key).getmBirthday(), mmap.get(key).getmAge(), mmap.get(key).getmData(), mmap.get(key).getmCusType()));
        }
    }

    /**
     * Orders strings by their upper-cased first character only: initials A–Z come first in
     * alphabetical order, and all others follow by character code. For example, "b..." against
     * "#..." returns -1, because 'B' is a letter and '#' is not. Subtracting two char codes cannot
     * overflow, since each is at most 65535.
     */
    class LetterComparator implements Comparator<String> {
        @Override
        public int compare(String lhs, String rhs) {

            String ln = "" + lhs.charAt(0);
            String le = ln.toUpperCase();

            String rn = "" + rhs.charAt(0);
            String re = rn.toUpperCase();

            int lhsI = le.hashCode();
            int rhsI = re.hashCode();

            boolean isLargerZ1 = true;
            boolean isLargerZ2 = true;

            if (lhsI >= "A".hashCode() && lhsI <= "Z".hashCode()) {
                isLargerZ1 = false;
            }

            if (rhsI >= "A".hashCode() && rhsI <= "Z".hashCode()) {
                isLargerZ2 = false;
            }

            if (isLargerZ1 && !isLargerZ2) {
                return 1;
            } else if (!isLargerZ1 && isLargerZ2) {
                return -1;
            } else {
                return lhsI - rhsI;
            }
        }
    }

    public List<Customer> getDisplayList() {
        return displayList;
    }

    /**
     * Returns the display index of the first item whose name equals sectionName, or -1 when that
     * label is not in letterKeys.
     */
    public int findPosition(String sectionName) {
        int target = -1;
        if (letterKeys.contains(sectionName)) {
            for (int i = 0; i < displayList.size(); i++) {
                if (displayList.get(i).getmName().equals(sectionName)) {
                    target = i;
                    break;
                }
            }
        }
        return target;
    }

    @Override
    public int getItemCount() {
        return null == displayList ? 0 : displayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // mType holds an ITEM_TYPE ordinal, which onCreateViewHolder matches to a layout.
        return displayList.get(position).getmType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Customer customer = displayList.get(position);
        if (holder instanceof CustomerAdapter.CharacterViewHolder) {
            ((CharacterViewHolder) holder).catalogView.setText(customer.getmName());
        } else if (holder instanceof CustomerAdapter.CustomerViewHolder) {
            CustomerViewHolder viewHolder = (CustomerViewHolder) holder;
            viewHolder.nameView.setText(customer.getmName());
            viewHolder.phoneView.setText(customer.getmPhone());

            // Rows are recycled, so every branch sets the visibility of both the sex icon and the
            // sex text; the text is hidden first, and only the unknown case shows it.
            viewHolder.sexTextView.setVisibility(View.GONE);
            if ("1".equals(customer.getmGender())) {
                viewHolder.sexIconView.setVisibility(View.VISIBLE);
                viewHolder.sexIconView.setImageResource(R.drawable.sex_male_icon);
            } else if ("2".equals(customer.getmGender())) {
                viewHolder.sexIconView.setVisibility(View.VISIBLE);
                viewHolder.sexIconView.setImageResource(R.drawable.sex_female_icon);
            } else {
                viewHolder.sexIconView.setVisibility(View.GONE);
                viewHolder.sexTextView.setVisibility(View.VISIBLE);
                viewHolder.sexTextView.setText("未知");
            }
            if (!TextUtils.isEmpty(customer.getmBirthday())) {
                viewHolder.birthDateView.setVisibility(View.VISIBLE);
                viewHolder.birthDateView.setText(customer.getmBirthday());
            } else {
                viewHolder.birthDateView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(customer.getmAge())) {
                viewHolder.ageView.setVisibility(View.VISIBLE);
                viewHolder.ageView.setText(customer.getmAge() + "岁");
            } else {
                viewHolder.ageView.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE keeps the space these views take in the row layout.
            viewHolder.birthDateLayout.setVisibility(View.INVISIBLE);
            viewHolder.planBookView.setVisibility(View.INVISIBLE);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String cusType = customer.getmCusType();
                    // The click serializes the original source bean from getmData, not the
                    // Customer, so the page receives the response fields.
                    if (null == gson) {
                        gson = new GsonBuilder().serializeNulls().create();
                    }
                    String cusJson = gson.toJson(customer.getmData());
                    try {
                        // This static flag is set on every tap before the type check, so it is set
                        // even when the type turns out to be unknown.
                        WebViewActivity.isFromCustomer = true;
                        if("Z".equals(cusType)){
                            String url = AppUtils.getConfigUrl("customerDetail1");
                            // URLEncoder encodes spaces as '+' and literal '+' as %2B, so
                            // replacing '+' with %20 changes only the spaces into percent form.
                            url = url + "&cusType=" + cusType + "&cusJson=" + URLEncoder.encode(cusJson, "utf-8").replaceAll("\\+", "%20");

                            // The context is cast to CusManagerActivity, so this adapter must be
                            // created with that activity as its context, or the click throws
                            // ClassCastException.
                            AppUtils.openWebView((CusManagerActivity) context, "", url, false);
                        }else if("Q".equals(cusType)){
                            String url = AppUtils.getConfigUrl("customerDetail");
                            url = url + "&cusType=" + cusType + "&cusJson=" + URLEncoder.encode(cusJson, "utf-8").replaceAll("\\+", "%20");

                            AppUtils.openWebView((CusManagerActivity) context, "", url, true);
                        }else{
                            ToastUtils.showShortToast("未知客户类型!");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the header ordinal gets the header layout; every other view type, including
        // unexpected ones, gets the customer layout.
        if (viewType == ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()) {
            View view = inflater.inflate(R.layout.item_cus_character_recyclerview, parent, false);
            return new CharacterViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_cus_info_recyclerview, parent, false);
            return new CustomerViewHolder(view);
        }
    }

    class CustomerViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView phoneView;
        TextView planBookView;
        TextView birthDateView;
        TextView ageView;
        ImageView sexIconView;
        TextView sexTextView;
        LinearLayout birthDateLayout;
        View divider;

        CustomerViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_cus_name);
            phoneView = itemView.findViewById(R.id.tv_cus_phone);
            planBookView = itemView.findViewById(R.id.tv_make_plan_book);
            birthDateView = itemView.findViewById(R.id.tv_cus_birth_date);
            ageView = itemView.findViewById(R.id.tv_cus_age);
            sexIconView = itemView.findViewById(R.id.iv_cus_sex);
            sexTextView = itemView.findViewById(R.id.tv_cus_sex);
            birthDateLayout = itemView.findViewById(R.id.ll_cus_birth_date);
            divider = itemView.findViewById(R.id.view_divider);
        }
    }

    class CharacterViewHolder extends RecyclerView.ViewHolder {
        TextView catalogView;

        CharacterViewHolder(View itemView) {
            super(itemView);
            catalogView = itemView.findViewById(R.id.catalog);
        }
    }
}
