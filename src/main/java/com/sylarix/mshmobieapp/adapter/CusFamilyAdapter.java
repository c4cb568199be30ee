/*
 * Adapter for a RecyclerView that shows one customer's family list: family head rows carry the
 * family number, member count and, for family type "Z", grade, VIP, effect and worth badges, while
 * member rows carry an avatar, name, a phone that opens the dialer, birthday, age and two code
 * labels looked up in CodeDictionary. getItemViewType turns each bean's beanType into an ITEM_TYPE
 * ordinal, onCreateViewHolder inflates the layout for that ordinal, and onBindViewHolder picks its
 * branch by the holder class that came out of it. The beans list, headStyle and listener are
 * shared by all rows. The listener is read at bind time, so rows bound before
 * setOnItemClickListener get no row click until they are bound again.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.CusFamilyBean;
import com.sylarix.mshmobieapp.utils.CodeDictionary;
import com.sylarix.mshmobieapp.utils.DateUtils;
import com.sylarix.msinsurance.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 客户 家庭详情
 */
public class CusFamilyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used by the constructor to build the inflater and by dialPhone to start the dialer activity.
     */
    private Context context;
    /**
     * Held by reference as passed in; getItemCount treats null as an empty list.
     */
    private List<CusFamilyBean> beans;
    /**
     * Stays null until setOnItemClickListener is called; onBindViewHolder checks it each time it
     * binds a row.
     */
    private OnItemClickListener listener;
    /**
     * Created once in the constructor and reused for every onCreateViewHolder call.
     */
    private LayoutInflater inflater;
    // "1" selects the alternate head background
    private String headStyle = "2";

    /**
     * The headStyle argument replaces the "2" default; null or any value other than "1" gives the
     * standard head background.
     */
    public CusFamilyAdapter(Context context, List<CusFamilyBean> beans, String headStyle) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.beans = beans;
        this.headStyle = headStyle;
    }

    /**
     * 拨打电话
     *
     * @param phoneNum 电话号码
     */
    private void dialPhone(String phoneNum) {
        // A null or empty number returns early, so no dialer is opened with a bare "tel:" URI.
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in and places no call; any
        // exception, such as when no app handles the intent, is printed rather than thrown, so a
        // tap cannot crash the list.
        try {
            Intent intentPhone = new Intent(Intent.ACTION_DIAL);
            // For example "12345" becomes the URI "tel:12345".
            intentPhone.setData(Uri.parse("tel:" + phoneNum));
            context.startActivity(intentPhone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses birth with the pattern yyyy-MM-dd and compares only month and day, so the year is
     * ignored: "1990-03-15" is true on every March 15. A string that DateUtils cannot parse gives
     * a null date and the result stays false.
     */
    private boolean isBirthToday(String birth) {
        boolean res = false;
        Date date = DateUtils.parseDateWithPattern(birth, "yyyy-MM-dd");
        if (date != null) {
            // One Calendar is used for both dates: today's month and day must be read before
            // setTime replaces its value with the birth date, or the birth date would be compared
            // with itself.
            Calendar now = Calendar.getInstance();
            //取当前时间的月和日
            int nowMonth = now.get(Calendar.MONTH) + 1;
            int nowDay = now.get(Calendar.DAY_OF_MONTH);
            //取着生日的月和日
            now.setTime(date);
            int birthMonth = now.get(Calendar.MONTH) + 1;
            int birthDay = now.get(Calendar.DAY_OF_MONTH);
            res = birthMonth == nowMonth && birthDay == nowDay;
        }
        return res;
    }

    /**
     * Only the ordinals are used, as view type ints: HEAD is 0, MIDDLE is 1, TAIL is 2.
     * getItemViewType and onCreateViewHolder both go through ordinal(), so they stay in step if
     * the order changes.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_HEAD,     /*头条目, family info*/
        ITEM_TYPE_MIDDLE,   /*中间条目, family member*/
        ITEM_TYPE_TAIL      /*尾巴, family member*/
    }

    /**
     * 连接外部activity或fragment或dialog的接口
     */
    public interface OnItemClickListener {

        /**
         * Receives the bean of the row that was tapped, as captured when that row was bound.
         */
        void onItemClick(CusFamilyBean bean);
    }

    /**
     * Affects only rows bound after this call, because the row click handler is attached in
     * onBindViewHolder.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so the other overrides are never called and never index into
        // it.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // beanType 0 gives a head row, 2 gives a tail row, and any other value, for example 1,
        // gives a middle row.
        if (beans.get(position).getBeanType() == 0) {
            return ITEM_TYPE.ITEM_TYPE_HEAD.ordinal();
        } else if (beans.get(position).getBeanType() == 2) {
            return ITEM_TYPE.ITEM_TYPE_TAIL.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_MIDDLE.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the anonymous click listeners below can capture this row's bean.
        final CusFamilyBean bean = beans.get(position);
        // The holder class was fixed in onCreateViewHolder from the view type, so each branch
        // casts safely to its own holder.
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).number.setText(bean.getFamilyNo());
            ((HeadViewHolder) holder).num.setText(bean.getFamilyCusNum());
            // Only "1" selects the second head background; the "2" default, null and any other
            // value use the first one.
            if ("1".equals(headStyle)) {
                ((HeadViewHolder) holder).familyLayout.setBackgroundResource(R.drawable.shape_cus_family_head_bg2);
            } else {
                ((HeadViewHolder) holder).familyLayout.setBackgroundResource(R.drawable.shape_cus_family_head_bg);
            }
            ((HeadViewHolder) holder).honorLayout.setVisibility(View.GONE);
            // honorLayout is hidden just before this check, so a recycled head row from a "Z"
            // family does not keep its badges. Inside the branch, grade, VIP and effect views
            // start hidden and are shown again only when their field matches.
            if ("Z".equals(bean.getFamilyType())) {
                ((HeadViewHolder) holder).honorLayout.setVisibility(View.VISIBLE);
                ((HeadViewHolder) holder).grade.setVisibility(View.GONE);
                ((HeadViewHolder) holder).vipIcon.setVisibility(View.GONE);
                ((HeadViewHolder) holder).effectIcon.setVisibility(View.GONE);

                // An empty grade keeps the grade view hidden. Each level accepts either its
                // numeric code or its Chinese label, and both map to the same display text, so "2"
                // and "二级" both show "二级家庭".
                if (!TextUtils.isEmpty(bean.getFamilyGrade())) {
                    ((HeadViewHolder) holder).grade.setVisibility(View.VISIBLE);
                    if ("1".equals(bean.getFamilyGrade()) || "一级".equals(bean.getFamilyGrade())) {
                        ((HeadViewHolder) holder).grade.setText("一级家庭");
                    } else if ("2".equals(bean.getFamilyGrade()) || "二级".equals(bean.getFamilyGrade())) {
                        ((HeadViewHolder) holder).grade.setText("二级家庭");
                    } else if ("3".equals(bean.getFamilyGrade()) || "三级".equals(bean.getFamilyGrade())) {
                        ((HeadViewHolder) holder).grade.setText("三级家庭");
                    }
                }
                // The VIP icon is shown for "1" or "是" and stays hidden for any other value.
                if ("1".equals(bean.getFamilyVip()) || "是".equals(bean.getFamilyVip())) {
                    ((HeadViewHolder) holder).vipIcon.setVisibility(View.VISIBLE);
                    ((HeadViewHolder) holder).vipIcon.setImageResource(R.drawable.vip);
                }

                // Same rule as the VIP flag: "1" or "是" shows the effect icon.
                if ("1".equals(bean.getFamilyEffect()) || "是".equals(bean.getFamilyEffect())) {
                    ((HeadViewHolder) holder).effectIcon.setVisibility(View.VISIBLE);
                    ((HeadViewHolder) holder).effectIcon.setImageResource(R.drawable.cus_effect);
                }
                ((HeadViewHolder) holder).highWorthIcon.setVisibility(View.VISIBLE);
                // Worth codes "1" to "4" each pick one of four icons. Any other value, null
                // included, hides the icon that was made visible just above.
                if ("1".equals(bean.getFamilyWorth())) {//高价值儿童
                    ((HeadViewHolder) holder).highWorthIcon.setImageResource(R.drawable.cus_worth_child);
                } else if ("2".equals(bean.getFamilyWorth())) {//高
                    ((HeadViewHolder) holder).highWorthIcon.setImageResource(R.drawable.cus_worth_high);
                } else if ("3".equals(bean.getFamilyWorth())) {//中
                    ((HeadViewHolder) holder).highWorthIcon.setImageResource(R.drawable.cus_worth_middle);
                } else if ("4".equals(bean.getFamilyWorth())) {//普通
                    ((HeadViewHolder) holder).highWorthIcon.setImageResource(R.drawable.cus_worth_common);
                } else {
                    ((HeadViewHolder) holder).highWorthIcon.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof MiddleViewHolder) {

            // Head type "00" picks the avatar by sex: "1" gives cus_man, "2" gives cus_wife,
            // anything else gives sex_unknown. Codes "01" to "06" pick a role avatar directly.
            if ("00".equals(bean.getCusHeadType())) {
                if ("1".equals(bean.getCusSex())) {
                    ((MiddleViewHolder) holder).icon.setImageResource(R.drawable.cus_man);
                } else if ("2".equals(bean.getCusSex())) {
                    ((MiddleViewHolder) holder).icon.setImageResource(R.drawable.cus_wife);
                } else {
                    ((MiddleViewHolder) holder).icon.setImageResource(R.drawable.sex_unknown);
                }
            } else {
                if ("01".equals(bean.getCusHeadType())) {
                    ((MiddleViewHolder) holder).icon.setImageResource(R.drawable.cus_man);
                } else if ("02".equals(bean.getCusHeadType())) {
                    ((MiddleViewHolder) holder).icon.setImageResource(R.drawable.cus_wife);
                } else if ("03".equals(bean.getCusHeadType())) {
                    ((MiddleViewHolder) holder).icon.setImageResource(R.drawable.cus_parent_man);
                } else if ("04".equals(bean.getCusHeadType())) {
                    ((MiddleViewHolder) holder).icon.setImageResource(R.drawable.cus_parent_woman);
                } else if ("05".equals(bean.getCusHeadType())) {
                    ((MiddleViewHolder) holder).icon.setImageResource(R.drawable.cus_child_man);
                } else if ("06".equals(bean.getCusHeadType())) {
                    ((MiddleViewHolder) holder).icon.setImageResource(R.drawable.cus_child_woman);
                } else {
                    // An unknown head type also falls back on sex, but uses man_icon and
                    // woman_icon instead of the cus_ avatars used under "00".
                    if ("1".equals(bean.getCusSex())) {
                        ((MiddleViewHolder) holder).icon.setImageResource(R.drawable.man_icon);
                    } else if ("2".equals(bean.getCusSex())) {
                        ((MiddleViewHolder) holder).icon.setImageResource(R.drawable.woman_icon);
                    } else {
                        ((MiddleViewHolder) holder).icon.setImageResource(R.drawable.sex_unknown);
                    }
                }
            }


            // INVISIBLE rather than GONE keeps the badge's space when cusType is not "1", so the
            // avatar column lines up across rows.
            if ("1".equals(bean.getCusType())) {
                ((MiddleViewHolder) holder).headerQBg.setVisibility(View.VISIBLE);
            } else {
                ((MiddleViewHolder) holder).headerQBg.setVisibility(View.INVISIBLE);
            }
            ((MiddleViewHolder) holder).name.setText(bean.getCusName());
            ((MiddleViewHolder) holder).phone.setText(bean.getCusPhone());
            ((MiddleViewHolder) holder).phone.setOnClickListener(new View.OnClickListener() {
                // A new click listener is set on each bind, replacing the one left on a recycled
                // view, so a tap always dials the phone of the bean bound last.
                @Override
                public void onClick(View v) {
                    dialPhone(bean.getCusPhone());
                }
            });
            ((MiddleViewHolder) holder).birthIcon.setVisibility(View.GONE);
            // birthIcon was hidden just before this check and is shown only when the birthday
            // falls on today's month and day; an empty birth string hides the date view as well.
            if (!TextUtils.isEmpty(bean.getCusBirth())) {
                ((MiddleViewHolder) holder).birthDate.setVisibility(View.VISIBLE);
                ((MiddleViewHolder) holder).birthDate.setText(bean.getCusBirth());
                if (isBirthToday(bean.getCusBirth())) {
                    ((MiddleViewHolder) holder).birthIcon.setVisibility(View.VISIBLE);
                }
            } else {
                ((MiddleViewHolder) holder).birthDate.setVisibility(View.GONE);
            }
            // The age string is shown with "岁" after it, so "35" is shown as "35岁"; empty hides
            // the view.
            if (!TextUtils.isEmpty(bean.getCusAge())) {
                ((MiddleViewHolder) holder).age.setVisibility(View.VISIBLE);
                ((MiddleViewHolder) holder).age.setText(bean.getCusAge() + "岁");
            } else {
                ((MiddleViewHolder) holder).age.setVisibility(View.GONE);
            }
            //成，运营等级
            if (!TextUtils.isEmpty(bean.getTransactionTargetCode()) && !TextUtils.equals("00", bean.getTransactionTargetCode())) {
                ((MiddleViewHolder) holder).chengText.setText(CodeDictionary.INSTANCE.getLayerRanges().get(bean.getTransactionTargetCode()));
                ((MiddleViewHolder) holder).chengText.setVisibility(View.VISIBLE);
            } else {
                ((MiddleViewHolder) holder).chengText.setVisibility(View.GONE);
            }
            // Like the label above, an empty code or "00" hides the view; any other code is looked
            // up in CodeDictionary's map, and the map's result is set as the text.
            if (!TextUtils.isEmpty(bean.getOperatingCycleCode()) && !TextUtils.equals("00", bean.getOperatingCycleCode())) {
                ((MiddleViewHolder) holder).jingText.setText(CodeDictionary.INSTANCE.getInbatUserTypes().get(bean.getOperatingCycleCode()));
                ((MiddleViewHolder) holder).jingText.setVisibility(View.VISIBLE);
            } else {
                ((MiddleViewHolder) holder).jingText.setVisibility(View.GONE);
            }

        } else if (holder instanceof TailViewHolder) {
            // Tail rows use the same avatar rules as middle rows: "00" picks by sex, "01" to "06"
            // pick a role, and anything else falls back on sex with the plain icons.
            if ("00".equals(bean.getCusHeadType())) {
                if ("1".equals(bean.getCusSex())) {
                    ((TailViewHolder) holder).icon.setImageResource(R.drawable.cus_man);
                } else if ("2".equals(bean.getCusSex())) {
                    ((TailViewHolder) holder).icon.setImageResource(R.drawable.cus_wife);
                } else {
                    ((TailViewHolder) holder).icon.setImageResource(R.drawable.sex_unknown);
                }
            } else {
                if ("01".equals(bean.getCusHeadType())) {
                    ((TailViewHolder) holder).icon.setImageResource(R.drawable.cus_man);
                } else if ("02".equals(bean.getCusHeadType())) {
                    ((TailViewHolder) holder).icon.setImageResource(R.drawable.cus_wife);
                } else if ("03".equals(bean.getCusHeadType())) {
                    ((TailViewHolder) holder).icon.setImageResource(R.drawable.cus_parent_man);
                } else if ("04".equals(bean.getCusHeadType())) {
                    ((TailViewHolder) holder).icon.setImageResource(R.drawable.cus_parent_woman);
                } else if ("05".equals(bean.getCusHeadType())) {
                    ((TailViewHolder) holder).icon.setImageResource(R.drawable.cus_child_man);
                } else if ("06".equals(bean.getCusHeadType())) {
                    ((TailViewHolder) holder).icon.setImageResource(R.drawable.cus_child_woman);
                } else {
                    if ("1".equals(bean.getCusSex())) {
                        ((TailViewHolder) holder).icon.setImageResource(R.drawable.man_icon);
                    } else if ("2".equals(bean.getCusSex())) {
                        ((TailViewHolder) holder).icon.setImageResource(R.drawable.woman_icon);
                    } else {
                        ((TailViewHolder) holder).icon.setImageResource(R.drawable.sex_unknown);
                    }
                }
            }


            // The same cusType "1" badge rule as middle rows, with INVISIBLE keeping the layout
            // space.
            if ("1".equals(bean.getCusType())) {
                ((TailViewHolder) holder).headerQBg.setVisibility(View.VISIBLE);
            } else {
                ((TailViewHolder) holder).headerQBg.setVisibility(View.INVISIBLE);
            }
            ((TailViewHolder) holder).name.setText(bean.getCusName());
            ((TailViewHolder) holder).phone.setText(bean.getCusPhone());
            ((TailViewHolder) holder).phone.setOnClickListener(new View.OnClickListener() {
                // Dials the phone of the bean captured at this bind, and replaces any listener
                // left on a recycled view.
                @Override
                public void onClick(View v) {
                    dialPhone(bean.getCusPhone());
                }
            });
            ((TailViewHolder) holder).birthIcon.setVisibility(View.GONE);
            // birthIcon was hidden just before this check; the rule is the same as for middle
            // rows: date shown when present, icon only on today's month and day.
            if (!TextUtils.isEmpty(bean.getCusBirth())) {
                ((TailViewHolder) holder).birthDate.setVisibility(View.VISIBLE);
                ((TailViewHolder) holder).birthDate.setText(bean.getCusBirth());
                if (isBirthToday(bean.getCusBirth())) {
                    ((TailViewHolder) holder).birthIcon.setVisibility(View.VISIBLE);
                }
            } else {
                ((TailViewHolder) holder).birthDate.setVisibility(View.GONE);
            }
            // Same as middle rows: the age with "岁" added, or hidden when empty.
            if (!TextUtils.isEmpty(bean.getCusAge())) {
                ((TailViewHolder) holder).age.setVisibility(View.VISIBLE);
                ((TailViewHolder) holder).age.setText(bean.getCusAge() + "岁");
            } else {
                ((TailViewHolder) holder).age.setVisibility(View.GONE);
            }
            // Tail rows are the only ones with a divider; it is hidden when the bean is flagged as
            // the last family and shown otherwise, so it marks the gap before the next family.
            if (bean.isLastFamily()) {
                ((TailViewHolder) holder).divider.setVisibility(View.GONE);
            } else {
                ((TailViewHolder) holder).divider.setVisibility(View.VISIBLE);
            }

            //成、精，运营等级类型
            if (!TextUtils.isEmpty(bean.getTransactionTargetCode()) && !TextUtils.equals("00", bean.getTransactionTargetCode())) {
                ((TailViewHolder) holder).chengText.setText(CodeDictionary.INSTANCE.getLayerRanges().get(bean.getTransactionTargetCode()));
                ((TailViewHolder) holder).chengText.setVisibility(View.VISIBLE);
            } else {
                ((TailViewHolder) holder).chengText.setVisibility(View.GONE);
            }
            // Empty or "00" hides the label; any other code is looked up in CodeDictionary's map,
            // as in the middle rows.
            if (!TextUtils.isEmpty(bean.getOperatingCycleCode()) && !TextUtils.equals("00", bean.getOperatingCycleCode())) {
                ((TailViewHolder) holder).jingText.setText(CodeDictionary.INSTANCE.getInbatUserTypes().get(bean.getOperatingCycleCode()));
                ((TailViewHolder) holder).jingText.setVisibility(View.VISIBLE);
            } else {
                ((TailViewHolder) holder).jingText.setVisibility(View.GONE);
            }
        }

        // Attached only when a listener exists at bind time. The captured bean is the one bound to
        // this row, so a tap reports the bean that was bound last.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(bean);
                }
            });
        }
    }

    /**
     * Maps each view type back to its layout through the same ordinals as getItemViewType; any
     * value other than head or tail inflates the middle layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_HEAD.ordinal()) {
            return new HeadViewHolder(inflater.inflate(R.layout.item_cus_family_head_recyclerview, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_TAIL.ordinal()) {
            return new TailViewHolder(inflater.inflate(R.layout.item_cus_family_tail_recyclerview, parent, false));
        } else {
            return new MiddleViewHolder(inflater.inflate(R.layout.item_cus_family_middle_recyclerview, parent, false));
        }
    }

    /**
     * Holds the head layout's views, found once when the holder is created and then reused on
     * every bind.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        TextView number;
        LinearLayout honorLayout;
        TextView grade;
        ImageView vipIcon;
        ImageView effectIcon;
        ImageView highWorthIcon;
        TextView num;
        LinearLayout familyLayout;

        /**
         * Each field is filled from the head layout; onBindViewHolder relies on all of them, and
         * it sets the visibility of honorLayout, grade and the icons again on each bind.
         */
        HeadViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.item_tv_cus_no);
            honorLayout = itemView.findViewById(R.id.layout_cus_honor);
            grade = itemView.findViewById(R.id.item_tv_cus_grade);
            vipIcon = itemView.findViewById(R.id.item_iv_cus_vip);
            effectIcon = itemView.findViewById(R.id.item_iv_cus_effect);
            highWorthIcon = itemView.findViewById(R.id.item_iv_cus_high_worth);
            num = itemView.findViewById(R.id.item_tv_cus_num);
            familyLayout = itemView.findViewById(R.id.item_family_ll);
        }
    }

    /**
     * Holds the views of the middle row layout; its ids end in "_m" or contain "icfmr".
     */
    class MiddleViewHolder extends RecyclerView.ViewHolder {
        ImageView birthIcon;
        ImageView icon;
        TextView headerQBg;
        TextView name, phone, birthDate, age, jingText, chengText;

        /**
         * Caches the member row's views once so each bind only sets text, images and visibility.
         */
        MiddleViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_image_m);

            headerQBg = itemView.findViewById(R.id.tv_cus_header_q_bg_m);
            name = itemView.findViewById(R.id.tv_cus_name_m);
            phone = itemView.findViewById(R.id.tv_cus_phone_m);
            birthDate = itemView.findViewById(R.id.tv_cus_birth_date_m);
            birthIcon = itemView.findViewById(R.id.iv_birth_icon_m);
            age = itemView.findViewById(R.id.tv_cus_age_m);
            // jingText shows the operating cycle label and chengText shows the transaction target
            // label.
            jingText = itemView.findViewById(R.id.tv_icfmr_jing);
            chengText = itemView.findViewById(R.id.tv_icfmr_cheng);
        }
    }

    /**
     * Holds the same member views as MiddleViewHolder, from the tail layout, plus the divider that
     * only tail rows have.
     */
    class TailViewHolder extends RecyclerView.ViewHolder {
        ImageView birthIcon;
        ImageView icon;
        TextView headerQBg;
        TextView name, phone, birthDate, age, jingText, chengText;
        /**
         * Set to GONE or VISIBLE on each bind, depending on whether the bean is the last family.
         */
        View divider;

        /**
         * Looks up the tail layout's ids; they end in "_tail" or contain "icftr", apart from the
         * divider.
         */
        TailViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_image_tail);

            headerQBg = itemView.findViewById(R.id.tv_cus_header_q_bg_tail);
            name = itemView.findViewById(R.id.tv_cus_name_tail);
            phone = itemView.findViewById(R.id.tv_cus_phone_tail);
            birthDate = itemView.findViewById(R.id.tv_cus_birth_date_tail);
            age = itemView.findViewById(R.id.tv_cus_age_tail);
            birthIcon = itemView.findViewById(R.id.iv_birth_icon_tail);
            divider = itemView.findViewById(R.id.item_divider);
            // These labels follow the same code lookup rules as in the middle rows.
            jingText = itemView.findViewById(R.id.tv_icftr_jing);
            chengText = itemView.findViewById(R.id.tv_icftr_cheng);
        }
    }

}
