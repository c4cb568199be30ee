/*
 * Shows customers with upcoming birthdays in a RecyclerView, one row per customer with name,
 * phone, sex, birth date, age and days left until the birthday. onCreateViewHolder inflates the
 * row layout, and the holder finds its views once; onBindViewHolder then fills them from the list
 * kept since construction. Row taps go by position to an optional listener, which must be set with
 * setOnItemClickListener before rows are bound.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.CusBirthRemindResponseBean;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class BirthSoonAdapter extends RecyclerView.Adapter<BirthSoonAdapter.BirthSoonViewHolder> {

  private List<CusBirthRemindResponseBean.ResponseBodyBean.DataBean.CusManageinfo> products;

  BirthSoonItemClickListener itemClickListener;

  public interface BirthSoonItemClickListener {
    void onItemClick(int position);
  }

  public BirthSoonAdapter(
      Context context, List<CusBirthRemindResponseBean.ResponseBodyBean.DataBean.CusManageinfo> items) {
    // A null list becomes an empty one, so getItemCount and binding never touch null. A non-null
    // list is kept by reference, so later changes the caller makes to it show up here.
    if (items == null) {
      this.products = new ArrayList<>();
    } else {
      this.products = items;
    }
  }

  @Override
  public void onBindViewHolder(final BirthSoonViewHolder holder, int position) {
    holder.nameText.setText(products.get(position).getName());
    holder.phoneText.setText(products.get(position).getMobilePhone());
    // Sex code "1" shows the male label and "2" shows the female label. Any other value, including
    // null, shows an empty string, because the equals call is made on the literal.
    holder.sexText.setText("1".equals(products.get(position).getSex()) ? "男" : "2".equals(products.get(position).getSex()) ? "女" : "");
    holder.birthDateText.setText(products.get(position).getBirthday());
    holder.ageText.setText(products.get(position).getAge());
    // Appends the day unit to the count, so 12 becomes "12天".
    holder.birthDaysText.setText(products.get(position).getNumDayToBirthday() + "天");
    holder.planButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    holder.planButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
    // The row listener is attached only if a listener already exists at bind time, so rows bound
    // before setOnItemClickListener stay unclickable until they are bound again. getLayoutPosition
    // is read when the tap happens, so the position is the row's current one.
    if (itemClickListener != null) {
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          itemClickListener.onItemClick(holder.getLayoutPosition());
        }
      });
    }
  }

  @Override
  public BirthSoonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_cus_birth_soon_recyclerview, parent, false);
    return new BirthSoonViewHolder(v);
  }

  static class BirthSoonViewHolder extends RecyclerView.ViewHolder {
    TextView nameText;
    TextView phoneText;
    TextView planButton;
    TextView sexText;
    TextView birthDateText;
    TextView ageText;
    TextView birthDaysText;
    TextView getBirthDateText;
    View divider;

    public BirthSoonViewHolder(View v) {
      super(v);
      nameText = v.findViewById(R.id.tv_cus_name);
      phoneText = v.findViewById(R.id.tv_cus_phone);
      planButton = v.findViewById(R.id.tv_make_plan_book);
      sexText = v.findViewById(R.id.tv_cus_sex);
      birthDateText = v.findViewById(R.id.tv_cus_birth_date);
      ageText = v.findViewById(R.id.tv_cus_age);
      birthDaysText = v.findViewById(R.id.tv_birth_days);
      getBirthDateText = v.findViewById(R.id.tv_get_cus_birth_date);
      divider = v.findViewById(R.id.view_divider);
    }
  }

  public void setOnItemClickListener(BirthSoonItemClickListener listener) {
    this.itemClickListener = listener;
  }

  @Override
  public int getItemCount() {
    return products.size();
  }
}
